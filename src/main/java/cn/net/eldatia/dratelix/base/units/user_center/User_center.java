/*
 * Describes the user centre unit. The constructor fills the fields BaseUnit uses to place it:
 * container "main", root stack, animated, and local async construction. getMainPage names MainPage
 * as its page, and the Parcelable members let the unit be passed between Android components.
 */
package cn.net.eldatia.dratelix.base.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;

public class User_center extends BaseUnit implements Parcelable {
    public User_center() {
        super();
        this.containerKey = "main";
        rootstack = true;
        this.animat = true;
        construct = "Local";
        constructMode = "Async";
        this.unitKey = "user_center";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eight fields are written in a fixed order, and the Parcel constructor reads them back in
     * exactly that order. Adding or reordering a field on only one side would shift every later
     * value. Booleans are written as bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
