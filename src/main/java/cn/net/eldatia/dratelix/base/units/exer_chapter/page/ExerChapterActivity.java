/*
 * Builds a chapter-based exercise screen. It parses the unit's JSON config into the top bar, the
 * subject header, the popup option buttons and the do-exercise command. In the background it loads
 * the current subject's knowledge points, keeps only those in the current areas, and attaches
 * done/wrong/consolidate counts with subtree totals before filling the expandable list. Tapping a
 * leaf point records it in pointKey, rewrites the point node of doexerParam and opens a popup
 * whose buttons start practice or ask to reset. A confirmed reset posts pointKey to the server
 * and, on success, rebuilds the screen from local data.
 */
package cn.net.eldatia.dratelix.base.units.exer_chapter.page;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.eldatia.dratelix.base.model.KonwledgeModel;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.model.PopOptionsBtnBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.utils.Tool;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for group clicks, child clicks and popup button clicks, so all
 * point selection and option handling stays in this class.
 */
public class ExerChapterActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;

    /**
     * The same command pair runs from both the top-left button and the back key.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * doexerParam holds JSON text whose options.constructParam.point node is replaced on every
     * point tap, so each practice run targets the last tapped point.
     */
    private String doexerCmdType;
    private String doexerParam;

    /**
     * Stays null until a leaf group or a child is tapped; postRestData sends whatever value it
     * holds.
     */
    private String pointKey;//当前选中知识点的key，重置数据时使用
    /**
     * Both come from data.confirm; the buttons are kept as JSON array text because Confirm.open
     * receives them in that form.
     */
    private String confirmTitle;
    private String confirmBtns;

    /**
     * Command run when the subject header is tapped.
     */
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;

    /**
     * Created on the first successful point load and reused afterwards; group and child clicks
     * read from it.
     */
    private ExerChapterExpandListAdapter mExpandAdapter;
    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    private TextView tvPopTitle;

    /**
     * Must be set before initView sizes the popup's button list from it.
     */
    private int screenHeight;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        screenHeight = ScreenUtils.getScreenHeight();

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Binding must come before any styling below, or the bound view fields are still null.
        ButterKnife.bind(this, rootView);

        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);

        // One popup view is built here and reused for every point; only its title text and the
        // adapter contents change later.
        View popView = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout titleContainer = (LinearLayout) popView.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popView.findViewById(R.id.tv_pop_title);
        EasyRecyclerView recyclerView = (EasyRecyclerView) popView.findViewById(R.id.erv_btn);

        titleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The button list gets a fixed height of 15% of the screen, e.g. a 1920 px tall screen
        // gives 288 px; extra buttons scroll inside it.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Draws a 1-unit gray divider between buttons, inset 44 dp on the start side and 0 on the
        // end.
        recyclerView.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // On the first call the field is still null, so the adapter is created and attached here;
        // onConstructUnitData later clears and refills it.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            recyclerView.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }

        popOptionsAdapter.setOnItemClickListener(this);

        // Full width and content height; showPopWin anchors it to the bottom centre.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The translucent background, together with focusable and outside-touchable, lets a tap
        // outside or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);//设置动画
        // showPopWin dims the window to alpha 0.5; every dismissal path comes through here and
        // restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isRefresh, String version) {
        String btn_doexercise;
        // When the data does not parse, the confirm fields keep their old values and the path
        // lookups below get a null object.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (null != jsonObject) {
            JSONObject confirm = jsonObject.getJSONObject("data").getJSONObject("confirm");
            confirmTitle = confirm.getString("title");
            confirmBtns = confirm.getJSONArray("btns").toJSONString();
        }
        // Paths are dot-separated keys into the unit JSON.
        String path = "data.topbar.btn_left.cmd_click.cmdType";
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, path);
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        //点击切换科目列表
        subjectswitchbar_cmdType = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.param");
        // Kept as raw JSON text: it is parsed here for the command, and the whole string is also
        // handed to the list adapter.
        btn_doexercise = JsonUtil.getJsonData(jsonObject, "data.pointlist.btn_doexercise");

        //解析做题按钮的命令
        JSONObject btn_doexerciseObj = JsonUtil.toJSONObject(btn_doexercise);
        if (null != btn_doexerciseObj) {
            JSONObject cmd_click = btn_doexerciseObj.getJSONObject("cmd_click");
            doexerCmdType = cmd_click.getString("cmdType");
            JSONObject param = cmd_click.getJSONObject("param");
            // Without a param object, doexerParam keeps its previous value (null on the first
            // load).
            if (param != null) {
                doexerParam = param.toJSONString();
            }
        }
        String btn_list = JsonUtil.getJsonData(jsonObject, "data.pointlist.btn_list");

        List<PopOptionsBtnBean> popOptionsBtnList = JsonUtil.toJSONArray(btn_list, PopOptionsBtnBean.class);
        // Clearing before adding means repeated loads replace the option buttons instead of
        // appending duplicates.
        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(popOptionsBtnList);

        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String leftBtnIcon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        // The top-left icon is tinted gray2 whatever colour the image has.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftBtnIcon), Style.gray2, ivTopbarLeft);

        tvTopbarTitle.setText(title);
        String subjectswitchbar_label = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.label");
        chapterLabel.setText(subjectswitchbar_label);
        // The subject lookup runs on an io thread and only the label update runs on the main
        // thread; a null subject leaves the sublabel unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean mySubject = CommonUtil.getSubject();
                subscriber.onNext(mySubject);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subject) {
                        if (subject != null) {
                            chapterSublabel.setText(subject.name);
                        }
                    }
                });

        //在后台线程整理知识点数据，完成后在主线程刷新列表
        Observable.create(new Observable.OnSubscribe<KonwledgeModel>() {
            @Override
            public void call(Subscriber<? super KonwledgeModel> subscriber) {
                KonwledgeModel konwledgeModel = trimData();
                subscriber.onNext(konwledgeModel);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KonwledgeModel>() {
                    @Override
                    public void call(KonwledgeModel konwledgeModel) {
                        // A null model (no current subject) leaves the list showing its previous
                        // data. btn_doexercise reaches the adapter only when it is first created;
                        // later loads pass only the new model.
                        if (konwledgeModel == null) return;
                        if (mExpandAdapter == null) {
                            mExpandAdapter = new ExerChapterExpandListAdapter(ExerChapterActivity.this, konwledgeModel, btn_doexercise);
                            expandListView.setAdapter(mExpandAdapter);
                        } else {
                            mExpandAdapter.setNewData(konwledgeModel);
                            mExpandAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Runs on the io thread: it resolves the subject, loads that subject's point tree, filters it
     * by area, then attaches statistics. Each step works on the result of the one before it.
     */
    private KonwledgeModel trimData() {
        SubjectBean subject = CommonUtil.getSubject();//在获取知识点之前，一定要确认当前科目！！！

        if (subject == null) return null;
        // subject.key selects this subject's entry from the stored point map.
        KonwledgeModel konwledgeModel = getKonwledges(subject.key);

        //按当前专区筛选知识点
        screenKonwledges(konwledgeModel);
        //统计每个知识点的各类型题量:done:wrong:consolidate
        konwledgeModel = statisticalKonwledges(konwledgeModel, Pdu.dp.get("p.user.process.exercise.chapter.point"));
        return konwledgeModel;
    }

    /*
     * 根据当前科目获取知识点
     */
    private KonwledgeModel getKonwledges(String subject) {
        // The stored p.point value is a map keyed by subject key. The chosen entry is wrapped as
        // {"point": ...} and serialized and parsed again to turn the untyped map into a
        // KonwledgeModel; e.g. {"s1":[...]} with subject s1 becomes {"point":[...]}.
        Map<String, Object> pointMap = JsonUtil.toJSONObject(Pdu.dp.get("p.point"), Map.class);
        Map map = new HashMap();
        map.put("point", pointMap.get(subject));
        return JsonUtil.toJSONObject(new JSONObject(map).toJSONString(), KonwledgeModel.class);
    }

    /*
     * 根据科目筛选知识点
     */
    private void screenKonwledges(KonwledgeModel konwledgeModel) {
        // Only top-level points are filtered; children stay as they are. With no area groups, or
        // no points, the list is left unchanged. Example: area keys A and B and points with areas
        // A, C and empty keep only the A point.
        List<Tool.AreaGroup> mAreaGroups = Tool.getCurAreaGroup();
        if (mAreaGroups.size() <= 0
                || konwledgeModel.point == null
                || konwledgeModel.point.size() <= 0) return;
        List<PointBean> filterPoints = new ArrayList<>();
        for (int i = 0; i < konwledgeModel.point.size(); i++) {
            PointBean bean = konwledgeModel.point.get(i);
            for (Tool.AreaGroup area : mAreaGroups) {
                // Because this check sits in the inner loop, a point with a blank area skips every
                // group and is never added.
                if (TextUtils.isEmpty(bean.area)) {
                    continue; //没有专区的知识点不保留
                } else if (area.getKey().equals(bean.area)) {
                    filterPoints.add(bean);
                    break;//break掉当前循环，一个point只匹配一次
                }
            }
        }
        // The model's own list is refilled in place, so the caller sees the filtered points in the
        // same object.
        konwledgeModel.point.clear();
        konwledgeModel.point.addAll(filterPoints);
    }

    /**
     * 根据user.process.exercise.chapter.point获取各知识点统计量（包括本知识点的统计量和子知识点的统计量）
     */
    private KonwledgeModel statisticalKonwledges(KonwledgeModel konwledgeModel, String map) {
        // Three cases: no points returns the model untouched; a non-empty progress string fills
        // real counts; an empty string resets the counts to zero.
        if (konwledgeModel.point == null || konwledgeModel.point.size() == 0) return konwledgeModel;
        if (!TextUtils.isEmpty(map)) {
            // dataMap is keyed by point key, and each value holds consolidate, done and wrong
            // counts.
            Map<String, Object> dataMap = JsonUtil.toJSONObject(map, Map.class);
            konwledgeModel.point = setKonwledgeData(konwledgeModel.point, dataMap);
        } else {
            setKonwledgeInitData(konwledgeModel.point);

        }
        return konwledgeModel;
    }


    /**
     * 根据dataMap的值，给knoleged赋值,初始值
     */
    private List<PointBean> setKonwledgeData(List<PointBean> point, Map<String, Object> dataMap) {
        //遍历集合，获取到每项中point的key，然后给每项point赋值
        for (PointBean pointBean : point) {
            // A point whose key is missing from dataMap keeps whatever own counts it already had.
            Object oStatisticsData = dataMap.get(pointBean.key);
            if (oStatisticsData != null) {
                JSONObject obj = (JSONObject) oStatisticsData;
                // getIntValue yields 0 for an absent field, so a partial entry such as {"done":3}
                // sets wrong and consolidate to 0.
                pointBean.consolidate = obj.getIntValue("consolidate");
                pointBean.done = obj.getIntValue("done");
                pointBean.wrong = obj.getIntValue("wrong");
            }
            // Totals are computed only when comprehensive is null. A point that already has totals
            // is skipped together with its whole subtree, since recursion happens only inside this
            // branch.
            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) {

                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive(); //临时变量
                    //遍历子集合
                    List<PointBean> pointBeen = setKonwledgeData(pointBean.child, dataMap);
                    //累加子集合的个数
                    for (PointBean childPointBean : pointBeen) {
                        // After the recursive call each child has a non-null comprehensive, either
                        // existing or just built, so these reads always find an object.
                        comprehensive.allConsolidate += childPointBean.comprehensive.allConsolidate;
                        comprehensive.allDone += childPointBean.comprehensive.allDone;
                        comprehensive.allWrong += childPointBean.comprehensive.allWrong;
                    }
                    //累加父节点的数量
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    // Parent totals are the children's totals plus the parent's own counts, e.g.
                    // own done 2 and child totals 3 and 4 give allDone 9.
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;
                } else {
                    // A leaf's totals are just its own counts.
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }

            }
        }
        // Returns the same list it was given, changed in place.
        return point;
    }

    /**
     * 给知识点重置，向服务器请求知识点数据时，预置值.
     */
    private void setKonwledgeInitData(List<PointBean> point) {
        //遍历集合，获取到每项中point的key，然后给每项point赋值
        for (PointBean pointBean : point) {
            // Own counts are always zeroed, but totals are created and children visited only for
            // points whose comprehensive is still null.
            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;
            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    //遍历子集合
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }

    /**
     * 初始化后刷新，被动触发的方法
     */
    @Override
    public void reload(String json) {
        // Rebuilds from local data and then runs passivecmd, the same pair used after a successful
        // reset.
        constructUnitData(LOCAL);
        passivecmd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup before the activity goes away stops its window from outliving the
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The top-left area runs the back command and the header area runs the subject-switch command
     * from the unit config.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(ExerChapterActivity.this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                //点击切换科目
                Pdu.cmd.run(ExerChapterActivity.this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key does only what the configured command does, the
        // same as the top-left button.
        Pdu.cmd.run(ExerChapterActivity.this, btn_left_cmdType, btn_left_param);
    }

    /***
     * * 展开ExpandableListView的时候会调用这个方法
     * * @param groupPosition 展开了Group的位置
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //有子项时维持 展开收缩效果
        if (mExpandAdapter.getChildrenCount(groupPosition) > 0) {
            // Returning false lets the list expand or collapse groups that have children; only
            // groups without children act as selectable points.
            return false;
        } else {
            PointBean group = mExpandAdapter.getGroup(groupPosition);
            if (group != null) {
                // The title and pointKey are set before the popup opens, so its buttons and a
                // later reset both use this group.
                pointKey = group.key;
                tvPopTitle.setText(group.name);
                showPopWin();
                // Replaces the options.constructParam.point node with this group's key, so the
                // doexercise button practises this point.
                doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", group.key);
            }
        }
        // true consumes the click, so a childless group is not expanded.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A child tap is handled like a leaf group: record the key, title the popup, retarget
        // doexerParam.
        PointBean child = mExpandAdapter.getChild(groupPosition, childPosition);
        if (child != null) {
            pointKey = child.key;
            tvPopTitle.setText(child.name);
            showPopWin();
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", child.key);
        }
        return true;
    }

    /**
     * pop window  show or dismiss
     */
    private void showPopWin() {
        // Acts as a toggle; dismissing here also triggers the listener that restores full window
        // opacity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed after 300 ms on the main thread, and only if the popup is still
            // showing, so a quick dismissal does not leave the screen dark.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.5f;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(int position) {
        //按钮的类型：reset_data,doexercise
        String type = popOptionsAdapter.getItem(position).type;
        switch (type) {
            case "reset_data":
                // Only opens the confirmation; the popup stays open until postRestData dismisses
                // it.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            case "doexercise"://do exercise
                // Runs the practice command with the doexerParam from the last point tap, then
                // closes the popup.
                Pdu.cmd.run(ExerChapterActivity.this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Casts the given activity to this class and runs its reset, so the request uses that
     * instance's pointKey.
     */
    public void reset_data(Activity activity) {
        ((ExerChapterActivity) activity).postRestData();
    }

    private void postRestData() {
        // The popup is closed and the loading indicator started before the request is sent with
        // the selected point key.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject resetDataParams = new JSONObject();
        resetDataParams.put("point", pointKey);
        loading.start();
        // The request goes to this unit's reset_data action; this activity is passed as the last
        // argument along with the callback.
        Api resetDataApi = new Api(unit.unitKey, "reset_data", resetDataParams.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isInnerError) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                if (null != jsonObject) {
                    // The response is read as rt.s for success and rt.d.msg for the text. The
                    // message is shown in both cases, but data is reloaded only on success so the
                    // counts refresh.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    String message = rt.getJSONObject("d").getString("msg");
                    boolean statusFlag = rt.getBooleanValue("s");
                    Alert.open(message);
                    if (statusFlag) {
                        constructUnitData(LOCAL);
                        passivecmd();
                    }
                } else {
                    // A response that does not parse shows a fixed busy message and reloads
                    // nothing.
                    Alert.open("服务器忙");
                }


            }

            @Override
            public void onError(String error) {
                // Loading is finished on the error path as well, so the indicator never stays on
                // screen after a failure.
                loading.finish();
                Alert.open(error);
            }
        }, this);
        resetDataApi.request();
    }

}
