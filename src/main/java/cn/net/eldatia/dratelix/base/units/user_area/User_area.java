/*
 * Defines the area-selection unit. The no-arg constructor fills the inherited BaseUnit fields with
 * fixed settings, and getMainPage names UserAreaActivity as the page the unit opens. The
 * Parcelable members let the unit travel through a Parcel: writeToParcel and the Parcel
 * constructor must handle the same eight fields in the same order.
 */
package cn.net.eldatia.dratelix.base.units.user_area;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_area.page.UserAreaActivity;

/**
 * Des: 地区选择页面单元
 */

public class User_area extends BaseUnit implements Parcelable {

    public User_area() {
        super();
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_area";
    }

    @Override
    public Class<?> getMainPage() {
        return UserAreaActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 for true and 0 for false; reading treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // The no-arg constructor never sets constructParam, so it may be written as null; Parcel
        // strings carry null through.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public static final Parcelable.Creator<User_area> CREATOR = new Parcelable.Creator<User_area>() {
        @Override
        public User_area createFromParcel(Parcel source) {
            return new User_area(source);
        }

        @Override
        public User_area[] newArray(int size) {
            return new User_area[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly, because one field out of place would shift every
     * later value.
     */
    protected User_area(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
