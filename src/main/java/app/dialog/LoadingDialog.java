/*
 * A small centred loading dialog. init inflates the layout, keeps the container, spinner image and
 * message view, and centres the window. setBackgroundRes, setLoadingMessage and resizeImage each
 * do nothing when their view was not found in the layout. The spinner's frame animation starts in
 * onWindowFocusChanged, not at construction.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvitia.business.R;

import lifecycle.BaseDialog;
import util.DensityUtils;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {

    private Context context;
    private LinearLayout container;
    private ImageView loadingImage;
    private TextView messageView;

    /**
     * windowFlag goes to BaseDialog unchanged; init runs after super, so the dialog window exists
     * for setGravity.
     */
    public LoadingDialog(@NonNull Context context, int windowFlag) {
        super(context, windowFlag);

        init(context);
    }

    private void init(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params from the XML are dropped and the
        // dialog window sizes the content.
        View view = inflater.inflate(R.layout.d,null);

        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(view);

        container = view.findViewById(R.id.d);
        loadingImage = view.findViewById(R.id.c);
        messageView = view.findViewById(R.id.l);

        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 设置图片背景
     */
    public void setBackgroundRes(int resId) {

        if(container != null) {
            container.setBackgroundResource(resId);
        }
    }

    /**
     * A null or empty message hides the text view instead of showing blank text.
     */
    public void setLoadingMessage(String message) {

        if(messageView != null) {
            if(TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void resizeImage() {

        if(loadingImage != null) {
            // The cast assumes the image's parent is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingImage.getLayoutParams();

            // 注意，需要重新设置高宽
            params.width = DensityUtils.dpToPx(17);
            // Both sides become 17 dp converted to pixels by DensityUtils, giving a square image
            // whatever the screen density.
            params.height = DensityUtils.dpToPx(17);
            // Setting the params back requests a new layout; changing the fields alone does not
            // resize the view on screen.
            loadingImage.setLayoutParams(params);
        }
    }

    /**
     * Runs on every focus change, gaining or losing. Starting here means the window is attached
     * when the frame animation begins. The background must be an AnimationDrawable, or the cast
     * throws.
     */
    @Override
    public  void onWindowFocusChanged(boolean hasFocus) {

        // With no image view there is nothing to animate.
        if(loadingImage == null) return;

        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
        // A missing background gives null and is skipped; calling start on an animation already
        // running does not restart it.
        if(animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
