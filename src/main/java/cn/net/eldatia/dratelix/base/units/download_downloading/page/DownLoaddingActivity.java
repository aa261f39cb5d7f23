/*
 * Shows the list of unfinished video downloads and lets the user pause, resume or delete them.
 * initData reads cached entries from CacheVideoUtil into list and sorts them by cache.
 * onConstructUnitData reads the page's labels, icons and confirm texts from the unit JSON, builds
 * the adapter and its listeners, then getDownLoadData fills it. Each entry is matched to a
 * downloader task by folder.hashCode(), and list and adapter are changed together so their indices
 * stay aligned. isPause drives the all-pause button, and every removal posts a DownSuccessEvent
 * with the remaining item count and switches to the empty view at zero.
 */
package cn.net.eldatia.dratelix.base.units.download_downloading.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.download_downloading.adapter.DownLoadingAdapter;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownSuccessEvent;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.eldatia.dratelix.base.widgets.SwipeItemLayout;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoaddingActivity extends BaseActivity{
    private static final String TAG = "DownLoaddingActivity";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_all_pause)
    ImageView ivAllPause;
    @BindView(R.id.tv_all_pause)
    TextView tvAllPause;
    @BindView(R.id.iv_all_clear)
    ImageView ivAllClear;
    @BindView(R.id.tv_all_clear)
    TextView tvAllClear;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.no_item)
    FrameLayout fl_no_item;
    VideoPlayerUtil vp;
    DownLoadingAdapter adapter;
    /**
     * Cached entries sorted by descending cache; the positions passed to the item listeners index
     * both this list and the adapter, so each removal is done on both.
     */
    List<DownLoadingBean> list;
    private View emptyView;
    String backCmdType;
    String backCmdParam;
    String StartIcon;
    String StopIcon;
    String DeleteIcon;
    List<DownLoadingBean> templist;
    String startLabel;
    String stopLabel;
    String deleteLabel;
    /**
     * True when no entry is known to be downloading; it starts true, so the all button offers
     * start until a "start" status is seen.
     */
    boolean isPause = true;
    String quitBtns;
    String quitTitle;
    String quitText;
    private String type;
    private DownloadManager downloadManager;
    /**
     * Scratch holder reused by every lookup below; it keeps only the last task fetched.
     */
    private DownloadInfo downloadInfo;


    @Override
    public void initData(Bundle savedInstanceState) {
        vp = new VideoPlayerUtil();
        JSONObject cmd = JsonUtil.toJSONObject(unit.constructParam);
        type = JsonUtil.getJsonData(cmd, "type");
        list = new ArrayList<>();
        // The getVideoStatus(1) result is turned into JSON text and parsed back as beans.
        String string = CacheVideoUtil.getInstance().getVideoStatus(1).toJSONString();
        list = JsonUtil.toJSONArray(string, DownLoadingBean.class);
        //进行排序
        Collections.sort(list);

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray5);
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_loadding;
    }



    @Override
    public void reload(String backInfo) {
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String strUnitData, boolean isLocalData, String errMsg) {
        JSONObject data = JsonUtil.toJSONObject(strUnitData);
        String tilte = JsonUtil.getJsonData(data, "data.topbar.title");
        tvTopbarTitle.setText(tilte);

        String topbarLeft = JsonUtil.getJsonData(data, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(topbarLeft), Style.gray2, ivTopbarLeft);

        backCmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        backCmdParam = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");

        StartIcon = JsonUtil.getJsonData(data, "data.area_btn.area_left.start_all.icon");
        StartIcon = SkbApp.style.iconStr(StartIcon);
        startLabel = JsonUtil.getJsonData(data, "data.area_btn.area_left.start_all.label");
        StopIcon = JsonUtil.getJsonData(data, "data.area_btn.area_left.stop_all.icon");
        StopIcon = SkbApp.style.iconStr(StopIcon);
        stopLabel = JsonUtil.getJsonData(data, "data.area_btn.area_left.stop_all.label");
        DeleteIcon = JsonUtil.getJsonData(data, "data.area_btn.area_right.icon");
        DeleteIcon = SkbApp.style.iconStr(DeleteIcon);
        deleteLabel = JsonUtil.getJsonData(data, "data.area_btn.area_right.label");
        // Title, text and buttons for the confirm dialog that the clear-all button opens.
        quitBtns = JsonUtil.getJsonData(data, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(data, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(data, "data.config.quit_confirm.text");
        // The pause button starts with the stop icon until isAllStart swaps it.
        CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
        CommonUtil.bindImgWithColor(DeleteIcon, Style.gray2, ivAllClear);
        String nolistInfo = JsonUtil.getJsonData(data, "data.area_lists.nolist");
        String list_info = JsonUtil.getJsonData(data, "data.area_lists.list_info");

        // Built once from the nolist text and placed in the frame that setEmptyView reveals.
        emptyView = CommonUtil.getEmptyView(nolistInfo);
        fl_no_item.addView(emptyView);

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DownLoadingAdapter(this, list_info);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemDeleteListener(new DownLoadingAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Task ids are the hash of the entry's folder; the task is paused before removal,
                // and all entry fields are read before list.remove shifts the indices.
                downloadInfo = downloadManager.getDownloadById(list.get(position).folder.hashCode());
                if (downloadInfo != null) {
                    downloadManager.pause(downloadInfo);
                    downloadManager.remove(downloadInfo);
                }
                vp.deleteDir(list.get(position).dirPath);
                CacheVideoUtil.getInstance().deleteVideo(list.get(position).id);
                list.remove(position);
                adapter.clearDataByIndex(position);

                // The remaining count is sent as a string, e.g. three items with one deleted post
                // "2".
                EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
                if (adapter.getItemCount() == 0) {
                    setEmptyView();
                }
            }
        });
        adapter.setOnItemFinishListener(new DownLoadingAdapter.OnItemFinishListener() {

            @Override
            public void onItemFinish(int position) {
                try {
                    // An out-of-range position falls back to 0, e.g. position 3 with 3 items
                    // removes the first entry; any exception, such as removing from an empty list,
                    // is only logged.
                    if (position >= adapter.getItemCount()) {
                        position = 0;
                    }
                    list.remove(position);
                    adapter.clearDataByIndex(position);
                    EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
                    if (adapter.getItemCount() == 0) {
                        setEmptyView();
                    }

                }catch (Exception e){
                    Log.e(TAG, "refresh: 异常了"+e.toString() );
                }

            }
        });
        adapter.setOnItemStatusListener(new DownLoadingAdapter.OnItemStatusListener() {
            @Override
            public void onItemStatus(String status) {
                // flag stays true only if no entry has status "start"; the whole list is rescanned
                // on each report.
                boolean flag = true;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).status.equals("start")) {
                        isPause = false;//全局加载中
                        flag = false;//子项加载中
                    }
                }
                // Any running entry clears isPause, and it returns to true only when none runs, so
                // statuses [start, pause] give false and [pause, pause] give true.
                if (flag && !isPause) {

                    isPause = true;
                }
                isAllStart();
            }
        });


        getDownLoadData();
    }

    /**
     * The button shows the action that is not current: stop while something downloads, start
     * otherwise.
     */
    private void isAllStart() {
        if (!isPause) {
            CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(stopLabel);
        } else {
            CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(startLabel);
        }
    }

    private void getDownLoadData() {
        if(list.size()>0) {
            adapter.setData(list);
            adapter.setOnViewHolderListener(new DownLoadingAdapter.OnViewHolderListener() {
                @Override
                public void getItemViewHolder(DownLoadingAdapter.ViewHolder holder, int position) {
                }
            });
            // Statuses are checked after 500 ms; only a "start" entry changes isPause here, so a
            // list with none keeps it true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).status.equals("start")) {
                            isPause = false;
                        }
                    }
                    isAllStart();
                }
            }, 500);
        }else{
            setEmptyView();

        }
    }

    /**
     * Hides the list and shows the no-item frame; nothing in this class shows the list again.
     */
    public void setEmptyView() {
        recyclerView.setVisibility(View.GONE);
        fl_no_item.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_pause, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                back();

                break;

            case R.id.ll_pause:
                // isPause picks the action: false means downloads run, so all are paused; true
                // resumes each task whose status is STATUS_PAUSED and skips entries with no task.
                if (!isPause) {
                    pauseAll();
                } else {
                    CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
                    tvAllPause.setText(stopLabel);
                    for (int i = 0; i < list.size(); i++) {

                            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
                            if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.STATUS_PAUSED) {
                                downloadManager.resume(downloadInfo);
                            }

                        // short pause between tasks
                        try {
                            // Sleeps 10 ms per entry on the calling thread, so 20 entries block
                            // for at least 200 ms.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Flipped after either branch, so the next tap does the opposite action.
                isPause = !isPause;
                break;
            case R.id.ll_clear:
                // Only opens the dialog; the deletion itself is in deleteAll.
                Confirm.open(this,quitTitle,quitText,quitBtns);

                break;
            default:
                break;
        }
    }

    /**
     * Shows the start icon and pauses each entry's task found by folder hash; isPause is left to
     * onViewClicked.
     */
    public void pauseAll() {
        CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
        tvAllPause.setText(startLabel);
        for (int i = 0; i < list.size(); i++) {
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            if (downloadInfo != null) {
                downloadManager.pause(downloadInfo);
            }

            // short pause between tasks
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the given activity to this class and runs its deleteAll; any other activity type
     * throws ClassCastException.
     */
    public  void delete_all(Activity activity) {
        DownLoaddingActivity context = (DownLoaddingActivity) activity;
        context.deleteAll();
    }
    /**
     * Removes each task without pausing it first, deletes its directory and cache record, then
     * empties list and adapter together and reports the adapter's count.
     */
    public void deleteAll() {
        for (int i = 0; i < list.size(); i++) {
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            if (downloadInfo != null) {
                downloadManager.remove(downloadInfo);
            }
            vp.deleteDir(list.get(i).dirPath);
            CacheVideoUtil.getInstance().deleteVideo(list.get(i).id);
        }
        list.clear();
        adapter.clearAllData();
        EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
        setEmptyView();
    }

    private void back() {
        // Runs the back command from the unit data, then sets no enter animation and
        // slide_out_bottom as the exit.
        Pdu.cmd.run(this, backCmdType, backCmdParam);

        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        back();
    }

}
