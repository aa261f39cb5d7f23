/*
 * Describes the favorites unit to the base unit framework. The no-argument constructor fills the
 * inherited `BaseUnit` settings with fixed values, and `getMainPage` names `UserFavoriteActivity`
 * as the page for this unit. The `Parcelable` members let a unit pass through an `Intent` or
 * `Bundle`. `writeToParcel` and the `Parcel` constructor must handle the same fields in the same
 * order, and `CREATOR` rebuilds instances through that constructor.
 */
package cn.net.eldatia.dratelix.base.units.user_favorite;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_favorite.page.UserFavoriteActivity;

public class User_favorite extends BaseUnit implements Parcelable {

    /**
     * Fixed defaults for a freshly made unit; `constructParam` and `unitDataUpdatdPack` keep
     * whatever `BaseUnit` gives them.
     */
    public User_favorite() {
        containerKey = null;
        rootstack = false; // 添加进同一个任务栈
        animat = true; // activity转场动画
        construct = "Local";
        constructMode = "Sync";
        unitKey = "user_favorite";
    }

    public static final Creator<User_favorite> CREATOR = new Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel in) {
            return new User_favorite(in);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };

    @Override
    public Class<?> getMainPage() {
        return UserFavoriteActivity.class;
    }

    @Override
    public void open(String intentParamJson, Activity activity) {
        super.open(intentParamJson, activity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as one byte each, 1 for true and 0 for false, because they are read back
     * with `readByte() != 0`.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);

        // Written last, so it must also be read last in the `Parcel` constructor.
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the write order; swapping two `readString` calls would silently put
     * values into the wrong fields rather than fail.
     */
    protected User_favorite(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();

        unitDataUpdatdPack = in.readString();
    }

}
