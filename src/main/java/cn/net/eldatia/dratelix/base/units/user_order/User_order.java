/*
 * Describes the "user_order" navigation unit, which opens UserOrderActivity and can be passed
 * through a Parcel. The constructor fixes its defaults. writeToParcel and the Parcel constructor
 * write and read the same eight BaseUnit fields in the same order, and CREATOR uses that order to
 * rebuild the unit.
 */
package cn.net.eldatia.dratelix.base.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_order.page.UserOrderActivity;

public class User_order extends BaseUnit implements Parcelable {
    /**
     * Defaults: no container, not a root of the stack, animated, built by "Server" in "Async"
     * mode. constructParam and unitDataUpdatdPack stay as BaseUnit leaves them.
     */
    public User_order() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_order";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the wire format. It must match the reads in User_order(Parcel)
        // field by field, because Parcel data carries no field names.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte each, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Restores the fields in the same order writeToParcel wrote them. Unlike the no-arg
     * constructor, it applies no defaults.
     */
    protected User_order(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this to rebuild User_order objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_order> CREATOR = new Parcelable.Creator<User_order>() {
        @Override
        public User_order createFromParcel(Parcel source) {
            return new User_order(source);
        }

        @Override
        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };
}
