/*
 * Binds each DownLoadingBean to a row with icon, title, progress bar, byte counts and an action
 * button, and drives the download library's DownloadManager for that row. Each task is keyed by
 * data.folder.hashCode(). downTask starts a task for an item that has none and is not yet cached,
 * and records it through DBController. bindData reattaches a listener to an existing task and
 * makes the button resume, pause or remove it according to its status. refresh turns the task
 * status into labels and mirrors it into data.status, and on completion marks the item cached and
 * reports its index. The status, delete and finish listeners are called without null checks, so
 * they must be set before rows are bound or clicked.
 */
package cn.net.eldatia.dratelix.base.units.download_downloading.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.download_downloading.callback.MyDownloadListener;
import cn.net.eldatia.dratelix.base.units.download_downloading.db.DBController;
import cn.net.eldatia.dratelix.base.units.download_downloading.domain.MyBusinessInfLocal;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.file.FileUtil;
import cn.net.eldatia.dratelix.base.widgets.NumberProgressBar;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

public class DownLoadingAdapter extends BaseRecyclerViewAdapter<DownLoadingBean, DownLoadingAdapter.ViewHolder> {

    private final Context context;
    /**
     * Set to true only when downTask starts a download for the last item in the list; no shown
     * code resets it.
     */
    public boolean isBack = false;
    private final DownloadManager downloadManager;
    private OnItemStatusListener mItemStatusListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnItemFinishListener mItemFinishListener;
    private static final String TAG = "DownLoadingAdapter";
    protected OnViewHolderListener onViewHolderListener;
    private DBController dbController;
    /**
     * Read once from the "icon" key and mapped through the app style; every row uses the same
     * icon.
     */
    private String icon;
    private String start;
    private String parse;
    private String doing;
    private String KSlabel;
    private String Mlabel;

