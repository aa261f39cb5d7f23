package cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 考试分组封面：组名与说明
 */
public class ExamGroupcoverFragmentExer extends ExamBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Factory for the cover page. The raw page JSON travels in the arguments Bundle so the
     * fragment can be re-created with the same data.
     */
    public static ExamGroupcoverFragmentExer newInstance(String param1) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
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
    protected View getSuccessView() {
        return View.inflate(activity, R.layout.fragment_exam_groupcover, null);
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void startBindData() {
        // Binds at most once per instance. It needs the view to be ready and the host to have set
        // isStartBindData, and isDataInitiated blocks any later call.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            // Only the first uiList entry is read, so mParam1 must hold a uiList with at least one
            // object.
            JSONObject item = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0);
            bind(view, JsonUtil.getJsonData(item, "data.title"), JsonUtil.getJsonData(item, "data.intro"));
            isDataInitiated = true;
        }
    }

    /**
     * Shared with ExamParseGroupcoverFragmentExer, which passes its own subtitle. The view must
     * contain tv_title and tv_subtitle, as fragment_exam_groupcover does.
     */
    static void bind(View view, String title, String subtitle) {
        view.setBackgroundColor(Style.white1);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
    }
}
