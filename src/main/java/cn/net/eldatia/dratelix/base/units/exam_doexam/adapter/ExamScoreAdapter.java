/*
 * Lists per-group exam scores in a RecyclerView, one ExamGroupBean per row. tv shows the group
 * label, and tv2 shows myScore against score, each preceded by its own text field. Holders are
 * created with ButterKnife binding and filled by position.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.exam_doexam.model.ExamGroupBean;

import java.util.List;

public class ExamScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context mContext;
  private LayoutInflater mLayoutInflater;
  /**
   * Reassigned on each bind, so it refers only to the last bound row.
   */
  private ListViewHolder holder;
  private List<ExamGroupBean> list;

  public ExamScoreAdapter(Context context, List<ExamGroupBean> list) {
    mContext = context;
    this.list = list;

    mLayoutInflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.item_exam_score, parent, false);
    ListViewHolder holder = new ListViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.holder = (ListViewHolder) holder;
    this.holder.tv.setText(list.get(position).label);
    // The pieces are joined in this order: defen, myScore, a slash, zongfen, score; changing one
    // field's text changes only its own slot.
    this.holder.tv2.setText(list.get(position).defen + list.get(position).myScore + "/" + list.get(position).zongfen + list.get(position).score);
  }

  @Override
  public int getItemCount() {
    // A null list yields zero rows rather than an exception.
    if (list != null) {
      return list.size();
    }
    return 0;
  }

  class ListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv2)
    TextView tv2;

    public ListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
