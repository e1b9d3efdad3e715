/*
 * Builds a centered, dimmed dialog with a title, a message, and cancel and confirm buttons.
 * Setters return the builder for chaining. build() must run before any setter, because it inflates
 * the layout and assigns the dialog and the text views. Button clicks go to one shared click
 * handler, which forwards them to the ButtonListener by view id.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvitia.business.R;

import lifecycle.BaseDialog;

/**
 * 自定义对话框构建器
 */
public class DialogBuilder {

    private Context context;// 上下文对象

    private Dialog dialog;// 对话框对象

    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;

    private Display display;// 屏幕对象，用于获取屏幕信息

    private ButtonListener listener;

    //点击事件监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();

            // R.id.i is the view bound as confirmButton and R.id.h is cancelButton, so these
            // branches map clicks to onConfirm and onCancel.
            if(id == R.id.i) {
                if(listener != null) listener.onConfirm();
            } else if(id == R.id.h) {
                if(listener != null) listener.onCancel();
            }
        }
    };

    public DialogBuilder(Context context) {
        this.context = context;

        // 获取屏幕对象
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept so build() can stretch the layout to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 构建对话框
     */
    public DialogBuilder build() {

        //加载布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.a, null);

        //绑定视图
        titleView = layout.findViewById(R.id.j);
        messageView = layout.findViewById(R.id.g);
        cancelButton = layout.findViewById(R.id.h);
        confirmButton = layout.findViewById(R.id.i);

        //绑定布局
        layout.setMinimumWidth(display.getWidth());
        // The dialog and its window exist only after this, so dismiss and show do nothing before
        // build().
        dialog = new BaseDialog(context, R.style.a);
        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        // 0.6 dims the content behind the dialog to 60 percent darkness.
        dialogWindow.setDimAmount(0.6f);//设置背景灰度
        dialogWindow.setGravity(Gravity.CENTER);

        return this;
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if(dialog != null) dialog.dismiss();
    }

    public DialogBuilder setCancelable(boolean value) {
        // This dereferences dialog directly, so it needs build() to have run.
        dialog.setCancelable(value);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setListener(ButtonListener listener) {
        this.listener = listener;
        // The buttons get a click handler only here, so without setListener tapping them does
        // nothing from this class.
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        if(dialog != null) dialog.show();
    }

    public interface ButtonListener {

        void onConfirm();

        void onCancel();
    }
}
