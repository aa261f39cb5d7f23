/*
 * Describes the coupon-details unit: the no-arg constructor fills fixed defaults (local,
 * synchronous construction, animated, not a root stack entry) and getMainPage points the unit at
 * CouponDetailActivity. The unit moves between components as a Parcelable, written by
 * writeToParcel and rebuilt by the Parcel constructor through CREATOR.
 */
package cn.net.eldatia.dratelix.base.units.coupon_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.coupon_details.page.CouponDetailActivity;

public class Coupon_details extends BaseUnit implements Parcelable {
    public Coupon_details(){
        // constructParam and unitDataUpdatdPack are not given defaults here, so they stay unset
        // until something else assigns them.
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "coupon_details";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side without
     * the other shifts every later field. Booleans come back from single bytes, where any nonzero
     * byte counts as true.
     */
    protected Coupon_details(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Coupon_details> CREATOR = new Creator<Coupon_details>() {
        @Override
        public Coupon_details createFromParcel(Parcel in) {
            return new Coupon_details(in);
        }

        @Override
        public Coupon_details[] newArray(int size) {
            return new Coupon_details[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected Class<?> getMainPage() {
        return CouponDetailActivity.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean is stored as one byte, 1 or 0, which the != 0 test in the Parcel
        // constructor turns back into a boolean.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
}
