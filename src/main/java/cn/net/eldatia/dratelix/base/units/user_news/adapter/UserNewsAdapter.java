/*
 * Turns each news item's illustration string into one of three row layouts and builds the matching
 * view holder. getViewType picks a TYPE_ constant, and OnCreateViewHolder turns that constant into
 * a holder. A new illustration value therefore needs a case in both methods.
 */
package cn.net.eldatia.dratelix.base.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_news.model.UserNewsBean;
import cn.net.eldatia.dratelix.base.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.eldatia.dratelix.base.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.eldatia.dratelix.base.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {
    /**
     * getViewType returns TYPE_INVALID for any illustration it does not recognise.
     * OnCreateViewHolder throws for this type instead of building a row.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        String illustration = getItem(position).illustration;//无图(no),小图(small),大图(big)
        // Matching is exact and case-sensitive. For example, "Big" or "none" falls through to
        // TYPE_INVALID.
        switch (illustration) {
            case "no":
                return TYPE_NO_PIC;
            case "big":
                return TYPE_BIG_PIC;
            case "small":
                return TYPE_SMALL_PIC;
            default:
                return TYPE_INVALID;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NO_PIC:
                return new UserNewsNoPicViewHolder(parent);
            case TYPE_BIG_PIC:
                return new UserNewsBigPicViewHolder(parent);
            case TYPE_SMALL_PIC:
                return new UserNewsSmallPicViewHolder(parent);
            // An item whose illustration was not recognised ends here, and creating its row throws
            // InvalidParameterException.
            case TYPE_INVALID:
            default:
                throw new InvalidParameterException();
        }
    }
}
