package cn.net.eldatia.dratelix.base.units.user_wrongs.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.widgets.NumberProgressBar;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 错题本 章节练习下的知识点行：已巩固/待巩固，与套题卷行相同
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {

    private final TextView title;
    private final TextView tvLeftCount;
    private final TextView tvRightCount;
    private final LinearLayout llLeft;
    private final LinearLayout llRight;
    private final NumberProgressBar npbConsolidate;
    private final View bottomLine;
    private ErvOnItemClickListener ervOnItemClickListener;

    /**
     * Finds the row views once and sets the dot and background colours. The counts come later, in
     * setData.
     */
    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String chapterKey) {
        super(parent, R.layout.item_wrong_lv1);
        title = $(R.id.title);
        tvLeftCount = $(R.id.tv_left_consolidate_count);
        tvRightCount = $(R.id.tv_right_consolidate_count);
        llLeft = $(R.id.ll_wrong_left_consolidate);
        llRight = $(R.id.ll_wrong_right_consolidate);
        npbConsolidate = $(R.id.npb_consolidate);
        bottomLine = $(R.id.bottom_line);
        ((ImageView) $(R.id.iv_dot)).setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
        $(R.id.ll_container).setBackgroundColor(Style.gray6);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it follows moves in the list. The listener
                // must be set before the row can be clicked.
                ervOnItemClickListener.leftItemERVOnClick(v, getAdapterPosition());
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ervOnItemClickListener.rightItemERVOnClick(v, getAdapterPosition());
            }
        });
    }

    @Override
    public void setData(PointBean data) {
        int wrong = data.comprehensive.allWrong;
        int consolidate = data.comprehensive.allConsolidate;
        title.setText(data.name);
        // The left count shows consolidated items and the right one shows the rest: 10 wrong with
        // 4 consolidated shows 4 and 6.
        tvLeftCount.setText(consolidate + "");
        tvRightCount.setText((wrong - consolidate) + "");
        npbConsolidate.setUnreachedBarColor(Style.red1);
        npbConsolidate.setReachedBarColor(Style.green1);
        // Truncated to a whole percent, so 3 of 8 gives 37.
        int progress = (int) (consolidate * 100F / wrong);
        npbConsolidate.setProgress(progress);
        // The left block hides at 0%, and the right block hides only at exactly 100%.
        llLeft.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
        llRight.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the line's space, so the last row has the same height as the others.
        bottomLine.setVisibility(data.isEnd ? View.INVISIBLE : View.VISIBLE);
    }

    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View v, int position);

        void rightItemERVOnClick(View v, int position);
    }
}
