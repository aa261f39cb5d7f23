/*
 * Shows AddressBean items in a RecyclerArrayAdapter list and builds each row as an
 * AddressViewHolder.
 */
package cn.net.eldatia.dratelix.base.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.AddressBean;
import cn.net.eldatia.dratelix.base.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 地址
 */
public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {

    private String ervIconData;
    private String editData;

    /**
     * Both strings are stored once and passed unchanged to every view holder that
     * OnCreateViewHolder creates.
     */
    public AddressAdapter(Context c, String ervIconData, String editData) {
        super(c);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent, ervIconData, editData);
    }
}
