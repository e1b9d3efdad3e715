/*
 * Maps each view name to a fixed int ID so code can pass a plain constant to view lookup calls
 * instead of a string. Most IDs are compile-time constants written inline at their declarations,
 * while ten are blank finals that the static initializer fills in once, when the class is first
 * initialized. Nothing here computes or changes an ID after that, so every field acts as a
 * read-only lookup value. The private constructor means all access goes through the static fields,
 * never through an instance.
 */
package com.ixvitia.adlib;

/**
 * Declared final with only static members, so it works purely as a namespace of IDs: no subclass
 * can add to it or shadow its fields.
 */
public final class R$id {

    /**
     * From here the values climb by exactly one per field: this field holds 2131362521 and the
     * last in the run, mbridge_windwv_content_rl, holds 2131362693, so the run gives 173 distinct
     * IDs with no gaps. Each is a static final int with a constant initializer, so Java copies the
     * number into every class that reads it at compile time; editing a value here has no effect on
     * already compiled callers until they are rebuilt.
     */
    public static final int mbridge_animation_click_view = 2131362521;
    public static final int mbridge_bottom_finger_bg = 2131362522;
    public static final int mbridge_bottom_icon_iv = 2131362523;
    public static final int mbridge_bottom_item_rl = 2131362524;
    public static final int mbridge_bottom_iv = 2131362525;
    public static final int mbridge_bottom_play_bg = 2131362526;
    public static final int mbridge_bottom_ration = 2131362527;
    public static final int mbridge_bottom_title_tv = 2131362528;
    public static final int mbridge_bt_container = 2131362529;
    public static final int mbridge_bt_container_root = 2131362530;
    public static final int mbridge_center_view = 2131362531;
    public static final int mbridge_choice_frl = 2131362532;
    public static final int mbridge_choice_one_countdown_tv = 2131362533;
    public static final int mbridge_cta_layout = 2131362534;
    public static final int mbridge_ec_layout_center = 2131362535;
    public static final int mbridge_ec_layout_top = 2131362536;
    public static final int mbridge_full_animation_content = 2131362537;
    public static final int mbridge_full_animation_player = 2131362538;
    public static final int mbridge_full_iv_close = 2131362539;
    public static final int mbridge_full_pb_loading = 2131362540;
    public static final int mbridge_full_player_parent = 2131362541;
    public static final int mbridge_full_rl_close = 2131362542;
    public static final int mbridge_full_rl_playcontainer = 2131362543;
    public static final int mbridge_full_tv_display_content = 2131362544;
    public static final int mbridge_full_tv_display_description = 2131362545;
    public static final int mbridge_full_tv_display_icon = 2131362546;
    public static final int mbridge_full_tv_display_title = 2131362547;
    public static final int mbridge_full_tv_feeds_star = 2131362548;
    public static final int mbridge_full_tv_install = 2131362549;
    public static final int mbridge_interstitial_pb = 2131362550;
    public static final int mbridge_iv_adbanner = 2131362551;
    public static final int mbridge_iv_adbanner_bg = 2131362552;
    public static final int mbridge_iv_appicon = 2131362553;
    public static final int mbridge_iv_close = 2131362554;
    public static final int mbridge_iv_flag = 2131362555;
    public static final int mbridge_iv_icon = 2131362556;
    public static final int mbridge_iv_iconbg = 2131362557;
    public static final int mbridge_iv_link = 2131362558;
    public static final int mbridge_iv_logo = 2131362559;
    public static final int mbridge_iv_pause = 2131362560;
    public static final int mbridge_iv_play = 2131362561;
    public static final int mbridge_iv_playend_pic = 2131362562;
    public static final int mbridge_iv_sound = 2131362563;
    public static final int mbridge_iv_sound_animation = 2131362564;
    public static final int mbridge_iv_vastclose = 2131362565;
    public static final int mbridge_iv_vastok = 2131362566;
    public static final int mbridge_layout_bottomLayout = 2131362567;
    public static final int mbridge_ll_loading = 2131362568;
    public static final int mbridge_ll_playerview_container = 2131362569;
    public static final int mbridge_lv_desc_tv = 2131362570;
    public static final int mbridge_lv_icon_iv = 2131362571;
    public static final int mbridge_lv_item_rl = 2131362572;
    public static final int mbridge_lv_iv = 2131362573;
    public static final int mbridge_lv_iv_bg = 2131362574;
    public static final int mbridge_lv_iv_burl = 2131362575;
    public static final int mbridge_lv_iv_cover = 2131362576;
    public static final int mbridge_lv_sv_starlevel = 2131362577;
    public static final int mbridge_lv_title_tv = 2131362578;
    public static final int mbridge_lv_tv_install = 2131362579;
    public static final int mbridge_more_offer_ll_item = 2131362580;
    public static final int mbridge_moreoffer_hls = 2131362581;
    public static final int mbridge_my_big_img = 2131362582;
    public static final int mbridge_native_ec_controller = 2131362583;
    public static final int mbridge_native_ec_layer_layout = 2131362584;
    public static final int mbridge_native_ec_layout = 2131362585;
    public static final int mbridge_native_endcard_feed_btn = 2131362586;
    public static final int mbridge_native_order_camp_controller = 2131362587;
    public static final int mbridge_native_order_camp_feed_btn = 2131362588;
    public static final int mbridge_native_pb = 2131362589;
    public static final int mbridge_native_rl_root = 2131362590;
    public static final int mbridge_nativex_webview_layout = 2131362591;
    public static final int mbridge_nativex_webview_layout_webview = 2131362592;
    public static final int mbridge_order_view_h_lv = 2131362593;
    public static final int mbridge_order_view_iv_close = 2131362594;
    public static final int mbridge_order_view_lv = 2131362595;
    public static final int mbridge_order_viewed_tv = 2131362596;
    public static final int mbridge_playercommon_ll_loading = 2131362597;
    public static final int mbridge_playercommon_ll_sur_container = 2131362598;
    public static final int mbridge_playercommon_rl_root = 2131362599;
    public static final int mbridge_progress = 2131362600;
    /**
     * The names mbridge_progressBar and mbridge_progressBar1 differ only by a trailing digit, yet
     * they hold separate IDs, 2131362601 and 2131362602, so swapping one for the other in a caller
     * silently targets a different entry.
     */
    public static final int mbridge_progressBar = 2131362601;
    public static final int mbridge_progressBar1 = 2131362602;
    public static final int mbridge_reward_bottom_widget = 2131362603;
    public static final int mbridge_reward_choice_one_like_iv = 2131362604;
    public static final int mbridge_reward_click_tv = 2131362605;
    public static final int mbridge_reward_cta_layout = 2131362606;
    public static final int mbridge_reward_desc_tv = 2131362607;
    public static final int mbridge_reward_end_card_item_iv = 2131362608;
    public static final int mbridge_reward_end_card_item_title_tv = 2131362609;
    public static final int mbridge_reward_end_card_like_tv = 2131362610;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131362611;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131362612;
    public static final int mbridge_reward_icon_riv = 2131362613;
    public static final int mbridge_reward_logo_iv = 2131362614;
    public static final int mbridge_reward_popview = 2131362615;
    public static final int mbridge_reward_root_container = 2131362616;
    public static final int mbridge_reward_segment_progressbar = 2131362617;
    public static final int mbridge_reward_stars_mllv = 2131362618;
    public static final int mbridge_reward_title_tv = 2131362619;
    public static final int mbridge_rl_content = 2131362620;
    public static final int mbridge_rl_mediaview_root = 2131362621;
    public static final int mbridge_rl_playing_close = 2131362622;
    public static final int mbridge_sound_switch = 2131362623;
    public static final int mbridge_splash_feedback = 2131362624;
    public static final int mbridge_splash_iv_foregroundimage = 2131362625;
    public static final int mbridge_splash_iv_icon = 2131362626;
    public static final int mbridge_splash_iv_image = 2131362627;
    public static final int mbridge_splash_iv_image_bg = 2131362628;
    public static final int mbridge_splash_iv_link = 2131362629;
    public static final int mbridge_splash_landscape_foreground = 2131362630;
    public static final int mbridge_splash_layout_appinfo = 2131362631;
    public static final int mbridge_splash_layout_foreground = 2131362632;
    public static final int mbridge_splash_topcontroller = 2131362633;
    public static final int mbridge_splash_tv_adcircle = 2131362634;
    public static final int mbridge_splash_tv_adrect = 2131362635;
    public static final int mbridge_splash_tv_app_desc = 2131362636;
    public static final int mbridge_splash_tv_appinfo = 2131362637;
    public static final int mbridge_splash_tv_click = 2131362638;
    public static final int mbridge_splash_tv_permission = 2131362639;
    public static final int mbridge_splash_tv_privacy = 2131362640;
    public static final int mbridge_splash_tv_skip = 2131362641;
    public static final int mbridge_splash_tv_title = 2131362642;
    public static final int mbridge_sv_starlevel = 2131362643;
    public static final int mbridge_tag_icon = 2131362644;
    public static final int mbridge_tag_title = 2131362645;
    public static final int mbridge_temp_container = 2131362646;
    public static final int mbridge_textView = 2131362647;
    public static final int mbridge_text_layout = 2131362648;
    public static final int mbridge_textureview = 2131362649;
    public static final int mbridge_title_layout = 2131362650;
    public static final int mbridge_top_control = 2131362651;
    public static final int mbridge_top_finger_bg = 2131362652;
    public static final int mbridge_top_icon_iv = 2131362653;
    public static final int mbridge_top_item_rl = 2131362654;
    public static final int mbridge_top_iv = 2131362655;
    public static final int mbridge_top_play_bg = 2131362656;
    public static final int mbridge_top_ration = 2131362657;
    public static final int mbridge_top_title_tv = 2131362658;
    public static final int mbridge_tv_appdesc = 2131362659;
    public static final int mbridge_tv_apptitle = 2131362660;
    public static final int mbridge_tv_count = 2131362661;
    public static final int mbridge_tv_cta = 2131362662;
    public static final int mbridge_tv_desc = 2131362663;
    public static final int mbridge_tv_install = 2131362664;
    public static final int mbridge_tv_number = 2131362665;
    public static final int mbridge_tv_number_layout = 2131362666;
    public static final int mbridge_tv_reward_status = 2131362667;
    public static final int mbridge_tv_title = 2131362668;
    public static final int mbridge_tv_vasttag = 2131362669;
    public static final int mbridge_tv_vasttitle = 2131362670;
    public static final int mbridge_vec_btn = 2131362671;
    public static final int mbridge_vec_iv_close = 2131362672;
    public static final int mbridge_vec_iv_icon = 2131362673;
    public static final int mbridge_vec_tv_desc = 2131362674;
    public static final int mbridge_vec_tv_title = 2131362675;
    public static final int mbridge_vfpv = 2131362676;
    public static final int mbridge_vfpv_fl = 2131362677;
    public static final int mbridge_video_common_alertview_cancel_button = 2131362678;
    public static final int mbridge_video_common_alertview_confirm_button = 2131362679;
    public static final int mbridge_video_common_alertview_contentview = 2131362680;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362681;
    public static final int mbridge_video_common_alertview_private_action_button = 2131362682;
    public static final int mbridge_video_common_alertview_titleview = 2131362683;
    public static final int mbridge_video_progress_bar = 2131362684;
    public static final int mbridge_video_templete_container = 2131362685;
    public static final int mbridge_video_templete_progressbar = 2131362686;
    public static final int mbridge_video_templete_videoview = 2131362687;
    public static final int mbridge_video_templete_webview_parent = 2131362688;
    public static final int mbridge_videoview_bg = 2131362689;
    public static final int mbridge_view_cover = 2131362690;
    public static final int mbridge_viewgroup_ctaroot = 2131362691;
    public static final int mbridge_windwv_close = 2131362692;
    public static final int mbridge_windwv_content_rl = 2131362693;
    /**
     * These ten fields have no initializer, which makes them blank finals: the compiler requires
     * the static block below to assign each one exactly once. Because they are not compile-time
     * constants, callers are not given a copied number; they read the field at run time, and the
     * first such read triggers class initialization.
     */
    public static final int id_7f0a020e;
    public static final int id_7f0a029b;
    public static final int id_7f0a03b0;
    public static final int id_7f0a03b1;
    public static final int id_7f0a03b2;
    public static final int id_7f0a03b3;
    public static final int id_7f0a03b4;
    public static final int id_7f0a03b5;
    /**
     * No field in this group sits between id_7f0a03b5 and id_7f0a03b7, so their assigned values
     * step by two, from 2131362741 to 2131362743, instead of by one.
     */
    public static final int id_7f0a03b7;
    public static final int id_7f0a03b8;

    static {
        // These assignments run once, during class initialization, and fill the blank finals
        // declared above. Their values all fall outside the inline run of 2131362521 to
        // 2131362693: 2131362318 and 2131362459 lie below it and the rest start at 2131362736
        // above it, so no two fields in the class share an ID.
        id_7f0a020e = 2131362318;
        id_7f0a029b = 2131362459;
        // The remaining eight rise by one from 2131362736 to 2131362744, apart from the single
        // skipped step between 2131362741 and 2131362743.
        id_7f0a03b0 = 2131362736;
        id_7f0a03b1 = 2131362737;
        id_7f0a03b2 = 2131362738;
        id_7f0a03b3 = 2131362739;
        id_7f0a03b4 = 2131362740;
        id_7f0a03b5 = 2131362741;
        id_7f0a03b7 = 2131362743;
        id_7f0a03b8 = 2131362744;
    }

    /**
     * The private constructor blocks instantiation; since every field is static, an instance would
     * hold no state of its own.
     */
    private R$id() {
    }
}
