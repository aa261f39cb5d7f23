/*
 * Binds one group of areas as a row, with the group label as an optional title and the area labels
 * as tags in a flow layout. Selection lives in static fields shared by every row:
 * UserAreaActivity.curAreaKey holds the chosen key ("-1" for none), selectedNum holds the count,
 * and SkbApp.area3_lastPosition holds the row that last had a selection. Call setAdapter and
 * setTitleRight before setData, because binding and tag taps use both. On bind, the tag whose key
 * matches curAreaKey is preselected. On a tap, the previous selection's row is refreshed and
 * titleRight is enabled or disabled.
 */
package cn.net.eldatia.dratelix.base.units.user_area.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_area.model.GroupsBean;
import cn.net.eldatia.dratelix.base.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {

    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TextView tv_title_area_2;
    private TagFlowLayout  id_flowlayout;
    private TagAdapter<String> mAdapter;
    private TextView titleRight;

    public void setTitleRight(TextView titleRight) {
        this.titleRight = titleRight;
    }

    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
        tv_title_area_2= $(R.id.tv_title_area_2);
        id_flowlayout= $(R.id.id_flowlayout);
    }

    @Override
    public void setData(final GroupsBean bean) {
        Log.i("ViewHolder","position"+getDataPosition());
        if(bean.label != null && !TextUtils.isEmpty(bean.label)){
            tv_title_area_2.setText(bean.label);
            tv_title_area_2.setVisibility(View.VISIBLE);
        }else{
            tv_title_area_2.setVisibility(View.GONE);
        }
        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28,false));
        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        String[] strArr = genTextArray(bean);
        // A new TagAdapter is built on every bind, so a recycled holder always shows the current
        // bean's tags. mAdapter keeps a reference to it for the preselection below.
        id_flowlayout.setAdapter(mAdapter = new TagAdapter<String>(strArr) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                        id_flowlayout, false);
                tv.setText(s);
                tv.setTextSize(SkbApp.style.fontsize(28,false));
                tv.setTextColor(DrawableUtil.createColorStateListChecked(Style.gray1,Style.themeA1));
                return tv;
            }
        });

        // When getAreaIndex finds the key, it also stores this row's position in
        // area3_lastPosition. A later tap in another row then knows which row to refresh.
        int index = getAreaIndex(bean,UserAreaActivity.curAreaKey);

        if(index != -1){
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(index);
        }

        // This line can only enable titleRight, never disable it. A bind with no selection leaves
        // titleRight in whatever state earlier code set.
        if(id_flowlayout.getSelectedList().size() > 0){
            titleRight.setEnabled(true);
        }
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 获取锁定位置
                int cur_pos = adapter.getPosition(bean);
                LogUtil.e("pos="+cur_pos+",last_position="+SkbApp.area3_lastPosition);
                // Example: row 2 holds the selection and a tag in row 5 is tapped. Row 2 is
                // notified and rebinds later against the new curAreaKey, finds no match and shows
                // no selected tag. Row 5 then becomes area3_lastPosition. A value of -1 means no
                // row to refresh.
                if(SkbApp.area3_lastPosition != cur_pos)
                    if(SkbApp.area3_lastPosition !=-1)  adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                SkbApp.area3_lastPosition = cur_pos;

                UserAreaActivity.selectedNum = id_flowlayout.getSelectedList().size();
                if(UserAreaActivity.selectedNum > 0 ){
                    titleRight.setEnabled(true);
                    UserAreaActivity.curAreaKey = bean.areas.get(position).key;
                }else {
                    // Clearing the last tag resets the key to "-1". titleRight is disabled only if
                    // cityKey is also "-1", so a chosen city alone keeps it enabled.
                    UserAreaActivity.curAreaKey = "-1";
                    if("-1".equals(UserAreaActivity.cityKey))
                        titleRight.setEnabled(false);
                }
                return true;
            }
        });
    }

    /**
     * Labels are built in area order, so a tag's position equals its index in bean.areas. The
     * click handler relies on this to look up the key.
     */
    private String[] genTextArray(GroupsBean bean) {
        String[] strArr = new String[bean.areas.size()];
        for(int i=0; i< bean.areas.size(); i++){
            strArr[i] = bean.areas.get(i).label;
        }
        return strArr;
    }


    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
        this.adapter = adapter;
    }
    private int getAreaIndex(GroupsBean bean, String areaKey) {
        for(int i=0; i< bean.areas.size(); i++){
            if(areaKey.equals(bean.areas.get(i).key)){
                SkbApp.area3_lastPosition = adapter.getPosition(bean);
                return i;
            }

        }
        return -1;
    }
}
