/*
 * Unit descriptor that opens UserTransactionActivity and can be passed between components as a
 * Parcelable. The default constructor fills in the unit's settings. open first calls CommonUtil
 * with the payment key and stops if that call returns true. writeToParcel and the Parcel
 * constructor store and restore eight fields in one fixed order.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_transaction.page.UserTransactionActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

public class User_transaction extends BaseUnit implements Parcelable {
    public User_transaction() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
        unitKey = "user_transaction";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    protected void open(String backInfo, Activity current) {
        // A true result returns without calling super.open, so the page is not opened on that
        // path, while false falls through to the normal open.
        boolean flag = CommonUtil.bindingMobileWithKey("payment",current);
        if (flag){
            return;
        }
        super.open(backInfo, current);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly. Each
        // boolean is written as one byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_transaction(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true above.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
