/*
 * Binds one live-course row in an easyrecyclerview list. The constructor parses a JSON style array
 * and sets fixed line colours and font sizes. setData then picks a style entry by the row's
 * live_status, which gives the colours, icon and status text. It also hides the divider line at an
 * end of the list and marks rows whose video is cached.
 */
package cn.net.eldatia.dratelix.base.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean>{

    /**
     * Indexed by live_status; each entry supplies color1 to color3, icon_color, icon, text1 and
     * text2.
     */
    private final JSONArray styleJsonArr;
    private final ImageView ivIcon;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvStatus;

    private String iconColor;
    private final View topLine;
    private final View bottomLine;
    private final View underline;

    private final TextView tv_cache;

    public UserCourseLiveViewHolder(ViewGroup parent, String styleStr) {
        super(parent, R.layout.item_user_course_live);
        styleJsonArr = JsonUtil.toJSONArray(styleStr);

        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);
        tv_cache = ($(R.id.tv_cache));

        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);

        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tv_cache.setTextColor(Style.themeA1);

        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);
        int pos = getAdapterPosition();
        int total = getOwnerAdapter().getItemCount();
        // With 3 rows, row 0 hides its top line, row 2 hides its bottom line and row 1 shows both.
        // A list of 0 or 1 rows hides both lines, so the lines only join neighbouring rows.
        if (total >= 2){
            if(pos==0){
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }else if (pos==total-1){
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            }else{
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }else{
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // live_status is used directly as an array index, so it must lie inside the style array.
        final JSONObject styleObj = styleJsonArr.getJSONObject(data.live_status);

        // Each colour goes through Pdu.dp.str and is later passed to Color.parseColor, which
        // throws IllegalArgumentException on a string it cannot parse.
        String color1 = Pdu.dp.str(styleObj.getString("color1"));
        String color2 = Pdu.dp.str(styleObj.getString("color2"));
        String color3 = Pdu.dp.str(styleObj.getString("color3"));

        iconColor = styleObj.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);

        String icon = styleObj.getString("icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Color.parseColor(iconColor),ivIcon);

        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);
        
        // For status 3 with vod_lastaction 45 the text is vod_time, two spaces, then text2
        // followed by ":45%". A value of 0 or less shows vod_time with text1 instead.
        if(3 == data.live_status){
            String doing = styleObj.getString("text1");
            String vod_lastaction = styleObj.getString("text2");
            if (data.vod_lastaction > 0)
                tvStatus.setText(data.vod_time+"  "+vod_lastaction+":"+data.vod_lastaction+"%");
            else
                tvStatus.setText(data.vod_time+"  "+ doing);
        }else{
            String text1 = styleObj.getString("text1");
            tvStatus.setText(text1);
        }

        // The label is cleared in the other case as well, because recycled holders would otherwise
        // keep the text from an earlier row.
        if (CacheVideoUtil.getInstance().checkVideoCache(data.folder)==2)
            tv_cache.setText("已缓存");
        else
            tv_cache.setText("");
    }
}
