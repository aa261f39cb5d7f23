/*
 * Shows one note type's saved questions as an optional chapter-practice header above an expandable
 * list of question sets and their volumes. onCreate reads the type from the arguments and
 * onCreateView inflates and binds the views. onActivityCreated then casts the host to
 * UserNoteActivity, styles the fixed views in initView and loads data in initData. initData runs
 * two loads on an IO thread and applies them on the main thread: the subject name for the
 * sublabel, and the question-set list plus chapter bean that drive the header, empty view and list
 * adapter. Taps on the count area, point rows, groups and children each open UserNoteListActivity
 * for result with request code 1, differing in type and in which key extra is filled.
 */
package cn.net.eldatia.dratelix.base.units.user_note.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//笔记 收藏  错题  章节练习
public class UserNoteFragment extends Fragment implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {
    /**
     * Bundle key under which newInstance stores the note type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.fl_user_note_container)
    FrameLayout flUserNoteContainer;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    /**
     * Note type, with the cases "mynote", "updnote", "favorited" and "wrong" handled by the header
     * count; it selects the data loaded in initData and is sent as the "class" extra of every
     * launched list.
     */
    private String noteType;
    /**
     * Host activity, assigned in onActivityCreated; initData and every click handler read unit,
     * notelist and other fields from it.
     */
    private UserNoteActivity activity;
    /**
     * Empty-list message found in the activity's listarea JSON under noteType + ".noitem", e.g.
     * "wrong.noitem" for type "wrong".
     */
    private String noitem;
    /**
     * Built lazily on the first empty result and then reused, so repeated empty loads share one
     * view.
     */
    private View emptyView;
    /**
     * Created on the first data delivery; later deliveries hand it the new list through setNwFdata
     * instead of replacing it.
     */
    private UserNoteExpandListAdapter adapter;
    /**
     * Written on the IO thread in initData and read by the main-thread subscriber; a null value
     * means no chapter header is built.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Backs the point recycler inside the header; rightIconItemERVOnClick resolves tapped
     * positions through it, so it exists only once a header has been built.
     */
    private UserNoteChapterAdapter userNoteChapterAdapter;
    /**
     * Header currently attached to expandListView, kept so a later load can remove it before
     * adding a new one.
     */
    private View headerView;

    /**
     * No-argument constructor the framework uses when it recreates the fragment; the note type
     * arrives through arguments, not here.
     */
    public UserNoteFragment() {

    }

    /**
     * 初始化UserNoteFragment
     *
     * @param param1 笔记类型
     * @return A new instance of fragment UserNoteFragment.
     */
    public static UserNoteFragment newInstance(String param1) {
        UserNoteFragment fragment = new UserNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // Keeping the type in the arguments Bundle lets it survive recreation, since onCreate
        // reads it back from getArguments().
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments noteType stays null.
        if (getArguments() != null) {
            noteType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //初始化视图 ，ButterKnife绑定元素
        View view = inflater.inflate(R.layout.fragment_user_note, null);
        // Fills every @BindView field and wires the header click; initView and initData rely on
        // these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 取得所属Activity并初始化视图与数据
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity; initData reads
        // listarea and subjectswitchbar_label from it.
        activity = (UserNoteActivity) getActivity();
        // initView styles the already bound views first, then initData starts the asynchronous
        // loads.
        initView();
        initData();
    }

    private void initData() {
        noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.listarea), noteType + ".noitem");

        chapterLabel.setText(activity.subjectswitchbar_label);

