/*
 * Inflates view_blank_dashed for one row and adds no binding of its own for its String item type.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.viewholder;

import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLine2ViewHolder extends BaseViewHolder<String> {

    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_dashed);
    }
}
