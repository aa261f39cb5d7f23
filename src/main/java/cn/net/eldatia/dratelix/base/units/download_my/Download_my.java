/*
 * Describes the "my downloads" unit to the BaseUnit framework. The no-argument constructor sets
 * its key and how it is built, and getMainPage names MyDownLoadActivity as the page to open. The
 * Parcelable members let the unit travel in a Parcel. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, so any change to one must be made to the other.
 */
package cn.net.eldatia.dratelix.base.units.download_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.download_my.page.MyDownLoadActivity;

public class Download_my extends BaseUnit implements Parcelable {

    //构造函数
    public Download_my() {
        //所在容器的key
        containerKey = null;
        //是否是容器的根
        rootstack = false;
        //job加载的动画
        animat = true;
        // constructParam and unitDataUpdatdPack are not set here, but they are still written to
        // and read from the parcel.
        construct = "Local";
        constructMode = "Sync";
        unitKey = "download_my";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyDownLoadActivity.class;
    }

    protected Download_my(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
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
        // Returns zero because no file descriptors are written into the parcel.
        return 0;
    }


    /**
     * Parcel uses CREATOR to rebuild a Download_my through the Parcel constructor; newArray only
     * allocates an empty array.
     */
    public static final Creator<Download_my> CREATOR = new Creator<Download_my>() {
        @Override
        public Download_my createFromParcel(Parcel in) {
            return new Download_my(in);
        }

        @Override
        public Download_my[] newArray(int size) {
            return new Download_my[size];
        }
    };

}
