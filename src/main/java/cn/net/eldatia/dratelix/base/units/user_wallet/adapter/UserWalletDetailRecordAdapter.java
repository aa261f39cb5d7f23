/*
 * Supplies the list adapter for wallet detail records: it holds UserWalletDetailRecordBean items
 * and, for every view type, creates a UserWalletDetailRecordViewHolder on the given parent,
 * leaving the binding to that holder.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.eldatia.dratelix.base.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
