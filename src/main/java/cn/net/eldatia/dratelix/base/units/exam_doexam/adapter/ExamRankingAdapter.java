/*
 * Shows an exam ranking list. Each row shows a score with the fen suffix, a name and a circular
 * portrait. The row whose ranking equals the given ranking is labelled "我的排名" and shows its rank
 * number. Ranks 1 to 3 get a background icon, and a divider appears from the fourth position on.
 * The three icon strings are resolved once in the constructor, through JsonUtil and the app style,
 * and reused on every bind.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.dratelix.base.units.exam_doexam.model.ExamRankingBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ExamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context mContext;
  private LayoutInflater mLayoutInflater;
  /**
   * Overwritten on each bind, so it points only at the most recently bound row.
   */
  private ListViewHolder holder;
  private List<ExamRankingBean.ListBean> list;
  /**
   * Appended straight after the score: score 95 with fen " pts" shows "95 pts".
   */
  private String fen;
  /**
   * The viewer's rank; every row whose ranking equals it gets the highlighted label, so duplicate
   * ranks mark several rows.
   */
  private int ranking;
  private String icon1, icon2, icon3;

  public ExamRankingAdapter(Context context, List<ExamRankingBean.ListBean> list, String fen, int ranking, JSONObject jsonObject) {
    mContext = context;
    this.list = list;
    this.fen = fen;
    this.ranking = ranking;
    mLayoutInflater = LayoutInflater.from(context);
    // The lookup path joins to "data.pages.cover.area_introduction.ranking.icon1"; icon2 and icon3
    // differ only in the last segment.
    String icon1Data = "data.pages.cover.area_introduction" + "." + "ranking.icon1";
    icon1 = JsonUtil.getJsonData(jsonObject, icon1Data);
    icon1 = SkbApp.style.iconStr(icon1);

    String icon2Data = "data.pages.cover.area_introduction" + "." + "ranking.icon2";
    icon2 = JsonUtil.getJsonData(jsonObject, icon2Data);
    icon2 = SkbApp.style.iconStr(icon2);

    String icon3Data = "data.pages.cover.area_introduction" + "." + "ranking.icon3";
    icon3 = JsonUtil.getJsonData(jsonObject, icon3Data);
    icon3 = SkbApp.style.iconStr(icon3);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.item_exam_ranking, parent, false);
    return new ListViewHolder(view);
  }

  @SuppressLint("CheckResult")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates ListViewHolder.
    this.holder = (ListViewHolder) holder;
    this.holder.tvName.setTextColor(Style.gray1);
    this.holder.tvScore.setText(list.get(position).getScore() + fen);
    this.holder.tvScore.setTextColor(Style.gray2);
    // This branch and the else branch each set visibility and text, so a recycled row never keeps
    // the previous row's label.
    if (ranking == list.get(position).getRanking()) {//我的排名
      this.holder.tvRanking.setTextColor(Style.themeA1);
      this.holder.tvRanking.setText(String.valueOf(ranking));
      this.holder.tvRanking.setVisibility(View.VISIBLE);
      this.holder.tvName.setText("我的排名");
    } else {
      // INVISIBLE rather than GONE keeps the rank's space, so names stay aligned with the
      // highlighted row.
      this.holder.tvRanking.setVisibility(View.INVISIBLE);
      this.holder.tvName.setText(list.get(position).getNickname());
    }
    // Chosen by the item's ranking, not its position; every branch sets ivBg visibility, which
    // resets recycled rows.
    if (list.get(position).getRanking() == 1) {
      Glide.with(mContext).load(icon1)
              .into(this.holder.ivBg);
      this.holder.ivBg.setVisibility(View.VISIBLE);
    } else if (list.get(position).getRanking() == 2) {
      Glide.with(mContext).load(icon2).into(this.holder.ivBg);
      this.holder.ivBg.setVisibility(View.VISIBLE);
    } else if (list.get(position).getRanking() == 3) {
      Glide.with(mContext).load(icon3).into(this.holder.ivBg);
      this.holder.ivBg.setVisibility(View.VISIBLE);
    } else {
      this.holder.ivBg.setVisibility(View.GONE);
    }
    // Built on every bind, so each portrait is cropped to a circle.
    RequestOptions options = new RequestOptions();
    options.transform(new GlideCircleTransform(this.holder.ivHead.getContext()));

    // Loads through the application context rather than mContext, so the request follows the
    // application lifecycle.
    Glide.with(SkbApp.getmContext())
            .load(list.get(position).getPortrait())
            .apply(options).into(this.holder.ivHead);
    // Decided by position rather than ranking: positions 0 to 2 hide the divider and all later
    // rows show it.
    if (position > 2) {
      this.holder.line.setVisibility(View.VISIBLE);
    } else {
      this.holder.line.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty instead of throwing.
    if (list != null) {
      return list.size();
    }
    return 0;
  }

  class ListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.line)
    View line;

    public ListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
