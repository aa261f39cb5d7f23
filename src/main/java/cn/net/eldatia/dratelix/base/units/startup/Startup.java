/*
 * Describes the startup unit for the unit framework: it names StartupActivity as the page to open
 * and fills the inherited unit settings with fixed defaults. The settings travel between
 * components in a Parcel, written by writeToParcel and read back, field by field in the same
 * order, by the Parcel constructor that CREATOR calls.
 */
package cn.net.eldatia.dratelix.base.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }

    /**
     * Defaults are no container key, root stack and animation on, local construction run
     * asynchronously, and the key "startup".
     */
    public Startup() {
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "startup";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, or fields land in
     * the wrong members. Each boolean goes as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte)1 : (byte)0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Startup(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Startup> CREATOR = new Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };


}
