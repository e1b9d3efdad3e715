/*
 * Value object for one user action: ids, type and timestamp. A Builder collects the fields and
 * copies them into a bean in build(); after that, setActTime is the only public setter.
 */
package com.xm.xmlog.bean;

public class XMActBean {
    /**
     * Expected values for type; the builder accepts any string and does not check against these.
     */
    public final static String TYPE_SHOW = "show";

    public final static String TYPE_CLOSE = "close";

    public final static String TYPE_CLICK = "click";

    private String actid;// 行为Id
    private String subactid;//子行为Id
    private long actTime;//记录的时间戳
    // 行为类型：show、click 或 close
    private String type;// action type

    public long getActTime() {
        return actTime;
    }

    public String getActid() {
        return actid;
    }

    public String getSubactid() {
        return subactid;
    }

    public String getType() {
        return type;
    }

    public void setActTime(long actTime) {
        this.actTime = actTime;
    }

    private XMActBean(){
    }

    public static class Builder{
        /**
         * Created once in the constructor, so every build() on the same Builder fills and returns
         * this same object, and a second build() overwrites the first result's fields.
         */
        private final XMActBean bean;

        private String actid;// 行为Id
        private String subactid;//子行为Id
        private String type;// action type
        private long actTime;

        public Builder(){
            bean = new XMActBean();
        }

        public XMActBean build(){
            bean.actid = this.actid;
            bean.subactid = this.subactid;
            bean.type = this.type;
            bean.actTime = this.actTime;
            return bean;
        }
        public Builder setActTime(long actTime) {
            this.actTime = actTime;
            return this;
        }

        public Builder setActid(String actid) {
            this.actid = actid;
            return this;
        }
        public Builder setSubactid(String subactid){
            this.subactid = subactid;
            return this;
        }
        public Builder setType(String type){
            this.type = type;
            return this;
        }
    }
}
