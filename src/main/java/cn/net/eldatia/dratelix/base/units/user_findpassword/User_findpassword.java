/*
 * Describes the find-password unit to the BaseUnit framework and can travel inside an Android
 * Parcel. The constructor fixes its defaults: no container key, not a stack root, animated, built
 * by "Server" in "Sync" mode, under the key "user_findpassword". getMainPage names the activity
 * that shows it. writeToParcel and the Parcel constructor form a pair and must read and write the
 * same fields in the same order.
 */
package cn.net.eldatia.dratelix.base.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_findpassword.page.UserFindpasswordActivity;

public class User_findpassword extends BaseUnit implements Parcelable{


    public User_findpassword(){
        this.containerKey = null;
        this.rootstack = false;
        this.animat= true;
        this.construct="Server";
        this.constructMode="Sync";
        this.unitKey="user_findpassword";

    }

    @Override
    public void open(String fromUnitKey, Activity fromUnitActivity) {
        // Adds nothing to BaseUnit's own open logic.
        super.open(fromUnitKey, fromUnitActivity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor exactly, or every later field is read
        // into the wrong slot.
        parcel.writeString(this.unitKey);
        parcel.writeString(this.containerKey);
        // Booleans go out as single bytes, 1 or 0, and the reader turns any non-zero byte back
        // into true.
        parcel.writeByte((byte) (rootstack ? 1 : 0));
        parcel.writeByte((byte) (animat ? 1 : 0));
        parcel.writeString(this.construct);
        parcel.writeString(this.constructParam);
        parcel.writeString(this.constructMode);
        parcel.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<User_findpassword> CREATOR = new Creator<User_findpassword>() {
        @Override public User_findpassword createFromParcel(Parcel in) { return new User_findpassword(in); }
        @Override public User_findpassword[] newArray(int size) { return new User_findpassword[size]; }
    };
    protected User_findpassword(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam= in.readString();
        this.constructMode= in.readString();
        this.unitDataUpdatdPack= in.readString();
    }
    @Override public int describeContents() { return 0; }
}
