/*
 * Fills a recycler list with PointBean items, building each row holder with the adapter's context
 * and chapterKey. The adapter registers itself as every holder's click listener. It passes left
 * and right item clicks on to one outer listener, which is set through setErvOnItemClickListener.
 */
package cn.net.eldatia.dratelix.base.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Describle:  错题本单元章节Adapter
 */

public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean>
        implements UserWrongsChapterViewHolder.ErvOnItemClickListener {

    private Context context;
    private String chapterKey;

    public UserWrongsChapterAdapter(Context context, String chapterKey) {
        super(context);
        this.context = context;
        this.chapterKey = chapterKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same context and chapterKey that were given to the constructor.
        UserWrongsChapterViewHolder userWrongsChapterViewHolder = new UserWrongsChapterViewHolder(parent, context, chapterKey);
        // Registering the adapter here routes each holder's clicks through the two methods below.
        userWrongsChapterViewHolder.setErvOnItemClickListener(this);
        return userWrongsChapterViewHolder;
    }

    @Override
    public void leftItemERVOnClick(View v, int position) {
        // Forwards the view and position unchanged; if the setter was never called, the field is
        // null and this throws a NullPointerException.
        ervOnItemClickListener.leftItemERVOnClick(v, position);
    }

    @Override
    public void rightItemERVOnClick(View v, int position) {
        ervOnItemClickListener.rightItemERVOnClick(v, position);
    }

    /**
     * This nested interface declares the same two callbacks, but the field and setter use the view
     * holder's interface.
     */
    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View v, int position);

        void rightItemERVOnClick(View v, int position);
    }

    /**
     * The single outer receiver for clicks; it stays null until the setter is called.
     */
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;

    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

}
