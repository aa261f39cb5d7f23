/*
 * Describes the portal unit: the no-arg constructor sets its fixed defaults, and getMainPage names
 * PortalActivity as its page. The class is Parcelable so a unit can be passed between components.
 * writeToParcel and the Parcel constructor must write and read the same eight fields in the same
 * order, with each boolean stored as one byte.
 */
package cn.net.eldatia.dratelix.base.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;

/**
 * 门户单元
 */

public class Portal extends BaseUnit implements Parcelable {

    /**
     * These are the defaults for a new unit; a unit rebuilt from a Parcel skips this constructor
     * and takes every field from the stream.
     */
    public Portal() {
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;

        this.construct = "Server";
        this.constructMode = "Async";

        this.unitKey = "portal";
    }

    @Override
    public void open(String param, Activity fromPage) {
        super.open(param, fromPage);
    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    /**
     * Android uses this to rebuild instances; it hands the Parcel to the protected constructor.
     */
    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel in) {
            return new Portal(in);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Portal(Parcel in) {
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
