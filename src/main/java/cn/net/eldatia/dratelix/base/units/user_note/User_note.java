/*
 * Describes the user note unit: it sets default unit settings, names UserNoteActivity as the page
 * to open, and can be flattened into a Parcel so it can travel between Android components.
 * writeToParcel and the Parcel constructor must handle the same eight fields in the same order.
 * The two booleans are stored as single bytes.
 */
package cn.net.eldatia.dratelix.base.units.user_note;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_note.page.UserNoteActivity;

public class User_note extends BaseUnit implements Parcelable{

    /**
     * Defaults: no container key, not a root stack, animated, constructed "Local" in "Sync" mode,
     * with unit key "user_note"; constructParam and unitDataUpdatdPack are left at whatever
     * BaseUnit gives them.
     */
    public User_note(){
        containerKey=null;
        rootstack=false;
        animat=true;
        construct="Local";
        constructMode="Sync";
        unitKey="user_note";
    }

    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    @Override
    public void open(String AnimType, Activity activity) {
        super.open(AnimType, activity);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in User_note(Parcel); adding or moving a field on
        // one side without the other would shift every later value.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // A boolean is written as 1 or 0, and on reading any nonzero byte becomes true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_note(Parcel in) {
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
     * Android uses this static CREATOR, which must have exactly this name, to rebuild User_note
     * objects and arrays from a Parcel.
     */
    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };
}
