/*
 * Builds the "my favorites" screen: a top bar, a subject switch bar, an optional chapter-practice
 * header and an expandable list of question sets. `initData` caches font sizes that `initView`
 * applies after ButterKnife binds the views. `doBusiness` and `reload` both call
 * `constructUnitData`, and the resulting JSON is handled by `onConstructUnitData`. That method
 * stores command types and params for the click handlers, then loads the subject name and list
 * data on an IO thread and renders them on the main thread. Every click handler runs one of the
 * stored commands; list-item clicks first copy `favoritelist_param` and add an id under
 * `options.constructParam`.
 */
package cn.net.eldatia.dratelix.base.units.user_favorite.page;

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
import cn.net.eldatia.dratelix.base.ui.adapter.UserNoteChapterAdapter;
import cn.net.eldatia.dratelix.base.ui.adapter.UserNoteExpandListAdapter;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的收藏
 */

public class UserFavoriteActivity extends BaseActivity implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {

    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    /**
     * Command type/param pairs read from the unit data in `onConstructUnitData`; they stay null
     * until that has run, so earlier clicks pass nulls to `Pdu.cmd.run`.
     */
    private String btn_left_cmdType, btn_left_param;
    private String subjectswitchbar_cmdType, subjectswitchbar_param;
    private String favoritelist_cmdType, favoritelist_param;
    /**
     * Fixed to `"favorited"`. It selects which data `CommonUtil` loads, which count the header
     * shows and how both adapters are built.
     */
    private String listType = "favorited";
    /**
     * Empty-state text from the unit data, used only when `emptyView` is first created.
     */
    private String noitem;
    /**
     * Built lazily on the first empty render and reused afterwards, so a later `noitem` change
     * does not update it.
     */
    private View emptyView;

    /**
     * Font sizes taken from `SkbApp.style` in `initData`, before `initView` applies them.
     */
    private int sp28, sp30, sp36;
    /**
     * Last inflated chapter header, kept so the next render can remove it from `expandListView`
     * before adding a new one.
     */
    private View headerView;

    /**
     * Created on the first render only; later renders push new data into it instead of replacing
     * it.
     */
    private UserNoteExpandListAdapter adapter;
    private UserNoteChapterAdapter userNoteChapterAdapter;
    /**
     * Assigned on the IO thread before `onNext` is emitted, so the main-thread subscriber reads
     * the value loaded for that same emission.
     */
    private NoteChapterBean noteChapterBean;

