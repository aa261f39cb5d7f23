/*
 * Shows a shop's product list as a tab strip over a pager, one page per tag, under a top bar with
 * a search button, a command button and a cart count badge. onAttach keeps the host as a MainPage.
 * onActivityCreated reads the tag to preselect from the host unit's construct parameters and then
 * calls constructUnitData. onConstructUnitData requests product info from the server. After an
 * error, an empty participants entry or a parsed participants object, setViewpagerAdapter builds
 * the pager from the stored tags, selects the tab named by the tag and fills the top bar.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseMainFragment;
import cn.net.eldatia.dratelix.base.units.shop_productlist.adapter.ShopProductPageAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.NumsBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductFragment extends BaseMainFragment{

    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;

    /**
     * Created at most once; while it is null onHiddenChanged skips tab selection, because
     * tagsArray is only assigned in the same method that creates it.
     */
    ShopProductPageAdapter pagerAdapter;
    /**
     * One entry per pager page, each read by its "name" field; reassigned on every
     * setViewpagerAdapter call.
     */
    JSONArray              tagsArray;
    /**
     * Serves both as the log tag and as the tag name used to pick the starting tab and page, so
     * log lines carry that name.
     */
    private String TAG = "";
    private MainPage activity;
    private String btnLeftIcon;
    private String btnRightCmdType;
    private String btnRightIcon;
    private String btnRightParam;
    private String topbarTitle;
    /**
     * Gets one entry per key of the participants object on every successful response; nothing here
     * clears it, so repeated responses keep appending.
     */
    public List<NumsBean> list_nums=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the view is not attached here and the root's layout params from XML
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_shop_productlist, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Selected tab text uses themeA1 and the rest gray1, matching the indicator colour set
        // below.
        ColorStateList colorList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the tag is re-read and the matching tab and page
        // are selected.
        if (!hidden) {
            if (pagerAdapter != null) {
                TAG = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "tag");
                // Every tab whose name matches is selected in turn, so the last match wins; with
                // no match the current page stays.
                for (int i = 0; i < tagsArray.size(); i++) {
                    if (tagsArray.getJSONObject(i).getString("name").equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TAG is set before constructUnitData so it is already in place when setViewpagerAdapter
        // compares tag names against it.
        TAG = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "tag");
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isReLoadServer, String reason) {
        get_product_info(unitData);
    }

    @Override
    public void reload(String reaseon) {

    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                // The search screen receives this unit under the "unit" extra.
                intent.putExtra("unit", baseUnit);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_topbar_right:
                // Before setViewpagerAdapter has run, both the command type and the param are
                // still null.
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
                break;
            default:
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a MainPage; activity is later used
        // for the unit key, the construct params and the API call.
        activity = (MainPage) context;
    }

    private void get_product_info(final String pb_unitData) {
        // Request is keyed by the host unit's key and the action name get_product_info.
        final Api api = new Api(activity.baseUnit.unitKey, "get_product_info", "", new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean fromCache) {
                Log.e(TAG, "onResponse: " + res);
                // Participants are read from the path rt.d.participants of the response.
                String participants = JsonUtil.getJsonData(JsonUtil.toJSONObject(res), "rt.d.participants");
                if (!participants.equals("")) {
                    try {
                        // Each key and value pair becomes a NumsBean; for example {"a":"3"} adds
                        // key "a" with value "3". If parsing throws, only a stack trace is printed
                        // and setViewpagerAdapter is not called, so no pages or top bar are set
                        // up.
                        JSONObject jsonObject=new JSONObject(participants);
                        Iterator<String> it = jsonObject.keys();
                        while(it.hasNext()){
                            String key = it.next();
                            String value=jsonObject.getString(key);
                            NumsBean bean = new NumsBean();
                            bean.key=key;
                            bean.value=value;
                            list_nums.add(bean);
                        }
                        setViewpagerAdapter(pb_unitData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    setViewpagerAdapter(pb_unitData);
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
                // An error still builds the pager and top bar from the unit data and the stored
                // tags.
                setViewpagerAdapter(pb_unitData);
            }
        }, activity);
        api.request();
    }

    private void setViewpagerAdapter(String pb_unitData) {
        com.alibaba.fastjson.JSONObject pb_unitJosn = JsonUtil.toJSONObject(pb_unitData);
        // The tags come from "p.store" in Pdu.dp, not from the unit data; with no store or no
        // tags, no pages are made but the top bar is still filled.
        com.alibaba.fastjson.JSONObject store = Pdu.dp.getJsonObject("p.store");
        if (store != null) {
            tagsArray = store.getJSONArray("tags");
            if (tagsArray != null) {
                // Later calls keep the first adapter, built from the first tagsArray and unit
                // data, even though tagsArray is reassigned above.
                if (pagerAdapter == null) {
                    pagerAdapter = new ShopProductPageAdapter(getChildFragmentManager(), tagsArray,pb_unitData);
                    vpContent.setAdapter(pagerAdapter);
                }
                stlLabel.setupWithViewPager(vpContent);
                // Keeps up to five pages on each side of the current one alive instead of
                // recreating them when swiped back to.
                vpContent.setOffscreenPageLimit(5);
                // The strip is hidden when there is zero or one tag.
                if (tagsArray.size() <= 1){
                    stlLabel.setVisibility(View.GONE);
                }else {
                    stlLabel.setVisibility(View.VISIBLE);
                }
                for (int i = 0;i < tagsArray.size();i++) {
                    if (tagsArray.getJSONObject(i).getString("name").equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }

            }
        }
        // Top bar settings come from data.pages.main.topbar of the unit data, including the
        // command the right button runs on click.
        com.alibaba.fastjson.JSONObject topbar = JsonUtil.toJSONObject(JsonUtil.getJsonData(pb_unitJosn, "data.pages.main.topbar"));
        btnRightCmdType = JsonUtil.getJsonData(topbar, "btn_right.cmd_click.cmdType");// 提取头部按钮命令
        btnRightParam = JsonUtil.getJsonData(topbar, "btn_right.cmd_click.param");
        btnLeftIcon = JsonUtil.getJsonData(topbar, "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

        topbarTitle = JsonUtil.getJsonData(topbar, "title");
        btnRightIcon = JsonUtil.getJsonData(topbar, "btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(topbarTitle);
        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);
        // Cart badge shows the total; for example, 3 shows "3", while 0 hides the badge.
        int totalCount=ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(totalCount));
        if(totalCount==0){
            tvCarNum.setVisibility(View.GONE);
        }else{
            tvCarNum.setVisibility(View.VISIBLE);
        }
    }

}
