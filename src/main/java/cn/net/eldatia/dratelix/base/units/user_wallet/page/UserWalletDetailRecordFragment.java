/*
 * Lists the user's wallet income and expense records and pages through them from the server. The
 * record type comes from the single fragment argument. Each request sends that type with the last
 * id from the previous reply; the first request sends null. Replies are appended to the adapter,
 * and the adapter's load-more footer triggers the next request. The host must be a
 * UserWalletDetailActivity, which supplies the unit key, the empty-view content, and a passivecmd
 * call after each successful page.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.eldatia.dratelix.base.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 用于展示用户钱包收支记录的fragment
 */
public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Record type sent as "type" in every request; stays null when the fragment has no arguments.
     */
    private String mParam1;

    @BindView(R.id.erv_record)
    EasyRecyclerView ervRecord;
    private UserWalletDetailRecordAdapter adapter;
    private UserWalletDetailActivity activity;
    /**
     * Paging cursor: empty means the first page; after that it holds the lastid from the latest
     * successful reply.
     */
    private String lastid = "";
    /**
     * True until the first successful reply, so the empty view is only considered for the first
     * page.
     */
    private boolean isFirst = true;

    public UserWalletDetailRecordFragment() {
    }

    /**
     * The value goes into the arguments bundle rather than a field so it is restored with the
     * fragment when the system recreates it.
     */
    public static UserWalletDetailRecordFragment newInstance(String param1) {
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_user_wallet_detail_record, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws if the fragment is hosted by another activity. initView runs before
        // initData because responses append to the adapter that initView creates.
        activity = (UserWalletDetailActivity) getActivity();
        initView();
        initData();
    }

    private void initData() {
        loadListData();
    }

    private void loadListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mParam1);
        // Example: on the first call lastid is "", so the map holds lastid=null, which fastjson
        // omits from the JSON by default; later calls send the saved id.
        map.put("lastid", TextUtils.isEmpty(lastid) ? null : lastid);
        String json = new JSONObject(map).toJSONString();
        // This fragment is the callback, so the reply lands in onResponse.
        new Api(activity.unit.unitKey, "get_recordlist", json, this, activity).request();
    }

    private void initView() {
        // 分割线
        int margin = DensityUtil.dp2px(getContext(), 12);
        // Divider 0.5dp thick in the Style.gray4 color, inset 12dp on both sides.
        DividerDecoration decor = new DividerDecoration(
                Style.gray4,
                DensityUtil.dp2px(getContext(), 0.5f),
                margin,
                margin
        );
        ervRecord.addItemDecoration(decor);
        ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        // 空布局
        View view = CommonUtil.getEmptyView(activity.noitem);
        ervRecord.setEmptyView(view);
        // 列表
        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);
        // When the list scrolls to the view_more footer, the next page is requested with the
        // current lastid.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadListData();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onResponse(String json, boolean isCache) {
        // A null parse, a missing "rt" or a false "s" leaves the list and cursor unchanged, with
        // nothing shown to the user.
        JSONObject object = JsonUtil.toJSONObject(json);
        JSONObject rt = object == null ? null : object.getJSONObject("rt");
        if (rt != null && rt.getBooleanValue("s")) {
            JSONObject data = rt.getJSONObject("d");
            // The cursor is overwritten from the reply, so the next load-more continues after this
            // page.
            this.lastid = data.getString("lastid");
            JSONArray jsonArray = data.getJSONArray("list_data");
            List<UserWalletDetailRecordBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                String jsonStr = jsonArray.getJSONObject(i).toJSONString();
                // Each element is serialized back to a string and then parsed into a bean.
                UserWalletDetailRecordBean bean = (UserWalletDetailRecordBean) JsonUtil.toJSONObject(jsonStr, UserWalletDetailRecordBean.class);
                list.add(bean);
            }
            UserWalletDetailRecordAdapter adapter = this.adapter;
            // Appends rather than replaces, so pages accumulate in request order.
            adapter.addAll(list);
            if (isFirst) {
                isFirst = false;
                // Example: if the first reply's list_data is empty, the empty view is shown; an
                // empty later page adds nothing and leaves the view as it was.
                if (list.size() == 0) {
                    this.ervRecord.showEmpty();
                }
            }
            // Runs after every successful page, not only the first.
            activity.passivecmd();
        }
    }

    @Override
    public void onError(String s) {

    }

}