        // Subject lookup runs on Schedulers.io() and is applied on the main thread; a null subject
        // leaves the sublabel text unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean subjectBean = CommonUtil.getSubject();
                subscriber.onNext(subjectBean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean bean) {
                        if (null != bean) {
                            chapterSublabel.setText(bean.name);
                        }
                    }
                });

        // Fetches the question sets for noteType and, as a side effect, stores the chapter bean in
        // the field, then emits only the list; the subscriber below reads the bean from the field.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> questionSetBeen = CommonUtil.get_NWFdata(noteType);
                noteChapterBean = CommonUtil.getNoteChapterBean(noteType);
                subscriber.onNext(questionSetBeen);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {

                    @Override
                    public void call(List<QuestionSetBean> questionSetBeen) {

                        // True when no chapter bean was loaded; in that case the whole header
                        // block is skipped.
                        boolean notNull = noteChapterBean==null;//不显示noteChapterBean
                        if (!notNull) {
                            NoteChapterBean noteChapterBean = UserNoteFragment.this.noteChapterBean;

                            // Removes the header from an earlier delivery so repeated loads do not
                            // stack two headers.
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }

                            // Inflated with a null parent; it is attached only by addHeaderView at
                            // the end of this block.
                            headerView = View.inflate(activity, R.layout.view_chapter_head_note_favorite, null);
                            //头布局里面的item
                            LinearLayout chapterLv0Layout = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                            final EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                            final TextView title = (TextView) headerView.findViewById(R.id.title);
                            final ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                            final View bottomLine = headerView.findViewById(R.id.bottom_line);
                            //底部线条颜色。Style.themeA1
                            bottomLine.setBackgroundColor(Style.themeA1);
                            LinearLayout chapterHeadLayout = (LinearLayout) headerView.findViewById(R.id.ll_container);

                            TextView count = (TextView) headerView.findViewById(R.id.tv_count);
                            View topLine = headerView.findViewById(R.id.top_line);
                            ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
                            LinearLayout llNoteCountArea = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);
                            //横线
                            final View underline = headerView.findViewById(R.id.underline);
                            LinearLayout llChapterHead = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);

                            // 头布局背景色。Style.white1
                            chapterHeadLayout.setBackgroundColor(Style.white1);

                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));
                             //标题
                            title.setTextSize(SkbApp.style.fontsize(30, false));
                            title.setTextColor(Style.gray1);
                            //总数量
                            count.setTextColor(Style.themeA1);
                            count.setTextSize(SkbApp.style.fontsize(24, false));
                            //横线
                            underline.setBackgroundColor(Style.gray4);

                            // Tints the list icon with the theme colour before showing the chapter
                            // head row.
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.themeA1, ivIcon);
                            llChapterHead.setVisibility(View.VISIBLE);
                           //标题

                            title.setText("章节练习");
                            //头布局的点击事件
                            llNoteCountArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the total count opens the full chapter list: type
                                    // "chapter" with every key extra blank.
                                    Intent intent = new Intent(activity, UserNoteListActivity.class);
                                    intent.putExtra("unit", activity.unit);
                                    intent.putExtra("type", "chapter");
                                    intent.putExtra("class", noteType);
                                    intent.putExtra("point_key", "");
                                    intent.putExtra("qs_key", "");
                                    intent.putExtra("qv_key", "");
                                    intent.putExtra("last_id", "");
                                    intent.putExtra("notelist", activity.notelist);
                                    activity.startActivityForResult(intent, 1);
                                }
                            });
