/*
 * Describes the user_portfolio unit and lets it pass between Android components as a Parcelable.
 * The public constructor fills the inherited fields with fixed values, and getMainPage names
 * UserPortfolioActivity as the page to open. writeToParcel and the Parcel constructor carry the
 * same eight inherited fields, and CREATOR rebuilds the unit on the receiving side.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_portfolio.page.UserPortfolioActivity;

public class User_portfolio extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack are not assigned here, so they keep whatever BaseUnit
     * gives them.
     */
    public User_portfolio() {
        this.containerKey = null;
        rootstack = false;
        animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_portfolio";
    }

    @Override
    public Class<?> getMainPage() {
        return UserPortfolioActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same eight values
        // in this order, so adding or moving a field here needs the same change there. Booleans
        // are written as one byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_portfolio(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any non-zero byte reads back as true, so the 1 or 0 written above comes back exactly.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_portfolio> CREATOR = new Parcelable.Creator<User_portfolio>() {
        @Override
        public User_portfolio createFromParcel(Parcel source) {
            return new User_portfolio(source);
        }

        @Override
        public User_portfolio[] newArray(int size) {
            return new User_portfolio[size];
        }
    };
}
