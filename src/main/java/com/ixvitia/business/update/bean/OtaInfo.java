/*
 * Serializable holder for three string fields, des, update2v and update_type, with plain getters
 * and setters. Nothing is checked or defaulted, so each field stays null until it is set.
 */
package com.ixvitia.business.update.bean;

import java.io.Serializable;

public class OtaInfo implements Serializable {

    private String des;

    private String update2v;

    private String update_type;

    public String getDes() {
        return des;
    }

    public String getUpdate2v() {
        return update2v;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUpdate2v(String update2v) {
        this.update2v = update2v;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }
}
