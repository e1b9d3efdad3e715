/*
 * Serializable response holder pairing an integer code with an OtaInfo payload, both set and read
 * through plain accessors.
 */
package com.ixvitia.business.update.bean;

import java.io.Serializable;

public class CheckInfo implements Serializable {

    private int code;

    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public OtaInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OtaInfo data) {
        this.data = data;
    }
}
