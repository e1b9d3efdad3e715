/*
 * Builds the whole title bar in code, with no layout inflation: a vertical LinearLayout stacks a
 * status bar spacer, a 48dp FrameLayout holding the left button, the title and the right button,
 * and a divider. Every child is created once in the constructor and kept in a final field. The
 * public setters change only the text, colour, listener or visibility of those fields. The spacer
 * and the right button start GONE, so until setCustomStatusBarColor or setRightImgBtnVisibility
 * shows them, only the bar and the divider take space.
 */
package com.ixvitia.common.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;
import utils.ScreenUtils;

/**
 * A title bar: status bar spacer, back button on the left, centred title, an image button on the
 * right and a bottom line.
 */
public class TitleBar extends LinearLayout {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    private final View statusBar;
    private final ImageView leftButton;
    private final TextView titleText;
    private final ImageView rightImageButton;
    private final View bottomLine;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusBar = new View(context);
        statusBar.setVisibility(GONE);
        // The spacer's height is read from ScreenUtils once, here. It takes no space while GONE,
        // and setCustomStatusBarColor is the only method that makes it VISIBLE.
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context)));

        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(48)));
        // Both side buttons are 48dp squares, the same height as the bar, so they fill it
        // vertically. The title is centred on the full width of the FrameLayout, not between the
        // buttons, and the FrameLayout lets it overlap them.
        int button = DensityUtils.dpToPx(48);
        leftButton = new ImageView(context);
        leftButton.setImageResource(android.R.drawable.ic_media_previous);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        bar.addView(leftButton, new FrameLayout.LayoutParams(button, button, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        // The size is in sp, so it follows the user's font scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setGravity(Gravity.CENTER);
        bar.addView(titleText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightImageButton = new ImageView(context);
        rightImageButton.setVisibility(GONE);
        bar.addView(rightImageButton, new FrameLayout.LayoutParams(button, button, Gravity.END | Gravity.CENTER_VERTICAL));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.LTGRAY);
        // A height of 1 is a raw pixel, not dp, so the divider is one pixel thick on every screen
        // density.
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitelText(String text) {
        titleText.setText(text);
    }

    public void setTitelTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public void setLeftBtnOnClickListener(OnLeftClickListener listener) {
        // A null listener clears the click listener instead of wrapping null in a lambda, so a tap
        // afterwards calls nothing.
        leftButton.setOnClickListener(listener == null ? null : v -> listener.onLeftClick());
    }

    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImgBtnVisibility(int visibility) {
        rightImageButton.setVisibility(visibility);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the status bar spacer above the bar, in the given colour. */
    public void setCustomStatusBarColor(int color) {
        statusBar.setVisibility(VISIBLE);
        statusBar.setBackgroundColor(color);
    }
}
