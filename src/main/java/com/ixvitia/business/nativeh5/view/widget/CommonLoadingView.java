/*
 * A rounded container that switches one inflated layout among four mutually exclusive panels:
 * loading progress, content, message and video failure. Each show method makes the whole view
 * visible, shows one panel and hides the other three. Loading comes in two types: an SVGA spinner,
 * or a bar driven by an ObjectAnimator that every state change cancels. showLoadingOfType records
 * a start time so hideDelayed can wait out a minimum interval before hiding. Clicks on the retry
 * button, the detail line and the video-fail text are forwarded to optional listeners.
 */
package com.ixvitia.business.nativeh5.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.svga.svgaplayer.SVGAImageView;
import com.svga.svgaplayer.SVGADrawable;
import com.ixvitia.common.view.widget.RoundCornerRelativeLayout;
import com.ixvitia.toktv.R;

import svga.SvgaUtils;
import util.DensityUtils;
import resource.ResourceUtils;

public class CommonLoadingView extends RoundCornerRelativeLayout {
    private FrameLayout rootLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;

    private ImageView errorImage;
    private TextView hintText;
    private TextView retryButton;

    private RelativeLayout messageLayout;
    private ImageView dimImage;
    private TextView titleText;
    private TextView detailText;

    private LinearLayout progressLayout;
    private CustomProgressBar progressBar;
    private TextView progressText;
    private RelativeLayout videoFailLayout;
    private SVGAImageView svgaLoadingImage;
    private RelativeLayout normalLayout;
    private TextView videoFailText;

    private EmptyClickListener emptyClickListener;
    private ErrorClickListener errorClickListener;
    private VideoFailClickListener videoFailClickListener;

    /**
     * Passed to showLoadingOfType to select the animated progress bar; any other value,
     * LOAD_TYPE_NORMAL included, selects the SVGA spinner.
     */
    private static final int LOAD_TYPE_WITH_PROGRESS = 1;

    private static final int LOAD_TYPE_NORMAL = 2;

    /**
     * Wall-clock time of the last showLoadingOfType call, which hideDelayed measures from. It is 0
     * until a loading is first shown, so the elapsed time then exceeds any interval and the hide
     * is posted with no delay.
     */
    private long loadStartTime;
    /**
     * Milliseconds. It is read only when hideDelayed is called, so a change does not affect a hide
     * that is already posted.
     */
    private int minLoadingInterval = 500;
    /**
     * hideDelayed sets this and showContent and showLoadingOfType clear it, so a delayed hide that
     * fires after content or a new load is shown leaves the view visible.
     */
    private boolean hidePending = false;
    /**
     * Kept so a later state change can cancel the bar animation. startProgressAnimation replaces
     * it on each call.
     */
    private ObjectAnimator progressAnimator;

