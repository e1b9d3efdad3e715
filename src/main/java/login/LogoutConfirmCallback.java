/*
 * Handles the answer from the dialog that ReRegisterCallback shows for code "99001". On confirm it
 * sets the recover status to "1" and repeats requestReRegister with the same LoginInfo and
 * callback, so a new ReRegisterCallback judges the retry. Otherwise it reports failure with code
 * -1 and an empty message.
 */
package login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

class LogoutConfirmCallback implements Function1<Boolean, Unit> {
    final ReRegisterCallback reRegisterCallback;
    LogoutConfirmCallback(ReRegisterCallback reRegisterCallback) {
        this.reRegisterCallback = reRegisterCallback;
    }

    @Override
    public Unit invoke(Boolean arg) {
        // arg is unboxed here, so a null answer would throw.
        if (arg) {
            reRegisterCallback.loginInfo.setRecoverStatus("1");
            reRegisterCallback.thirdPartyLogin.requestReRegister(reRegisterCallback.loginInfo, reRegisterCallback.callback);
        } else {
            reRegisterCallback.callback.onFailure(reRegisterCallback.loginInfo.getPlatform(), -1, "");
        }
        return null;
    }
}
