package cn.net.eldatia.dratelix.base.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.widget.Share;

/** 底部分享框：微信好友 / 朋友圈 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private String title, description, thumbUrl, shareUrl;

    public BottomShareDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        setContentView(R.layout.dialog_bottom_share);
        // Anchors the dialog's window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_moments).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * These values are read only when a button is clicked. If this was never called, they are
     * passed on as null.
     */
    public void setDes(String title, String description, String thumbUrl, String shareUrl) {
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        // Every button, cancel included, closes the dialog first.
        dismiss();
        if (v.getId() != R.id.tv_cancel) {
            // Passes 1 for the moments button and 0 for the WeChat friend button.
            new Share(activity).open(v.getId() == R.id.tv_moments ? 1 : 0, title, description, thumbUrl, shareUrl);
        }
    }
}
