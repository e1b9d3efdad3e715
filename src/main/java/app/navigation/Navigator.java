/*
 * Opens screens: internal pages start MainActivity, LoginActivity or CommonH5Activity, while other
 * apps and external links start through the system. The web page openers branch on
 * CommonParams.isTourist(): true opens the H5 page directly, and false goes to login with a
 * login_from code and an optional url. H5 starts from a non-Activity context add
 * FLAG_ACTIVITY_NEW_TASK. Starts of other apps and links catch exceptions and return false instead
 * of throwing.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvitia.business.login.view.activity.LoginActivity;
import com.ixvitia.business.main.view.activity.MainActivity;
import com.ixvitia.business.nativeh5.view.activity.CommonH5Activity;

import app.common.CommonParams;
import app.config.ApiUrls;
import starter.ActivityStarter;
import account.AccountManager;

/**
 * 类名:        Navigator
 *
 * 功能描述：    页面跳转管理类
 *
 */

public class Navigator {

    /**
     * Returns null when the package has no launch intent: getLaunchIntentForPackage gives null,
     * the putExtra call then throws, and the catch leaves launch null.
     */
    private static Intent createLaunchIntent(Context ctx, String packgName) {

        Intent launch = null;

        try {
            launch = ctx.getPackageManager().getLaunchIntentForPackage(packgName);
            launch.putExtra("open_self", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return launch;
    }

    /**
     * 打开页面
     */
    public static void openPage(Context ctx, String link) {
        // A non-tourist is sent to login with login_from 1 and the link in the url extra, so the
        // link travels with the login request.
        if (CommonParams.isTourist()) {
            openCommonH5(ctx, link);
        } else {
            openLoginWithUrl(ctx, 1, link);
        }
    }

    /**
     * 网页D
     */
    public static void openWebPageD(Context ctx) {
        // Unlike pages B and C there is no else branch, so a call for a non-tourist does nothing.
        if (CommonParams.isTourist()) {
            openCommonH5(ctx, ApiUrls.webPageUrlD);
        }
    }

    /**
     * 我的
     */
    public static void openMinePage(Context ctx) {
        Bundle b = new Bundle();
        // MainActivity receives the tag _Mine under key_to_switch_page_tag, whereas openMainPage
        // passes an empty bundle.
        b.putString("key_to_switch_page_tag", "_Mine");
        ActivityStarter.start(ctx, MainActivity.class, b);
    }

    /**
     * 登录页面
     */
    public static void openLogin(Context ctx) {
        openLoginFrom(ctx, 0);
    }

    /**
     * 登录页面-指定登录来源
     */
    public static void openLoginFrom(Context ctx, int loginFrom) {
        // login_from codes in this class are 0 for plain login, 1 from openPage, 3 from page B and
        // 4 from page C, and url is empty here.
        openLoginWithUrl(ctx, loginFrom, "");
    }

    /**
     * 登录-指定跳转地址
     */
    public static void openLoginWithUrl(Context ctx, int loginFrom, String url) {
        Bundle b = new Bundle();
        b.putInt("login_from", loginFrom);
        b.putString("url", url);
        LoginActivity.Companion.start(ctx, b);
    }

    /**
     * 主页
     */
    public static void openMainPage(Context ctx) {
        Bundle b = new Bundle();
        ActivityStarter.start(ctx, MainActivity.class, b);
    }

    /**
     * 网页C
     */
    public static void openWebPageC(Context ctx) {
        if (CommonParams.isTourist()) {
            openCommonH5(ctx, ApiUrls.webPageUrlC);
        } else {
            openLoginFrom(ctx, 4);
        }
    }

    /**
     * 网页B
     */
    public static void openWebPageB(Context ctx) {
        if (CommonParams.isTourist()) {
            openCommonH5(ctx, ApiUrls.webPageUrlB);
        } else {
            openLoginFrom(ctx, 3);
        }
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isPackageInstalled(Context ctx, String pkgName) {

        // Null or empty names return false without asking PackageManager.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        PackageManager pkgMgr = ctx.getPackageManager();

        boolean installed = false;

        try {
            // An uninstalled package makes getPackageInfo throw NameNotFoundException, which is
            // caught and leaves installed false.
            PackageInfo packageInfo = pkgMgr.getPackageInfo(pkgName, 0);
            installed = packageInfo != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;

    }

    /**
     * 刷新 session
     */
    public static void refreshSession(Context ctx) {
        AccountManager.getInstance(ctx).refreshSession();
    }

    /**
     * 冷启动其他应用
     *
     * @param ctx 调用此方法的页面
     */
    public static boolean launchApp(Context ctx, String packgName) {

        try {
            // A null intent from createLaunchIntent is passed on here, and any exception from
            // startActivity is caught and reported as false.
            ctx.startActivity(createLaunchIntent(ctx, packgName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * common h5 页面
     */
    public static void openCommonH5WithBundle(Context ctx, Bundle b) {

        Intent i = new Intent(ctx, CommonH5Activity.class);
        // The caller's bundle supplies every extra, unlike openCommonH5, which sets only url.
        i.putExtras(b);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, otherwise startActivity throws.
        if (!(ctx instanceof Activity)) {
            // Start an activity from a non-Activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ctx.startActivity(i);
    }

    public static void openCommonH5(Context ctx, String url) {

        Intent i = new Intent(ctx, CommonH5Activity.class);
        i.putExtra("url", url);

        if (!(ctx instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ctx.startActivity(i);
    }

    /**
     * 打开外部网页
     */
    public static boolean openExternalUrl(Context ctx, String linkUrl) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            // The flag is added for every caller here, and a link with no app to handle it, or a
            // null linkUrl, throws and returns false.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
