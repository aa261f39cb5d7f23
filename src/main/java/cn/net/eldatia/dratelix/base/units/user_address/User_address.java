/*
 * Defines the user-address unit. The no-argument constructor sets its fixed settings, and
 * getMainPage picks the edit page or the list page from the type in constructParam. The Parcelable
 * members write and read the same fields in the same order, after the superclass's share.
 */
package cn.net.eldatia.dratelix.base.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.dratelix.base.units.user_address.page.AddressListActivity;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

/**
 * 用户地址
 */
public class User_address extends BaseUnit {

    /**
     * constructParam is not set here, so it must be supplied before getMainPage parses it.
     */
    public User_address() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_address";
    }

    @Override
    protected Class<?> getMainPage() {
        // A type of 1 opens the edit page. Any other value opens the list, including a missing
        // key, which fastjson's getIntValue reads as 0.
        int type = JsonUtil.toJSONObject(constructParam).getIntValue("type");
        if(type == 1) {
           return AddressEditActivity.class;
        }else {
            return AddressListActivity.class;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These fields go after the superclass data and must be read back in exactly this order by
        // the Parcel constructor. Each boolean is written as one byte.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Calls super first so the read position matches what writeToParcel wrote, then reads fields
     * in that order. Any non-zero byte becomes true.
     */
    protected User_address(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
