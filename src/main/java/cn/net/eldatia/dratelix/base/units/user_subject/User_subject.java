/*
 * Describes the user_subject unit: its main page is UserSubjectActivity, and the no-argument
 * constructor fills in the unit's default settings. The Parcelable members let the unit be written
 * to a Parcel and rebuilt from it, with the fields kept in one fixed order.
 */
package cn.net.eldatia.dratelix.base.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_subject.page.UserSubjectActivity;

public class User_subject
        extends BaseUnit
        implements Parcelable {


    @Override
    public Class<?> getMainPage() {
        return UserSubjectActivity.class;
    }

    public User_subject() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_subject";
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans travel as one byte,
     * non-zero meaning true, so reordering either side corrupts every later field.
     */
    protected User_subject(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    /**
     * Required by Parcelable; newArray only allocates, leaving every slot null.
     */
    public static final Creator<User_subject> CREATOR = new Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel in) {
            return new User_subject(in);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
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

}
