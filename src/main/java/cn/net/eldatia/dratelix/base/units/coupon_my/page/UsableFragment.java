/*
 * Shows the usable-coupon list inside MyCouponActivity, with labels and icons read from the
 * activity's unitObject JSON and rows from MyCouponModel. The root view is inflated once and
 * cached, and later onCreateView calls reuse it after detaching it from its old parent. Tapping a
 * row opens a coupon_details unit through Pdu.cmd with the row JSON wrapped by genParam. A row's
 * disc callback posts submit_experience, and on success the fragment reloads its list through
 * getData. onAttach must run before onCreateView, because initData and initView read the activity
 * field.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.dratelix.base.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UsableFragment extends Fragment {
  /**
   * Bundle keys shared by newInstance when writing and onCreate when reading.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.fl_no_item)
  FrameLayout flNoItem;
  @BindView(R.id.tv_convert_conpon)
  TextView tvConvertConpon;

  /**
   * Created in initView, and getData calls setData on it, so getData needs the view to have been
   * built first.
   */
  MyCouponAdapter adapter;
  Unbinder unbinder;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.iv_right)
  ImageView ivRight;

  private String mParam1;
  private String mParam2;
  private String mParam3;

  /**
   * Cached root view that outlives onDestroyView, so the bound fields stay valid until onDestroy
   * unbinds them.
   */
  private View view;
  private MyCouponActivity activity;
  MyCouponModel model;
  JSONObject jsonObject;

  public static UsableFragment newInstance(String param1, String param2, String param3) {
    UsableFragment fragment = new UsableFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    args.putString(ARG_PARAM3, param3);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are null when the fragment is built with its constructor instead of newInstance,
    // and the three params then stay null.
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
      mParam3 = getArguments().getString(ARG_PARAM3);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (view == null) {
      // Inflated without a parent so the fragment manager attaches it; binding must come before
      // initView, which uses the bound fields.
      view = inflater.inflate(R.layout.fragment_my_coupon_usable, null);
      unbinder = ButterKnife.bind(this, view);
      initData();
      initView();
    } else {
      // 复用已创建的视图前，先从原父控件中移除
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
        LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
      }
      // A view can have only one parent, and returning the cached view while it is still attached
      // would make the container throw IllegalStateException when adding it.
      CommonUtil.removewSelfFromParent(view);
    }
    return view;
  }

  private void initData() {
    jsonObject = activity.unitObject;
  }

  private void initView() {
    // Each path is a chain of dot-separated keys into the unit JSON, walked from data down to
    // text.
    String redeem = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_redeem.text");
    tvConvertConpon.setText(redeem);
    String name = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.text");
    tvName.setText(name);
    String icon1 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon1");
    // Icon names become URLs through the app style; the left icon is tinted themeA1 and the right
    // gray2.
    String icon1url = SkbApp.style.iconStr(icon1);
    String icon2 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon2");
    String icon2url = SkbApp.style.iconStr(icon2);
    CommonUtil.bindImgWithColor(icon1url, Style.themeA1, ivLeft);
    CommonUtil.bindImgWithColor(icon2url, Style.gray2, ivRight);

    // Empty-state view built from the activity's noitem data; setNoitem toggles the container that
    // holds it.
    View noitemView = CommonUtil.getEmptyView(activity.noitem);
    flNoItem.addView(noitemView);

    RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(activity);
    rv.setLayoutManager(manager);
    // The model is created lazily both here and in getData, and whichever runs first builds it.
    if (model == null) {
      model = new MyCouponModel();
    }
    JSONArray data = model.getData();
    adapter = new MyCouponAdapter(activity, data);
    rv.setAdapter(adapter);
    adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View itemView, int position) {
        // Reads the row from model.getData() at click time rather than from the array captured
        // above; position 2 picks the third coupon.
        JSONObject j = model.getData().getJSONObject(position);
        // The row JSON string ends up as {"constructParam":{"content":"<row json>"}} in the click
        // event.
        String json = CommonUtil.genClickEventJson("coupon_details", genParam(j.toJSONString()), "");
        Pdu.cmd.run(activity, "openUnit", json);
      }
    });

    adapter.setOnItemDiscListener(new MyCouponAdapter.OnItemDiscListener() {
      @Override
      public void onItemDisc(String curid) {
        submit_experience(curid);
      }
    });

    setNoitem(data);
  }

  /**
   * Hides the empty view when there is at least one row and shows it for an empty array.
   */
  private void setNoitem(JSONArray data) {
    if (data.size() > 0) {
      flNoItem.setVisibility(View.GONE);
    } else {
      flNoItem.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Re-reads the model's rows into the existing adapter and updates the empty view; initView must
   * already have created the adapter.
   */
  public void getData() {
    if (model == null) {
      model = new MyCouponModel();
    }
    JSONArray data = model.getData();
    adapter.setData(data);
    setNoitem(data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if any other activity hosts this fragment.
    this.activity = (MyCouponActivity) context;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // unbinder stays null if onCreateView never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @OnClick(R.id.tv_convert_conpon)
  public void onViewClicked() {
    Intent intent = new Intent(activity, ConvertCouponActivity.class);
    intent.putExtra("unit", activity.unit);
    // Started through the activity with request code 1, so the result arrives in the activity's
    // onActivityResult and not the fragment's.
    activity.startActivityForResult(intent, 1);
  }

  /**
   * 调用 submit_experience 接口，成功后刷新列表
   */
  private void submit_experience(String curid) {
    // The request body is {"curid": curid}.
    Map<String, Object> m = new HashMap<>();
    m.put("curid", curid);
    String json = new JSONObject(m).toJSONString();
    new Api(activity.unit.unitKey, "submit_experience", json, new ApiCallBack() {
      @Override
      public void onResponse(String response, boolean isCache) {
        // Both callbacks close the loading indicator that is started after request().
        activity.loading.finish();
        LogUtil.e("提交答案结果：" + response);
        JSONObject jsonObject = JsonUtil.toJSONObject(response);
        if (jsonObject == null) {
          Alert.open("服务器忙");
          return;
        }
        // Reads success from rt.s and the message from rt.d.msg; the message is shown whether or
        // not s is true.
        JSONObject rt = jsonObject.getJSONObject("rt");
        JSONObject d = rt.getJSONObject("d");
        String msg = d.getString("msg");
        Alert.open(msg);
        boolean s = rt.getBooleanValue("s");
        if (s) {
          // On success this list is reloaded and activity.refreshUseFragment is then called.
          getData();
          activity.refreshUseFragment();
        }
      }

      @Override
      public void onError(String error) {
        activity.loading.finish();
        Alert.open(error);
      }
    }, activity).request();
    // Loading starts after the request is issued, and each callback path finishes it.
    activity.loading.start();
  }

  /**
   * Wraps content as {"constructParam":{"content":content}}.
   */
  private JSONObject genParam(String content) {
    Map<String, Object> params = new HashMap<>();
    params.put("content", content);
    JSONObject param = new JSONObject();
    param.put("constructParam", new JSONObject(params));
    return param;
  }
}
