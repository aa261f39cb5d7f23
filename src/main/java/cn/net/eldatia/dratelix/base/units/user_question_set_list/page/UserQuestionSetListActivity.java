/*
 * Shows the user's question sets for the current subject, optionally narrowed to one tag taken
 * from the unit's construct parameter. initData reads font sizes and the tag, and initView binds
 * and styles the views and attaches the adapter. doBusiness asks for unit data, which arrives as a
 * UI mapping JSON in onConstructUnitData. That callback fills the top bar and header, stores the
 * click commands, then builds the list on an IO thread from ordered set keys in Pdu.dp, giving
 * each set a status and status text, and hands the list to the adapter on the main thread. Clicks
 * on the top bar left area, the header, a list row and the Back key each run a stored command
 * through Pdu.cmd.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set_list.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_question_set_list.adapter.UserQSListAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionSetListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Font sizes from SkbApp.style for the values 28, 30 and 36, resolved once in initData and
     * applied in initView.
     */
    private int sp28;
    private int sp30;
    private int sp36;
    /**
     * A null tag disables tag filtering. An empty-string tag still shows the mapping title but
     * keeps only sets whose tag equals "".
     */
    private String tag;
    private UserQSListAdapter adapter;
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.erv_qs)
    EasyRecyclerView ervQs;
    @BindView(R.id.activity_user_question_set_list)
    LinearLayout activityUserQuestionSetList;
    @BindView(R.id.underline)
    View underline;

    /**
     * Top bar and header commands read in onConstructUnitData. They stay null until that callback
     * has run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // If the construct param does not parse to a JSON object, tag stays null and the list is
        // not filtered by tag.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        if (jsonObject != null) {
            tag = jsonObject.getString("tag");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        activityUserQuestionSetList.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);

        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(sp36);


        // Vertical list with 12dp of spacing between rows, converted to pixels for the decoration.
        ervQs.setLayoutManager(new LinearLayoutManager(this));
        ervQs.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));

        // When an adapter already exists, it is refreshed rather than replaced, so its items are
        // kept.
        if (adapter == null) {
            adapter = new UserQSListAdapter(this);
            ervQs.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Row tap command and its JSON param, taken from data.area_list.cmd_listclick. The param is
     * rewritten with the tapped set's number on every tap.
     */
    private String cmdListclickCmdType;
    private String cmdListclickParam;

    @Override
    public void onConstructUnitData(final String uiMapping, boolean status, String errMsg) {
        JSONObject uiObj = JsonUtil.toJSONObject(uiMapping);
        // Each dotted path names a nested key in the mapping. These four values are the commands
        // that onClick and onBackPressed run later.
        btn_left_cmdType = JsonUtil.getJsonData(uiObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(uiObj, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(uiObj, "data.area_subject.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(uiObj, "data.area_subject.cmd_click.param");
        String titleStr = JsonUtil.getJsonData(uiObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(uiObj, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon), Style.gray2, ivTopbarLeft);

        // A non-empty tag overrides the mapping title. For example, tag "exam" shows "exam" as the
        // title.
        if (TextUtils.isEmpty(tag)) {
            tvTopbarTitle.setText(titleStr);
        } else {
            tvTopbarTitle.setText(tag);
        }
        String labelStr = JsonUtil.getJsonData(uiObj, "data.area_subject.label");
        chapterLabel.setText(labelStr);

        // The subject lookup runs on an IO thread and the subtitle is set on the main thread. A
        // null subject leaves the subtitle unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {

            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                subscriber.onNext(CommonUtil.getSubject());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {

                    @Override
                    public void call(SubjectBean subjectBean) {
                        if (subjectBean != null) {
                            chapterSublabel.setText(subjectBean.name);
                        }
                    }
                });


        // The empty view, the row command and the list load all depend on data.area_list. Without
        // it none of them are set up.
        JSONObject areaListJsonObj_ = JsonUtil.toJSONObject(JsonUtil.getJsonData(uiObj, "data.area_list"));
        if (null != areaListJsonObj_) {
            // noitem describes the view that the recycler shows when the adapter holds no items.
            JSONObject noitem = areaListJsonObj_.getJSONObject("noitem");
            View emptyView = CommonUtil.getEmptyView(noitem.toJSONString());
            ervQs.setEmptyView(emptyView);
            JSONObject cmd_listclick = areaListJsonObj_.getJSONObject("cmd_listclick");
            cmdListclickCmdType = cmd_listclick.getString("cmdType");
            // When param is absent, cmdListclickParam keeps its earlier value, which is null on
            // the first load.
            JSONObject param = cmd_listclick.getJSONObject("param");
            if (param != null) {
                cmdListclickParam = param.toJSONString();
            }

            final JSONObject finalAreaListJsonObj = areaListJsonObj_;
            Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {

                @Override
                public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                    // text1 is the status for free sets that fail the virtual goods check, text2
                    // for every set reaching status 4, and text3 is appended after identity_name.
                    final JSONObject status_textObj = finalAreaListJsonObj.getJSONObject("status_text");
                    String text1 = status_textObj.getString("text1");
                    String text2 = status_textObj.getString("text2");
                    String text3 = status_textObj.getString("text3");

                    // The coupon and express icon and label are the same for every set, so they
                    // are resolved once through iconStr before the loop.
                    JSONObject tagsObj = finalAreaListJsonObj.getJSONObject("tags");
                    String couponIcon = tagsObj.getJSONObject("coupon").getString("icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = tagsObj.getJSONObject("coupon").getString("label");

                    String expressIcon = tagsObj.getJSONObject("express").getString("icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = tagsObj.getJSONObject("express").getString("label");

                    String curSubjectkey = Pdu.dp.get("p.user.setting.subject");
                    String questionSetOrderKey = "p.question_set_order";
                    // p.question_set_order fixes the display order. Each key k is looked up as
                    // "p.question_set.k", and the rows follow the order of this array.
                    JSONArray questionSetOrderJsonArray = JsonUtil.toJSONArray(Pdu.dp.get(questionSetOrderKey));
                    List<QuestionSetBean> setBeanList = new ArrayList<>();
                    for (int i = 0; i < questionSetOrderJsonArray.size(); i++) {
                        String setKey = questionSetOrderJsonArray.getString(i);
                        QuestionSetBean setBean = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set." + setKey), QuestionSetBean.class);
                        // With a null tag every set passes the tag test. Otherwise tags must
                        // match, so tag "A" skips a set tagged "B". subject_key must also contain
                        // the current subject setting.
                        if ((tag == null || tag.equals(setBean.tag)) && setBean.subject_key.contains(curSubjectkey)) {
                            setBean.couponIcon = couponIcon;
                            setBean.couponLabel = couponLabel;
                            setBean.expressIcon = expressIcon;
                            setBean.expressLabel = expressLabel;

                            // Status values are 1 for a product without qualification, 2 for a
                            // free set failing the virtual goods check, 3 for an identity set, and
                            // 4 when the checks pass.
                            switch (setBean.usability) {
                                case "free":

                                    if (CommonUtil.checkVirtualGoods("question_set", setBean.no)) {
                                        setBean.status = 4;
                                        setBean.statusText = text2;
                                    } else {
                                        setBean.status = 2;
                                        setBean.statusText = text1;
                                    }
                                    break;
                                case "product":
                                    if (CommonUtil.checkQualification("question_set", setBean.no)) {
                                        setBean.status = 4;
                                        setBean.statusText = text2;
                                    } else {
                                        setBean.status = 1;
                                        // statusText becomes "￥" plus the amount of the first case
                                        // marked defaultX. For example, amount 30 gives "￥30". If
                                        // no case is marked, statusText is not set here.
                                        for (int j = 0; j < setBean.case_list.size(); j++) {
                                            QuestionSetBean.CaseListBean caseListBean = setBean.case_list.get(j);
                                            if (caseListBean.defaultX) {
                                                setBean.statusText = "￥" + caseListBean.amount;
                                                break;
                                            }
                                        }

                                    }
                                    break;
                                case "identity":
                                    // An identity set reaches status 4 only when both checks pass.
                                    // Otherwise it shows identity_name followed by text3.
                                    if (CommonUtil.checkQualification("question_set", setBean.no)) {
                                        if (CommonUtil.checkVirtualGoods("question_set", setBean.no)) {
                                            setBean.status = 4;
                                            setBean.statusText = text2;
                                        } else {
                                            setBean.status = 3;
                                            setBean.statusText = setBean.identity_name + text3;
                                        }

                                    } else {
                                        setBean.status = 3;
                                        setBean.statusText = setBean.identity_name + text3;
                                    }
                                    break;
                                case "course":
                                    // course sets are left out of the list
                                    continue;
                            }
                            // Reached for free, product and identity sets, and for any other
                            // usability value. An unlisted value is added without status or
                            // statusText being set here.
                            setBeanList.add(setBean);
                        }
                    }
                    subscriber.onNext(setBeanList);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<QuestionSetBean>>() {

                        @Override
                        public void call(List<QuestionSetBean> questionSetBeen) {
                            // The list is replaced rather than appended, so a reload does not
                            // duplicate rows.
                            adapter.clear();
                            adapter.addAll(questionSetBeen);
                        }
                    });
        }
    }

    @Override
    public void reload(String eventName) {
        // Rebuilds the unit data locally, which re-enters onConstructUnitData and refills the
        // list.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current items, which are the filtered list last
        // passed to addAll.
        QuestionSetBean questionSetBean = adapter.getItem(position);
        // Writes the set's no into options.constructParam.no of the stored param, and keeps the
        // result for the next tap.
        cmdListclickParam = Pdu.dp.updateNode(cmdListclickParam, "options.constructParam.no", questionSetBean.no);
        Pdu.cmd.run(this, cmdListclickCmdType, cmdListclickParam);
    }

    /**
     * Back runs the same command as the top bar left button instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

}
