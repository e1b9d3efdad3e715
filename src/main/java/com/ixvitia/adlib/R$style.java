/*
 * Gives four styles fixed int IDs as compile-time constants, plus one blank final that the static
 * initializer sets to 2131886081.
 */
package com.ixvitia.adlib;

public final class R$style {

    public static final int mbridge_common_activity_style = 2131886885;
    public static final int mbridge_reward_theme = 2131886886;
    public static final int mbridge_transparent_common_activity_style = 2131886887;
    public static final int mbridge_transparent_theme = 2131886888;
    public static final int style_7f120001;

    static {
        style_7f120001 = 2131886081;
    }

    private R$style() {
    }
}
