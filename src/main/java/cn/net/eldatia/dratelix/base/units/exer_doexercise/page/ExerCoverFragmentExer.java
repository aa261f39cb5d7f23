package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/** The cover page of an exercise set: the three texts of rt.d.cover. */
public class ExerCoverFragmentExer extends ExerBaseFragment {
    /**
     * Key for the ui item JSON string in the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    @BindView(R.id.tv_text1) TextView tvText1;
    @BindView(R.id.underline1) View underline1;
    @BindView(R.id.underline2) View underline2;
    @BindView(R.id.tv_text2) TextView tvText2;
    @BindView(R.id.tv_text3) TextView tvText3;
    @BindView(R.id.fl_container) FrameLayout llContainer;
    @BindView(R.id.fl_loading) FrameLayout flLoading;

    public static ExerCoverFragmentExer newInstance(String param1) {
        ExerCoverFragmentExer fragment = new ExerCoverFragmentExer();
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
    public void onActivityCreated(Bundle savedInstanceState) {
        // The hint is set before super runs, so the base class already sees this page as visible.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_cover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void startBindData() {
        // Runs once. isDataInitiated is set at the end, so later calls do nothing.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            llContainer.setBackgroundColor(Style.white1);
            underline1.setBackgroundColor(Style.themeA1);
            underline2.setBackgroundColor(Style.themeA1);
            tvText1.setTextColor(Style.gray1);
            tvText1.setTextSize(SkbApp.style.fontsize(38, false));
            tvText2.setTextColor(Style.gray2);
            tvText2.setTextSize(SkbApp.style.fontsize(30, false));
            tvText3.setTextColor(Style.gray2);
            tvText3.setTextSize(SkbApp.style.fontsize(28, false));
            // The texts are read from uiList[0].data.text1 to text3 of the argument JSON.
            JSONObject cover = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0);
            tvText1.setText(JsonUtil.getJsonData(cover, "data.text1"));
            tvText2.setText(JsonUtil.getJsonData(cover, "data.text2"));
            tvText3.setText(JsonUtil.getJsonData(cover, "data.text3"));
            // The loading overlay is hidden only after styles and texts are set.
            flLoading.setVisibility(View.INVISIBLE);
            isDataInitiated = true;
        }
    }
}
