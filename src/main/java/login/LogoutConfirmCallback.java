package login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

class LogoutConfirmCallback implements Function1<Boolean, Unit> {
    final ReRegisterCallback loginCallback;
    LogoutConfirmCallback(ReRegisterCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Confirming sets recover status "1" and resends the same request. Declining reports -1
     * through a callback that must not be null.
     */
    @Override
    public Unit invoke(Boolean arg) {
        if (arg) {
            loginCallback.loginInfo.setRecoverStatus("1");
            loginCallback.outer.requestReRegister(loginCallback.loginInfo, loginCallback.callback);
        } else {
            loginCallback.callback.onFailure(loginCallback.loginInfo.getPlatform(), -1, "");
        }
        return null;
    }
}
