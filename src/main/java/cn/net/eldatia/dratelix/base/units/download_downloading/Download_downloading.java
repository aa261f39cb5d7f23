/*
 * Opens the downloading page as a unit. The constructor fixes the unit's configuration. open()
 * keeps the nested "constructParam" object from its JSON argument, then starts the page activity
 * for a result, passing this unit as a Parcelable extra. The Parcel constructor and writeToParcel
 * carry every field across, so the page receives a copy that has the same settings.
 */
package cn.net.eldatia.dratelix.base.units.download_downloading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.download_downloading.page.DownLoaddingActivity;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Download_downloading extends BaseUnit implements Parcelable {


    public Download_downloading(){
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "download_downloading";
    }

    @Override
    protected Class<?> getMainPage() {
        return DownLoaddingActivity.class;
    }

    @Override
    protected void open(String constructParam, Activity a) {
        JSONObject argParams = JsonUtil.toJSONObject(constructParam);
        // When the argument has no "constructParam" object, p is null and the constructParam
        // already held is kept unchanged.
        JSONObject p = JsonUtil.getJSONObject(argParams, "constructParam");
        if (p != null) {
            this.constructParam = p.toJSONString();
        }
        Intent intent = new Intent(a, getMainPage());
        Bundle b = new Bundle();
        // The page reads the unit back under the key "unit", rebuilt through CREATOR from what
        // writeToParcel wrote.
        b.putParcelable("unit", this);
        intent.putExtras(b);
        // Request code 1 is the code the calling activity gets back in onActivityResult.
        a.startActivityForResult(intent, 1);
        a.overridePendingTransition(R.anim.slide_in_bottom,R.anim.activity_stay);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans stored as one
     * byte where nonzero means true; changing the order in only one of the two methods misaligns
     * every later field.
     */
    protected Download_downloading(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Download_downloading> CREATOR = new Parcelable.Creator<Download_downloading>() {
        @Override
        public Download_downloading createFromParcel(Parcel source) {
            return new Download_downloading(source);
        }

        @Override
        public Download_downloading[] newArray(int size) {
            return new Download_downloading[size];
        }
    };

}
