/*
 * Builds a mixed list on EasyRecyclerView's RecyclerArrayAdapter. Items that are Strings render as
 * blank separator rows, and UserTransactionAreaBean items render as transaction rows. getViewType
 * chooses the row type from each item's runtime class, and OnCreateViewHolder builds the matching
 * holder or throws for anything else. Each transaction row's coupon callback is forwarded to the
 * listener set with setOnItemCouponListener.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.eldatia.dratelix.base.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.eldatia.dratelix.base.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Given to items of any other class; creating a holder for this type throws.
     */
    public static final int TYPE_INVALID = 0; //无效类型
    public static final int TYPE_BLANK_LINE = 1; //空白区域，灰线
    public static final int TYPE_ITEM = 2;
    private OnItemCouponListener mItemCouponListener;
    public UserTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The item's class decides the type: for example, adding the string "x" yields
        // TYPE_BLANK_LINE and adding a bean yields TYPE_ITEM.
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserTransactionAreaBean) {
            return TYPE_ITEM;
        } else {
            return TYPE_INVALID;
        }
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BLANK_LINE:
                return new BlankLine2ViewHolder(parent);
            case TYPE_ITEM:
                UserTransactionViewHolder holder = new UserTransactionViewHolder(parent);
                // The adapter-level listener is read only when the callback fires, so it can be
                // set after holders exist but must be non-null by then. The row's argument is
                // replaced by "".
                holder.setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
                    @Override
                    public void onItemDisc(String what) {
                        mItemCouponListener.onItemDisc("");
                    }
                });
                return holder;

            default:
                break;
        }

        // Reached for TYPE_INVALID or any unknown view type, so a list containing items of other
        // classes fails when its row is created.
        throw new InvalidParameterException();
    }

    public void setOnItemCouponListener(OnItemCouponListener itemCouponListener) {
        mItemCouponListener = itemCouponListener;
    }

    /**
     * Implemented by the screen to learn that a transaction row's coupon action was triggered.
     */
    public interface OnItemCouponListener {
        void onItemDisc (String what);
    }

}
