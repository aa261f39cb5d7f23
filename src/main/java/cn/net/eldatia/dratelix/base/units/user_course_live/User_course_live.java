/*
 * Describes the user course live unit as a BaseUnit whose main page is UserCourseLiveActivity, and
 * lets it be passed between Android components as a Parcel. The public constructor fixes the
 * unit's defaults. writeToParcel and the Parcel constructor copy the same eight fields and must
 * keep one shared order.
 */
package cn.net.eldatia.dratelix.base.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit implements Parcelable{
    @Override
    public void open(String parentContainerKey, Activity parentActivity) {
        // Adds nothing of its own and hands the container key and activity straight to BaseUnit.
        super.open(parentContainerKey, parentActivity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }

    /**
     * Defaults: no container key, not a root stack entry, animated, built from "Server" in "Sync"
     * mode. constructParam and unitDataUpdatdPack keep whatever BaseUnit gives them.
     */
    public User_course_live(){
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct="Server";
        this.constructMode ="Sync";
        this.unitKey="user_course_live";
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor below must match this write order exactly, or
        // every later field is read from the wrong slot.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Android rebuilds the unit from a Parcel through this static CREATOR, which calls the
     * protected Parcel constructor.
     */
    public static final Creator<User_course_live> CREATOR = new Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };

    protected User_course_live(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
