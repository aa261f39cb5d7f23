/*
 * Lists the items of a product package, one row per item, showing the item's 1-based number, its
 * name, and its amount prefixed by the currency string given at construction.
 */
package cn.net.eldatia.dratelix.base.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {
    /**
     * Prepended as-is to every amount, so a null currency would print as the text "null" before
     * each price.
     */
    private String currency = "";

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComboListHolder(parent);
    }

    class ComboListHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {
        /**
         * These field initializers run after the super constructor has inflated item_combo_list,
         * so the lookups find the row's own views.
         */
        TextView tv_position = $(R.id.tv_position);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_price = $(R.id.tv_price);

        public ComboListHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo_list);

            tv_price.setTextColor(Style.gray1);
            tv_position.setTextColor(Style.gray1);
            tv_name.setTextColor(Style.gray1);
        }

        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            super.setData(data);

            // The data position is zero-based, so item 0 shows as 1、 and item 1 shows as 2、.
            tv_position.setText((getDataPosition() + 1) + "、");
            tv_name.setText(data.getName());
            tv_price.setText(currency + data.getAmount());
        }
    }
}
