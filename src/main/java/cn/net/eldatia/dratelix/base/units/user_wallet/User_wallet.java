/*
 * Describes the wallet unit to the surrounding framework and lets it be passed as a Parcelable. An
 * instance initializer sets the unit's defaults, getMainPage names the screen that shows it, and
 * writeToParcel and the Parcel constructor move eight values in one fixed order.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_wallet.page.UserWalletActivity;

/**
 * -------------------------------------------------------------------------
 * | 应用组件描述
 * -------------------------------------------------------------------------
 * 用户钱包
 */

public class User_wallet extends BaseUnit implements Parcelable {
   {
      // Runs after the superclass constructor and before either constructor body, so the Parcel
      // constructor overwrites these defaults with the values it reads.
      unitKey     = "user_wallet";
      containerKey = null;
      rootstack   = false;
      animat      = true;
      construct   = "Server";
      constructMode = "Async";
   }


    public User_wallet(){
        super();
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public void open(String param, Activity activity) {
        super.open(param, activity);
    }




    /**
     * parcelable 数据读写接口
     */

    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the reads in the Parcel constructor exactly; each boolean
        // goes out as one byte, 1 for true and 0 for false.
        out.writeString(unitKey);
        out.writeString(containerKey);
        out.writeByte((byte) (rootstack ? 1 : 0));
        out.writeByte((byte) (animat ? 1 : 0));
        out.writeString(construct);
        out.writeString(constructParam);
        out.writeString(constructMode);
        out.writeString(unitDataUpdatdPack);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; createFromParcel hands the parcel
     * to the protected constructor.
     */
    public static final Creator<User_wallet> CREATOR = new Creator<User_wallet>() {
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };

    protected User_wallet(Parcel in) {
        this.unitKey      = in.readString();
        this.containerKey   = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack    = in.readByte() != 0;
        this.animat       = in.readByte() != 0;
        this.construct    = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public int describeContents() {
        return 0;
    }

}
