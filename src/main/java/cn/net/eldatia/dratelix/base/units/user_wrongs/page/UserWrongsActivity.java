/*
 * Shows the user's wrong-question records, driven by a template JSON. onConstructUnitData reads
 * command types and parameters from that JSON and fills the top bar and subject label. It then
 * loads the question sets and a chapter summary on an IO thread and draws them on the main thread,
 * as an optional chapter header above an expandable list. The list adapter and the chapter view
 * holder call back into the click methods. Each of these copies a stored parameter JSON, adds the
 * clicked item's id under options.constructParam and runs the matching command through Pdu.cmd.
 */
package cn.net.eldatia.dratelix.base.units.user_wrongs.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ExpandableListView;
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
import cn.net.eldatia.dratelix.base.model.NoteChapterBean;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.QuestionVolumeBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_wrongs.adapter.UserWrongsChapterAdapter;
import cn.net.eldatia.dratelix.base.units.user_wrongs.adapter.UserWrongsExpandListAdapter;
import cn.net.eldatia.dratelix.base.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.NumberProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements both adapter listener interfaces so that group, child and chapter-point clicks all
 * come back here and become commands; the command fields stay null until onConstructUnitData has
 * run.
 */
public class UserWrongsActivity extends BaseActivity
        implements UserWrongsExpandListAdapter.UserWrongsItemOnClicklistener,
                    UserWrongsChapterViewHolder.ErvOnItemClickListener {

    @BindView(R.id.activity_user_wrongs)
    LinearLayout activityUserWrongs;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    private UserWrongsExpandListAdapter adapter;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    private View headerView;

    /**
     * Command type and parameter pairs read from the template in onConstructUnitData; the
     * consolidated and pending pairs also serve as base JSON for every list click.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    private String btn_consolidated_cmdType;
    private String btn_consolidated_param;

    private String btn_pengding_cmdType;
    private String btn_pengding_param;

    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    /**
     * Created on the first empty render and then reused, so later empty renders add the same
     * instance again rather than building a new one.
     */
    private View emptyView;
    private String noitem;
    /**
     * Replaced on each render that has a chapter summary; the chapter-point click handlers read
     * their items from whichever instance was set last.
     */
    private UserWrongsChapterAdapter userWrongsChapterAdapter;
    private String wrongType = "wrong";//wrong代表错题
    /**
     * Written on the IO thread by the loader and read on the main thread in the subscriber, once
     * the list has been emitted.
     */
    private NoteChapterBean noteChapterBean;
    private int sp20;
    private int sp30;
    private int sp40;
    private int screenWidth;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wrongs;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Header text sizes are computed once here so that every render of the chapter header
        // reuses them.
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度像素

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come before any use of the @BindView fields; every styling call below
        // depends on it.
        ButterKnife.bind(this, view);
        activityUserWrongs.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);

        chapterLabel.setTextSize(SkbApp.style.fontsize(30,false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28,false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));

        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String templateDatas, boolean isTemplate, String errmsg) {
        // 构造Unit中处理逻辑代码需要的对象

        JSONObject data = JsonUtil.toJSONObject(templateDatas);
        // The dotted strings are paths into the template; a pair whose path is absent simply
        // leaves that command field as returned by getJsonData.
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(data, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(data, "data.subjectswitchbar.cmd_click.param");
        btn_consolidated_cmdType = JsonUtil.getJsonData(data, "data.wrongslist.btn_consolidated.cmd_listclick.cmdType");
        btn_consolidated_param = JsonUtil.getJsonData(data, "data.wrongslist.btn_consolidated.cmd_listclick.param");
        btn_pengding_cmdType = JsonUtil.getJsonData(data, "data.wrongslist.btn_pengding.cmd_listclick.cmdType");
        btn_pengding_param = JsonUtil.getJsonData(data, "data.wrongslist.btn_pengding.cmd_listclick.param");

        String title = JsonUtil.getJsonData(data, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(data, "data.topbar.btn_left.icon");
        // The template gives an icon name, which is mapped through the style and tinted gray
        // before it is shown in the left top-bar image.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon),Style.gray2,ivTopbarLeft);

        tvTopbarTitle.setText(title);

        String subjectSwitchLabel = JsonUtil.getJsonData(data, "data.subjectswitchbar.label");
        chapterLabel.setText(subjectSwitchLabel);//先设置label 再设置科目

        // The subject lookup runs on the IO scheduler; the label is only set for a non-null
        // subject, so a null result leaves the sublabel text unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean subject = CommonUtil.getSubject();
                subscriber.onNext(subject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubjectBean>() {

            @Override
            public void call(SubjectBean subject) {
                if(subject != null) {
                    chapterSublabel.setText(subject.name);
                }
            }
        });

        // Kept for the empty view, which is built from this text the first time a render has
        // nothing to show.
        noitem = JsonUtil.getJsonData(data,  "data.noitem");

        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                // Both reads happen in one IO call; the chapter bean is stored in the field before
                // onNext, so the main-thread subscriber sees the matching summary with the list.
                List<QuestionSetBean> list = CommonUtil.get_NWFdata(wrongType);
                noteChapterBean = CommonUtil.getNoteChapterBean(wrongType);
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
            @Override
            public void call(List<QuestionSetBean> list) {
                boolean hasHeaders = false;
                // Clears the list's child views before rebuilding the header and adapter contents.
                expandListView.removeAllViewsInLayout();

                if(noteChapterBean != null) {
                    // Any earlier header is removed before a new one is inflated, so repeated
                    // loads such as reload() do not stack headers.
                    if(expandListView.getHeaderViewsCount()>0) {
                        expandListView.removeHeaderView(headerView);
                    }

                    // The header is built fresh on every render, and all of its views are looked
                    // up from this new instance.
                    headerView = View.inflate(UserWrongsActivity.this, R.layout.view_chapter_head_wrong, null);
                    LinearLayout chapterLv0Layout = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                    EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                    final TextView titleT = (TextView) headerView.findViewById(R.id.title);
                    final ImageView iv_dot = (ImageView) headerView.findViewById(R.id.iv_dot);
                    final View bottom_line = headerView.findViewById(R.id.bottom_line);
                    bottom_line.setBackgroundColor(Style.themeA1);


                    final LinearLayout ll_container = (LinearLayout) headerView.findViewById(R.id.ll_container);


                    TextView tv_left_consolidate = (TextView) headerView.findViewById(R.id.tv_left_consolidate);
                    TextView tv_left_consolidate_unit = (TextView) headerView.findViewById(R.id.tv_left_consolidate_unit);
                    TextView tv_left_consolidate_quantity = (TextView) headerView.findViewById(R.id.tv_left_consolidate_count);

                    TextView tv_right_consolidate = (TextView) headerView.findViewById(R.id.tv_right_consolidate);
                    TextView tv_right_consolidate_unit = (TextView) headerView.findViewById(R.id.tv_right_consolidate_unit);
                    TextView tv_right_consolidate_quantity = (TextView) headerView.findViewById(R.id.tv_right_consolidate_count);


                    LinearLayout ll_left_consolidate = (LinearLayout) headerView.findViewById(R.id.ll_wrong_left_consolidate);
                    LinearLayout ll_right_consolidate = (LinearLayout) headerView.findViewById(R.id.ll_wrong_right_consolidate);
                    // 已解决跟错题
                    NumberProgressBar npb_consolidate = (NumberProgressBar) headerView.findViewById(R.id.npb_consolidate);


                    ll_container.setBackgroundColor(Style.white1);
                    titleT.setTextColor(Style.gray1);
                    titleT.setTextSize(sp30);

                    tv_left_consolidate.setTextColor(Style.gray2);
                    tv_left_consolidate.setTextSize(sp20);

                    tv_left_consolidate_unit.setTextColor(Style.gray2);
                    tv_left_consolidate_unit.setTextSize(sp20);

                    tv_left_consolidate_quantity.setTextColor(Style.green1);
                    tv_left_consolidate_quantity.setTextSize(sp40);

                    tv_right_consolidate.setTextColor(Style.gray2);
                    tv_right_consolidate.setTextSize(sp20);

                    tv_right_consolidate_unit.setTextColor(Style.gray2);
                    tv_right_consolidate_unit.setTextSize(sp20);

                    tv_right_consolidate_quantity.setTextColor(Style.red1);
                    tv_right_consolidate_quantity.setTextSize(sp40);


                    // The left count is the consolidated total and the right count is the
                    // remainder; with wrong 10 and consolidate 4 they show 4 and 6.
                    tv_left_consolidate_quantity.setText(noteChapterBean.consolidate+ "");
                    tv_right_consolidate_quantity.setText((noteChapterBean.wrong-noteChapterBean.consolidate) + "");
                    npb_consolidate.setUnreachedBarColor(Style.red1);
                    npb_consolidate.setReachedBarColor(Style.green1);


                    titleT.setText("章节练习");
                    // The chapter-level panes run their commands with the stored parameter
                    // unchanged, with no qsid, qvid or point added as in the list callbacks.
                    ll_left_consolidate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Pdu.cmd.run(UserWrongsActivity.this, btn_consolidated_cmdType, btn_consolidated_param);
                        }
                    });
                    ll_right_consolidate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Pdu.cmd.run(UserWrongsActivity.this, btn_pengding_cmdType, btn_pengding_param);
                        }
                    });

                    // The percentage is truncated to an int; with 4 of 10 it is 40, and with 1 of
                    // 3 it is 33.33, which becomes 33.
                    int progress = (int) (noteChapterBean.consolidate*100f / noteChapterBean.wrong); //0~100
                    npb_consolidate.setProgress(progress);

                    // A pane whose count is zero is hidden. Because of truncation, 1 of 200 gives
                    // 0, so that case also hides the left pane.
                    if(progress == 0) {
                        //左边消失
                        ll_left_consolidate.setVisibility(View.GONE);
                        ll_right_consolidate.setVisibility(View.VISIBLE);
                    }else if(progress == 100){
                        ll_left_consolidate.setVisibility(View.VISIBLE);
                        ll_right_consolidate.setVisibility(View.GONE);
                    }else{
                        ll_left_consolidate.setVisibility(View.VISIBLE);
                        ll_right_consolidate.setVisibility(View.VISIBLE);
                    }

                    // Toggles the chapter-point list. A visible list collapses, shows the tinted
                    // add icon and hides the underline; a hidden list expands with the tinted
                    // subtract icon and a visible underline.
                    chapterLv0Layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(ervChapterLv1.isShown()) {
                                Drawable add = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                Drawable dd = DrawableUtil.tintDrawable(add, Style.themeA1);
                                iv_dot.setImageDrawable(dd);
                                bottom_line.setVisibility(View.INVISIBLE);
                                ervChapterLv1.setVisibility(View.GONE);
                            }else {
                                Drawable sub = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                Drawable dd = DrawableUtil.tintDrawable(sub, Style.themeA1);
                                iv_dot.setImageDrawable(dd);
                                bottom_line.setVisibility(View.VISIBLE);

                                ervChapterLv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // The chapter adapter is bound to wrongType, and this activity is set as its
                    // item listener before the points are loaded.
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserWrongsActivity.this));
                    userWrongsChapterAdapter = new UserWrongsChapterAdapter(UserWrongsActivity.this, wrongType);
                    userWrongsChapterAdapter.setErvOnItemClickListener(UserWrongsActivity.this);
                    ervChapterLv1.setAdapter(userWrongsChapterAdapter);
                    // The adapter is cleared before the new points are added, so its contents
                    // match the latest chapter bean only.
                    userWrongsChapterAdapter.clear();
                    userWrongsChapterAdapter.addAll(noteChapterBean.point);



                    // With no points there is nothing to expand. The header is made unclickable
                    // and the dot becomes a plain round drawable with a 3dp radius.
                    if(noteChapterBean.point==null ||noteChapterBean.point.size()==0) {
                        chapterLv0Layout.setClickable(false);
                        Drawable color = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                        iv_dot.setImageDrawable(color);

                        bottom_line.setVisibility(View.INVISIBLE);


                    }else {
                        chapterLv0Layout.setClickable(true);

                        // With points, the icon and underline are set to match the list's current
                        // visibility, so the header starts in the same state the toggle above
                        // would expect.
                        if(ervChapterLv1.isShown()) {
                            Drawable sub = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                            Drawable dd = DrawableUtil.tintDrawable(sub, Style.themeA1);
                            iv_dot.setImageDrawable(dd);

                            bottom_line.setVisibility(View.VISIBLE);
                        }else {
                            Drawable add = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                            Drawable ss = DrawableUtil.tintDrawable(add, Style.themeA1);
                            iv_dot.setImageDrawable(ss);
                            bottom_line.setVisibility(View.INVISIBLE);
                        }

                    }


                    // The header is added only after it is fully filled; hasHeaders then keeps the
                    // empty view from appearing while a chapter summary is shown.
                    expandListView.addHeaderView(headerView);
                    hasHeaders = true;

                }

                // The empty view appears only when there is no header and no question set. Any
                // leftover header is removed first.
                if(!hasHeaders && list.size() == 0) {
                    if (expandListView.getHeaderViewsCount() > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    if(emptyView == null) {
                        emptyView = CommonUtil.getEmptyView(noitem);
                    }
                    // A child count of one means the container holds only the list, so the empty
                    // view is added at most once.
                    if(elvContainer.getChildCount() == 1) {
                        elvContainer.addView(emptyView);
                    }
                }else{
                    // Any content removes the empty view; if it was never added, removing it
                    // changes nothing.
                    elvContainer.removeView(emptyView);
                }

                // The adapter is created once and later renders only swap its data. setAdapter is
                // still called again on those renders, after a new header may have been added.
                if(adapter == null) {
                    adapter = new UserWrongsExpandListAdapter(UserWrongsActivity.this, list);
                    adapter.setUserWrongsItemOnClicklistener(UserWrongsActivity.this);
                    expandListView.setAdapter(adapter);
                }else{
                    expandListView.setAdapter(adapter);
                    adapter.setNwFdata(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void reload(String cmdExpress) {
        // Reload ignores cmdExpress and rebuilds the whole page through constructUnitData with
        // LOCAL, which leads back to onConstructUnitData.
        constructUnitData(LOCAL);
    }

    /**
     * Routes the subject bar and the top-bar back button to their template commands.
     */
    @OnClick({R.id.ll_header_container, R.id.ll_topbar_Left})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);

                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);

                break;

        }
    }

    @Override
    public void leftItemGroupOnClick(View leftView, int groupPosition) {
        // The stored parameter string is parsed anew on each click, so the qsid set here never
        // carries over into later clicks or other callbacks. It is written into
        // options.constructParam, which the template's parameter must contain.
        QuestionSetBean group = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("qsid",group.no);
        Pdu.cmd.run(this, btn_consolidated_cmdType, jsonObject.toJSONString());

    }

    @Override
    public void rightItemGroupOnClick(View rightView, int groupPosition) {
        // Same as the left group click, but it builds on the pending command's parameter, so the
        // clicked question set's no goes to the pending command.
        QuestionSetBean group = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("qsid",group.no);
        Pdu.cmd.run(this, btn_pengding_cmdType, jsonObject.toJSONString());
    }

    /**
     * 已解决
     * @param view
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void leftItemChildOnClick(View view, int groupPosition, int childPosition) {
        // Child rows pass the volume's no as qvid instead of qsid, using the consolidated command
        // and its parameter.
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("qvid",child.no);
        Pdu.cmd.run(this, btn_consolidated_cmdType, jsonObject.toJSONString());
    }

    /**
     *
     * 未解决
     * @param view
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void rightItemChildOnClick(View view, int groupPosition, int childPosition) {
        // Passes the clicked volume's no as qvid to the pending command, built on a fresh copy of
        // its parameter.
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("qvid",child.no);
        Pdu.cmd.run(this, btn_pengding_cmdType, jsonObject.toJSONString());
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {
        // Chapter points come from the latest chapter adapter, and the point's key is sent as
        // point to the consolidated command.
        PointBean pointBean = userWrongsChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("point",pointBean.key);
        Pdu.cmd.run(this, btn_consolidated_cmdType, jsonObject.toJSONString());
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {

        // Sends the clicked point's key as point to the pending command; the position refers to
        // the chapter adapter set on the last render.
        PointBean pointBean = userWrongsChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("point",pointBean.key);
        Pdu.cmd.run(this, btn_pengding_cmdType, jsonObject.toJSONString());

    }

    @Override
    public void onBackPressed() {
        // Back press runs the same command as the top-bar left button. super is not called, so the
        // activity does not finish here by default.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
