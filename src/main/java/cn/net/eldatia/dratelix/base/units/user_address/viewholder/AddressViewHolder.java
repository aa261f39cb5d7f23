/*
 * Binds one address entry to a list row. The constructor reads icon names from the unit JSON and
 * sets fixed colors and font sizes. Each later call to setData fills the title and subtitle and
 * highlights the selected entry. Tapping the right-hand area opens the edit screen and passes it
 * the entry that was bound last, serialized as JSON.
 */
package cn.net.eldatia.dratelix.base.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.AddressBean;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {
    /**
     * The hosting context must be a BaseUnitActivity, or this cast fails as soon as the holder is
     * built.
     */
    private final BaseUnitActivity baseUnitActivity = (BaseUnitActivity) getContext();

    private final LinearLayout item_address;
    private final FrameLayout fl_right;
    private final ImageView iv_alter;
    private final TextView tv_title, tv_subtitle;

    private String icon_left, icon_right;

    /**
     * Keeps the entry from the most recent setData so that onClick can send it.
     */
    private AddressBean data;

    private String editData;


    public AddressViewHolder(ViewGroup parent, String unitData, String editData) {
        super(parent, R.layout.item_address);

        this.editData = editData;

        item_address = (LinearLayout) $(R.id.item_address);
        fl_right = (FrameLayout) $(R.id.fl_right);

        iv_alter = (ImageView) $(R.id.iv_alter);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);


        // 数据解析
        JSONObject dataUnit = JsonUtil.toJSONObject(unitData);


        icon_left = dataUnit.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);

        icon_right = dataUnit.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);


        // 视觉调整
        item_address.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));


        // 事件绑定
        fl_right.setOnClickListener(this);
    }


    @Override
    public void setData(AddressBean data) {
        super.setData(data);

        this.data = data;

        // 选中的地址标题高亮
        if (data.select) {
            tv_title.setTextColor(Style.themeA1);
        } else {
            tv_title.setTextColor(Style.gray1);
        }

        // Re-tinted on every bind, using the icon string resolved once in the constructor.
        CommonUtil.bindImgWithColor(icon_right, Style.gray2, iv_alter);

        // Name and phone are joined by two spaces, e.g. "Li" and "123" show as "Li  123".
        tv_title.setText(data.consignee + "  " + data.phone);
        // Commas are removed from the region text before the street address is appended, so "A,B"
        // plus "C" shows as "ABC".
        tv_subtitle.setText(data.text.replace(",", "") + data.address);
    }

    @Override
    public void onClick(View v) {

        Intent showDetailIntent = new Intent(getContext(), AddressEditActivity.class);
        showDetailIntent.putExtra("unit", baseUnitActivity.unit);
        showDetailIntent.putExtra("type", 2);
        showDetailIntent.putExtra("editData", editData);
        showDetailIntent.putExtra("curData", JSON.toJSONString(data));
        // Started for a result, so the hosting activity gets the outcome under request code 15.
        baseUnitActivity.startActivityForResult(showDetailIntent, 15);

    }
}
