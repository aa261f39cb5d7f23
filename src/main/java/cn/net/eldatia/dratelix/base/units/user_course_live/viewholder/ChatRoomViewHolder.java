/*
 * Renders one chat-room message as a list row. The constructor inflates item_chat_content, looks
 * up the container, avatar, sender and message views, and applies colours and font sizes that are
 * the same for every row. setData then fills in the data for one ChatRoomBean: it loads the avatar
 * into a circle with Glide and sets the nickname and message text. Because the recycler reuses
 * holders, anything that depends on the item belongs in setData, not the constructor.
 */
package cn.net.eldatia.dratelix.base.units.user_course_live.viewholder;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.dratelix.base.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {

    private final LinearLayout llContainer;
    private final ImageView ivAvatar;
    private final TextView tvSender;
    private final TextView tvMsg;

    public ChatRoomViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_content);

        llContainer = $(R.id.ll_container);
        ivAvatar = $(R.id.iv_avatar);
        tvSender = $(R.id.tv_sender);
        tvMsg = $(R.id.tv_msg);

        // Styling is applied only once here, because it does not depend on which message the
        // holder shows.
        llContainer.setBackgroundColor(Style.gray5);
        tvSender.setTextSize(SkbApp.style.fontsize(24,false));
        tvSender.setTextColor(Style.gray2);
        tvMsg.setTextColor(Style.gray1);
        tvMsg.setTextSize(SkbApp.style.fontsize(28,false));
    }

    /**
     * Suppresses the lint warning about ignoring the return value of requestOptions.transform
     * below.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        // A new options object is built on each bind, so every avatar load gets the circle
        // transform.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.transform(new GlideCircleTransform(getContext()));
        // Loading into ivAvatar replaces whatever image the reused view showed for an earlier
        // item.
        Glide.with(getContext()).load(data.icHeader).apply(requestOptions).into(ivAvatar);
        tvSender.setText(data.userNickName);
        tvMsg.setText(data.userMessage);
    }
}
