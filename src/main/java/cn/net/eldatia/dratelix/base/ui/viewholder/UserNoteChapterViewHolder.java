/*
 * Binds one chapter row in a directory of notes, uploaded notes, favourites or wrong answers. The
 * type string given at construction chooses which count from comprehensive is shown and which icon
 * appears on the right. A click on the note-count area reports the view and adapter position to
 * the ERVRightOnItemClickListener, if one is set. setData reapplies all styling and shows or hides
 * the bottom line and underline depending on whether the chapter is the last one.
 */
package cn.net.eldatia.dratelix.base.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 描述：目录中的章目录结构
 */
public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {

    private final TextView tv_count;
    private final TextView title;
    private final View bottom_line;
    private View top_line;
    private final LinearLayout ll_container;
    private final ImageView iv_dot;
    private final View underline;
    private final ImageView iv_icon;
    private final LinearLayout ll_note_count_area;
    private PointBean data;
    private BaseUnitActivity activity;
    private String showlist_url;
    private String type;

    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String type) {
        super(parent, R.layout.item_qv_lv1);
        // The context must be a BaseUnitActivity, or this cast throws ClassCastException.
        activity = (BaseUnitActivity) context;
        this.type = type;
        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot = $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);

        ll_note_count_area = $(R.id.ll_note_count_area);
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can be set after construction. Clicks made while it is still null
                // are ignored.
                if (ervRightOnItemClickListener != null) {
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v,getAdapterPosition());
                }
            }
        });
        // type must not be null, because switching on a null String throws NullPointerException.
        // "mynote" and "updnote" use the showlist icon and "favorited" uses doexercise; "wrong"
        // and any other type leave showlist_url null.
        switch (type) {
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            case "wrong":
                break;
        }

    }

    @Override
    public void setData(PointBean data) {
        this.data = data;
        title.setText(data.name);
        // The count is read from comprehensive to match the type, and + "" turns the number into
        // text. For example, type "wrong" with allWrong 5 shows "5". For an unknown type, the
        // count keeps its previous text.
        switch (type) {
            case "wrong":
                tv_count.setText(data.comprehensive.allWrong + "");
                break;
            case "mynote":
                tv_count.setText(data.comprehensive.allNoted + "");
                break;
            case "updnote":
                tv_count.setText(data.comprehensive.allUpdnoted + "");
                break;
            case "favorited":
                tv_count.setText(data.comprehensive.allFavorited + "");
                break;
        }
        // The dot is rebuilt on every bind. Its size argument is 3 dp converted to pixels for the
        // current screen density.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        iv_dot.setImageDrawable(drawable);
        ll_container.setBackgroundColor(Style.gray6);

        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);

        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);
        // For the last chapter, bottom_line and underline are made INVISIBLE but keep their space.
        // Both branches are needed because recycled holders keep whatever visibility the previous
        // row set.
        if (data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The listener is set after construction and is read only in the count-area click handler.
     */
    private ERVRightOnItemClickListener ervRightOnItemClickListener;

    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    /**
     * Receives the clicked count-area view and the holder's adapter position at the time of the
     * click.
     */
    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View view, int position);
    }

}
