/*
 * Mutable account record: loginInfoMap holds one LoginInfo per platform code, and loginType picks
 * the current entry, so getAccountName returns the account name of the platform used to sign in.
 * The no-argument constructor leaves everything at zero, null or false, which reads as offline and
 * visitor type. The two-argument constructor fixes the platform map and type, and the other fields
 * are filled through setters.
 */
package com.ixvitia.business.app.account.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account: its sign-in platforms keyed by platform, the platform it signed in with
 * (loginType; 0 = visitor), the session token and the member (VIP / K coin) state.
 */
public class AccountInfo {
    /**
     * Keyed by platform code. It is never null: the initialiser creates a map, and the
     * two-argument constructor swaps a null argument for an empty map.
     */
    private Map<Integer, LoginInfo> loginInfoMap = new HashMap<>();
    private int loginType;
    private boolean onLine;
    private String loginToken;
    private String tsid;
    private String inviteCode;
    private String accid;
    private String regts;
    private boolean haveInvited;
    private boolean firstLogin;
    /**
     * Stored separately from vip; nothing in this class derives one from the other.
     */
    private int vipStatus;
    private boolean vip;
    private long vipValid;
    private int kValue;
    private int sex;
    private int age;

    public AccountInfo() {
    }

    /**
     * The given map is stored as it is, so later changes made by the caller show up here too.
     */
    public AccountInfo(Map<Integer, LoginInfo> loginInfoMap, int loginType) {
        this.loginInfoMap = loginInfoMap == null ? new HashMap<>() : loginInfoMap;
        this.loginType = loginType;
    }

    /**
     * Returns null when the platform has no entry. platform is autoboxed to an Integer key.
     */
    public LoginInfo getLoginInfo(int platform) { return loginInfoMap.get(platform); }
    public int getLoginType() { return loginType; }

    /**
     * Returns the same value as getAccid; both read accid.
     */
    public String getUserId() { return accid; }

    /** An account is stored and online (visitor or signed in). */
    public boolean isTouristMode() { return onLine; }

    /** The account is a visitor one. */
    public boolean isTourist() { return onLine && loginType == 0; }

    /**
     * Null when loginType has no map entry. For example, a visitor account with loginType 0 and no
     * entry under 0 has no account name.
     */
    public String getAccountName() {
        LoginInfo info = getLoginInfo(loginType);
        return info == null ? null : info.getAccount();
    }

    /**
     * Always null; the account stores no country.
     */
    public String getCountry() { return null; }

    public boolean isOnLine() { return onLine; }
    public void setOnLine(boolean onLine) { this.onLine = onLine; }
    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public String getTsid() { return tsid; }
    public void setTsid(String tsid) { this.tsid = tsid; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public String getAccid() { return accid; }
    public void setAccid(String accid) { this.accid = accid; }
    public String getRegts() { return regts; }
    public void setRegts(String regts) { this.regts = regts; }
    public boolean isHaveInvited() { return haveInvited; }
    public void setHaveInvited(boolean haveInvited) { this.haveInvited = haveInvited; }
    public boolean isFirstLogin() { return firstLogin; }
    public void setFirstLogin(boolean firstLogin) { this.firstLogin = firstLogin; }
    public int getVipStatus() { return vipStatus; }
    public void setVipStatus(int vipStatus) { this.vipStatus = vipStatus; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public long getVipValid() { return vipValid; }
    public void setVipValid(long vipValid) { this.vipValid = vipValid; }
    public int getKValue() { return kValue; }
    public void setKValue(int kValue) { this.kValue = kValue; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
}
