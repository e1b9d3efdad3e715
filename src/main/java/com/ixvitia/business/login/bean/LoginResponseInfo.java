/*
 * Holds a login reply: a code and a message at the top level, plus a data object that nests
 * further records. DataBean holds a VipMemberBean and a UserinfoBean, and UserinfoBean holds a
 * list of InfoBean. Every class has only fields with getters and setters, and no method checks or
 * converts a value. Callers must therefore handle null levels and interpret the text fields
 * themselves.
 */
package com.ixvitia.business.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field makes copies serialized earlier fail to read back.
 */
public class LoginResponseInfo implements Serializable {

    /**
     * code is a String, so callers compare it as text, not as a number.
     */
    private String code;
    private String message;
    /**
     * data stays null until set, and getData returns it as is, so a chain like
     * getData().getUserinfo() needs a null check at each level.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The class is static, so it can be built without an outer instance. It is Serializable
     * because it sits in a field of a Serializable class; otherwise writing a LoginResponseInfo
     * with non-null data would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Field names use snake_case, and each accessor repeats that spelling, as in
         * getFirst_login; renaming a field renames its accessors and changes the serialized form.
         */
        private String first_login;

        private String have_invited;
        private String invite_code;
        private String isecpm;
        private String login_token;
        private VipMemberBean member_info;
        private String regts;
        private String tsid;
        private UserinfoBean userinfo;
        /**
         * vip_status is a String here, while VipMemberBean.is_vip is an int, so the two need
         * different comparisons.
         */
        private String vip_status;

        public String getFirst_login() {
            return first_login;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getIsecpm() {
            return isecpm;
        }

        public String getLogin_token() {
            return login_token;
        }

        public VipMemberBean getMember_info() {
            return member_info;
        }

        public String getRegts() {
            return regts;
        }

        public String getTsid() {
            return tsid;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public String getVip_status() {
            return vip_status;
        }

        public void setFirst_login(String first_login) {
            this.first_login = first_login;
        }

        public void setHave_invited(String have_invited) {
            this.have_invited = have_invited;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setIsecpm(String isecpm) {
            this.isecpm = isecpm;
        }

        public void setLogin_token(String login_token) {
            this.login_token = login_token;
        }

        public void setMember_info(VipMemberBean member_info) {
            this.member_info = member_info;
        }

        public void setRegts(String regts) {
            this.regts = regts;
        }

        public void setTsid(String tsid) {
            this.tsid = tsid;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public void setVip_status(String vip_status) {
            this.vip_status = vip_status;
        }

        /**
         * Unlike the parent's String fields, these fields are primitives, so an unset value reads
         * as 0, not null.
         */
        public static class VipMemberBean implements Serializable{
            private int is_trial;
            private int is_vip;
            private int k_less_value;
            private int k_value;
            /**
             * valid is a long, so it holds values beyond the int range that the fields beside it
             * are limited to.
             */
            private long valid;
            private int vip_type;

            public int getIs_trial() {
                return is_trial;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public int getK_less_value() {
                return k_less_value;
            }

            public int getK_value() {
                return k_value;
            }

            public long getValid() {
                return valid;
            }

            public int getVip_type() {
                return vip_type;
            }

            public void setIs_trial(int is_trial) {
                this.is_trial = is_trial;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public void setK_less_value(int k_less_value) {
                this.k_less_value = k_less_value;
            }

            public void setK_value(int k_value) {
                this.k_value = k_value;
            }

            public void setValid(long valid) {
                this.valid = valid;
            }

            public void setVip_type(int vip_type) {
                this.vip_type = vip_type;
            }
        }

        /**
         * This class is Serializable for the same reason as DataBean: it sits in a field of a
         * Serializable class.
         */
        public static class UserinfoBean implements Serializable {
            private String accid;
            /**
             * info is a list of InfoBean records, not a single record; it may be null or empty, so
             * callers check it before taking an element.
             */
            private List<InfoBean> info;
            private String mid;
            private String mobile;

            public String getAccid() {
                return accid;
            }

            public List<InfoBean> getInfo() {
                // Returns the stored list itself, so changes made through it also change this
                // object.
                return info;
            }

            public String getMid() {
                return mid;
            }

            public String getMobile() {
                return mobile;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public void setInfo(List<InfoBean> info) {
                this.info = info;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            /**
             * Every field is a String, including createtime and sex, so any parsing is left to the
             * caller.
             */
            public static class InfoBean implements Serializable {
                private String accountname;
                private String createtime;
                private String figureurl;
                private String nickname;
                private String sex;
                private String usertype;

                public String getAccountname() {
                    return accountname;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getFigureurl() {
                    return figureurl;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getSex() {
                    return sex;
                }

                public String getUsertype() {
                    return usertype;
                }

                public void setAccountname(String accountname) {
                    this.accountname = accountname;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public void setFigureurl(String figureurl) {
                    this.figureurl = figureurl;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setUsertype(String usertype) {
                    this.usertype = usertype;
                }
            }
        }
    }
}
