/*
 * Shows one page of course videos in a RecyclerView list, with one row per CachePrepareBean giving
 * its title, time, size and a selection icon. Selection state is not kept in the beans but in
 * list_check, a list shared with VodCacheActivity and matched to rows by id. The adapter reads
 * list_check on every bind, and the owning fragment changes it. Row clicks are passed on through
 * OnItemClickListener with the row position, so a listener must be set before rows can be tapped.
 */
package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import java.util.List;

public class CachePrepareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CachePrepareAdapter";
    private Context mContext;
    private List<CachePrepareBean> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds whichever holder was bound last; onBindViewHolder overwrites it on every call.
     */
    private ListViewHolder holder;
    public String selectIcon, unSelectIcon;
    private List<DownLoadingBean> list_check;

    /**
     * Icons and list_check are read from the activity once, here. list_check is the activity's own
     * list object, so later changes to its entries show up on the next bind.
     */
    public CachePrepareAdapter(VodCacheActivity eVodCacheActivity, Context context, List<CachePrepareBean> list) {
        this.mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        this.selectIcon = eVodCacheActivity.selectIcon;
        this.unSelectIcon = eVodCacheActivity.unselectIcon;
        this.list_check = eVodCacheActivity.list_check;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_cache_prepare, parent, false);
        return new ListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (ListViewHolder) holder;
        this.holder.tvName.setTextColor(Style.gray1);
        this.holder.tvTime.setTextColor(Style.gray2);
        this.holder.tvSize.setTextColor(Style.gray2);
        this.holder.tvName.setText(list.get(position).getTitle());
        this.holder.tvTime.setText(list.get(position).getTime());
        // The size is divided by 1024 before the M suffix is appended.
        this.holder.tvSize.setText(list.get(position).getSize() / 1024 + "M");
        // Chooses the icon from the list_check entry with the same id. A checked entry gives
        // selectIcon in the theme color. An unchecked entry with cache 0 gives unSelectIcon in
        // gray. An unchecked entry with any other cache value gives selectIcon in gray.
        for (int i = 0; i < list_check.size(); i++) {
            if (list_check.get(i).id.equals(list.get(position).getId())) {
                if (list_check.get(i).check) {
                    CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, this.holder.ivCache);
                } else if (list_check.get(i).cache == 0) {
                    CommonUtil.bindImgWithColor(unSelectIcon, Style.gray2, this.holder.ivCache);
                } else {
                    CommonUtil.bindImgWithColor(selectIcon, Style.gray2, this.holder.ivCache);
                }
            }
        }
        this.holder.rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the listener receives the index
                // the row had at that bind.
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cache)
        ImageView ivCache;
        @BindView(R.id.ll_cache)
        LinearLayout llCache;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.rl_view)
        RelativeLayout rlView;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Implemented by CachePrepareFragment, which toggles list_check and refreshes the row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
