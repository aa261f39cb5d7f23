/*
 * Describes the coupon_my unit: the no-arg constructor fills in its fixed settings, getMainPage
 * names MyCouponActivity as its page, and the Parcelable members let the unit travel between
 * Android components. writeToParcel and the Parcel constructor must handle the same eight fields
 * in the same order, because the parcel carries values only, with no field names.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.coupon_my.page.MyCouponActivity;

public class Coupon_my extends BaseUnit implements Parcelable {

    public Coupon_my() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "coupon_my";
    }

    @Override
    protected Class<?> getMainPage() {
        return MyCouponActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean comes back from a
     * single byte, and any nonzero byte means true.
     */
    protected Coupon_my(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans go out as one byte, 1 or 0, to match the nonzero test in the Parcel
        // constructor.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild instances; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<Coupon_my> CREATOR = new Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel in) {
            return new Coupon_my(in);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };
}
