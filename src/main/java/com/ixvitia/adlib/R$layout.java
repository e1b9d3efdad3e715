/*
 * Gives each layout a fixed int ID so code can inflate or set a content view by constant.
 * Thirty-nine IDs are compile-time constants written inline, while one is a blank final that the
 * static initializer sets, so callers read it at run time rather than having it copied in.
 */
package com.ixvitia.adlib;

public final class R$layout {

    /**
     * From here the values climb by one per field, from 2131558650 to 2131558688 at
     * mbridge_splash_portrait, giving 39 IDs with no gaps. Each one is copied into its callers at
     * compile time, so changing a number here only reaches code that is rebuilt.
     */
    public static final int mbridge_bt_container = 2131558650;
    public static final int mbridge_cm_alertview = 2131558651;
    public static final int mbridge_cm_feedback_notice_layout = 2131558652;
    public static final int mbridge_cm_feedbackview = 2131558653;
    public static final int mbridge_cm_loading_layout = 2131558654;
    public static final int mbridge_more_offer_activity = 2131558655;
    public static final int mbridge_nativex_fullbasescreen = 2131558656;
    public static final int mbridge_nativex_fullscreen_top = 2131558657;
    public static final int mbridge_nativex_mbmediaview = 2131558658;
    public static final int mbridge_nativex_playerview = 2131558659;
    public static final int mbridge_order_layout_item = 2131558660;
    public static final int mbridge_order_layout_list_landscape = 2131558661;
    public static final int mbridge_order_layout_list_portrait = 2131558662;
    public static final int mbridge_playercommon_player_view = 2131558663;
    public static final int mbridge_reward_activity_video_templete = 2131558664;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558665;
    public static final int mbridge_reward_clickable_cta = 2131558666;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558667;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558668;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558669;
    public static final int mbridge_reward_endcard_h5 = 2131558670;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558671;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558672;
    public static final int mbridge_reward_endcard_native_hor = 2131558673;
    public static final int mbridge_reward_endcard_native_land = 2131558674;
    public static final int mbridge_reward_endcard_vast = 2131558675;
    public static final int mbridge_reward_layer_floor = 2131558676;
    public static final int mbridge_reward_layer_floor_302 = 2131558677;
    public static final int mbridge_reward_layer_floor_802 = 2131558678;
    public static final int mbridge_reward_layer_floor_904 = 2131558679;
    public static final int mbridge_reward_layer_floor_bottom = 2131558680;
    public static final int mbridge_reward_more_offer_view = 2131558681;
    public static final int mbridge_reward_videoend_cover = 2131558682;
    public static final int mbridge_reward_videoview_item = 2131558683;
    public static final int mbridge_reward_view_tag_item = 2131558684;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558685;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558686;
    public static final int mbridge_splash_landscape = 2131558687;
    public static final int mbridge_splash_portrait = 2131558688;
    /**
     * This is a blank final with no initializer, so the static block below must assign it exactly
     * once. Its value, 2131558590, lies below the inline run and so does not collide with any
     * layout ID above.
     */
    public static final int layout_7f0d00be;

    static {
        layout_7f0d00be = 2131558590;
    }

    /**
     * The private constructor blocks instantiation of this holder of static IDs.
     */
    private R$layout() {
    }
}
