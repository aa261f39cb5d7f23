/*
 * Feeds ShoppingGuideCaseBean items into an EasyRecyclerView list. Every row uses
 * UserQuestionSetSGHolder, built with the icon and currency strings given to the constructor.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.ShoppingGuideCaseBean;
import cn.net.eldatia.dratelix.base.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 导购案例
 */

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {
    private String area_case_icon, area_case_currency;

    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }

    /**
     * viewType is ignored, so every row gets the same holder type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQuestionSetSGHolder(parent, area_case_icon, area_case_currency);
    }
}
