/*
 * Gives each string resource a fixed int ID so code can look up its text by constant. Twenty-five
 * IDs are compile-time constants numbered in one unbroken run, and two more are blank finals that
 * the static initializer sets, so callers read those two at run time.
 */
package com.ixvitia.adlib;

public final class R$string {

    /**
     * The run starts here at 2131820991 and ends at 2131821015 with
     * mbridge_splash_count_time_can_skip_s, rising by one per field. Callers get these numbers
     * copied in at compile time, so an edit here only reaches code that is rebuilt.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131820991;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131820992;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131820993;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131820994;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131820995;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131820996;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131820997;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131820998;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131820999;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131821000;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131821001;
    public static final int mbridge_cm_feedback_dialog_title = 2131821002;
    public static final int mbridge_reward_appdesc = 2131821003;
    public static final int mbridge_reward_apptitle = 2131821004;
    public static final int mbridge_reward_clickable_cta_btntext = 2131821005;
    public static final int mbridge_reward_endcard_ad = 2131821006;
    public static final int mbridge_reward_endcard_vast_notice = 2131821007;
    public static final int mbridge_reward_heat_count_unit = 2131821008;
    public static final int mbridge_reward_install = 2131821009;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131821010;
    public static final int mbridge_reward_video_view_reward_time_left = 2131821011;
    public static final int mbridge_reward_viewed_text_str = 2131821012;
    public static final int mbridge_splash_count_time_can_skip = 2131821013;
    public static final int mbridge_splash_count_time_can_skip_not = 2131821014;
    public static final int mbridge_splash_count_time_can_skip_s = 2131821015;
    /**
     * This field and the next are blank finals assigned in the static block to 2131821230 and
     * 2131821231. Both values lie above the inline run, so neither collides with it, and callers
     * read them at run time instead of inlining them.
     */
    public static final int string_7f1102ae;
    public static final int string_7f1102af;

    static {
        string_7f1102ae = 2131821230;
        string_7f1102af = 2131821231;
    }

    /**
     * The private constructor blocks instantiation of this holder of static IDs.
     */
    private R$string() {
    }
}
