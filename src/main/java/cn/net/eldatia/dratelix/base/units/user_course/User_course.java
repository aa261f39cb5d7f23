/*
 * Describes the user course unit: its fixed launch settings, how it travels through a Parcel, and
 * which activity it opens. getMainPage reads the course "no" from constructParam. It asks
 * CommonUtil.checkVirtualGoods whether that course counts as a virtual good, writes the answer
 * back into constructParam as "type", and returns the detail page when true and the shopping guide
 * page otherwise. The Parcel constructor reads fields in the exact order writeToParcel writes
 * them.
 */
package cn.net.eldatia.dratelix.base.units.user_course;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_course extends BaseUnit implements Parcelable {

	public User_course() {
		containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Local";
		constructMode = "Async";
		unitKey = "user_course";
	}

	/**
	 * Reads fields in the same order as writeToParcel. Reordering either one without the other
	 * shifts every later value into the wrong field.
	 */
	protected User_course(Parcel in) {
		unitKey = in.readString();
		containerKey = in.readString();
		// Any non-zero byte restores true, matching the 1 or 0 that writeToParcel stores.
		rootstack = in.readByte() != 0;
		animat = in.readByte() != 0;
		construct = in.readString();
		constructParam = in.readString();
		constructMode = in.readString();
		unitDataUpdatdPack = in.readString();
	}

	public static final Creator<User_course> CREATOR = new Creator<User_course>() {
		@Override
		public User_course createFromParcel(Parcel in) {
			return new User_course(in);
		}

		@Override
		public User_course[] newArray(int size) {
			return new User_course[size];
		}
	};

	@Override
	public void open(String param, Activity activity) {
		super.open(param, activity);
	}

	@Override
	public Class<?> getMainPage() {
		boolean isToDetail = false;
		// With no constructParam, isToDetail stays false, so the shopping guide page opens and
		// constructParam is left untouched.
		if (!TextUtils.isEmpty(constructParam)) {
			JSONObject contentJson = JsonUtil.toJSONObject(constructParam);
			isToDetail = CommonUtil.checkVirtualGoods("course", contentJson.getString("no"));
			// This rewrites constructParam itself, so whatever reads it after the page is chosen
			// sees the extra boolean "type" key.
			contentJson.put("type", isToDetail);
			constructParam = contentJson.toJSONString();
		}
		return isToDetail ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(unitKey);
		dest.writeString(containerKey);
		dest.writeByte((byte) (rootstack ? 1 : 0));
		dest.writeByte((byte) (animat ? 1 : 0));
		dest.writeString(construct);
		dest.writeString(constructParam);
		dest.writeString(constructMode);
		dest.writeString(unitDataUpdatdPack);
	}
}
