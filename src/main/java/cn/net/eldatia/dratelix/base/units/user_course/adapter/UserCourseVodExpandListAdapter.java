/*
 * Fills an expandable list of course videos. A group of type 1 is a playable video row of its own,
 * with progress, a cached label and an exercise button. Other groups are collapsible headers with
 * a plus or minus icon. Children are always playable rows. The style JSON supplies the command
 * type, a param template, the icon and two progress prefixes. Tapping a row's exercise frame fills
 * the item id, is_cache and an open flag into the param, then runs the command through Pdu.cmd.
 */
package cn.net.eldatia.dratelix.base.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course.model.UserCourseVodBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {

	private List<UserCourseVodBean> userCourseVodBeanList;
	private Activity activity;
	private String cmdType;
	private String param;
	private String iconUrl;
	private String text1;
	private String text2;
	private String is_cache;

	public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList, Activity activity, String styleArr, String is_cache) {
		this.userCourseVodBeanList = userCourseVodBeanList;
		this.activity = activity;
		JSONObject styleObject = JsonUtil.toJSONObject(styleArr);
		// Dotted keys reach into the nested cmd_click object of the style JSON.
		this.cmdType = JsonUtil.getJsonData(styleObject, "cmd_click.cmdType");
		this.param = JsonUtil.getJsonData(styleObject, "cmd_click.param");
		this.iconUrl = JsonUtil.getJsonData(styleObject, "icon");
		this.iconUrl = SkbApp.style.iconStr(iconUrl);
		this.text1 = JsonUtil.getJsonData(styleObject, "text1");
		this.text2 = JsonUtil.getJsonData(styleObject, "text2");
		this.is_cache = is_cache;
	}

	/**
	 * Sets the id, is_cache and open nodes under options.constructParam. is_cache comes from the
	 * field, not from isCache. isCache only decides whether open is "local" (non-empty label) or
	 * empty.
	 */
	private String genParam(String param, int id, String isCache){
		String newParam = param;
		newParam = Pdu.dp.updateNode(newParam, "options.constructParam.id", id);
		newParam = Pdu.dp.updateNode(newParam, "options.constructParam.is_cache", is_cache);
		// isCache is the text of the row's cache label, which is non-empty only when
		// checkVideoCache returned 2.
		newParam = !isCache.equals("") ? Pdu.dp.updateNode(newParam, "options.constructParam.open", "local") :
				Pdu.dp.updateNode(newParam, "options.constructParam.open", "");
		return newParam;
	}

	@Override
	public int getGroupCount() {
		// A null list shows no groups.
		return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
		// A group with a null child list has no children, so getChildView is never asked for one.
		return child == null ? 0 : child.size();
	}

	@Override
	public UserCourseVodBean getGroup(int groupPosition) {
		return userCourseVodBeanList.get(groupPosition);
	}

	@Override
	public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition) {
		List<UserCourseVodBean.ChildBean> child = userCourseVodBeanList.get(groupPosition).child;
		return child == null ? null : child.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they refer to different items after setNewData swaps the
		// list.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are reused, so every style and text below is set again on each bind rather than
		// only at inflation.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_vod_lv0, null);
			holder = new ViewHolder();
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
			holder.tv_cache = convertView.findViewById(R.id.tv_cache);
			holder.iv_dot = convertView.findViewById(R.id.iv_dot);
			holder.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
			holder.ll_dot = convertView.findViewById(R.id.ll_dot);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
			holder.donut_process = convertView.findViewById(R.id.donut_process);
			holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
			holder.underline = convertView.findViewById(R.id.underline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserCourseVodBean vodBean = userCourseVodBeanList.get(groupPosition);
		holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
		holder.tv_title.setTextColor(Style.gray1);
		holder.tv_title.setText(vodBean.name);

		holder.tv_subtitle.setTextColor(Style.gray2);
		holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));

		holder.tv_cache.setTextColor(Style.themeA1);
		holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));

		holder.underline.setBackgroundColor(Style.gray4);

		// Type 1 groups act as a playable video themselves; every other type is a header for its
		// children.
		if(vodBean.type == 1) {
			int cacheCode = CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder));
			if(cacheCode == 2){
				holder.tv_cache.setText("已缓存");
			} else {
				holder.tv_cache.setText("");
			}
			holder.iv_dot2.setVisibility(View.VISIBLE);
			holder.ll_dot.setVisibility(View.INVISIBLE);

			// A process of 0 shows text1 alone; a process of 45 shows text2 followed by "45%".
			String process = vodBean.process == 0 ? text1 : text2 + vodBean.process + "%";
			holder.tv_subtitle.setText(vodBean.time + "  " + process);

			holder.fl_exercise.setVisibility(View.VISIBLE);

			Drawable dot2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
			holder.iv_dot2.setImageDrawable(dot2);
			holder.bottom_line.setBackgroundColor(Style.themeA1);
			holder.underline.setVisibility(View.VISIBLE);
			holder.donut_process.setProgress(vodBean.process);
			holder.donut_process.setFinishedStrokeColor(Style.themeA1);
			CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);

			// The listener reads the cache label when the tap happens, not when the row is bound.
			final ViewHolder finalHolder = holder;
			holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String cacheState = finalHolder.tv_cache.getText().toString();
					// The result is stored back into the field param, so each later tap starts
					// from the previously updated string rather than the original template.
					param = genParam(param, vodBean.id, cacheState);
					Pdu.cmd.run(activity, cmdType, param);
				}
			});
		} else {
			// Header rows hide the exercise frame and show number_text instead of time and
			// progress.
			holder.iv_dot2.setVisibility(View.INVISIBLE);
			holder.ll_dot.setVisibility(View.VISIBLE);

			holder.tv_subtitle.setText(vodBean.number_text);

			holder.fl_exercise.setVisibility(View.INVISIBLE);

			// The minus icon and the bottom connector show only while the group is open.
			if(isExpanded){
				Drawable subtract = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
				subtract = DrawableUtil.tintDrawable(subtract, Style.themeA1);
				holder.iv_dot.setImageDrawable(subtract);
				holder.bottom_line.setVisibility(View.VISIBLE);
				holder.bottom_line.setBackgroundColor(Style.themeA1);
				holder.underline.setVisibility(View.GONE);
			} else {
				Drawable add = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
				add = DrawableUtil.tintDrawable(add, Style.themeA1);
				holder.iv_dot.setImageDrawable(add);
				holder.bottom_line.setVisibility(View.INVISIBLE);
				holder.underline.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title;
		TextView tv_subtitle;
		TextView tv_cache;
		ImageView iv_dot;
		ImageView iv_dot2;
		LinearLayout ll_dot;
		View bottom_line;
		View top_line;
		ImageView iv_doexercise;
		DonutProgress donut_process;
		FrameLayout fl_exercise;
		View underline;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_vod_lv1, null);
			holder = new ChildViewHolder();
			holder.tv_title = convertView.findViewById(R.id.tv_title);
			holder.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
			holder.tv_cache = convertView.findViewById(R.id.tv_cache);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.top_line = convertView.findViewById(R.id.top_line);
			holder.ll_container = convertView.findViewById(R.id.fl_container);
			holder.iv_dot = convertView.findViewById(R.id.iv_dot);
			holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
			holder.donut_process = convertView.findViewById(R.id.donut_process);
			holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
			holder.underline = convertView.findViewById(R.id.underline);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// No null check is needed here: a null child list gives a count of 0, so this is never
		// reached for it.
		final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(groupPosition).child.get(childPosition);
		holder.tv_title.setText(childBean.name);
		holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
		holder.tv_title.setTextColor(Style.gray1);

		holder.ll_container.setBackgroundColor(Style.gray6);

		Drawable dot = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
		holder.iv_dot.setImageDrawable(dot);

		holder.top_line.setBackgroundColor(Style.themeA1);
		String process = childBean.process == 0 ? text1 : text2 + childBean.process + "%";

		holder.tv_subtitle.setText(childBean.time + "  " + process);
		holder.tv_subtitle.setTextColor(Style.gray2);
		holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));

		holder.underline.setBackgroundColor(Style.gray4);

		holder.tv_cache.setTextColor(Style.themeA1);
		holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
		int cacheCode = CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder));
		// Code 2 from checkVideoCache is the only case that shows the cached label.
		if(cacheCode == 2){
			holder.tv_cache.setText("已缓存");
		} else {
			holder.tv_cache.setText("");
		}

		holder.donut_process.setProgress(childBean.process);
		holder.donut_process.setFinishedStrokeColor(Style.themeA1);
		CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);

		// The last child hides the connector line and the underline.
		if(isLastChild){
			holder.bottom_line.setVisibility(View.INVISIBLE);
			holder.underline.setVisibility(View.INVISIBLE);
		} else {
			holder.bottom_line.setVisibility(View.VISIBLE);
			holder.bottom_line.setBackgroundColor(Style.themeA1);
			holder.underline.setVisibility(View.VISIBLE);
		}

		final ChildViewHolder finalHolder = holder;
		// Each bind sets a new listener, so a reused view always launches the child it now shows.
		holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cacheState = finalHolder.tv_cache.getText().toString();
				param = genParam(param, childBean.id, cacheState);
				Pdu.cmd.run(activity, cmdType, param);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ChildViewHolder {
		TextView tv_title;
		TextView tv_subtitle;
		TextView tv_cache;
		View bottom_line;
		View top_line;
		LinearLayout ll_container;
		ImageView iv_dot;
		ImageView iv_doexercise;
		DonutProgress donut_process;
		FrameLayout fl_exercise;
		View underline;
	}

	/**
	 * Replaces the backing list and redraws. Group and child ids, being positions, now point at
	 * the new items.
	 */
	public void setNewData(List<UserCourseVodBean> userCourseVodBeanList){
		this.userCourseVodBeanList = userCourseVodBeanList;
		notifyDataSetChanged();
	}


}