//显示总数量
                            switch (noteType) {
                                // Each type shows its own counter, e.g. "favorited" shows
                                // noteChapterBean.favorited; any other type leaves the count text
                                // as inflated.
                                case "mynote":
                                    count.setText(noteChapterBean.noted + "");
                                    break;
                                case "updnote":
                                    count.setText(noteChapterBean.updnoted + "");
                                    break;
                                case "favorited":
                                    count.setText(noteChapterBean.favorited + "");
                                    break;
                                case "wrong":
                                    count.setText(noteChapterBean.wrong + "");
                                    break;

                            }

                            //文字图标点击事件
                            chapterLv0Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Toggles the point list: when shown it collapses to GONE with
                                    // the add icon and a hidden bottom line, otherwise it expands
                                    // with the subtract icon and a visible line.
                                    if (ervChapterLv1.isShown()) {
                                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                        drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                        ivDot.setImageDrawable(drawable);
                                        bottomLine.setVisibility(View.INVISIBLE);
                                        ervChapterLv1.setVisibility(View.GONE);
                                    } else {
                                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                        drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                        ivDot.setImageDrawable(drawable);

                                        bottomLine.setVisibility(View.VISIBLE);
                                        ervChapterLv1.setVisibility(View.VISIBLE);

                                    }

                                }
                            });

                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));
                            userNoteChapterAdapter = new UserNoteChapterAdapter(activity, noteType);
                            // Point rows report their right-icon taps back to
                            // rightIconItemERVOnClick.
                            userNoteChapterAdapter.setErvRightOnItemClickListener(UserNoteFragment.this);
                            ervChapterLv1.setAdapter(userNoteChapterAdapter);
                            // Clearing before addAll leaves the adapter holding only this bean's
                            // points.
                            userNoteChapterAdapter.clear();
                            userNoteChapterAdapter.addAll(noteChapterBean.point);
                         //如果没有数量，


                            if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                                chapterLv0Layout.setClickable(false);
                                ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
                                bottomLine.setVisibility(View.INVISIBLE);
                                underline.setVisibility(View.VISIBLE);
                            } else {               //如果有数量
                                chapterLv0Layout.setClickable(true);
                                // Sets the dot icon and both lines to match the list's visibility
                                // as isShown reports it, so the header starts in the same state
                                // the toggle above would produce.
                                if (ervChapterLv1.isShown()) {
                                  //小圆点
                                  Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                    //常量颜色值。Style.themeA1
                                    drawable = DrawableUtil.tintDrawable(drawable,Style.themeA1);
                                    ivDot.setImageDrawable(drawable);
                                    bottomLine.setVisibility(View.VISIBLE);
                                    underline.setVisibility(View.GONE);
                                } else {
                                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                    drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                    ivDot.setImageDrawable(drawable);
                                    bottomLine.setVisibility(View.INVISIBLE);
                                    underline.setVisibility(View.VISIBLE);
                                }
                            }

                            // Attached only after all children are configured, so the list draws
                            // the finished header.
                            expandListView.addHeaderView(headerView);
                        }  //是否为null

                        // The empty view appears only when there is no chapter bean and no
                        // question sets; a null bean with 0 sets adds it, while a bean with 0 sets
                        // shows the header instead.
                        if (notNull && questionSetBeen.size() == 0) {
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            if (emptyView == null) {
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }
                            // A child count of 1 is taken as the container holding only its
                            // original child, so the empty view is added once even across repeated
                            // empty loads.
                            if (elvContainer.getChildCount()==1)
                                elvContainer.addView(emptyView);
                         } else {
                          //不为空
                            elvContainer.removeView(emptyView);
                        }

                        // The first delivery creates the adapter and registers this fragment for
                        // right-icon taps; later ones swap in the new list and notify.
                        if (adapter == null) {
                            adapter = new UserNoteExpandListAdapter(activity, questionSetBeen, noteType);
                            adapter.setRightIconItemOnClicklistener(UserNoteFragment.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            adapter.setNwFdata(questionSetBeen);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }



    /**
     * Applies theme colours and scaled font sizes to the subject header and the separator lines.
     */
    private void initView() {
        flUserNoteContainer.setBackgroundColor(Style.white1);
        llHeaderContainer.setBackgroundColor(Style.white1);
        //修改字体所需要的
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        //canterLable字体颜色
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
    }

    /**
     * Bound to the subject header row; runs the activity's subject-switch command with its
     * configured type and parameter.
     */
    @OnClick({R.id.ll_header_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:
                Pdu.cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void rightIconItemGroupOnClick(View view, int groupPosition) {
        // The group's set number goes out as qs_key with type "qs"; the other keys stay blank.
        QuestionSetBean questionSetBean = adapter.getGroup(groupPosition);
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "qs");
        intent.putExtra("class", noteType);

        intent.putExtra("point_key", "");
        intent.putExtra("qs_key", questionSetBean.no);
        intent.putExtra("qv_key", "");
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);

        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void rightIconItemChildOnClick(View view, int groupPosition, int childPosition) {
        // Child taps also send type "qs", but fill qv_key with the volume number and leave qs_key
        // blank.
        QuestionVolumeBean questionVolumeBean = adapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "qs");
        intent.putExtra("class", noteType);

        intent.putExtra("point_key", "");
        intent.putExtra("qs_key", "");
        intent.putExtra("qv_key", questionVolumeBean.no);
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);

        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void rightIconItemERVOnClick(View view, int position) {
        // Position indexes userNoteChapterAdapter; the point's key goes out as point_key with type
        // "chapter".
        PointBean pointBean = userNoteChapterAdapter.getItem(position);
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "chapter");
        intent.putExtra("class", noteType);

        intent.putExtra("point_key", pointBean.key);
        intent.putExtra("qs_key", "");
        intent.putExtra("qv_key", "");
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);

        activity.startActivityForResult(intent, 1);
    }

}
