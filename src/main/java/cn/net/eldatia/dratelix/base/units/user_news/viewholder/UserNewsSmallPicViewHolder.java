/*
 * Shows one user news item as a list row with a small picture, using the item_user_news_small
 * layout. The constructor inflates the row through BaseViewHolder and sets the background, the
 * text colors and the text sizes once per holder. setData runs on every bind: it writes the title,
 * summary, time and view count, then has Glide load data.img into ivImg. The label views tvTimeKey
 * and tvViewCountKey are styled but get no text here.
 */
package cn.net.eldatia.dratelix.base.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_news.model.UserNewsBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsSmallPicViewHolder extends BaseViewHolder<UserNewsBean> {
    /**
     * Field initializers run after super(...) has inflated item_user_news_small, so each $(...)
     * call can find its view in that row.
     */
    TextView tvTitle = $(R.id.tv_title);
    TextView tvSummary = $(R.id.tv_summary);
    TextView tvTimeKey = $(R.id.tv_time_key);
    TextView tvTime = $(R.id.tv_time);
    TextView tvViewCountKey = $(R.id.tv_view_count_key);
    TextView tvViewCount = $(R.id.tv_view_count);
    LinearLayout llContainer = $(R.id.ll_container);

    ImageView ivImg = $(R.id.iv_img);

    public UserNewsSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_small);
        llContainer.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.black1);
        // The title gets size 28 from SkbApp.style.fontsize and the other text views get size 24,
        // each passed with false as the second argument.
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));

        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));

        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));

        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));

        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));

        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // A Glide load is started on every bind, so a recycled holder's image view gets the new
        // item's picture instead of the old one.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);
    }
}
