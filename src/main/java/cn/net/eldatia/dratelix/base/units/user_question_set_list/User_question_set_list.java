/*
 * Describes a navigable unit whose main page is UserQuestionSetListActivity. The no-arg
 * constructor supplies default launch settings, and the Parcelable members let the unit be carried
 * inside an Intent or Bundle. writeToParcel and the Parcel constructor handle the same eight
 * fields in the same order, so a change to one must be mirrored in the other.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set_list;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_question_set_list.page.UserQuestionSetListActivity;

public class User_question_set_list extends BaseUnit implements Parcelable {

    /**
     * Defaults are no container, not a root stack entry, animated, built locally in async mode.
     * constructParam and unitDataUpdatdPack are not set here.
     */
    public User_question_set_list() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";

        this.unitKey = "user_question_set_list";
    }

    @Override
    public void open(String launchType, Activity activity) {
        super.open(launchType, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserQuestionSetListActivity.class;
    }

    public static final Parcelable.Creator<User_question_set_list> CREATOR = new Parcelable.Creator<User_question_set_list>() {
        @Override
        public User_question_set_list createFromParcel(Parcel source) {
            return new User_question_set_list(source);
        }

        @Override
        public User_question_set_list[] newArray(int size) {
            return new User_question_set_list[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean travels as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them, or every later field
     * would receive the wrong value.
     */
    protected User_question_set_list(Parcel in) {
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
        return 0;
    }
}