    @Override
    public void initData(Bundle intentParam) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this, rootView);
        activityUserFavorite.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(sp36);

        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Reads configuration by dotted JSON paths; only `data` is used here, not `result` or
     * `message`.
     */
    @Override
    public void onConstructUnitData(String data, boolean result, String message) {
        JSONObject jo = JsonUtil.toJSONObject(data);

        // These pairs are stored rather than used at once, because the click handlers and
        // `onBackPressed` run them later.
        btn_left_cmdType = JsonUtil.getJsonData(jo, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jo, "data.topbar.btn_left.cmd_click.param");

        subjectswitchbar_cmdType = JsonUtil.getJsonData(jo, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jo, "data.subjectswitchbar.cmd_click.param");

        favoritelist_cmdType = JsonUtil.getJsonData(jo, "data.favoritelist.cmd_listclick.cmdType");
        favoritelist_param = JsonUtil.getJsonData(jo, "data.favoritelist.cmd_listclick.param");


        String title = JsonUtil.getJsonData(jo, "data.topbar.title");
        String iconFrom = JsonUtil.getJsonData(jo, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconFrom), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);

        String label = JsonUtil.getJsonData(jo, "data.subjectswitchbar.label");
        chapterLabel.setText(label);
        // Loads the current subject off the main thread and sets its name as the sublabel on the
        // main thread; a null subject leaves the sublabel text unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean subject = CommonUtil.getSubject();
                subscriber.onNext(subject);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subject) {
                        if (subject != null) {
                            UserFavoriteActivity.this.chapterSublabel.setText(subject.name);
                        }
                    }
                });

        // Must be read before the list subscription below fires, because that subscriber passes it
        // to `getEmptyView`.
        noitem = JsonUtil.getJsonData(jo, "data.noitem");

        // Fetches the question-set list and the chapter summary together, so one main-thread
        // callback renders both the header and the list.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(listType);
                noteChapterBean = CommonUtil.getNoteChapterBean(listType);
                subscriber.onNext(nwFdata);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
                    @Override
                    public void call(List<QuestionSetBean> nwFdata) {
                        //HeaderView
                        boolean isHasChapterData = false;
                        // A fresh header is built on each render with chapter data. Any existing
                        // header is removed first, so repeated loads through `reload` do not stack
                        // headers.
                        if (noteChapterBean != null) {
                            isHasChapterData = true;
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            headerView = View.inflate(UserFavoriteActivity.this, R.layout.view_chapter_head_note_favorite, null);
                            final LinearLayout headLayout = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                            final EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                            TextView title = (TextView) headerView.findViewById(R.id.title);
                            final ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                            final View bottomLine = headerView.findViewById(R.id.bottom_line);
                            bottomLine.setBackgroundColor(Style.themeA1);

                            LinearLayout ll_container = (LinearLayout) headerView.findViewById(R.id.ll_container);
                            TextView tvCount = (TextView) headerView.findViewById(R.id.tv_count);
                            headerView.findViewById(R.id.top_line);

                            ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
                            LinearLayout llNoteCountArea = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);
                            View underline = headerView.findViewById(R.id.underline);
                            LinearLayout llChapterHead = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);

                            ll_container.setBackgroundColor(Style.white1);
                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));

                            title.setTextSize(SkbApp.style.fontsize(30, false));
                            title.setTextColor(Style.gray1);
                            tvCount.setTextColor(Style.themeA1);
                            tvCount.setTextSize(SkbApp.style.fontsize(24, false));
                            underline.setBackgroundColor(Style.gray4);

                            String iconFrom = SkbApp.style.icon("doexercise");
                            CommonUtil.bindImgWithColor(iconFrom, Style.themeA1, ivIcon);

                            llChapterHead.setVisibility(View.VISIBLE);

                            title.setText("章节练习");

                            // Tapping the count area runs the favorites-list command with the
                            // configured param as is, without the `qsid`/`qvid`/`point` keys that
                            // item clicks add.
                            llNoteCountArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, favoritelist_param);

                                }
                            });

                            // Chooses which counter to show from `listType`; with `"favorited"`
                            // this shows `noteChapterBean.favorited`. Any other value leaves
                            // `tvCount` as inflated.
                            switch (listType) {
                                case "mynote":
                                    tvCount.setText(noteChapterBean.noted + "");
                                    break;
                                case "updnote":
                                    tvCount.setText(noteChapterBean.updnoted + "");
                                    break;
                                case "favorited":
                                    tvCount.setText(noteChapterBean.favorited + "");
                                    break;
                                case "wrong":
                                    tvCount.setText(noteChapterBean.wrong + "");
                                    break;
                            }

                            // Toggles the chapter list: when shown, it collapses with the add icon
                            // and hides the bottom line; otherwise it expands with the minus icon
                            // and shows the bottom line. `underline` is not changed here.
                            headLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ervChapterLv1.isShown()) {
                                        Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                                        ivDot.setImageDrawable(drawable);

                                        bottomLine.setVisibility(View.INVISIBLE);
                                        ervChapterLv1.setVisibility(View.GONE);

                                    } else {
                                        Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                                        ivDot.setImageDrawable(drawable);

                                        bottomLine.setVisibility(View.VISIBLE);
                                        ervChapterLv1.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                            userNoteChapterAdapter = new UserNoteChapterAdapter(UserFavoriteActivity.this, listType);
                            userNoteChapterAdapter.setErvRightOnItemClickListener(UserFavoriteActivity.this);
                            ervChapterLv1.setAdapter(userNoteChapterAdapter);
                            userNoteChapterAdapter.clear();
                            // Fills the chapter adapter with the chapter points;
                            // `rightIconItemERVOnClick` later looks items up in this adapter by
                            // position.
                            userNoteChapterAdapter.addAll(noteChapterBean.point);

                            // With no chapter points there is nothing to expand. The header stops
                            // responding to taps, and the dot becomes a plain round drawable sized
                            // from 3 dp instead of an add or minus icon.
                            if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                                headLayout.setClickable(false);
                                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                                ivDot.setImageDrawable(drawable);

                                bottomLine.setVisibility(View.INVISIBLE);
                                underline.setVisibility(View.VISIBLE);
                            } else {
                                headLayout.setClickable(true);
                                // The header is not attached to a window yet at this point, so
                                // `isShown()` returns false. A new header therefore starts with
                                // the add icon, a hidden bottom line and a visible underline.
                                if (ervChapterLv1.isShown()) {
                                    Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                                    ivDot.setImageDrawable(drawable);

                                    bottomLine.setVisibility(View.VISIBLE);
                                    underline.setVisibility(View.GONE);
                                } else {
                                    Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                                    ivDot.setImageDrawable(drawable);

                                    bottomLine.setVisibility(View.INVISIBLE);
                                    underline.setVisibility(View.VISIBLE);
                                }
                            }
                            // Added only after all header views are set up.
                            expandListView.addHeaderView(headerView);
                        } else {
                            // No chapter data on this render, so any header left from an earlier
                            // render is dropped.
                            if (headerView != null) {
                                expandListView.removeHeaderView(headerView);
                            }
                        }

                        // The empty state is shown only when there is neither a chapter summary
                        // nor any question set.
                        if (!isHasChapterData && nwFdata.size() == 0) {
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }

                            if (emptyView == null) {
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }

                            // A child count of 1 means only the list is in the container. The
                            // check keeps `emptyView` from being added twice, which would throw
                            // because it already has a parent.
                            if (elvContainer.getChildCount() == 1) {
                                elvContainer.addView(emptyView);
                            }
                        } else {
                            elvContainer.removeView(emptyView);
                        }

                        // First render creates the adapter and registers the right-icon callbacks.
                        // Later renders replace its data and call `notifyDataSetChanged` so the
                        // existing list redraws.
                        if (adapter == null) {
                            adapter = new UserNoteExpandListAdapter(UserFavoriteActivity.this, nwFdata, listType);
                            adapter.setRightIconItemOnClicklistener(UserFavoriteActivity.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            adapter.setNwFdata(nwFdata);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Repeats the whole load; the header removal, empty-view guard and adapter reuse in
     * `onConstructUnitData` make a repeat render replace the earlier one.
     */
    @Override
    public void reload(String message) {
        constructUnitData();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    /**
     * Both ids are dispatched here by ButterKnife: the left top-bar area runs the back command and
     * the subject header container runs the subject-switch command.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserFavoriteActivity.this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(UserFavoriteActivity.this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    /**
     * Parses `favoritelist_param` afresh on each click, so ids added by earlier clicks never carry
     * over. The param must contain `options.constructParam` as an object, and the group's `no` is
     * put there as `qsid`.
     */
    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        QuestionSetBean group = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("qsid", group.no);

        Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * Same as the group click, but puts the chapter child's `no` as `qvid`.
     */
    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("qvid", child.no);

        Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * Uses the chapter header adapter, not the expandable list adapter, and puts the point's `key`
     * as `point`.
     */
    @Override
    public void rightIconItemERVOnClick(View view, int position) {
        PointBean item = userNoteChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        jsonObject.getJSONObject("options").getJSONObject("constructParam").put("point", item.key);

        Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * Back runs the same command as the top-bar left button; `super.onBackPressed()` is not
     * called, so the activity only closes if that command closes it.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