    /**
     * data1 must be a JSON object string; if the database controller cannot be obtained, the error
     * is printed and construction carries on.
     */
    public DownLoadingAdapter(Context context, String data1) {
        super(context);
        this.context = context;
        downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
        try {
            dbController = DBController.getInstance(context.getApplicationContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        JSONObject jsondata = JsonUtil.toJSONObject(data1);
        icon = jsondata.getString("icon");
        icon = SkbApp.style.iconStr(icon);
        start = jsondata.getString("text1");
        parse = jsondata.getString("text2");
        doing = jsondata.getString("text3");
        KSlabel = jsondata.getString("text4");
        Mlabel = jsondata.getString("text5");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // bindData runs first and shows the current task state. downTask then creates a task when
        // none exists, and that task's listener updates the row afterwards.
        viewHolder.bindData(getData(position), position, context);
        viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; each list change in the base adapter
                // calls notifyDataSetChanged, which rebinds rows and refreshes this value.
                mItemDeleteListener.onItemDelete(position);
            }
        });
        viewHolder.downTask(position);

    }

    public void setOnItemStatusListener(OnItemStatusListener mItemStatusListener) {
        this.mItemStatusListener = mItemStatusListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

    public void setOnItemFinishListener(OnItemFinishListener mItemFinishListener) {
        this.mItemFinishListener = mItemFinishListener;
    }

    public void setOnViewHolderListener(OnViewHolderListener onViewHolderListener) {
        this.onViewHolderListener = onViewHolderListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_name;
        private TextView tv_cacheing;
        private TextView tv_btn;
        private NumberProgressBar pb;
        private LinearLayout ll_delete;
        private DownloadInfo downloadInfo;


        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);

            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_cacheing = (TextView) itemView.findViewById(R.id.tv_cacheing);
            pb = (NumberProgressBar) itemView.findViewById(R.id.pb);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
            ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);


            pb.setReachedBarColor(Style.themeA1);
            tv_name.setTextColor(Style.gray1);
            tv_cacheing.setTextColor(Style.gray2);
        }

        /**
         * Looks the task up by the folder hash. A new task is built only when none exists and the
         * item is not marked cached (cache 2, set by refresh on completion), so finished items are
         * not downloaded again.
         */
        public void downTask(final int position) {
            final DownLoadingBean data = getData(position);
            downloadInfo = downloadManager.getDownloadById(data.folder.hashCode());
            if (downloadInfo == null && data.cache != 2) {
                downloadInfo = new DownloadInfo.Builder().setUrl(data.url)
                        .setFolder(data.folder.hashCode())
                        .setPath(data.DownPath).build();
                // The listener holds the holder only through a SoftReference. Each callback first
                // checks for removal to delete the database record, then refreshes the row only if
                // the holder is still reachable.
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
                    @Override
                    public void onRefresh() {
                        notifyDownloadStatus();
                        if (getUserTag() == null || getUserTag().get() == null) return;
                        ViewHolder holder = (ViewHolder) getUserTag().get();
                        holder.refresh(data, position);
                    }
                });
                // Status is set to "start" before the download is queued, so the row reads as
                // started even before the first callback arrives.
                data.status = "start";
                downloadManager.download(downloadInfo);
                if (position == getItemCount() - 1) {
                    isBack = true;
                }

                // The record uses the same folder hash as the task, which lets
                // notifyDownloadStatus delete it later by downloadInfo.getFolder().
                MyBusinessInfLocal myBusinessInfLocal = new MyBusinessInfLocal(data.folder.hashCode(), data.title,
                        icon, data.url);
                try {
                    dbController.createOrUpdateMyDownloadInfo(myBusinessInfLocal);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        public void bindData(final DownLoadingBean data, final int position, Context context) {
            CommonUtil.bindImgWithColor(icon, Style.themeA1, iv);
            tv_name.setText(data.title);
            // Rebinding a recycled holder replaces its downloadInfo, and the task's listener is
            // replaced with one bound to this holder.
            downloadInfo = downloadManager.getDownloadById(data.folder.hashCode());
            if (downloadInfo != null) {
                // boundInfo pins the task this listener was made for. If the holder is later
                // rebound to another item, holder.downloadInfo differs and the callback returns
                // early, so another row's progress never shows here.
                final DownloadInfo boundInfo = downloadInfo;
                downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
                    @Override
                    public void onRefresh() {
                        if (getUserTag() == null || getUserTag().get() == null) return;
                        ViewHolder holder = (ViewHolder) getUserTag().get();
                        if (holder.downloadInfo != boundInfo) return;
                        holder.refresh(data, position);
                    }
                });
            }
            // Runs even when no task exists; refresh then shows the idle state with zero progress.
            refresh(data, position);
            tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadInfo != null) {
                        // NONE, PAUSED and ERROR resume; PREPARE_DOWNLOAD, DOWNLOADING and WAIT
                        // pause and report "pause"; COMPLETED removes the task. Any other status
                        // does nothing.
                        switch (downloadInfo.getStatus()) {
                            case DownloadInfo.STATUS_NONE:
                            case DownloadInfo.STATUS_PAUSED:
                            case DownloadInfo.STATUS_ERROR:
                                downloadManager.resume(downloadInfo);
                                // The status listener is told only when the status actually moves
                                // from "" or "pause" to "start"; it is not called if the status
                                // was already "start" or "finish".
                                if (data.status.equals("") || data.status.equals("pause")) {
                                    data.status = "start";
                                    mItemStatusListener.onItemStatus(data.status);
                                }
                                break;
                            case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                            case DownloadInfo.STATUS_DOWNLOADING:
                                downloadManager.pause(downloadInfo);
                                data.status = "pause";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            case DownloadInfo.STATUS_WAIT:
                                downloadManager.pause(downloadInfo);
                                data.status = "pause";
                                mItemStatusListener.onItemStatus(data.status);
                                break;
                            case DownloadInfo.STATUS_COMPLETED:
                                downloadManager.remove(downloadInfo);
                                break;
                        }
                    } else {
                        // No task exists yet: builds and starts one the same way downTask does,
                        // but without the cache check and without setting data.status first.
                        downloadInfo = new DownloadInfo.Builder().setUrl(data.url)
                                .setFolder(data.folder.hashCode())
                                .setPath(data.DownPath).build();
                        downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(ViewHolder.this)) {
                            @Override
                            public void onRefresh() {
                                notifyDownloadStatus();
                                if (getUserTag() == null || getUserTag().get() == null) return;
                                ViewHolder holder = (ViewHolder) getUserTag().get();
                                holder.refresh(data, position);
                            }
                        });
                        downloadManager.download(downloadInfo);
                        MyBusinessInfLocal myBusinessInfLocal = new MyBusinessInfLocal(data.folder.hashCode(), data.title,
                                icon, data.url);
                        try {
                            dbController.createOrUpdateMyDownloadInfo(myBusinessInfLocal);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Acts only on STATUS_REMOVED, deleting the stored record keyed by the task's folder hash;
         * any other status leaves the database unchanged.
         */
        private void notifyDownloadStatus() {
            if (downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
                try {
                    dbController.deleteMyDownloadInfo(downloadInfo.getFolder());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Applies downloadInfo's status to the row and writes the matching value into data.status,
         * which the button handler then uses to decide whether to report a change.
         */
        private void refresh(final DownLoadingBean data, final int position) {
            if (downloadInfo == null) {
                tv_cacheing.setText("");
                pb.setProgress(0);
                tv_btn.setText("下载");
                return;
            }
            switch (downloadInfo.getStatus()) {
                case DownloadInfo.STATUS_NONE:
                    tv_btn.setText("下载");
                    data.status = "";
                    break;
                case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                case DownloadInfo.STATUS_DOWNLOADING:
                    if (data.status.equals("") || data.status.equals("pause")) {
                        data.status = "start";
                    }
                    tv_btn.setText("暂停");
                    try {
                        // Multiplying by 100.0 makes the division floating point. For example,
                        // 2500 bytes of 10000 gives 25.0, which is cast to 25 percent.
                        pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" +
                            FileUtil.formatFileSize(downloadInfo.getSize()));
                    break;
                case DownloadInfo.STATUS_WAIT:
                    data.status = "start";
                    // Byte counts are cleared only when nothing is known yet; otherwise the old
                    // text stays while the bar drops to 0.
                    if (downloadInfo.getProgress() == 0 && downloadInfo.getSize() == 0) {
                        tv_cacheing.setText("");
                    }
                    pb.setProgress(0);
                    tv_btn.setText("等待");
                    break;
                case DownloadInfo.STATUS_PAUSED:
                case DownloadInfo.STATUS_ERROR:
                    tv_btn.setText("继续");
                    try {
                        pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" +
                            FileUtil.formatFileSize(downloadInfo.getSize()));
                    data.status = "pause";
                    break;
                // Marks the item finished and cached (cache 2, which downTask checks) and removes
                // the task from the manager. It also records the cached state by data.id, then
                // still reads the same downloadInfo object below for the final sizes.
                case DownloadInfo.STATUS_COMPLETED:
                    tv_btn.setText("下载成功");
                    data.status = "finish";
                    data.cache = 2;
                    downloadManager.remove(downloadInfo);
                    CacheVideoUtil.getInstance().videoCached(data.id, data.cache);
                    try {
                        pb.setProgress((int) (downloadInfo.getProgress() * 100.0 / downloadInfo.getSize()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" +
                            FileUtil.formatFileSize(downloadInfo.getSize()));
                    // Posting defers the finish callback until after the current refresh returns.
                    // The index is found with indexOf when the Runnable runs, so it reflects any
                    // list changes made by then, and is -1 if the item is gone.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mItemFinishListener.onItemFinish(getList().indexOf(data));
                        }
                    });
                    break;
                // A removed task is shown like the no-task case: empty counts, zero progress and
                // the start label.
                case DownloadInfo.STATUS_REMOVED:
                    data.status = "";
                    tv_cacheing.setText("");
                    pb.setProgress(0);
                    tv_btn.setText("下载");
                    break;

            }
        }

    }

    /**
     * Receives data.status after a button press changes it to "start" or "pause".
     */
    public interface OnItemStatusListener {

        void onItemStatus(String status);
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnViewHolderListener {
        void getItemViewHolder(ViewHolder viewHolder, int position);
    }

    /**
     * Receives the item's index found when the posted Runnable runs, which may be -1.
     */
    public interface OnItemFinishListener {

        void onItemFinish(int position);
    }

}
