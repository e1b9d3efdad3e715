/*
 * Holds the absolute endpoint URLs the app calls, each built by appending a fixed path or query
 * string to a host taken from ServerAddresses. The constants group by host: login, config and
 * update, app control, drama content, logging, member and orders, and the payment gateway. Being
 * static final, each value is fixed once the class is initialized, so a host must be settled in
 * ServerAddresses before any of these fields is first read.
 */
package app.config;

import server.ServerAddresses;

/**
 * 类名:        ApiUrls
 *
 * 功能描述：   api url 配置
 *
 */

public class ApiUrls {

    /**
     * All four web page URLs append the same query string, so a flag changed in one has to be
     * changed in all four for the pages to keep opening alike.
     */
    public static final String webPageUrlA = ServerAddresses.webPageA + "?isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2&forbidSlide=1";
    public static final String webPageUrlB = ServerAddresses.webPageB + "?isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2&forbidSlide=1";
    public static final String webPageUrlC = ServerAddresses.webPageC + "?isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2&forbidSlide=1";
    public static final String webPageUrlD = ServerAddresses.webPageD + "?isfullscreen=1&isstatusbar=1&touming=0&hidenavbar=1&hidestatusbar=2&forbidSlide=1";
    /**
     * Only this URL uses topOnLogHost, and its batch log path is joined without a query string.
     */
    public static final String topOnLogUrl = ServerAddresses.topOnLogHost + "/topOnLog/sdkbatch";

    /**
     * The five login URLs share loginHost and differ only in path, split between main_login,
     * visitor_login and account_api.
     */
    public static final String loginTokenUrl = ServerAddresses.loginHost + "/login/main_login/loginwithtoken";
    public static final String loginOtherAccountUrl = ServerAddresses.loginHost + "/login/main_login/loginwithotheraccount";
    public static final String visitorLoginUrl = ServerAddresses.loginHost + "/login/visitor_login/login";
    public static final String bindOtherUrl = ServerAddresses.loginHost + "/login/account_api/bind_other";
    public static final String loginNameExistUrl = ServerAddresses.loginHost + "/login/visitor_login/loginname_usertype_is_exist";

    public static final String androidUpdateUrl = ServerAddresses.configHost + "/update/androidupdate/android";
    public static final String pollingConfigUrl = ServerAddresses.appControlHost + "/app-control/polling.config";

    /**
     * Drama endpoints all use dramaHost but mix two path prefixes, /index/ and /index_wxs/, the
     * latter for episodeUrlApi, dramaListUrl and homeClassifyListUrl below.
     */
    public static final String collectionUrl = ServerAddresses.dramaHost + "/index/collection";
    public static final String markWatchLogUrl = ServerAddresses.dramaHost + "/index/mark_watch_log";
    public static final String recordedUrl = ServerAddresses.dramaHost + "/index/recorded";
    public static final String collectionListUrl = ServerAddresses.dramaHost + "/index/collection_list";
    public static final String rankListUrl = ServerAddresses.dramaHost + "/index/get_rank_list";
    public static final String dramaInfosUrl = ServerAddresses.dramaHost + "/index/get_drama_infos";
    public static final String dramaConfigUrl = ServerAddresses.dramaHost + "/index/drama_config";
    public static final String unlockEpisodeUrl = ServerAddresses.dramaHost + "/index/unlock_episode";

    /**
     * Operate and ping logs go to logHost, while errorLogUrl uses a separate errorLogHost under a
     * different log path.
     */
    public static final String operateLogUrl = ServerAddresses.logHost + "/gamefunction_logs/drama/operatelog";
    public static final String episodeUrlApi = ServerAddresses.dramaHost + "/index_wxs/get_episode_url";

    public static final String userInfoUrl = ServerAddresses.memberHost + "/member/user_info";
    public static final String dramaListUrl = ServerAddresses.dramaHost + "/index_wxs/drama_list";
    public static final String recommendListUrl = ServerAddresses.dramaHost + "/index/get_recommend_list";
    public static final String homeClassifyListUrl = ServerAddresses.dramaHost + "/index_wxs/get_home_classify_list";
    public static final String ipInfoUrl = ServerAddresses.configHost + "/ip_infos/get_ip_info/loc";
    public static final String errorLogUrl = ServerAddresses.errorLogHost + "/gamefunction_logs/qtzb/errorlog";
    /**
     * The receipt check goes through gatewayHost, while user info, order pay and goods list all
     * use memberHost.
     */
    public static final String googleReceiptVerifyUrl = ServerAddresses.gatewayHost + "/gateway/international/google/receipt/v2-verify";
    public static final String orderPayUrl = ServerAddresses.memberHost + "/order/pay";
    public static final String goodsListUrl = ServerAddresses.memberHost + "/goods/jump_goods_list";
    public static final String dramaIdForChannelUrl = ServerAddresses.dramaHost + "/index/dramaid_for_channel";
    public static final String pingLogUrl = ServerAddresses.logHost + "/gamefunction_logs/ping/pinglog";
    public static final String floorEcpmConfUrl = ServerAddresses.configHost + "/config/floor_ecpm_conf/index";

}
