/*
 * Describes the web page unit. The no-arg constructor fixes its key and opening options,
 * getMainPage names the activity to start, and the Parcelable methods write the unit to a Parcel
 * and rebuild it from one. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order, or values land in the wrong fields when read back.
 */
package cn.net.eldatia.dratelix.base.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_webview.page.UserWebviewActivity;

public class User_webview extends BaseUnit implements Parcelable{
    public User_webview() {
        this.unitKey = "user_webview";

        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    public void open(String from, Activity context){
        super.open(from, context);
    }


    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the constructor, but they are still
        // carried, so values set on the unit survive the round trip.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_webview(Parcel in) {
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
     * Rebuilds units from a Parcel through the protected constructor.
     */
    public static final Creator<User_webview> CREATOR = new Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };
}
