/*
 * Shows each entry of a fastjson JSONArray as one line of gray text in a RecyclerView. Rows are
 * inflated from item_prompt, and the single TextView in each is bound by ButterKnife. The adapter
 * keeps the array it was given rather than a copy, and it reads the size and entries from that
 * array.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;

public class PromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private JSONArray js;
    private LayoutInflater mLayoutInflater;
    private ListViewHolder holder;

    public PromptAdapter(Context context, JSONArray js) {
        super();
        mContext = context;
        this.js = js;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.item_prompt, parent, false);
        ListViewHolder holder = new ListViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        this.holder.customText.setTextColor(Style.gray2);
        // getString turns the element at position into a string, so entries that are not strings,
        // such as numbers, still show as text.
        this.holder.customText.setText(js.getString(position));
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows instead of failing.
        if (js != null) {
            return js.size();
        }
        return 0;
    }

    //自己的ViewHolder类，用来填充和管理item的
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView customText;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