    public CommonLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * The click forwarders read the listener fields at click time, so listeners can be set at any
     * point after construction and can be replaced later.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_load, this);
        rootLayout = findViewById(R.id.fl_loadingview_container);

        loadingLayout = findViewById(R.id.rl_loadingview_loading);

        contentLayout = findViewById(R.id.rl_loadingview_content);
        errorImage = findViewById(R.id.iv_loadingview_errorimage);
        hintText = findViewById(R.id.tv_loadingview_hint);
        retryButton = findViewById(R.id.tv_loadingview_retry);

        messageLayout = findViewById(R.id.rl_loadingview_message);
        dimImage = findViewById(R.id.iv_loadingview_dim);
        titleText = findViewById(R.id.tv_loadingview_title);
        detailText = findViewById(R.id.tv_loadingview_detail);

        progressLayout = findViewById(R.id.ll_loadingview_loadingprogress);
        progressText = findViewById(R.id.tv_loadingview_progress);

        videoFailLayout = findViewById(R.id.rl_loadingview_videofail);
        videoFailText = findViewById(R.id.tv_loadingview_videofail);

        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null) {
                    errorClickListener.onErrorClick();
                }
            }
        });
        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyClickListener != null) {
                    emptyClickListener.onEmptyClick();
                }
            }
        });
        videoFailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoFailClickListener != null) {
                    videoFailClickListener.onVideoFailClick();
                }
            }
        });
        progressBar = findViewById(R.id.progressbar);
        normalLayout = findViewById(R.id.rl_loadingview_normalloadingprogress);
        svgaLoadingImage = findViewById(R.id.iv_loadingview_loadingimage);
    }

    /**
     * Shows or hides the spinner panel and starts or stops its SVGA animation. The first show
     * loads the asset because the image has no drawable yet. Later shows restart the loaded
     * drawable instead of decoding the asset again.
     */
    private void setLoadingNormal(boolean show) {
        normalLayout.setVisibility(show ? VISIBLE: GONE);
        if (show) {
            if ((SVGADrawable) svgaLoadingImage.getDrawable() == null) {
                SvgaUtils.playAsset(svgaLoadingImage, "svga/loading_icon.svga");
            } else {
                svgaLoadingImage.startAnimation();
            }
        } else {
            svgaLoadingImage.stopAnimation();
        }
    }

    private void startProgressAnimation() {
        // Cancelling first stops two animators from driving the bar at once when loading is shown
        // twice in a row.
        cancelProgressAnimation();
        // The animator sets progressBar through its "progress" property. Eight evenly spaced
        // keyframes over 10000 ms give about 1429 ms per step, so the bar jumps from 8 to 60 in
        // the first step and then creeps toward 100.
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", 8, 60, 70, 80, 85, 90, 95, 100);
        progressAnimator.setDuration(10000);
        progressAnimator.start();
    }

    private void cancelProgressAnimation() {
        // Only a running animator is cancelled. A finished or never-started one is left alone.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    /**
     * Hides at once, ignoring the minimum interval. hidePending is not cleared, so a hideDelayed
     * runnable already posted still checks the flag when it fires.
     */
    public void hide() {
        cancelProgressAnimation();
        setVisibility(GONE);
    }

    /**
     * True only while both this view and the progress panel are visible. The message, content and
     * video-fail states hide that panel and return false.
     */
    public boolean isShowingLoading() {
        return (getVisibility() == VISIBLE) && (progressLayout.getVisibility() == VISIBLE);
    }

    /**
     * Freezes the progress bar at its current value and leaves all visibility unchanged.
     */
    public void stopLoading() {
        cancelProgressAnimation();
    }

    public void showDefaultMessage() {
        showMessage(ResourceUtils.getString(R.string.common_networkerror));
    }

    /**
     * Single-line message state. A null or empty message falls back to the network-error string.
     * The title gets a 10 dp bottom margin because the detail line is hidden.
     */
    public void showMessage(String message) {
        setVisibility(VISIBLE);
        cancelProgressAnimation();
        messageLayout.setVisibility(VISIBLE);
        detailText.setVisibility(GONE);
        if (TextUtils.isEmpty(message)) {
            titleText.setText(ResourceUtils.getString(R.string.common_networkerror));
        } else {
            titleText.setText(message);
        }
        // The cast relies on titleText sitting in a RelativeLayout in layout_load. Setting the
        // params again is what makes the new margin take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(10);
        titleText.setLayoutParams(layoutParams);
        contentLayout.setVisibility(GONE);
        progressLayout.setVisibility(GONE);
        videoFailLayout.setVisibility(GONE);
    }

    /**
     * Sets the dim image's alpha, for example 0.5f for half transparency. The alpha persists into
     * later message states until it is set again.
     */
    public void showMessageWithAlpha(float alpha) {
        showDefaultMessage();
        dimImage.setAlpha(alpha);
    }

    /**
     * Two-line message state. The title falls back to the network-error string and the detail to
     * the retry string. A 20 dp title margin leaves room for the detail line, whose clicks go to
     * the empty-click listener.
     */
    public void showTwoLineMessage(String title, String detail) {
        setVisibility(VISIBLE);
        cancelProgressAnimation();
        messageLayout.setVisibility(VISIBLE);
        detailText.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(title)) {
            titleText.setText(ResourceUtils.getString(R.string.common_networkerror));
        } else {
            titleText.setText(title);
        }

        if (TextUtils.isEmpty(detail)) {
            detailText.setText(ResourceUtils.getString(R.string.common_retry));
        } else {
            detailText.setText(detail);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(20);
        titleText.setLayoutParams(layoutParams);
        contentLayout.setVisibility(GONE);
        progressLayout.setVisibility(GONE);
        videoFailLayout.setVisibility(GONE);
    }

    public void showContent() {
        hidePending = false;
        setVisibility(VISIBLE);
        cancelProgressAnimation();
        contentLayout.setVisibility(VISIBLE);
        messageLayout.setVisibility(GONE);
        progressLayout.setVisibility(GONE);
        videoFailLayout.setVisibility(GONE);
    }

    public void showLoading() {
        showLoadingOfType(LOAD_TYPE_NORMAL);
    }

    /**
     * Both branches leave only the progress panel visible among the four. The progress branch
     * hides the spinner and restarts the bar from 8. The other branch starts the spinner and hides
     * the bar and its text.
     */
    public void showLoadingOfType(int loadType) {
        loadStartTime = System.currentTimeMillis();
        hidePending = false;
        setVisibility(VISIBLE);
        progressLayout.setVisibility(VISIBLE);
        if (loadType == LOAD_TYPE_WITH_PROGRESS) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            setLoadingNormal(false);
            startProgressAnimation();
        } else {
            setLoadingNormal(true);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        videoFailLayout.setVisibility(View.GONE);
    }

    public void hideDelayed() {
        // keep the loading visible for at least minLoadingInterval ms
        long rest = System.currentTimeMillis() - loadStartTime;
        // Example with the default 500 ms: a call 200 ms after showLoadingOfType gives rest = 300,
        // so the hide runs 300 ms later. A call 700 ms after gives rest = 0, so the hide is posted
        // with no delay.
        if (rest >= minLoadingInterval) {
            rest = 0;
        } else {
            rest = minLoadingInterval - rest;
        }
        hidePending = true;
        // Each call posts its own runnable and earlier ones are not removed. Every posted runnable
        // reads the shared flag when it fires.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hidePending) {
                    cancelProgressAnimation();
                    setVisibility(View.GONE);
                }
            }
        }, rest);
    }

    /**
     * Video-failure state. Its text forwards clicks to the video-fail listener.
     */
    public void showVideoFailed() {
        setVisibility(VISIBLE);
        cancelProgressAnimation();
        videoFailLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        messageLayout.setVisibility(GONE);
        progressLayout.setVisibility(GONE);
    }

    /**
     * Color 0 is fully transparent, so these panels show whatever lies behind this view.
     */
    public void clearBackgrounds() {
        rootLayout.setBackgroundColor(0);
        messageLayout.setBackgroundColor(0);
        contentLayout.setBackgroundColor(0);
    }

    public void setErrorImage(@DrawableRes int resId) {
        errorImage.setImageResource(resId);
    }

    /**
     * Margin is in pixels. The cast relies on loadingLayout's parent in layout_load being a
     * FrameLayout, which also holds for setLoadingMarginTop.
     */
    public void setLoadingMarginBottom(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        layoutParams.bottomMargin = margin;
        loadingLayout.setLayoutParams(layoutParams);
    }

    public void setLoadingMarginTop(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        layoutParams.topMargin = margin;
        loadingLayout.setLayoutParams(layoutParams);
    }

    public void setMinLoadingInterval(int interval) {
        minLoadingInterval = interval;
    }

    public void setOnEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setOnErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public void setOnVideoFailClickListener(VideoFailClickListener videoFailClickListener) {
        this.videoFailClickListener = videoFailClickListener;
    }

    /**
     * Receives clicks on the detail line of the two-line message.
     */
    public interface EmptyClickListener {
        void onEmptyClick();
    }

    /**
     * Receives clicks on the retry button of the content panel.
     */
    public interface ErrorClickListener {
        void onErrorClick();
    }

    /**
     * Receives clicks on the video-failure text.
     */
    public interface VideoFailClickListener {
        void onVideoFailClick();
    }
}
