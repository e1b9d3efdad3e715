/*
 * onFailure names the platform, so a shared callback can tell which sign-in failed; e.g. a user
 * cancel arrives as code -4.
 */
package callback;

import com.ixvitia.business.app.account.bean.LoginInfo;

/**
 * The outcome of a sign-in: the platform's profile (null once the server login is done), or the
 * platform, an error code (-1 failed, -4 cancelled, else the server's code) and a message.
 */
public interface LoginCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFailure(int platform, int code, String message);
}
