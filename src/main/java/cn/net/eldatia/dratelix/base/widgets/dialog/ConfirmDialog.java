package cn.net.eldatia.dratelix.base.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;

/** 确认框：标题、说明、确认按钮和（设置了才显示的）取消按钮；点任一按钮关闭并回调 OnCloseListener(confirm) */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final OnCloseListener listener;
    private final TextView tvTitle, tvDesc, tvCancel, tvConfirm;

    public ConfirmDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        // Back and outside touches do not close it. Only the two buttons do, so the listener
        // always gets an answer.
        setCancelable(false);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public ConfirmDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ConfirmDialog setDesc(String desc) {
        tvDesc.setText(desc);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public ConfirmDialog setNegativeButton(String text) {
        tvCancel.setText(text);
        // The cancel button is made visible only here.
        tvCancel.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setPosColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it does not know, such as
        // "#12" or an empty string.
        tvConfirm.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setNegColor(String color) {
        tvCancel.setTextColor(Color.parseColor(color));
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs. confirm is true only for the confirm button;
        // any other button reports false.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.tv_confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
