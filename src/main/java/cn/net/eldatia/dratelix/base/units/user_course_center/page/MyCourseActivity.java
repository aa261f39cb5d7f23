/*
 * Lists the user's courses, built from page JSON and stored course data. initData keeps the page
 * JSON and the live course numbers from the bundle, and initView styles the top bar and sets up
 * the list. doBusiness hands the JSON to setPageData, so it relies on both having run first.
 * setPageData reads the top bar and list settings, builds one CourseBean per stored course, marks
 * the live ones and loads them into the adapter. The top-left button and the back key run the same
 * configured command, and a row click runs the list command with that course's number.
 */
package cn.net.eldatia.dratelix.base.units.user_course_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.UserCourseCenterAdapter;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_my_course)
    EasyRecyclerView ervMyCourse;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;

    /**
     * Command type and param for the top-left button. setPageData fills them, and onClick and
     * onBackPressed run them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    private String mycourse;
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    private UserCourseCenterAdapter adapter;
    /**
     * Course numbers to mark as live. It may be null, which leaves every course not live.
     */
    private String[] liveArr;

    @Override
    public void initData(Bundle bundle) {
        mycourse = bundle.getString("mycourse");
        liveArr = bundle.getStringArray("liveArr");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llTopbarLeft.setVisibility(View.VISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        activityMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setBackgroundColor(Style.gray5);

        ervMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 12 dp gap between rows, converted to pixels for this screen.
        ervMyCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12.0F)));
        adapter = new UserCourseCenterAdapter(this);
        ervMyCourse.setAdapter(adapter);

        // The activity itself receives row clicks and handles them in onItemClick.
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void doBusiness() {
        setPageData(mycourse);
    }

    /**
     * @param data 页面数据json
     */
    public void setPageData(String data) {
        // Paths such as "topbar.title" are dotted keys into the page JSON.
        JSONObject mJSONObject = JsonUtil.toJSONObject(data);
        btn_left_cmdType = JsonUtil.getJsonData(mJSONObject, "topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(mJSONObject, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(mJSONObject, "topbar.title");
        tvTopbarTitle.setText(title);
        String iconLeftTitle = JsonUtil.getJsonData(mJSONObject, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconLeftTitle), Style.gray2, ivTopbarLeft);

        // The area_list node is read as its own JSON object, and every list setting below is a
        // path inside it.
        JSONObject mArea_List = JsonUtil.toJSONObject(JsonUtil.getJsonData(mJSONObject, "area_list"));
        View emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(mArea_List, "noitem"));
        ervMyCourse.setEmptyView(emptyView);
        cmdListClickCmdType = JsonUtil.getJsonData(mArea_List, "cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(mArea_List, "cmd_listclick.param");
        String live = JsonUtil.getJsonData(mArea_List, "live.label");
        String status_text_1 = JsonUtil.getJsonData(mArea_List, "status_text.text1");
        String status_text_2 = JsonUtil.getJsonData(mArea_List, "status_text.text2");
        String status_text_3 = JsonUtil.getJsonData(mArea_List, "status_text.text3");
        String coupon = SkbApp.style.iconStr(JsonUtil.getJsonData(mArea_List, "tags.coupon.icon"));
        String coupon_label = JsonUtil.getJsonData(mArea_List, "tags.coupon.label");
        String express = SkbApp.style.iconStr(JsonUtil.getJsonData(mArea_List, "tags.express.icon"));
        String express_label = JsonUtil.getJsonData(mArea_List, "tags.express.label");

        // The stored list of course ids drives the rows. Each id is looked up under "p.course."
        // plus the id, and ids whose data is empty are skipped.
        JSONArray mCourses = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.course"));
        List<CourseBean> courseList = new ArrayList<CourseBean>();
        for (int i = 0; i < mCourses.size(); i++) {
            String course = mCourses.getString(i);
            String pCourse = Pdu.dp.get("p.course." + course);
            if (!pCourse.equals("")) {
                // Every course gets the same labels and icons from the page JSON, status 4 and the
                // second status text, whatever its parsed values were.
                CourseBean cb = JsonUtil.toJSONObject(pCourse, CourseBean.class);
                cb.liveLabel = live;
                cb.couponIcon = coupon;
                cb.couponLabel = coupon_label;
                cb.expressIcon = express;
                cb.expressLabel = express_label;
                cb.status = 4;
                cb.statusText = status_text_2;
                courseList.add(cb);
            }
        }
        // Marks each course whose number appears in liveArr. For example, liveArr {"c2"} with
        // courses c1, c2 and c3 sets isLive only on c2. Every pair is compared, so the cost grows
        // with both lengths.
        if (liveArr != null) {
            for (int i = 0; i < liveArr.length; i++) {
                String courseNo = liveArr[i];
                for (int j = 0; j < courseList.size(); j++) {
                    CourseBean cb = courseList.get(j);
                    if (cb.no.equals(courseNo)) {
                        cb.isLive = true;
                    }
                }
            }
        }

        // Clearing before adding keeps a repeated call from showing courses twice.
        adapter.clear();
        adapter.addAll(courseList);

    }

    @OnClick({R.id.ll_topbar_Left})
    public void onClick() {
        Pdu.cmd.run(MyCourseActivity.this, btn_left_cmdType, btn_left_param);
    }

    /**
     * recycler view item 点击回调
     */
    @Override
    public void onItemClick(int position) {

        CourseBean course = adapter.getItem(position);
        // The course number is written into the param at options.constructParam.no, and the result
        // is stored back in the field. Each click therefore starts from the param the last click
        // left.
        cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", course.no);
        Pdu.cmd.run(MyCourseActivity.this, cmdListClickCmdType, cmdListClickParam);
    }


    @Override
    public void reload(String flag) {

    }

    @Override
    public void onConstructUnitData(String rspData, boolean dataValid, String resource) {

    }

    /**
     * Back does not call the default handling; it runs the top-left button's command instead.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(MyCourseActivity.this, btn_left_cmdType, btn_left_param);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }
}
