/*
 * Describes the feedback unit: its keys and flags, the activity it opens and how it travels in a
 * Parcel. The default constructor sets fixed values, open hands straight to BaseUnit, and
 * getMainPage returns UserFeedbackActivity. writeToParcel and the Parcel constructor must handle
 * the same eight fields in the same order, or the values come back in the wrong fields.
 */
package cn.net.eldatia.dratelix.base.units.user_feedback;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_feedback.page.UserFeedbackActivity;

public class User_feedback extends BaseUnit implements Parcelable {
    public static final Creator<User_feedback> CREATOR = new Creator<User_feedback>() {
        @Override
        public User_feedback createFromParcel(Parcel in) {
            return new User_feedback(in);
        }

        @Override
        public User_feedback[] newArray(int size) {
            return new User_feedback[size];
        }
    };

    public User_feedback() {
        this.unitKey = "user_feedback";
        // This unit has no container key.
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    public void open(String param, Activity context) {
        super.open(param, context);
    }


    @Override
    public Class<?> getMainPage() {
        return UserFeedbackActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reading constructor exactly; the two booleans are sent as
        // single bytes, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // The default constructor never sets constructParam, but it is still written; Parcel
        // accepts null strings and reads them back as null.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_feedback(Parcel in) {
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
