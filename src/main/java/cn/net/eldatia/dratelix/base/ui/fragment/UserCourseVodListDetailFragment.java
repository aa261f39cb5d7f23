/*
 * Fragment listing a course's videos as an expandable list built from a JSON array in the first
 * argument, with one entry marked as selected. initData parses the array and flags the group or
 * child whose id equals the third argument. It expands that child's group and hands the list to
 * the adapter along with the second argument. An empty first argument instead shows an empty view
 * built from the "noitem" field of the second argument. The adapter reports play-button taps
 * through groupClick and childClick, which move the selection flag to the tapped entry, refresh
 * the list and forward the tapped bean to the host's PlayBtnListener.
 */
package cn.net.eldatia.dratelix.base.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.model.UserCourseVodDetailBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import java.util.List;

public class UserCourseVodListDetailFragment extends Fragment implements UserCourseVodDetailExpandListAdapter.PlayBtnListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * mParam1 holds the JSON array of entries and mParam3 the id of the entry to mark as selected.
     * mParam2 is passed to the adapter unchanged, and in the empty case it is parsed as a JSON
     * object for its "noitem" field.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    private UserCourseVodDetailExpandListAdapter adapter;

    private List<UserCourseVodDetailBean> list;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.no_item)
    FrameLayout fl_no_item;

    /**
     * Must be set through setPlayBtnListener before any play tap, because both click handlers call
     * it directly.
     */
    private PlayBtnListener playBtnListener;

    public UserCourseVodListDetailFragment() {
    }

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;

    public static UserCourseVodListDetailFragment newInstance(String param1, String param2, String param3) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }

    }

    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // initData runs only on the first creation, so a reused view keeps the list, adapter
            // and expanded group already built on it.
            view = inflater.inflate(R.layout.fragment_user_course_vod_list_detail, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Bound again on every call so the annotated fields refer to this view even when it is
        // reused.
        ButterKnife.bind(this, view);
        return view;
    }

    private View emptyView;

    private void initView() {
        flContainer.setBackgroundColor(Style.white1);
    }

    private void initData() {
        // mParam1 must be non-null here. An empty string takes the empty-view branch instead of
        // being parsed.
        if (!mParam1.equals("")) {
            list = JsonUtil.toJSONArray(mParam1).toJavaList(UserCourseVodDetailBean.class);
            // Index of the group to expand. It stays -1 when the selected id belongs to a type 1
            // entry or is not found.
            int f = -1;
            for (int z = 0; z < list.size(); z++) {
                UserCourseVodDetailBean bean = list.get(z);
                // Type 1 entries match on their own id and end the whole scan. For other entries
                // the children are searched, and a child match ends only the inner loop, so f ends
                // up holding the last group that contains a matching child.
                if (bean.type == 1) {
                    if (mParam3.equals(bean.id)) {
                        bean.btnPlayIsUsed = true;
                        break;
                    }
                } else if (bean.child != null) {
                    for (int i = 0; i < bean.child.size(); i++) {
                        UserCourseVodDetailBean.ChildBean childBean = bean.child.get(i);
                        if (mParam3.equals(childBean.id)) {
                            childBean.btnPlayIsUsed = true;
                            //判断是哪个组？
                            f = z;
                            // 需要展开这个列表(不展开选中不可见)
                            break;
                        }
                    }
                }
            }
            adapter = new UserCourseVodDetailExpandListAdapter(list, activity, mParam2);

            elvVod.setAdapter(adapter);
            adapter.setPlayBtnListener(this);
            //需要展开这个列表
            if (f != -1) {
                // Expanding the group makes a selected child visible. For example, if the match
                // was child 2 of group 3, f is 3 and group 3 opens.
                elvVod.expandGroup(f);
            }
        } else {
            emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(mParam2), "noitem"));
            fl_no_item.addView(emptyView);
            fl_no_item.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void groupClick(int groupPosition, String item_id) {
        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);
            if (i == groupPosition) {
                bean.btnPlayIsUsed = true;
            } else {
                bean.btnPlayIsUsed = false;
            }
            if (bean.type == 2) {
                if (bean.child != null) {
                    for (int z = 0; z < bean.child.size(); z++) {
                        UserCourseVodDetailBean.ChildBean childBean = bean.child.get(z);
                        childBean.btnPlayIsUsed = false;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        UserCourseVodDetailBean bean = adapter.getGroup(groupPosition);
        playBtnListener.groupClick(bean, item_id);
    }


    @Override
    public void childClick(int groupPosition, int childPosition, String item_id) {
        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);
            bean.btnPlayIsUsed = false;
            if (bean.type == 2) {
                if (bean.child != null) {
                    for (int z = 0; z < bean.child.size(); z++) {
                        UserCourseVodDetailBean.ChildBean childBean = bean.child.get(z);
                        if (groupPosition == i && childPosition == z) {
                            childBean.btnPlayIsUsed = true;
                        } else {
                            childBean.btnPlayIsUsed = false;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        UserCourseVodDetailBean.ChildBean childBean = adapter.getChild(groupPosition, childPosition);
        playBtnListener.childClick(childBean, item_id);
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * The host implements this to receive the tapped group or child bean together with the item id
     * the adapter reported, instead of list positions.
     */
    public interface PlayBtnListener {
        void groupClick(UserCourseVodDetailBean bean, String item_id);

        void childClick(UserCourseVodDetailBean.ChildBean childBean, String item_id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached before onCreateView so that initData can pass it to the adapter.
        activity = (Activity) context;
    }

}
