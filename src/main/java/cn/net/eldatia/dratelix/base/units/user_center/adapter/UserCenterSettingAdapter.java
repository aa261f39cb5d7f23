/*
 * Feeds the user centre settings list with two kinds of row. String items become blank line rows
 * and UserCenterBtnBean items become UserCenterSettingAndInfoViewHolder rows. The item's class
 * decides the type constant, and that constant decides which holder OnCreateViewHolder builds.
 */
package cn.net.eldatia.dratelix.base.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.dratelix.base.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.eldatia.dratelix.base.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterSettingAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_INVALID = 0;

    /**
     * Handed to each UserCenterSettingAndInfoViewHolder; blank line rows are built without it.
     */
    private Context context;

    public UserCenterSettingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        int type = TYPE_INVALID;
        // A null item or an item of any other class is neither a String nor a bean, so it keeps
        // TYPE_INVALID.
        if (getItem(position) instanceof String) {
            type = TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            type = TYPE_BTN;
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                viewHolder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                viewHolder = new UserCenterSettingAndInfoViewHolder(parent,context);
                break;
            default:
                // Any type other than the two row kinds, TYPE_INVALID included, throws
                // InvalidParameterException here.
                throw new InvalidParameterException();
        }
        return viewHolder;
    }
}
