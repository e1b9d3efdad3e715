/*
 * Holds the app's single account in memory and in LocalStore, where it is kept as Gson JSON under
 * one key. The constructor reads that JSON once, on the first getInstance call, and a blank or
 * unparsable value leaves the account null. updateAccountInfo and logout change the field and the
 * stored value together, so the two stay in step. The getters read only the in-memory field and
 * answer with 0, an empty string, false or null when there is no account.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.account.bean.LoginInfo;
import com.ixvitia.business.app.manager.AppEventBus;

import event.MessageEvent;
import login.AutoLogin;
import storage.LocalStore;

/**
 * The one account of the app, kept in LocalStore as JSON and read back on first use.
 */
public class AccountManager {
    private static final String KEY_ACCOUNT = "key_account_info";
    /**
     * Created lazily in getInstance; the Context argument plays no part in building it.
     */
    private static AccountManager instance;
    private static final Gson GSON = new Gson();

    private AccountInfo accountInfo;

    private AccountManager() {
        String json = LocalStore.getString(KEY_ACCOUNT, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                // A parse failure is printed and swallowed, so a corrupted stored value behaves
                // like no account at all.
                accountInfo = GSON.fromJson(json, AccountInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * synchronized so two threads on first use cannot both run the constructor.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * The stored account, or an empty offline one when there is none.
     */
    public static AccountInfo getAccount(Context context) {
        AccountInfo info = getInstance(context).getAccountInfo();
        // The empty AccountInfo is not stored, so each call with no account returns a new object.
        return info == null ? new AccountInfo() : info;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Stores the account, then posts the event on AppEventBus.
     */
    public void updateAccountInfo(AccountInfo info, MessageEvent event) {
        accountInfo = info;
        // A null info stores null, the same state logout leaves, so the next start reads no
        // account.
        LocalStore.putString(KEY_ACCOUNT, info == null ? null : GSON.toJson(info));
        // The event is posted only after the account is both in memory and stored, so a listener
        // that reads this manager sees the new values.
        if (event != null) {
            AppEventBus.getInstance().post(event);
        }
    }

    public void logout() {
        accountInfo = null;
        LocalStore.putString(KEY_ACCOUNT, null);
    }

    /**
     * The server refused the stored token: the account is dropped.
     */
    public void handleRefreshFailure() {
        logout();
    }

    /**
     * Logs in again with the stored token; a refusal drops the account (AutoLogin).
     */
    public void refreshSession() {
        new AutoLogin().refreshLogin(getUserType());
    }

    public String getLoginToken() {
        // With no account this is an empty string, not null.
        return accountInfo == null ? "" : accountInfo.getLoginToken();
    }

    public boolean isVisitor() {
        return accountInfo != null && accountInfo.isTourist();
    }

    /**
     * Callers read this as "the account is a visitor one" (they then offer the sign-in).
     */
    public boolean isLoggedIn() {
        return isVisitor();
    }

    /**
     * The lock gates read this: a VIP account plays locked episodes without an unlock.
     */
    public boolean isLogin() {
        return isVip();
    }

    public boolean isVip() {
        return accountInfo != null && accountInfo.isVip();
    }

    public int getKValue() {
        return accountInfo == null ? 0 : accountInfo.getKValue();
    }

    public String getInviteCode() {
        return accountInfo == null ? "" : accountInfo.getInviteCode();
    }

    public LoginInfo getLoginInfo(int platform) {
        return accountInfo == null ? null : accountInfo.getLoginInfo(platform);
    }

    public int getUserType() {
        // Here 0 stands for no account; getName and getAvatarUrl use this type to pick the
        // LoginInfo.
        return accountInfo == null ? 0 : accountInfo.getLoginType();
    }

    public String getName() {
        // With no account the type is 0 and getLoginInfo returns null, so the name is "".
        LoginInfo info = getLoginInfo(getUserType());
        return info == null ? "" : info.getNickname();
    }

    /**
     * The web page reports the invitation done: the stored account keeps it.
     */
    public void setInviteStatusUpdated(boolean invited) {
        if (accountInfo != null) {
            accountInfo.setHaveInvited(invited);
            // Passing no event stores the change without a broadcast; with no account the call
            // does nothing.
            updateAccountInfo(accountInfo, null);
        }
    }

    public String getAvatarUrl() {
        LoginInfo info = getLoginInfo(getUserType());
        return info == null ? "" : info.getFigureurl();
    }
}
