/*
 * Fragment for the second coupon tab. It filters the user's coupon list, read from Pdu.dp under
 * p.user.coupon, and keeps coupons marked used plus unused ones whose pd_to time has passed. It
 * shows them in a RecyclerView, with an empty-state placeholder when none match. It must be
 * attached to a MyCouponActivity, from which it reads unitObject and the noitem text, so that
 * activity must set both before this view is created. The view is inflated and bound once and
 * reused on later onCreateView calls; getData lets the activity rebuild the list after a change.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.coupon_my.adapter.MyDisCouponAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Lists the coupons that are used or expired.
 * Use the {@link DisableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DisableFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;
    MyDisCouponAdapter adapter;
    JSONObject jsonObject;
    /**
     * Root view cached across onCreateView calls, so binding, padding and the adapter are set up
     * only once.
     */
    private View view;
    /**
     * Set in onAttach; initData and initView read the unit JSON, the empty text and the context
     * from it.
     */
    private MyCouponActivity activity;
    Unbinder unbinder;

    public DisableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment DisableFragment.
     */
    public static DisableFragment newInstance(String param1, String param2, String param3) {
        // Arguments go into a Bundle so they survive the system re-creating the fragment through
        // the empty constructor.
        DisableFragment fragment = new DisableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3,param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with no parent, so the layout is not attached here and ViewPager adds it to
            // its container.
            view = inflater.inflate(R.layout.fragment_recyclerview, null);
            unbinder=ButterKnife.bind(this,view);
            initData();
            initView();

        } else {
            // The cached view may still sit in the container from an earlier call; it is detached
            // below because a view that already has a parent cannot be added to another.
            if (((ViewGroup) view.getParent()) != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // 防止view已经有parent父了, 父这只移除子view
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {
        // unitObject is null until MyCouponActivity.onConstructUnitData has run.
        jsonObject=activity.unitObject;
    }

    private void initView() {
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(emptyView);
        // 20dp padding on the left, top and right, none at the bottom, converted to pixels for the
        // current density.
        rv.setPadding(DensityUtil.dp2px(activity,20),DensityUtil.dp2px(activity,20),DensityUtil.dp2px(activity,20),0);
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        JSONArray data = new JSONArray();
        JSONArray coupon = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < coupon.size(); i++) {
            JSONObject couponItem = coupon.getJSONObject(i);
            // A used coupon is listed whatever its end time.
            if(couponItem.getIntValue("used")==1){
                data.add(couponItem);
            }else{
                // pd_to is in seconds
                if (couponItem.getLongValue("pd_to") * 1000 < System.currentTimeMillis()) {
                    data.add(couponItem);
                }
            }

        }
        adapter = new MyDisCouponAdapter(activity, data);
        rv.setAdapter(adapter);
        setNoitem(data);
    }

    /**
     * The placeholder is visible only when the filtered list is empty.
     */
    private void setNoitem(JSONArray jsonArray) {
        if (jsonArray.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Repeats the filter from initView against the current p.user.coupon data and hands the result
     * to the existing adapter; initView must have run first, because adapter is created there.
     */
    public void getData() {
        JSONArray data = new JSONArray();
        JSONArray coupon = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < coupon.size(); i++) {
            JSONObject couponItem = coupon.getJSONObject(i);
            if(couponItem.getIntValue("used")==1){
                data.add(couponItem);
            }else{
                if (couponItem.getLongValue("pd_to") * 1000 < System.currentTimeMillis()) {
                    data.add(couponItem);
                }
            }
        }
        adapter.setData(data);
        setNoitem(data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity= (MyCouponActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never ran, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
