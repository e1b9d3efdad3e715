/*
 * Shows the forced and optional update dialogs over the activity at the top of the stack. Both
 * fill in the version name and description that UpdateChecker stored, and their update button
 * opens the store page. Both return silently when there is no top activity or the top BaseActivity
 * reports itself inactive. The forced dialog is kept in a field so that a repeat call while it is
 * showing is ignored. The optional dialog is limited to once a day in silent mode by a timestamp
 * in LocalStore, but shows on every progress-mode check. Each sets the shared UpdateFlags while
 * showing and clears them on dismiss.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ixvitia.business.app.base.BaseActivity;
import com.ixvitia.business.app.manager.ActivityStack;

import analytics.Analytics;
import storage.LocalStore;
import updateui.OptionalUpdateDialog;
import updateui.UpdateDialog;
import appupdate.StoreLauncher;
import appupdate.UpdateFlags;

public class UpdateDialogManager {
    private static UpdateDialogManager instance;
    private UpdateDialog forceDialog;
    private UpdateDialog.Builder forceDialogBuilder;

    private UpdateDialogManager() {

    }

    public static synchronized UpdateDialogManager getInstance() {
        if (instance == null) {
            instance = new UpdateDialogManager();
        }
        return instance;
    }


    /**
     * 判断是否已经过去1天
     */
    private boolean isOneDayPassed(long currentTime, long lastShowTime) {
        // Whole days by integer division: 23 hours elapsed gives 0 and returns false, 25 hours
        // gives 1 and returns true. A clock set back gives a negative result, which also returns
        // false.
        return (int) ((currentTime - lastShowTime) / (1000 * 60 * 60 * 24)) >= 1;
    }

    public void showForceUpdateDialog() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) return;

        if (activity instanceof BaseActivity && ((BaseActivity) activity).isInactive()) return;

        // 确保强制更新对话框不重复显示
        if (forceDialog != null && forceDialog.isShowing()) {
            return;
        }
        Analytics.INSTANCE.trackShow("101007", "2");
        forceDialog = (forceDialogBuilder = new UpdateDialog.Builder(activity)).create();
        forceDialogBuilder.setVersion(UpdateChecker.getInstance().getVersionName());
        forceDialogBuilder.setDescription(UpdateChecker.getInstance().getDescription());
        forceDialogBuilder.setListener(new UpdateDialog.Builder.OnUpdateClickListener() {
            @Override
            public void onUpdateClick() {
                StoreLauncher.openAppPage(activity, activity.getPackageName());
                Analytics.INSTANCE.trackClick("101007", "2");
            }
        });
        // Neither the back key nor a touch outside closes it.
        forceDialog.setCancelable(false);
        forceDialog.setCanceledOnTouchOutside(false);
        forceDialog.show();
        // 设置更新标志
        UpdateFlags.dialogShowing = true;
        UpdateFlags.forceDialogShowing = true;
        // Clears both flags on any dismissal so later checks see no update dialog as open.
        forceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UpdateFlags.dialogShowing = false;
                UpdateFlags.forceDialogShowing = false;
            }
        });
    }

    public void showOptionalUpdateDialog() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) return;

        if (activity instanceof BaseActivity && ((BaseActivity) activity).isInactive()) return;

        // Recorded before the daily check, so this show event is logged even when the dialog stays
        // hidden.
        Analytics.INSTANCE.trackShow("101007", "1");
        // 非强制更新逻辑
        long currentTime = System.currentTimeMillis();
        // The default 0 means no earlier show; the elapsed time since 0 is far over a day, so the
        // first check passes.
        long lastShowTime = LocalStore.getLong("today_first_show_time", 0L);
        // 判断是否是同一天
        boolean isOneDayPassed = isOneDayPassed(currentTime, lastShowTime);
        OptionalUpdateDialog.Builder builder = new OptionalUpdateDialog.Builder(activity);
        Dialog updateDialog = builder.create();
        builder.setVersion(UpdateChecker.getInstance().getVersionName());
        builder.setDescription(UpdateChecker.getInstance().getDescription());
        builder.setListener(new OptionalUpdateListener() {
            @Override
            public void onUpdateClick() {
                StoreLauncher.openAppPage(activity, activity.getPackageName());
                Analytics.INSTANCE.trackClick("101007", "1");
            }

            @Override
            public void onCancel() {
                Analytics.INSTANCE.trackCancel("101007", "1");
            }
        });
        // The timestamp is saved only on this silent-mode path, so progress-mode shows do not
        // restart the daily window. With any mode other than 0 or 1 the dialog is built but never
        // shown.
        if (isOneDayPassed && UpdateChecker.getInstance().getMode() == 0) {
            updateDialog.show();
            LocalStore.putLong("today_first_show_time", currentTime);
            // 设置更新标志
            UpdateFlags.dialogShowing = true;
        } else if (UpdateChecker.getInstance().getMode() == 1) {
            // 进度模式下直接弹出
            updateDialog.show();
            UpdateFlags.dialogShowing = true;
        }

        // Attached even when the dialog was not shown; it resets only the general flag, because
        // the optional dialog never sets the forced one.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UpdateFlags.dialogShowing = false;
            }
        });
    }

}
