/*
 * Describes the login unit. The no-argument constructor fills in the default settings: key
 * "user_login", no container, not a stack root, animated, and built from the server
 * asynchronously. getMainPage names UserLoginActivity as the screen to show. The unit is passed
 * around as a Parcelable: it writes eight fields in one fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package cn.net.eldatia.dratelix.base.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {

    /**
     * Parcelable factory that hands each parcel to the protected Parcel constructor.
     */
    public static final Creator<User_login> CREATOR = new Creator<User_login>() {
        @Override
        public User_login createFromParcel(Parcel in) {
            return new User_login(in);
        }

        @Override
        public User_login[] newArray(int size) {
            return new User_login[size];
        }
    };

    public Class<?> getMainPage(){
        return UserLoginActivity.class;
    }
    public User_login(){
        super();
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_login";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, or values land
        // in the wrong fields.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    public int describeContents() {
        return 0;
    }
    protected User_login(Parcel in) {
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
