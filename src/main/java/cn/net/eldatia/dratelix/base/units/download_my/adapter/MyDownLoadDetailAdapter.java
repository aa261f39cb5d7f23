/*
 * Shows one row per entry of a JSON array of downloaded items, with title, time, size and a shared
 * icon tinted in the theme color. Tapping a row passes the entry's id, type, title and a playlist
 * path built from dirPath to the click listener. Tapping delete removes the entry from the array
 * and then calls the delete listener. The array is stored as passed in, so the removal acts on the
 * caller's own array object.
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

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private LayoutInflater mLayoutInflater;
  private ListViewHolder holder;
  private OnItemClickListener mItemClickListener;
  private OnItemDeleteListener mItemDeleteListener;
  private Context mContext;
  private JSONArray array;
  /**
   * Every row draws this same icon, tinted with Style.themeA1 by CommonUtil.bindImgWithColor.
   */
  private String listIcon;

  public MyDownLoadDetailAdapter(final Context context, final JSONArray array, final String listIcon) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(context);
    this.array = array;
    this.listIcon = listIcon;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = mLayoutInflater.inflate(R.layout.item_gm_my_download, viewGroup, false);
    return new ListViewHolder(itemView);
  }

  /**
   * Adds the "size" of each entry and divides by 1024 with truncation: sizes 2048 and 1000 give
   * 3048 / 1024 = 2.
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
    // Set on every bind because recycled rows may arrive in any state.
    this.holder.rlOne.setVisibility(View.VISIBLE);

    this.holder.tvName.setTextColor(Style.gray1);
    this.holder.tvTime.setTextColor(Style.gray2);
    this.holder.tvSize.setTextColor(Style.gray2);


    final JSONObject jsonObject = array.getJSONObject(position);

    CommonUtil.bindImgWithColor(listIcon, Style.themeA1, this.holder.ivCache);

    final String name = jsonObject.getString("title");
    this.holder.tvName.setText(name);
    this.holder.tvTime.setText(jsonObject.getString("time"));
    // Uses the same truncating division per item; for example, a size of 5000 shows as "4M".
    this.holder.tvSize.setText(jsonObject.getIntValue("size")/1024 + "M");

    this.holder.rlOne.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String id = jsonObject.getString("id");
        String type = jsonObject.getString("type");
        // Appends a fixed HLS playlist file name to the entry's folder; for example, dirPath
        // "/a/b" gives "/a/b/v.f220.m3u8".
        String path = jsonObject.getString("dirPath") + "/v.f220.m3u8";
        mItemClickListener.onItemClick(v, position, id, type, path, name);
      }
    });

    this.holder.llDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String id = jsonObject.getString("id");
        String type = jsonObject.getString("type");
        // The entry is removed before the listener runs, so the listener sees the array already
        // shortened; position is the value captured when this row was last bound.
        array.remove(position);
        mItemDeleteListener.onItemDelete(position, id, type);
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null array shows no rows.
    return array != null ? array.size() : 0;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mItemClickListener = listener;
  }

  public void setOnItemDeleteListener(OnItemDeleteListener listener) {
    this.mItemDeleteListener = listener;
  }

  /**
   * Told which entry was deleted, by its bind-time position, id and type.
   */
  public interface OnItemDeleteListener {

    void onItemDelete(int position, String id, String type);
  }

  /**
   * Receives the clicked view and position plus the entry's id, type, playlist path and title.
   */
  public interface OnItemClickListener {

    void onItemClick(View view, int position, String id, String type, String path, String name);
  }

  class ListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    /**
     * Shows the entry's "time" value, although the view's id is tv_num.
     */
    @BindView(R.id.tv_num)
    TextView tvTime;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;

    public ListViewHolder(View convertView) {
      super(convertView);
      ButterKnife.bind(this, convertView);
    }
  }
}
