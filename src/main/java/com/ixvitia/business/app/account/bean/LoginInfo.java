/*
 * A plain getter/setter bean with no logic. Every field starts at zero or null until it is set,
 * and instances are stored per platform in AccountInfo's map.
 */
package com.ixvitia.business.app.account.bean;

/**
 * One sign-in platform of an account (platform = the server's usertype) and the profile it gave.
 */
public class LoginInfo {
    /**
     * Nothing here ties this value to the key the entry is stored under in AccountInfo's map.
     */
    private int platform;
    private String unionid;
    private String openId;
    private String account;
    private String nickname;
    private String figureurl;
    private int sex;
    /**
     * Kept as the string it was set to; this class does no parsing or checking.
     */
    private String regDate;
    /**
     * Like regDate and recoverStatus, this is a raw string and is never read as a flag here.
     */
    private String reRegister;
    private String recoverStatus;

    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getFigureurl() { return figureurl; }
    public void setFigureurl(String figureurl) { this.figureurl = figureurl; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getRegDate() { return regDate; }
    public void setRegDate(String regDate) { this.regDate = regDate; }
    public String getReRegister() { return reRegister; }
    public void setReRegister(String reRegister) { this.reRegister = reRegister; }
    public String getRecoverStatus() { return recoverStatus; }
    public void setRecoverStatus(String recoverStatus) { this.recoverStatus = recoverStatus; }
}
