/*
 * A bottom-navigation tab that inflates an icon, a label and an indicator. It reads its two icons,
 * its label text and a large-icon flag from XML attributes, and switches the icon and label color
 * between the checked and unchecked states. setChecked and setIconsAndColors both lead to
 * refreshState. refreshState prefers a non-empty imageUrl over the resource ids and plays a short
 * scale animation each time the checked state is applied. The large-icon variant enlarges the icon
 * and pulls it upward with a negative margin, so child clipping is turned off to let it draw past
 * the tab.
 */
package com.ixvitia.business.main.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.svga.svgaplayer.SVGAImageView;
import com.ixvitia.toktv.R;

import svga.SvgaUtils;

import util.DensityUtils;

import image.ImageLoader;

public class MainTab extends LinearLayout {

    /**
     * Negative 30dp, converted to pixels once at class load. It is used as the top margin that
     * lifts a large icon above the tab's top edge.
     */
    public final static int TOP_MARGIN = DensityUtils.dpToPx(-30);
    private SVGAImageView iconView;
    //未选中图片
    private int unselectedResId;
    //选中图片
    private int selectedResId;
    //图片地址
    private String imageUrl;

    private TextView labelView;
    private View indicatorView;
    private int uncheckedColor;
    private int checkedColor;
    private boolean checked;

    /**
     * 缩放动画
     */
    private Animator scaleAnimator;

    public MainTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化页面
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflates into this view itself, so the three ids looked up below must exist in that
        // layout.
        View.inflate(context, R.layout.layout_maintab_normal, this);

        iconView = findViewById(R.id.bottom_main_tab_icon_view);
        labelView = findViewById(R.id.bottom_main_tab_label_view);
        indicatorView = findViewById(R.id.bottom_main_tab_label_indicator);

        // Built only after iconView is found, because the animator set retargets its animators to
        // the icon.
        scaleAnimator = getDefaultScaleAnimator();
        uncheckedColor = getResources().getColor(R.color.colorBottomTabTitle);
        checkedColor = getResources().getColor(R.color.main_select);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTab);
            selectedResId = typedArray.getResourceId(R.styleable.MainTab_tab_icon_checked, 0);
            unselectedResId = typedArray.getResourceId(R.styleable.MainTab_tab_normal_icon, 0);
            boolean largeIcon = typedArray.getBoolean(R.styleable.MainTab_tab_large_icon,
                    false);
            String labelText = typedArray.getString(R.styleable.MainTab_tab_text);
            labelView.setText(labelText);
            // The label starts in the checked color, but refreshState below resets it at once to
            // uncheckedColor, since checked is still false.
            labelView.setTextColor(checkedColor);
            if (largeIcon) {
                // The cast assumes the icon's parent in the inflated layout is a RelativeLayout;
                // any other parent type would throw ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.topMargin = TOP_MARGIN;
                layoutParams.width = DensityUtils.dpToPx(55);
                layoutParams.height = DensityUtils.dpToPx(55);
                iconView.setLayoutParams(layoutParams);
                iconView.setClearsAfterDetached(false);
            }
            // Runs only when attributes exist. Without attrs the icon stays empty until
            // setIconsAndColors is called or the checked state changes.
            refreshState();
            typedArray.recycle();
        }
        // 允许子控件绘制超出父控件的部分
        setClipChildren(false);
    }

    /**
     * 图标的放大缩小效果
     */
    private Animator getDefaultScaleAnimator() {
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // The property names are resolved on whatever the target is. The setTarget call below
        // moves both animators from this tab to iconView, so only the icon scales, from 80% to
        // full size in 150 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "ScaleX", 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "ScaleY", 0.8f, 1.0f);
        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimatorSet.setDuration(150);
        scaleAnimatorSet.setTarget(iconView);
        return scaleAnimatorSet;
    }

    private void setImgWithUrl(String url) {
        // SVGA URLs go to the SVGA player and anything else goes to the generic image loader.
        // refreshState passes the same URL for both states.
        if (SvgaUtils.isSvgaUrl(url)) {
            SvgaUtils.loadSvga(iconView, url);
        } else {
            ImageLoader.loadImage(getContext(), iconView, url);
        }
    }

    /**
     * 刷新页面状态
     */
    public void refreshState() {
        // A non-empty imageUrl wins over the resource ids. A zero id leaves whatever icon is
        // currently shown.
        if (checked) {
            if (!TextUtils.isEmpty(imageUrl)) {
                setImgWithUrl(imageUrl);
            } else if (selectedResId != 0) {
                iconView.setImageResource(selectedResId);
            }
            labelView.setTextColor(checkedColor);
            // Plays on every refresh while checked, including a setIconsAndColors call on an
            // already checked tab. A running animation is not restarted.
            startScaleAnimation();
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                setImgWithUrl(imageUrl);
            } else if (unselectedResId != 0) {
                iconView.setImageResource(unselectedResId);
            }
            labelView.setTextColor(uncheckedColor);
        }
    }

    /**
     * 设置两个状态的图片和标签颜色
     */
    public void setIconsAndColors(int selectedResId, int unselectedResId,
                                  int textCheckedColor, int textUnselectedColor) {
        // The parameter order is checked color before unselected color, matching the order of the
        // resource ids.
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        this.uncheckedColor = textUnselectedColor;
        this.checkedColor = textCheckedColor;
        refreshState();
    }

    public void startScaleAnimation() {
        if (null != scaleAnimator && !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    public void setChecked(boolean checked) {
        // Same-state calls are ignored, so setting an already checked tab to checked does not
        // replay the animation.
        if (this.checked != checked) {
            this.checked = checked;
            refreshState();
        }
    }

    public void setTabName(String name) {
        labelView.setText(name);
    }

    public void setTabNameTextSize(float size) {
        labelView.setTextSize(size);
    }
}
