/*
 * Home tab fragment that shows a fading top bar over a scroll view and a RecyclerView of
 * configured blocks. The block list is read once from Pdu.dp. The adapter is built on the first
 * unit-data callback from the inherited constructUnitData flow. Later callbacks and reloads only
 * refresh it. Scrolling fades the top bar in over the height of the header and enables its button
 * past the halfway point. The shared Adavertis banner is paused when the fragment is hidden,
 * paused or destroyed.
 */
package cn.net.eldatia.dratelix.base.units.home.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseMainFragment;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeAdapter;
import cn.net.eldatia.dratelix.base.units.home.blocks.Adavertis;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.ObservableNestedScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeFragment extends BaseMainFragment {

    private HomeAdapter adapter;

    @BindView(R.id.scroll_view)
    ObservableNestedScrollView scrollView;
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_replace)
    FrameLayout rlReplace;
    @BindView(R.id.fl)
    RelativeLayout fl;
    /**
     * Header height in pixels. It stays 0 until the first global layout pass measures fl.
     */
    int height = 0;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    private View view;
    /**
     * Null until the first onConstructUnitData, so onActivityCreated uses null to request the
     * first load.
     */
    SubjectBean subjectBean = null;
    /**
     * Path prefix shared by every top-bar right-button lookup below.
     */
    private String rightJson = "data.topbar.right.btn.";
    private String rightTopCmdType;
    private String rightTopCmdParam;
    private JSONArray blockArray;
    /**
     * True from the first load request until the next pause or hide. While it is set, reload does
     * nothing, which avoids a second load straight after the first.
     */
    boolean isFirst = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        // Read once per view creation and handed to the adapter when it is first built.
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Coming back into view reloads from local data through the inherited LOCAL path.
            constructUnitData(LOCAL);
        } else {
            // The banner is a static field shared across instances, hence the null check.
            if (Adavertis.banner != null) {
                Adavertis.banner.pause();
            }
            // Reset so the next reload call is allowed to rebuild data.
            isFirst = false;
        }
    }

    private void initView() {
        // The top bar starts fully transparent and unclickable; the scroll listener reveals it.
        rl.setAlpha(0);
        rlReplace.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list scrolls with the outer scroll view instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        tvLabel.setTextColor(Style.black1);
        tvReplace.setTextColor(Style.themeA1);

        tvCourseName.setTextColor(Style.gray2);
        tvTitle.setTextColor(Style.gray2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("TAG", "initView: " + Pdu.dp.get("p"));

        fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so height is captured once from the first layout.
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });
        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha is scroll offset over header height. With height 200, y 50 gives 0.25, not
                // clickable, and y 150 gives 0.75, clickable. Past the header, alpha is pinned to
                // 1 and clickability keeps its last in-range value.
                if (y <= height) {
                    float scale = (float) y / height;
                    rl.setAlpha(scale);
                    if (scale > 0.5) {
                        rlReplace.setClickable(true);
                    } else {
                        rlReplace.setClickable(false);
                    }
                } else if (y > height) {
                    rl.setAlpha(1);
                }

            }

        });
        if (subjectBean == null) {
            isFirst = true;
            constructUnitData();
        }

    }

    @Override
    public void onConstructUnitData(String unitDataJson, boolean fromLocal, String unitKey) {
        // The subject is refreshed on every callback, so its name updates even when the adapter
        // already exists.
        subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }
        // The adapter is built only once. Later callbacks just notify it, so the top-bar text and
        // right-button command keep their first values.
        if (adapter == null) {
            JSONObject result = JsonUtil.toJSONObject(unitDataJson);

            String label = JsonUtil.getJsonData(result, "data.topbar.title");
            tvLabel.setText(label);
            String rightText = JsonUtil.getJsonData(result, rightJson + "label");
            tvReplace.setText(rightText);
            String iconStr = JsonUtil.getJsonData(result, rightJson + "icon");
            String iconSource = SkbApp.style.iconStr(iconStr);

            CommonUtil.bindImgWithColor(iconSource, Style.gray2, ivReplace);

            rightTopCmdType = JsonUtil.getJsonData(result, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(result, rightJson + "cmd_click.param");

            String blocks_configure = JsonUtil.getJsonData(result, "data.blocks_config");

            // Clears the previous banner reference before a fresh adapter recreates blocks.
            Adavertis.oldBanner = null;
            adapter = new HomeAdapter(activity, blockArray);
            adapter.setKey(activity.baseUnit.unitKey, blocks_configure, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Called on both paths, after the UI is updated.
        activity.passivecmd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here lets the next reload rebuild data.
        isFirst = false;
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
            // Dropping the static reference stops the destroyed fragment's banner from being
            // reused.
            Adavertis.banner = null;
        }

    }

    @Override
    public void reload(String params) {
        // Skipped while the first load is still marked in progress.
        if (!isFirst) {
            this.constructUnitData(LOCAL);
        }
    }

    @OnClick({R.id.tv_replace, R.id.rl_replace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_replace:
            case R.id.rl_replace:
                // Both views run the same command, read from the unit JSON on the first data
                // callback and null before it.
                Pdu.cmd.run(getActivity(), rightTopCmdType, rightTopCmdParam);
                break;
        }
    }
}
