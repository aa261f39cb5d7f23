/*
 * Lists downloaded courses, one row per course key. The caller supplies the key list and
 * dataObject, which maps each key to a JSON array of downloaded items. Course names and image URLs
 * come from the "p.course" object, which the constructor fetches once. Each bind looks the key up
 * in both objects, loads the course picture with Glide, shows the item count and summed size, and
 * wires the second row block to report the name and key. setList swaps the data and redraws every
 * row, but it does not refetch the course object.
 */
package cn.net.eldatia.dratelix.base.units.download_my.adapter;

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

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyDownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Points only at the most recently bound holder; each bind overwrites it.
     */
    private ListViewHolder holder;
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    private List<String> list;
    private JSONObject dataObject;
    /**
     * Fetched once in the constructor; every key in list must have an entry here, or the lookup
     * during bind returns null.
     */
    private JSONObject courseObject;

    public MyDownLoadAdapter(final Context context, final JSONObject dataObject, final List<String> list) {
        mContext = context;
        this.dataObject = dataObject;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        this.courseObject = Pdu.dp.getJsonObject("p.course");
    }

    public void setList(final Context context, final JSONObject dataObject, final List<String> list) {
        mContext = context;
        this.dataObject = dataObject;
        this.list = list;
        // Redraws every row, because no per-item changes are tracked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mLayoutInflater.inflate(R.layout.item_my_download, viewGroup, false);
        return new ListViewHolder(itemView);
    }

    /**
     * Adds each item's integer "size" (absent keys count as 0 with getIntValue) and divides by
     * 1024 using integer division, so the result is truncated: sizes 1500 and 2000 give 3500 /
     * 1024 = 3.
     */
    public int getSize(JSONArray jsonArray) {
        int size = 0;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            size += jsonObject.getIntValue("size");
        }
        return size / 1024;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (ListViewHolder) holder;
        // Set on every bind because rows are recycled; the first block is left as the layout
        // defines it.
        this.holder.rlTwo.setVisibility(View.VISIBLE);

        this.holder.tvName2.setTextColor(Style.gray1);
        this.holder.tvNum2.setTextColor(Style.gray2);
        this.holder.tvSize2.setTextColor(Style.gray2);

        // Row order follows list order, and the key also indexes both courseObject and dataObject.
        final String no = list.get(position);
        JSONObject object = courseObject.getJSONObject(no);
        String img = object.getString("img");
        Glide.with(mContext).load(img)
                .into(this.holder.ivPic);
        final String name = object.getString("name");
        this.holder.tvName2.setText(name);
        // Shows the number of entries under the key; for example, three items give "已缓存3个".
        this.holder.tvNum2.setText("已缓存" + dataObject.getJSONArray(no).size() + "个");
        this.holder.tvSize2.setText("共" + getSize(dataObject.getJSONArray(no)) + "M");

        this.holder.rlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and key are captured at bind time; setOnItemClickListener must be
                // called before the first click, because the listener is used without a null
                // check.
                mItemClickListener.onItemClick(v, position, name, no);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the clicked view, the row position, the course name and the course key into
     * dataObject.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position, String name, String key);
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching ViewBinding class.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cache)
        ImageView ivCache;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_cache)
        LinearLayout llCache;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.rl_one)
        RelativeLayout rlOne;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name2)
        TextView tvName2;
        @BindView(R.id.tv_num2)
        TextView tvNum2;
        @BindView(R.id.tv_size2)
        TextView tvSize2;
        @BindView(R.id.rl_two)
        RelativeLayout rlTwo;

        public ListViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
