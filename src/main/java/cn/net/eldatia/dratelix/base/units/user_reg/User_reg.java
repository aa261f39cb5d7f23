/*
 * Registration unit descriptor. The no-arg constructor fixes its settings: key "user_reg",
 * construct "Server" in "Async" mode, animated, with no container and not a root stack.
 * getMainPage names UserRegActivity as the screen to open. The Parcelable members write and read
 * every field, so the unit can be carried inside an Intent or Bundle.
 */
package cn.net.eldatia.dratelix.base.units.user_reg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_reg.page.UserRegActivity;

public class User_reg extends BaseUnit implements Parcelable {

    public User_reg() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_reg";
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads must follow exactly the order used in writeToParcel: unitKey, containerKey, two flags,
     * then construct, constructParam, constructMode and unitDataUpdatdPack. Swapping two reads
     * would put values into the wrong fields. constructParam and unitDataUpdatdPack are not set by
     * the no-arg constructor, so they round-trip whatever value they hold, null included.
     */
    protected User_reg(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_reg> CREATOR = new Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };
}
