/*
 * Describes the course video-on-demand unit as a BaseUnit that the app can pass between screens.
 * The no-argument constructor sets the routing fields: unit key "user_course_vod", construct
 * "Server", mode "Sync", animated and not a root stack. getMainPage names UserCourseVodActivity as
 * the page that opens for the unit. The Parcelable methods write eight fields and read them back,
 * and both sides must use the same order.
 */
package cn.net.eldatia.dratelix.base.units.user_course_vod;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.UserCourseVodActivity;

public class User_course_vod extends BaseUnit implements Parcelable {
    /**
     * Android needs this CREATOR to rebuild the unit from a Parcel; createFromParcel passes the
     * work to the protected constructor.
     */
    public static final Creator<User_course_vod> CREATOR = new Creator<User_course_vod>() {
        @Override
        public User_course_vod createFromParcel(Parcel in) {
            return new User_course_vod(in);
        }

        @Override
        public User_course_vod[] newArray(int size) {
            return new User_course_vod[size];
        }
    };

    public User_course_vod() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_course_vod";
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseVodActivity.class;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and bytes, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. If a
        // field is added to only one side, every later field is read into the wrong slot.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_course_vod(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads back as true. For example, animat true is written as 1, and 1 !=
        // 0 gives true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

}
