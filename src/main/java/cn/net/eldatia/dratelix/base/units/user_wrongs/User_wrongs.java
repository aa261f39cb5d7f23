/*
 * Describes a unit with fixed launch settings and names UserWrongsActivity as its main page. It
 * can also be passed through an Android Parcel: writeToParcel writes eight fields in a set order,
 * and the Parcel constructor reads them back in that same order. Calls to open go straight to
 * BaseUnit.
 */
package cn.net.eldatia.dratelix.base.units.user_wrongs;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_wrongs.page.UserWrongsActivity;

public class User_wrongs extends BaseUnit implements Parcelable {

    /**
     * The defaults are no container, not a root stack, animated, "Local" construct in "Sync" mode,
     * and key "user_wrongs"; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_wrongs() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "user_wrongs";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWrongsActivity.class;
    }

    @Override
    public void open(String openParam, Activity act) {
        // Adds no behaviour of its own; BaseUnit does all the work.
        super.open(openParam, act);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<User_wrongs> CREATOR = new Creator<User_wrongs>() {
        @Override
        public User_wrongs createFromParcel(Parcel in) {
            return new User_wrongs(in);
        }

        @Override
        public User_wrongs[] newArray(int size) {
            return new User_wrongs[size];
        }
    };

    //实现Parcelable
    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    /**
     * 序列化
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, or fields are read into the wrong
        // members.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte each, so rootstack false is written as 0 and animat true
        // as 1.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_wrongs(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != (byte) 0;
        this.animat = in.readByte() != (byte) 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
