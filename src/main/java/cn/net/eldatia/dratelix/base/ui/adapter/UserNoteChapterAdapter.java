/*
 * Lists PointBean chapters for the note screen with EasyRecyclerView and forwards taps on each
 * row's right icon to an outside listener. Every holder it creates receives the adapter's context
 * and type string and registers the adapter as its right-icon listener. The adapter then passes
 * each such tap, with view and position, to the listener set through
 * setErvRightOnItemClickListener, and drops the tap when no listener is set.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.ui.viewholder.UserNoteChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 我的笔记 章节
 */

public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements
		UserNoteChapterViewHolder.ERVRightOnItemClickListener {

	private Context context;
	private ErvRightOnItemClickListener ervRightOnItemClickListener;
	/**
	 * The type string is passed unchanged to every holder and is not read anywhere else in this
	 * class.
	 */
	private String type;

	public UserNoteChapterAdapter(Context context, String type) {
		super(context);
		this.context = context;
		this.type = type;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		UserNoteChapterViewHolder userNoteChapterViewHolder = new UserNoteChapterViewHolder(parent, context, type);
		userNoteChapterViewHolder.setErvRightOnItemClickListener(this);
		return userNoteChapterViewHolder;
	}

	@Override
	public void rightIconItemERVOnClick(View view, int position) {
		// Taps that arrive before a listener is set are ignored.
		if (ervRightOnItemClickListener != null) {
			ervRightOnItemClickListener.rightIconItemERVOnClick(view, position);
		}
	}

	public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
		this.ervRightOnItemClickListener = ervRightOnItemClickListener;
	}

	/**
	 * This outer callback has the same signature as the holder's, so the adapter only forwards the
	 * arguments.
	 */
	public interface ErvRightOnItemClickListener {

		public void rightIconItemERVOnClick(View view, int position);
	}
}
