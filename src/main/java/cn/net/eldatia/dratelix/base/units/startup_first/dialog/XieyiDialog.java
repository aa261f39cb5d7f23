/*
 * Shows a dialog filled from the dialog_xieyi layout, as wide as the screen, that a tap outside
 * does not close, and routes its four buttons to a PayBack callback. setPayBack attaches all four
 * listeners. The two read buttons only notify the callback and leave the dialog open. Confirming
 * closes the dialog before onSure runs, and cancelling closes it and ends the process.
 */
package cn.net.eldatia.dratelix.base.units.startup_first.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

public class XieyiDialog extends Dialog {
    public XieyiDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The width changed on the attributes only takes effect once it is written back through
        // setAttributes.
        getWindow().setContentView(R.layout.dialog_xieyi);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置宽度
        params.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Calling this again replaces the earlier listeners, since each view keeps a single
     * OnClickListener.
     */
    public void setPayBack(final PayBack payBack) {
        findViewById(R.id.tv_read_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBack.onReadUser();
            }
        });
        findViewById(R.id.tv_read_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBack.onReadPrivate();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                payBack.onSure();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Ends the whole process with status 0, so cancelling quits the app rather than
                // just closing the dialog.
                System.exit(0);
            }
        });

    }

    public interface PayBack {
        void onReadUser();

        void onReadPrivate();

        void onSure();
    }
}
