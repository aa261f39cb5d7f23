/*
 * Lists downloaded courses by grouping cached status-2 videos by course number; only the "course"
 * type sets anything up. onAttach stores the host MyDownLoadActivity, onCreate reads the type
 * argument, and onCreateView inflates and binds the layout. onActivityCreated builds the empty
 * view, loads data through getData and wires the row click. getData fills nos, the course numbers
 * in row order, and jsonObject, which maps each course number to its videos; the click handler
 * reads both by row position. A tapped course opens DownLoadActivity for a result when
 * checkVirtualGoods passes, and otherwise runs the host's course command.
 */
package cn.net.eldatia.dratelix.base.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.Config;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownFragment extends Fragment {
    private static final String TAG = "MyDownFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Null unless the fragment was built with newInstance, and a null type throws at the type
     * check in onActivityCreated.
     */
    private String type;
    MyDownLoadAdapter adapter;
    private View view;
    List<DownLoadingBean> list;
    JSONObject jsonObject;
    JSONObject courseObject;
    /**
     * Course numbers in the order first seen; the row position passed to the click handler indexes
     * into this list.
     */
    List<String> nos;
    private VideoPlayerUtil vp;
    /**
     * Set in onAttach; a host that is not a MyDownLoadActivity throws ClassCastException there.
     */
    private MyDownLoadActivity activity;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;

    public MyDownFragment() {
    }

    public static MyDownFragment newInstance(String type) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any type other than "course" leaves the list without a layout manager or adapter.
        if (type.equals("course")) {
            View noItem= CommonUtil.getEmptyView(activity.noItem);
            fl_no_item.addView(noItem);
            nos = new ArrayList<>();
            vp = new VideoPlayerUtil();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Map of known courses keyed by course number, used in getData to decide whether
            // cached videos still belong to a listed course.
            courseObject = Pdu.dp.getJsonObject("p.course");
            // getData must run before the click listener is set, because it is the step that
            // creates the adapter.
            getData();

            adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i, String title, String no) {
                    if (CommonUtil.checkVirtualGoods("course", no)) {
                        Intent intent = new Intent(activity, DownLoadActivity.class);
                        intent.putExtra("unit", activity.unit);
                        // Passes only this course's video array; DownLoadActivity reads totalCount
                        // from its first element.
                        intent.putExtra("video", jsonObject.getJSONArray(nos.get(i)).toJSONString());
                        intent.putExtra("title", title);
                        intent.putExtra("no", no);
                        // Started through the host so the host receives the result under
                        // REQUEST_CODE.
                        activity.startActivityForResult(intent, MyDownLoadActivity.REQUEST_CODE);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                    } else {
                        activity.courseParam = Pdu.dp.updateNode(activity.courseParam, "options.constructParam.no", no);
                        Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                    }
                }
            });
        }
    }


    /**
     * Safe to call again to refresh: nos is cleared first, and an existing adapter gets the new
     * data through setList instead of being replaced.
     */
    public void getData() {
        nos.clear();
        list = JsonUtil.toJSONArray(CacheVideoUtil.getInstance().getVideoStatus(2).toJSONString(),
                DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> map = new HashMap<>();

        // Example: records for courses A, B, A, where A is in courseObject and B is not, give nos
        // = [A] and map A → two records. B's cache entries and folder are deleted, and this
        // repeats for each further B record because B never enters the map.
        for (int x = 0; x < list.size(); x++) {
            if (map.containsKey(list.get(x).courseNo)) {
                map.get(list.get(x).courseNo).add(list.get(x));
            } else {
                if (courseObject.getJSONObject(list.get(x).courseNo) != null) {
                    nos.add(list.get(x).courseNo);
                    List<DownLoadingBean> list1 = new ArrayList<>();
                    list1.add(list.get(x));
                    map.put(list.get(x).courseNo, list1);
                }else{
                    // the course is no longer available: drop its cached videos
                    CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(x).courseNo);
                    String path= Config.VIDEO_URL+list.get(x).courseNo;
                    vp.deleteDir(path);

                }
            }
        }


        // Round-trips the map through a JSON string to get a fastjson JSONObject for the adapter
        // and the click handler.
        jsonObject = JsonUtil.toJSONObject(JSON.toJSONString(map));


        if (adapter == null) {
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        } else {
            Log.e(TAG, "getData: "+nos.size() );
            adapter.setList(getActivity(), jsonObject, nos);
        }

        // Shows the empty-state container instead of the list when no course has cached videos.
        if(adapter.getItemCount()==0){
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyDownLoadActivity) context;
    }


}
