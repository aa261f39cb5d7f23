package cn.net.eldatia.dratelix.base.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.net.eldatia.dratelix.base.R;

/** 注销账号确认框：确认后回调 OnCloseListener，取消只关闭 */
public class UnRegDialog extends Dialog implements View.OnClickListener {

    private final OnCloseListener listener;

    public UnRegDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_unreg);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any button closes it. Only confirm reaches the listener, always with true. Cancel and
        // the back key give no callback.
        dismiss();
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onClick(this, true);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
