/*
 * Describes a navigation unit that opens the course-video cache selection screen and carries its
 * own settings across to it. The no-argument constructor fills in fixed defaults. open reads an
 * optional constructParam from the incoming JSON and starts VodCacheActivity for a result. The
 * Parcel constructor and writeToParcel move the same eight fields in one fixed order, so the
 * activity can rebuild the unit from the "unit" extra.
 */
package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_prepare_coursevideo extends BaseUnit implements Parcelable {

    public Download_prepare_coursevideo() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";

        // unitKey identifies this unit; it is the first value written to and read from the Parcel.
        this.unitKey = "download_prepare_coursevideo";
    }

    @Override
    protected Class<?> getMainPage() {
        //默认的主界面，不需修改
        return VodCacheActivity.class;
    }

    @Override
    protected void open(String data, Activity activity) {
        //接收constructParam
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        JSONObject cjobj = jsonObject.getJSONObject("constructParam");
        // When the incoming JSON has no constructParam object, the field keeps whatever value it
        // already held.
        if (cjobj != null) {
            this.constructParam = cjobj.toJSONString();
        }
        Intent intent = new Intent(activity,getMainPage());
        Bundle bundle = new Bundle();
        // The unit passes itself through the Bundle, which relies on writeToParcel and CREATOR
        // below.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Request code 1 is the value the calling activity receives back in onActivityResult.
        activity.startActivityForResult(intent,1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any nonzero byte is read
     * back as true. Changing the order in one method without the other shifts every later field.
     */
    protected Download_prepare_coursevideo(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans are stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    public static final Creator<Download_prepare_coursevideo> CREATOR = new Creator<Download_prepare_coursevideo>() {
        @Override
        public Download_prepare_coursevideo createFromParcel(Parcel in) {
            return new Download_prepare_coursevideo(in);
        }

        @Override
        public Download_prepare_coursevideo[] newArray(int size) {
            return new Download_prepare_coursevideo[size];
        }
    };
}
