/*
 * A modal confirm dialog with a title, a description and up to two buttons. Callers set the text
 * through chained setters and then show the dialog. onCreate inflates the layout, and initView
 * copies the stored strings into the views once, so setters called after the first show have no
 * visible effect. Either button reports to OnCloseListener with confirm true or false, and then
 * the dialog is dismissed.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView tv_desc;
    private TextView tv_title;
    private TextView cancelTxt;
    private TextView submitTxt;
    private String title;
    private String desc;

    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    /**
     * Only the value 1 is checked, and it turns the description red.
     */
    private int timeColor;

    /**
     * Leaves listener null and timeColor 0, so the buttons only dismiss the dialog and the
     * description keeps the layout's color.
     */
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId, int timeColor, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.timeColor = timeColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        tv_desc = findViewById(R.id.tv_desc);
        tv_title = findViewById(R.id.tv_title);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        // A null or empty name keeps the layout's own button text. An empty negative name hides
        // the cancel button entirely, which leaves a single-button dialog.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        } else {
            cancelTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
            // The red color is applied only when a description was set, because this check sits
            // inside that branch.
            if (timeColor == 1) {
                tv_desc.setTextColor(Style.red1);
            }
        }
        // The back key and touches outside the dialog cannot close it, so the user can leave only
        // through the buttons.
        this.setCancelable(false);
    }

    /**
     * Overloads Dialog's title setter. It only stores the text for initView and returns this for
     * chaining.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // The listener runs before dismiss, so it sees the dialog while it is still
                // showing.
                if (listener != null)
                    listener.onClick(this, false);
                dismiss();
                break;
            case R.id.submit:
                if (listener != null)
                    listener.onClick(this, true);
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
