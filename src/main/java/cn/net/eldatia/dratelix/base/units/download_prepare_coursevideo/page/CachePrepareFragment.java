/*
 * Runs one page of the cache selection screen, listing the videos of a single group and letting
 * the user tick them for download. onCreate reads the group id and the vides JSON from the
 * arguments, onAttach stores the host VodCacheActivity in ac, and onActivityCreated filters vides
 * into list and wires up the adapter. Selection lives in ac.list_check, which every page shares
 * and matches to list by id. The click handler, checkAll and unCheckAll change it, then recompute
 * ac.totalSize and ac.totalCount over the whole shared list. isCheckAll, setNotifyDataSetChanged
 * and canSelect read it to tell whether this page is fully selected or selectable.
 */
package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.adapter.CachePrepareAdapter;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CachePrepareFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The group whose videos this page shows; -2 means the page shows every video.
     */
    int GroupId;
    /**
     * True while this page counts as fully selected. checkAll and a click that completes the page
     * set it; unCheckAll and setNotifyDataSetChanged clear it.
     */
    public boolean isSelect = false;
    String vides;

    public List<CachePrepareBean> list;
    public CachePrepareAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View view;
    public VodCacheActivity ac;

    /**
     * param1 is the group id and param2 is the JSON array text of all videos.
     */
    public static CachePrepareFragment newInstance(int param1, String param2) {
        CachePrepareFragment fragment = new CachePrepareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            GroupId = getArguments().getInt(ARG_PARAM1);
            vides = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // list starts empty, so an empty vides array leaves the page with no rows.
        list = new ArrayList<>();
        JSONArray jsonArray = JsonUtil.toJSONArray(vides);
        for (int i = 0; i < jsonArray.size(); i++) {
            // 等于-2获取所有视频，全部group等于-2
            if (GroupId == -2) {
                List<CachePrepareBean> data = JsonUtil.toJSONArray(vides, CachePrepareBean.class);
                list = data;
                break;
            }
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // 一个view里，遍历集合，获取相同group的视频集合，传到适配器
            if (jsonObject.getIntValue("group") == GroupId) {
                CachePrepareBean data = JsonUtil.toJSONObject(jsonObject, CachePrepareBean.class);
                list.add(data);
            }

        }
        // ac must already be set by onAttach, because the adapter reads icons and list_check from
        // it.
        adapter = new CachePrepareAdapter(ac, getActivity(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CachePrepareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the check value of the matching list_check entry; if no entry matches, the
                // row is treated as unchecked.
                boolean check = false;
                for (int i = 0; i < ac.list_check.size(); i++) {
                    if (list.get(position).getId().equals(ac.list_check.get(i).id)) {
                        check = ac.list_check.get(i).check;
                    }
                }
                if (check) {
                    for (int i = 0; i < ac.list_check.size(); i++) {
                        if (list.get(position).getId().equals(ac.list_check.get(i).id)) {
                            ac.list_check.get(i).check = false;
                        }
                    }
                    Log.e("TAG", "onItemClick: 取消");
                    ac.setUnSelect();
                    // On a group page an unselect also calls setFirstPageFalse; on the -2 page it
                    // does not.
                    if (GroupId != -2)
                        ac.setFirstPageFalse();
                } else {
                    for (int i = 0; i < ac.list_check.size(); i++) {
                        if (list.get(position).getId().equals(ac.list_check.get(i).id)) {
                            // Only entries with cache 0 can be ticked. A row with another cache
                            // value stays unchecked, so the click changes nothing except
                            // refreshing the totals.
                            if (ac.list_check.get(i).cache == 0)
                                ac.list_check.get(i).check = true;
                        }
                    }
                    Log.e("TAG", "onItemClick: 选中");
                    // After a tick, the page is marked selected only when isCheckAll finds no
                    // tickable row left unticked.
                    if (isCheckAll()) {
                        isSelect = true;
                        ac.setSelect();
                        if (GroupId == -2) {
                            ac.setAllSelectTrue();
                        }
                    }
                }
                // Totals are rebuilt from scratch over every list_check entry, so ticks on other
                // pages still count. For example, checked entries of size 100 and 250 give
                // totalSize 350 and totalCount 2.
                ac.totalSize = 0;
                ac.totalCount = 0;
                for (int i = 0; i < ac.list_check.size(); i++) {
                    if (ac.list_check.get(i).check) {
                        ac.totalSize += ac.list_check.get(i).size;
                        ac.totalCount++;
                    }
                }
                ac.setTotalSize();
                // Only the clicked row is redrawn.
                adapter.notifyItemChanged(position);

            }
        });

    }

    /**
     * Ticks every cache-0 video of this page, then sums size and count over all checked entries,
     * including those of other pages. When list_check or list is null it does nothing more: the
     * totals stay at zero and setTotalSize is not called.
     */
    public void checkAll() {
        ac.totalSize = 0;
        ac.totalCount = 0;
        if (ac.list_check != null && list != null) {
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)) {
                        if (ac.list_check.get(i).cache == 0)
                            ac.list_check.get(i).check = true;
                    }
                }
                if (ac.list_check.get(i).check) {
                    ac.totalSize += ac.list_check.get(i).size;
                    ac.totalCount++;
                }
            }
            ac.setTotalSize();
            adapter.notifyDataSetChanged();
            isSelect = true;
        }
    }

    /**
     * Unticks every video of this page whatever its cache value, while ticks on other pages stay
     * in the totals.
     */
    public void unCheckAll() {
        ac.totalSize = 0;
        ac.totalCount = 0;
        if (ac.list_check != null && list != null) {
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)) {
                        ac.list_check.get(i).check = false;
                    }
                }
                if (ac.list_check.get(i).check) {
                    ac.totalSize += ac.list_check.get(i).size;
                    ac.totalCount++;
                }
            }
            ac.setTotalSize();
            adapter.notifyDataSetChanged();
            isSelect = false;
        }
    }

    /**
     * Returns false as soon as one of this page's videos is unticked with cache 0; otherwise it
     * returns true only if at least one of them is ticked. For example, one ticked entry and one
     * unticked entry with cache 1 give true, while entries that all have cache 1 with none ticked
     * give false.
     */
    public boolean isCheckAll() {
        boolean isCheck = false;
        if (ac.list_check != null) {
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)) {
                        if (!ac.list_check.get(i).check && ac.list_check.get(i).cache == 0) {
                            return false;
                        }
                        if (ac.list_check.get(i).check)
                            isCheck = true;
                    }
                }

            }
        }
        return isCheck;
    }

    /**
     * Redraws all rows, then reports the page as selected when every matching entry is ticked,
     * whatever its cache value. A page with no matching entries also counts as all selected.
     */
    public void setNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        boolean allSelect = true;
        for (int i = 0; i < ac.list_check.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getId().equals(ac.list_check.get(i).id)) {
                    if (!ac.list_check.get(i).check) {
                        allSelect = false;
                        isSelect = false;
                    }
                }
            }

        }
        if (allSelect) {
            ac.setSelectPageTrue(ac.index);
        }
    }

    /**
     * True if at least one of this page's videos has cache 0 and so can be ticked.
     */
    public boolean canSelect() {
        boolean canSelect = false;
        for (int i = 0; i < ac.list_check.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getId().equals(ac.list_check.get(i).id)) {
                    if (ac.list_check.get(i).cache == 0) {
                        canSelect = true;
                    }
                }
            }

        }
        return canSelect;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a VodCacheActivity.
        ac = (VodCacheActivity) context;
    }
}
