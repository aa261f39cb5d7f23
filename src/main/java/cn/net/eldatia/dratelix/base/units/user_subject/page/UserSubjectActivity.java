/*
 * Lets the user pick a subject group, narrow its subjects by up to five extension filters, and
 * submit the chosen subject to the server. The current unit's JSON supplies labels and commands,
 * and Pdu.dp settings supply the raw group, extension, subject, progress and saved-selection
 * strings. onConstructUnitData works out the selected group, then calls refreshSubExAndSub, which
 * rebuilds subjectExtendModel and the filtered subjectModel. After that it fills the two adapters
 * from generateSubjectExtandData and generateSubjectData. A popup lists the groups, and every
 * selection change repeats the refresh and regenerate cycle, so both lists stay in step with
 * subExKeys and subjectKey.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.utils.Tool;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_subject.adapter.SubjectAdapter;
import cn.net.eldatia.dratelix.base.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.eldatia.dratelix.base.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectExtendModel;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectGroupModel;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectLevel0Item;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectLevel1Item;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectModel;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSubjectActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_data_null)
    TextView tvDataNull;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.rv_subject_extand)
    RecyclerView rvSubjectExtand;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.iv_place)
    ImageView ivPlace;
    @BindView(R.id.ll_bottom_area)
    LinearLayout llBottomArea;
    @BindView(R.id.ll_subject_bottom)
    LinearLayout llSubjectBottom;
    @BindView(R.id.activity_user_subject)
    LinearLayout activityUserSubject;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    /**
     * Lives inside the popup's content view rather than the activity layout, so it is found by
     * hand in initView instead of through a BindView annotation.
     */
    private EasyRecyclerView rvSubjectGroup;
    private String subjectgroupKey;
    private String subjectKey;
    private Map<String, Object> subject_process_map;
    private SubjectGroupAdapter subjectGroupAdapter;
    private SubjectExtendAdapter subjectExtendAdapter;
    private SubjectAdapter subjectAdapter;
    private PopupWindow popupWindow;
    /**
     * Raw JSON string from p.subject_extend, keyed by subject group key; it is parsed again on
     * each refresh.
     */
    private String subject_extend;
    private String nextaction;
    private SubjectModel subjectModel;
    private SubjectExtendModel subjectExtendModel;
    private SubjectGroupModel subjectGroupModel;
    private String lable_no_extend;
    /**
     * Selected option key for each extension field, indexed by field order; an empty entry means
     * that field does not filter the subjects. Five slots cap how many extension fields can hold a
     * selection.
     */
    private String[] subExKeys = {"", "", "", "", ""};
    /**
     * Display label for each extension field, kept parallel to subExKeys and reset to
     * lable_no_extend whenever the unit data loads or the group changes.
     */
    private String[] subExSubtitle = new String[subExKeys.length];
    /**
     * Index in the group adapter of the currently highlighted group, so the popup listener can
     * clear its isSelected flag before marking the new one.
     */
    private int sujectGroupPosition = 0;
    private String setting;
    /**
     * Index of the top-level subject whose child is selected, or -1 when none is;
     * generateSubjectData sets it, and the caller expands that row.
     */
    private int subGroupExpandPos = 0;
    /**
     * Group key saved in the user settings when the data loaded; it tells the popup listener
     * whether the saved extension selections still apply.
     */
    private String subjectgroupKey_orgin;
    /**
     * Raw JSON string from p.subject, keyed by subject group key; genSubjectModel parses a fresh
     * copy from it each time.
     */
    private String subject;
    /**
     * Area setting captured when the activity starts, compared on the top-bar back click to decide
     * whether the back command must carry a reload.
     */
    private String tempAreaKey;
    /**
     * Becomes true only after onConstructUnitData has filled the views; onWindowFocusChanged waits
     * for it before opening the group popup on its own.
     */
    private boolean dataIsBinded = false;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String area_box_param;
    private String area_box_cmdType;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Captured before any area change the user may make through the bottom area box during
        // this visit.
        tempAreaKey = Pdu.dp.get("p.user.setting.area");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Cleared here so the group popup cannot open by itself until fresh unit data has been
        // bound.
        dataIsBinded = false;
        /** 初始化ui **/
        ivTopbarMiddle.setVisibility(View.VISIBLE);

        barLayout.setBackgroundColor(Style.white1);
        activityUserSubject.setBackgroundColor(Style.gray5);
        llSubjectBottom.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        // 设置popupwindown
        View popupView = View.inflate(this, R.layout.popupwindow_subject, null);
        // The popup view is inflated by hand, so its list is found here and bound by hand too.
        rvSubjectGroup = (EasyRecyclerView) popupView.findViewById(R.id.rv_subject_group);
        rvSubjectGroup.setLayoutManager(new LinearLayoutManager(this));
        // The group adapter belongs to the popup list, and onConstructUnitData later refills it
        // with clear and addAll.
        if (subjectGroupAdapter == null) {
            subjectGroupAdapter = new SubjectGroupAdapter(this);
            rvSubjectGroup.setAdapter(subjectGroupAdapter);
        }else{
            subjectGroupAdapter.notifyDataSetChanged();
        }
        // Picking a group closes the popup and moves the highlight. It resets the extension
        // selections and restores the saved ones only if the user came back to the saved group.
        // Then it rebuilds both lists for the new group key.
        subjectGroupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                LogUtil.i("subjectGroup当前位置是：" + position);
                UserSubjectActivity.this.popupWindow.dismiss();
                UserSubjectActivity.this.ivTopbarMiddle.setImageDrawable(UserSubjectActivity.this.getResources().getDrawable(R.drawable.arrow_b));
                // The middle bar is disabled while the popup opens by itself in
                // onWindowFocusChanged, so it is turned back on here.
                if (!UserSubjectActivity.this.flTopbarMiddle.isEnabled()) {
                    UserSubjectActivity.this.flTopbarMiddle.setEnabled(true);
                }
                // 更新界面
                List<SubjectGroupModel.SubjectgroupBean> allData = UserSubjectActivity.this.subjectGroupAdapter.getAllData();
                UserSubjectActivity.this.tvTopbarTitle.setText(allData.get(position).name);
                // The old row is cleared through sujectGroupPosition before the new row is marked.
                // Otherwise two groups would appear selected.
                SubjectGroupModel.SubjectgroupBean subjectgroupBean = allData.get(UserSubjectActivity.this.sujectGroupPosition);
                subjectgroupBean.isSelected = false;
                UserSubjectActivity.this.subjectGroupAdapter.notifyItemChanged(UserSubjectActivity.this.sujectGroupPosition);
                allData.get(position).isSelected = true;
                UserSubjectActivity.this.sujectGroupPosition = position;
                UserSubjectActivity.this.subjectGroupAdapter.notifyItemChanged(UserSubjectActivity.this.sujectGroupPosition);
                // 重新刷一遍subExKeys、subExSubtitle，上一级科目，子科目
                UserSubjectActivity.this.subjectgroupKey = allData.get(position).key;
                // Every field starts with no filter and the default label, so selections made
                // under another group do not carry over.
                for (int i = 0; i < UserSubjectActivity.this.subExKeys.length; i++) {
                    UserSubjectActivity.this.subExKeys[i] = "";
                    UserSubjectActivity.this.subExSubtitle[i] = UserSubjectActivity.this.lable_no_extend;
                }
                // 如果科目组没改变，那么初始化 subExKeys 和 subExSubtitle 的值
                if (UserSubjectActivity.this.subjectgroupKey_orgin.equals(UserSubjectActivity.this.subjectgroupKey)) {
                    // The saved keys have to be back in subExKeys before setSubExSubtitle, which
                    // looks them up to find their labels.
                    UserSubjectActivity.this.initSubExKeys();
                    UserSubjectActivity.this.setSubExSubtitle();
                }
                // Must run before both generate calls, because it replaces subjectExtendModel and
                // subjectModel, which they read.
                UserSubjectActivity.this.refreshSubExAndSub();
                ArrayList<MultiItemEntity> subjectExtandData = UserSubjectActivity.this.generateSubjectExtandData();
                UserSubjectActivity.this.subjectExtendAdapter.setNewData(subjectExtandData);
                UserSubjectActivity.this.subjectExtendAdapter.notifyDataSetChanged();
                ArrayList<MultiItemEntity> subjectData = UserSubjectActivity.this.generateSubjectData();
                UserSubjectActivity.this.subjectAdapter.setNewData(subjectData);
                UserSubjectActivity.this.subjectAdapter.notifyDataSetChanged();
                // generateSubjectData has just set subGroupExpandPos to the parent holding the
                // selected child, or to -1 when no child is selected.
                if (UserSubjectActivity.this.subGroupExpandPos != -1) {
                    UserSubjectActivity.this.subjectAdapter.expand(UserSubjectActivity.this.subGroupExpandPos);
                }
            }
        });

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB 0x80000000 is black at alpha 128 of 255, which dims the screen behind the group
        // list.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        rvSubjectExtand.setOverScrollMode(View.OVER_SCROLL_NEVER);

        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void doBusiness() {
        // The unit data arrives through onConstructUnitData, where all the binding takes place.
        constructUnitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would outlive its window, so it is
        // closed here.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The group list opens by itself only when no group is chosen, the data is already
            // bound, and there are at least two groups to choose from. With one group the key was
            // already filled in during onConstructUnitData.
            if (TextUtils.isEmpty(subjectgroupKey) && dataIsBinded) {
                if (subjectGroupModel != null && subjectGroupModel.subjectgroup.size() > 1) {
                    if (!popupWindow.isShowing()) {
                        // While the popup is open by itself the toggle is disabled; the popup item
                        // listener turns it back on after a choice.
                        flTopbarMiddle.setEnabled(false);
                        popupWindow.showAsDropDown(barLayout, 0, 1);
                        ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                    }
                }
            }
        }
    }


    @Override
    public void reload(String params) {
        LogUtil.e("当前是" + getClass().getName());
        // Reloading rebuilds every list from the current Pdu.dp values.
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the top-bar left command with its plain parameter, without the
        // area-change check done in onClick.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean unitIsNeedUpdate, String oldMd5) {
        // When the unit data has not changed, nothing is rebuilt and the views keep what they
        // show.
        if (unitIsNeedUpdate) {
            LogUtil.e("UserSubjectActivity  curUnitData:"+curUnitData);
            JSONObject js = JsonUtil.toJSONObject(curUnitData);
            area_box_cmdType = JsonUtil.getJsonData(js,"data.area_box.cmd_click.cmdType");
            area_box_param = JsonUtil.getJsonData(js,"data.area_box.cmd_click.param");
            btn_left_cmdType = JsonUtil.getJsonData(js, "data.topbar.btn_left.cmd_click.cmdType");
            btn_left_param = JsonUtil.getJsonData(js, "data.topbar.btn_left.cmd_click.param");
            nextaction = JsonUtil.getJsonData(js, "data.nextaction");
            lable_no_extend = JsonUtil.getJsonData(js, "data.text.lable_no_extend");
            // Every field label starts as the "no extension" text; setSubExSubtitle later
            // overwrites the ones that have a saved key.
            for (int i = 0; i < subExSubtitle.length; i++) {
                subExSubtitle[i] = lable_no_extend;
            }
            String subjectgroupStr = Pdu.dp.get("p.subjectgroup");
            subject_extend = Pdu.dp.get("p.subject_extend");
            String subject_process_str = Pdu.dp.get("p.user.process.exercise.chapter.subject");
            // Left null when no progress is stored; generateSubjectData then gives every subject a
            // progress of 0.
            if (!TextUtils.isEmpty(subject_process_str)) {
                subject_process_map = JsonUtil.toJSONObject(subject_process_str, Map.class);
            }
            setting = Pdu.dp.get("p.user.setting");
            // Fills subExKeys from the saved settings before the first filter pass in
            // refreshSubExAndSub.
            initSubExKeys();
            subjectKey = Pdu.dp.get("p.user.setting.subject");
            subject = Pdu.dp.get("p.subject");
            subjectgroupKey_orgin = Pdu.dp.get("p.user.setting.subjectgroup");
            subjectgroupKey = subjectgroupKey_orgin;
            subjectGroupModel = JsonUtil.toJSONObject(subjectgroupStr, SubjectGroupModel.class);
            if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null) {
                // With exactly one group, that group is chosen even if the settings name none.
                // This also keeps the popup from opening by itself.
                if (subjectGroupModel.subjectgroup.size() == 1) {
                    subjectgroupKey = subjectGroupModel.subjectgroup.get(0).key;
                }
                // Marks as selected only the group whose key matches and records its index for the
                // popup listener.
                for (int i = 0; i < subjectGroupModel.subjectgroup.size(); i++) {
                    SubjectGroupModel.SubjectgroupBean subjectgroupBean = subjectGroupModel.subjectgroup.get(i);
                    if (subjectgroupKey.equals(subjectgroupBean.key)) {
                        subjectgroupBean.isSelected = true;
                        sujectGroupPosition = i;
                    } else {
                        subjectgroupBean.isSelected = false;
                    }
                }
            }
            // With no group chosen the title shows the placeholder text. The lists are built only
            // when there are no groups or just one to pick from; otherwise they wait for a choice
            // in the popup.
            if (TextUtils.isEmpty(subjectgroupKey)) {
                String title_no_subjectgroup = JsonUtil.getJsonData(js, "data.text.title_no_subjectgroup");
                tvTopbarTitle.setText(title_no_subjectgroup);
                if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null && subjectGroupModel.subjectgroup.size() <= 1) {
                    refreshSubExAndSub();
                }
            } else {
                if (subjectGroupModel != null) {
                    // The title takes the name of the group whose key matches; if none matches,
                    // the title text is left as it was.
                    for (SubjectGroupModel.SubjectgroupBean subjectgroupBean : subjectGroupModel.subjectgroup) {
                        if (subjectgroupKey.equals(subjectgroupBean.key)) {
                            tvTopbarTitle.setText(subjectgroupBean.name);
                        }
                    }
                }
                refreshSubExAndSub();
            }

            // INVISIBLE rather than GONE keeps the left slot's space, so the title does not move
            // when the back button is missing.
            if (TextUtils.isEmpty(JsonUtil.getJsonData(js, "data.topbar.btn_left"))) {
                llTopbarLeft.setVisibility(View.INVISIBLE);
            } else {
                llTopbarLeft.setVisibility(View.VISIBLE);
                String leftBackIcon = JsonUtil.getJsonData(js, "data.topbar.btn_left.icon");
                String icon = SkbApp.style.iconStr(leftBackIcon);
                // The icon is loaded as a bitmap so it can be tinted gray before it is shown.
                Glide.with(SkbApp.getmContext()).asBitmap().load(icon).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivTopbarLeft.setImageDrawable(drawable);
                    }
                });
            }
            ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
            // Cleared first so that reloading does not add the groups to the popup a second time.
            subjectGroupAdapter.clear();
            if (subjectGroupModel != null) {
                subjectGroupAdapter.addAll(subjectGroupModel.subjectgroup);
            }
            ArrayList<MultiItemEntity> list = generateSubjectExtandData();
            // A new adapter is made on each load, so the item listener below always points at the
            // lists of the current load.
            subjectExtendAdapter = new SubjectExtendAdapter(list);
            subjectExtendAdapter.setActivity(this);
            // An option click stores its key at the field index carried in parentPosition. It
            // updates that field's label, rebuilds the extension list so the checked state moves,
            // and filters the subjects again against the new keys.
            subjectExtendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SubjectExtendLevel1Item item = (SubjectExtendLevel1Item) adapter.getItem(position);
                    int parentPosition = item.optionsBean.parentPosition;
                    String key = item.optionsBean.key;
                    LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",key=" + key);
                    subExKeys[parentPosition] = key;
                    setSubExSubtitle();
                    ArrayList<MultiItemEntity> list = generateSubjectExtandData();
                    subjectExtendAdapter.setNewData(list);
                    subjectExtendAdapter.notifyDataSetChanged();
                    // refreshSub rebuilds subjectModel from the raw subject string first. Options
                    // dropped by an earlier filter therefore come back when a key changes.
                    refreshSub(subExKeys);
                    ArrayList<MultiItemEntity> subjectData = generateSubjectData();
                    subjectAdapter.setNewData(subjectData);
                    subjectAdapter.notifyDataSetChanged();
                }
            });
            rvSubjectExtand.setAdapter(subjectExtendAdapter);
            ArrayList<MultiItemEntity> subjectData = generateSubjectData();
            subjectAdapter = new SubjectAdapter(subjectData);
            // View type 0 is a top-level subject and 1 is a child subject. A parent that has
            // children only expands or collapses; a parent with none, or any child, becomes
            // subjectKey and is submitted at once.
            subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    int itemViewType = adapter.getItemViewType(position);
                    LogUtil.e("点击父item,itemViewType=" + itemViewType);
                    switch (itemViewType) {
                        case 0:
                            SubjectLevel0Item item0 = (SubjectLevel0Item) adapter.getItem(position);
                            int pos0 = adapter.getParentPosition(item0);
                            if (item0.getSubItems() != null && item0.getSubItems().size() > 0) {
                                if (item0.isExpanded()) {
                                    // getParentPosition gives the parent's index in the adapter's
                                    // flat data, which collapse and expand require.
                                    adapter.collapse(pos0, false);
                                } else {
                                    adapter.expand(pos0, false);
                                }
                            } else {
                                // 父item没有子item,直接选中并提交该科目
                                subjectKey = item0.subjectBean.key;
                                LogUtil.d("pos=" + pos0 + ",position=" + position + ",subjectKey=" + subjectKey);
                                // The list is rebuilt before submitting so the new selection shows
                                // while the request is in flight.
                                ArrayList<MultiItemEntity> subjectData = generateSubjectData();
                                subjectAdapter.setNewData(subjectData);
                                subjectAdapter.notifyDataSetChanged();
                                submitSubject();
                            }
                            break;
                        case 1:
                            SubjectLevel1Item item1 = (SubjectLevel1Item) adapter.getItem(position);
                            int parentPosition = item1.childSubjectBean.parentPosition;
                            subjectKey = item1.childSubjectBean.key;
                            LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",subjectKey=" + subjectKey);
                            submitSubject();
                            break;
                    }
                }
            });
            // generateSubjectData ran just above, so this opens the parent whose child is the
            // saved subject.
            if (subGroupExpandPos != -1) {
                subjectAdapter.expand(subGroupExpandPos);
            }
            rvSubject.setAdapter(subjectAdapter);
            underline.setBackgroundColor(Style.gray4);
            String icon = SkbApp.style.icon("place");
            Glide.with(SkbApp.getmContext()).asBitmap().load(icon).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                    ivPlace.setImageDrawable(drawable);
                }
            });
            // Every area group except the first becomes a label in the bottom bar, with a small
            // right-arrow icon between neighbors. For example, entries A, B and C show as "B > C",
            // and a single entry shows nothing.
            List<Tool.AreaGroup> curAreaGroup = Tool.getCurAreaGroup();
            if (curAreaGroup.size() > 0) {
                curAreaGroup.remove(0);
            }
            llBottomArea.removeAllViews();
            for (int i = 0; i < curAreaGroup.size(); i++) {
                Tool.AreaGroup areaGroup = curAreaGroup.get(i);
                TextView textView = new TextView(this);
                textView.setText(areaGroup.getLabel());
                textView.setTextSize(SkbApp.style.fontsize(30, false));
                textView.setTextColor(Style.gray2);
                llBottomArea.addView(textView);
                // No arrow is added after the last label.
                if (i != curAreaGroup.size() - 1) {
                    ImageView imageView = new ImageView(this);
                    int iconSize = DensityUtil.dp2px(this, 16);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    layoutParams.leftMargin = DensityUtil.dp2px(this, 5);
                    layoutParams.rightMargin = DensityUtil.dp2px(this, 5);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.arrow_r);
                    llBottomArea.addView(imageView);
                }
            }
            // Set just before passivecmd, so from now on onWindowFocusChanged may open the group
            // popup.
            dataIsBinded = true;
            passivecmd();
        }
    }

    /**
     * Posts the chosen group, subject, the whole subExKeys array and nextaction to this unit's
     * submit API. Once the call succeeds, the command to run next comes from the server reply.
     */
    private void submitSubject() {
        Map<String, Object> request = new HashMap<>();
        request.put("subjectgroup", subjectgroupKey);
        request.put("subejct", subjectKey);
        request.put("subejct_extend", subExKeys);
        request.put("nextaction", nextaction);
        JSONObject requestJson = new JSONObject(request);
        loading.start();
        new Api(unit.unitKey, "submit", requestJson.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String responseBodyString, boolean success) {
                // The loading view is closed inside a try, so an error here cannot stop the
                // handling of the reply.
                try {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("user Subject loading.finish error");
                }
                JSONObject js = JsonUtil.toJSONObject(responseBodyString);
                // Success means the rt.s field reads exactly as the string "true"; any other reply
                // is only logged.
                if ("true".equals(JsonUtil.getJsonData(js, "rt.s"))) {
                    LogUtil.e("选择科目成功,success_result=" + responseBodyString);
                    // 下一步指令由服务器返回
                    String cmdType = JsonUtil.getJsonData(js, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(js, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserSubjectActivity.this, cmdType, param);
                } else {
                    LogUtil.e("选择科目失败,success_result=" + responseBodyString);
                }
            }

            @Override
            public void onError(String error) {
                // On a transport error the loading view is closed and the user stays on this
                // screen.
                loading.finish();
                LogUtil.e("选择科目失败,failed_result=" + error);
            }
        }, this).request();
    }

    /**
     * Copies the saved subject_extend array from the user settings into subExKeys, keeping at most
     * subExKeys.length entries. For example, ["a","b"] sets slots 0 and 1 and leaves the other
     * slots as they were; when setting does not parse, nothing changes.
     */
    private void initSubExKeys() {
        JSONObject js = JsonUtil.toJSONObject(setting);
        JSONArray subject_extend = null;
        if (js != null) {
            subject_extend = js.getJSONArray("subject_extend");
            for (int i = 0; subject_extend != null && i < subject_extend.size() && i < subExKeys.length; i++) {
                subExKeys[i] = subject_extend.getString(i);
            }
        }
    }

    /**
     * 设置子标题
     */
    private void setSubExSubtitle() {
        // Without extension data there are no option labels to look up, so the defaults stay.
        if (subjectExtendModel == null || subjectExtendModel.subject_extend == null) {
            return;
        }
        // Field index i is used straight as the subExKeys index. The label becomes that of the
        // option whose key matches, and stays unchanged when none matches.
        for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
            SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
            for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                LogUtil.i("j="+j+",subExKeys[i]="+subExKeys[i]+",optionsBean.key="+optionsBean.key);
                if (subExKeys[i].equals(optionsBean.key)) {
                    subExSubtitle[i] = optionsBean.label;
                }
            }
        }
    }

    /**
     * The middle bar toggles the group popup and flips its arrow, the bottom bar runs the area-box
     * command, and the left button runs the back command.
     */
    @OnClick({R.id.fl_topbar_middle, R.id.ll_subject_bottom, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_topbar_middle:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                } else {
                    popupWindow.showAsDropDown(barLayout, 0, 1);
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                }
                break;
            case R.id.ll_subject_bottom:
                Pdu.cmd.run(this, area_box_cmdType, area_box_param);
                break;
            case R.id.ll_topbar_Left:
                //判断当前的地区是否发生改变
                String areaKey = Pdu.dp.get("p.user.setting.area");
                // When the area has not changed, the back command runs with its own parameter.
                if(tempAreaKey.equals(areaKey)){
                    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                }else {
                    //如果地区发生改变，则带上reload参数执行返回指令
                    String data = CommonUtil.genClickEventJson("", null, "reload");
                    Pdu.cmd.run(this, btn_left_cmdType, data);
                }
                break;
        }
    }

    /**
     * Keeps only the subjects whose area equals the key of some current area group, in their
     * original order; subjects with no area are dropped. If there are no area groups or no
     * subjects, the list is left as it is.
     */
    private void initAreaSub(SubjectModel subjectModel) {
        List<Tool.AreaGroup> curAreaGroup = Tool.getCurAreaGroup();

        if (curAreaGroup.size() > 0 && subjectModel.subject != null && subjectModel.subject.size() > 0) {
            List<SubjectBean> subjectBeanList = new ArrayList<>();
            for (int i = 0; i < subjectModel.subject.size(); i++) {
                // The break stops at the first matching area group, so a subject is added once
                // even if several groups share its key.
                for (Tool.AreaGroup areaGroup : curAreaGroup) {
                    SubjectBean subjectBean = subjectModel.subject.get(i);
                    if (subjectBean.area !=null && !TextUtils.isEmpty(subjectBean.area) && areaGroup.getKey().equals(subjectBean.area)) {
                        subjectBeanList.add(subjectBean);
                        break;
                    }
                }
            }

            subjectModel.subject.clear();
            subjectModel.subject.addAll(subjectBeanList);
        }
    }

    /**
     * Picks the current group's entry from the raw extension map and wraps it as
     * {"subject_extend": ...} so it parses into SubjectExtendModel. Then it refreshes the field
     * labels and filters the subjects with the current keys.
     */
    private void refreshSubExAndSub() {
        Map<String, Object> map = JsonUtil.toJSONObject(subject_extend, Map.class);
        Map<String, Object> request = new HashMap<>();
        // When the raw string does not parse, the request stays empty, so the parsed model carries
        // no extension list.
        if (map != null) {
            request.put("subject_extend", map.get(subjectgroupKey));
        }
        JSONObject requestJson = new JSONObject(request);
        subjectExtendModel = JsonUtil.toJSONObject(requestJson.toJSONString(), SubjectExtendModel.class);
        setSubExSubtitle();
        refreshSub(subExKeys);
    }

    /**
     * 获取SubjectModel,已经根据当前区域,过滤了科目
     */
    private SubjectModel genSubjectModel() {
        // Same wrapping as refreshSubExAndSub, applied to the subject map for the current group
        // key. A new model is parsed on each call, so later filtering never changes the stored raw
        // string.
        Map<String, Object> map = JsonUtil.toJSONObject(subject, Map.class);
        Map<String, Object> request = new HashMap<>();
        if (map != null) {
            request.put("subject", map.get(subjectgroupKey));
        }
        JSONObject requestJson = new JSONObject(request);
        SubjectModel subjectModel = JsonUtil.toJSONObject(requestJson.toJSONString(), SubjectModel.class);
        initAreaSub(subjectModel);
        return subjectModel;
    }

    /**
     * Rebuilds subjectModel and then removes every subject that conflicts with a chosen extension
     * key. Only after that does it show or hide the "no data" text.
     */
    private void refreshSub(String[] subExKeys){
        subjectModel = genSubjectModel();
        // Without extension fields the area-filtered list is kept unfiltered, and tvDataNull keeps
        // its current visibility.
        if(subjectExtendModel ==null || subjectExtendModel.subject_extend == null){
            return;
        }
        for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
            SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
            // fieldorder, not the loop index, picks both the subExKeys slot and the subject's
            // extend entry for this field.
            int fieldorder = subjectExtendBean.fieldorder;
            for (int j = 0; subjectModel.subject != null && j < subjectModel.subject.size(); j++) {
                // A field with no chosen key filters nothing, so the scan of subjects for this
                // field stops.
                if (TextUtils.isEmpty(subExKeys[fieldorder])) {
                    break;
                }
                SubjectBean subjectBean = subjectModel.subject.get(j);
                // A subject with no value for this field matches any key and is kept.
                if (TextUtils.isEmpty(subjectBean.extend.get(fieldorder))) {
                    continue;
                }
                // A subject whose value differs is removed, and j steps back so the next subject,
                // now moved into slot j, is not skipped. For example, with key "x": values "x" and
                // "" are kept and "y" is removed.
                if (!subExKeys[fieldorder].equals(subjectBean.extend.get(fieldorder))) {
                    subjectModel.subject.remove(j);
                    j--;
                } else {
                    if (subjectBean.child != null) {
                        //处理二级科目
                        for (int k = 0; k < subjectBean.child.size(); k++) {
                            SubjectBean child = subjectBean.child.get(k);
                            // Children are compared without the empty-value exemption, so a child
                            // with no value for the field is removed once a key is chosen.
                            if (!subExKeys[fieldorder].equals(child.extend.get(fieldorder))) {
                                subjectBean.child.remove(k);
                                k--;
                            }
                        }
                    }
                }
            }
        }
        if (subjectModel.subject != null && subjectModel.subject.size() > 0) {
            tvDataNull.setVisibility(View.GONE);
        } else {
            tvDataNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns subjectModel into parent items with child items. It marks the entry matching
     * subjectKey, works out each progress percentage, and records in subGroupExpandPos which
     * parent holds the selected child.
     */
    private ArrayList<MultiItemEntity> generateSubjectData() {
        subGroupExpandPos = -1;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectModel == null || subjectModel.subject == null) {
            return res;
        }
        int size = subjectModel.subject.size();
        for (int i = 0; i < size; i++) {
            SubjectBean subjectBean = subjectModel.subject.get(i);
            if (subjectKey.equals(subjectBean.key)) {
                subjectBean.isSelected = true;
            } else {
                subjectBean.isSelected = false;
            }
            if (subject_process_map != null) {
                JSONObject js = (JSONObject) subject_process_map.get(subjectBean.key);
                if (js != null) {
                    int done = js.getIntValue("done");
                    // Progress is done divided by questiontotal, as a percentage rounded half up;
                    // for example, 3 done of 8 gives 37.5 + 0.5, which truncates to 38. With
                    // questiontotal zero the float division does not throw, and the int cast of
                    // the result gives Integer.MAX_VALUE, or 0 when done is also zero.
                    int percent = (int) (done * 1.0f / subjectBean.questiontotal * 100 + 0.5f);
                    subjectBean.process = percent;
                } else {
                    subjectBean.process = 0;
                }
            } else {
                subjectBean.process = 0;
            }
            SubjectLevel0Item item = new SubjectLevel0Item(subjectBean);
            for (int j = 0; subjectBean.child != null && j < subjectBean.child.size(); j++) {
                SubjectBean child = subjectBean.child.get(j);
                // The child records its parent's index in subjectModel.subject, which the child
                // click handler reads back.
                child.parentPosition = i;
                // Only the last child of each parent is flagged, so its row can be drawn
                // differently.
                if (j == subjectBean.child.size() - 1) {
                    child.isLastIndex = true;
                } else {
                    child.isLastIndex = false;
                }
                if (subjectKey.equals(child.key)) {
                    child.isSelected = true;
                    // If several parents held a child matching subjectKey, the later parent would
                    // win here.
                    subGroupExpandPos = i;
                } else {
                    child.isSelected = false;
                }
                if (subject_process_map != null) {
                    JSONObject js = (JSONObject) subject_process_map.get(child.key);
                    if (js != null) {
                        int done = js.getIntValue("done");
                        int percent = (int) (done * 1.0f / child.questiontotal * 100 + 0.5f);
                        child.process = percent;
                    } else {
                        child.process = 0;
                    }
                } else {
                    child.process = 0;
                }
                SubjectLevel1Item subjectLevel1Item = new SubjectLevel1Item(child);
                item.addSubItem(subjectLevel1Item);
            }
            res.add(item);
        }
        return res;
    }

    /**
     * Builds one header item for each extension field that has options, with its options as child
     * items. Each option records the field index i and is checked when its key equals
     * subExKeys[i].
     */
    private ArrayList<MultiItemEntity> generateSubjectExtandData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectExtendModel == null || subjectExtendModel.subject_extend == null) {
            return res;
        }
        int size = subjectExtendModel.subject_extend.size();
        for (int i = 0; i < size; i++) {
            SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
            // A field with no options gets no header. Since i counts all fields, parentPosition
            // still matches the subExKeys slot and not the row shown.
            if (subjectExtendBean.options.size() > 0) {
                // The header's subtitle comes from subExSubtitle, so setSubExSubtitle has to run
                // first for a new selection to show.
                subjectExtendBean.subTitle = subExSubtitle[i];
                SubjectExtendLevel0Item item = new SubjectExtendLevel0Item(subjectExtendBean);
                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                    optionsBean.parentPosition = i;
                    if (subExKeys[i].equals(optionsBean.key)) {
                        optionsBean.isSelected = true;
                    } else {
                        optionsBean.isSelected = false;
                    }
                    SubjectExtendLevel1Item subjectLevel1Item = new SubjectExtendLevel1Item(optionsBean);
                    item.addSubItem(subjectLevel1Item);
                }
                res.add(item);
            }
        }
        return res;
    }

    @Override
    public int bindLayout() {
        // Layout that holds the views bound in initView.
        return R.layout.activity_user_subject;
    }
}
