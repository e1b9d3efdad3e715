/*
 * Supplies the statistics SDK with values at the moment it asks for them. Each account getter
 * reads the stored account anew, so a sign-in or sign-out shows on the next call without
 * registering again.
 */
package statistics;

import com.ixvitia.business.app.account.bean.AccountInfo;
import com.ixvitia.business.app.manager.AppLocationManager;
import com.ixvitia.common.manager.AttributionInfoManager;
import com.xm.xmcommon.business.location.XMAttributionInfo;
import com.xm.xmcommon.business.location.XMLocationInfo;
import com.xm.xmcommon.interfaces.impl.DefaultCustomParams;

import account.AccountManager;
import app.config.AppState;

/**
 * What the app hands the xm SDK: the signed-in account, the Adjust attribution and the IP
 * location; the rest stays the SDK's default (none).
 */
public class AppCustomParams extends DefaultCustomParams {

    /**
     * Looked up on every getter through AppState's context rather than cached in a field.
     */
    private AccountInfo account() {
        return AccountManager.getAccount(AppState.getContext());
    }

    @Override
    public String getRegisterTime() {
        return account().getRegts();
    }

    @Override
    public String getLoginToken() {
        return account().getLoginToken();
    }

    @Override
    public String getSex() {
        // Whatever getSex returns is turned into text with String.valueOf.
        return String.valueOf(account().getSex());
    }

    @Override
    public XMAttributionInfo getAttributionInfo() {
        // Attribution and location come from their own singletons, not from the account.
        return AttributionInfoManager.getInstance().getAttributionInfo();
    }

    @Override
    public XMLocationInfo getLocationInfo() {
        return AppLocationManager.getInstance().getLocationInfo();
    }

    @Override
    public String getAccid() {
        return account().getAccid();
    }
}
