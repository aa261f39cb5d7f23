/*
 * Describes the home unit as a BaseUnit that always opens MainPage. The no-argument constructor
 * sets fixed defaults for the container, stack, animation and construct mode. The Parcelable
 * methods write eight fields and read them back in exactly the same order.
 */
package cn.net.eldatia.dratelix.base.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;

/**
 * 首页
 */
public class Home extends BaseUnit implements Parcelable {

    public Home(){
        // constructParam and unitDataUpdatdPack are not set here and keep whatever BaseUnit gives
        // them.
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "home";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // A Parcel has no boolean write here, so true is stored as byte 1 and false as 0. The
        // reader treats any non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            Home d = new Home(source);
            return d;
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

    /**
     * This constructor does not run Home(), so only the parcelled values are restored. The read
     * order must match writeToParcel field for field, or each string lands in the wrong field.
     */
    protected Home(Parcel in) {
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
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }


}
