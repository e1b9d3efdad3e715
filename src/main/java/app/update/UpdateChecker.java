/*
 * Checks the server for an app update and keeps the reported update type, version name and
 * description on one shared instance for UpdateDialogManager to read through the getters. Each
 * call sets a mode, then posts to the update URL. In mode 1 a loading dialog runs during the
 * request, and a successful reply ends in either a confirm dialog that opens the store page or a
 * toast. In mode 0 only update type 1 or 2 leads anywhere, to the optional or forced dialog. Mode
 * and progressDialog are fields, so a newer call changes how an older pending response is handled.
 */
package app.update;

import android.content.Context;

import com.ixvitia.business.R;
import com.ixvitia.business.update.bean.CheckInfo;
import com.ixvitia.business.update.bean.OtaInfo;

import app.config.ApiUrls;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialogFactory;

import toast.ToastUtils;

import util.IntParser;
import util.JsonUtils;

import appupdate.StoreLauncher;

import net.jalvovia.HttpClient;
import net.jalvovia.StringCallback;

import java.util.HashMap;

public class UpdateChecker {
    private static UpdateChecker instance;
    /**
     * Stays -1 until a response carries data, and is overwritten only on that path; a failed or
     * empty check keeps the previous value.
     */
    private int updateType = -1; // 0=不更新，1=可选更新，2=强制更新
    private String versionName; // 新版本名称
    private String description; // 更新说明
    /**
     * The callback reads this field when the response arrives, not the mode passed to that call,
     * and UpdateDialogManager reads it through getMode().
     */
    private int mode = 0; // 0=静默检测，1=显示进度并提示结果

    /**
     * Created only in mode 1 and never set back to null, so after one progress-mode check every
     * later response, silent ones included, dismisses this same dialog again.
     */
    private LoadingDialog progressDialog;
    private UpdateChecker() {

    }

    private void showForceUpdate() {
        //强制
        UpdateDialogManager.getInstance().showForceUpdateDialog();
    }
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    private void showOptionalUpdate() {
        UpdateDialogManager.getInstance().showOptionalUpdateDialog();
    }

    /**
     * Any positive stored type, forced (2) included, gets the same cancellable confirm dialog with
     * the version name filled into the format string. Zero or a negative parsed type shows the
     * toast.
     */
    private void showUpdateAvailable(Context context) {
        if (updateType > 0) {
            DialogHelper.showConfirm(context, String.format(context.getString(R.string.e), versionName) , "dialog_from_update_app", new DialogHelper.ChoiceCallback() {

                @Override
                public void onConfirmed(String data) {
                    // Opens the store page for this app's own package name; cancelling does
                    // nothing.
                    StoreLauncher.openAppPage(context, context.getPackageName());
                }

                @Override
                public void onCancelled(String data) {

                }
            }).show();
        } else {
            ToastUtils.show(R.string.G);
        }
    }

    public void checkUpdate(Context context) {
        checkUpdateWithMode(context, 0);
    }

    /**
     * Only 1 enables the loading dialog and result messages; every other value takes the silent
     * path in the response handler.
     */
    public void checkUpdateWithMode(Context context, int mode) {
        this.mode = mode;
        if (mode == 1) {
            progressDialog = LoadingDialogFactory.createLoadingDialog(context, context.getString(R.string.m));
            progressDialog.show();
        }

        HashMap<String, String> params = new HashMap<>();
        // The params map is empty, so the form post sends no fields.
        HttpClient.postForm(ApiUrls.androidUpdateUrl, params, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing so the loading dialog closes even if parsing or the
                    // dialogs below throw.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    CheckInfo checkInfo = JsonUtils.fromJson(response, CheckInfo.class);
                    // Only code 0 counts as success; a null parse result or any other code falls
                    // to the mode-1 toast.
                    if (checkInfo != null && checkInfo.getCode() == 0) {
                        OtaInfo otaInfo = checkInfo.getData();
                        if (otaInfo != null) {
                            int remoteUpdateType = IntParser.parseInt(otaInfo.getUpdate_type());
                            updateType = remoteUpdateType;
                            versionName = otaInfo.getUpdate2v();
                            description = otaInfo.getDes();

                            if (UpdateChecker.this.mode == 1) {
                                // 进度模式：有更新弹窗，无更新提示
                                showUpdateAvailable(context);
                            } else {
                                // 静默检测：按更新类型弹窗
                                switch (remoteUpdateType) {
                                    // In silent mode, type 0 and any other unlisted value show
                                    // nothing.
                                    case 1:
                                        showOptionalUpdate();
                                        break;
                                    case 2:
                                        showForceUpdate();
                                        break;
                                }
                            }
                        } else {
                            if (UpdateChecker.this.mode == 1) {
                                ToastUtils.show(R.string.G);
                            }
                        }
                    } else {
                        if (UpdateChecker.this.mode == 1) {
                            ToastUtils.show(R.string.G);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in handling is printed and swallowed, so the user sees no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On a network failure, mode 1 only closes the loading dialog and shows no
                // message.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public int getMode() {
        return mode;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionName() {
        return versionName;
    }
}
