/*
 * Defines the cart unit: a local, synchronously constructed, animated unit keyed "shop_cart" with
 * no container key, whose open puts the unit itself into the intent extras under "unit" and starts
 * ShopCartActivity for a result with a slide-in-from-bottom transition. Passing the unit this way
 * uses the Parcel constructor and writeToParcel, which must read and write the same eight fields
 * in the same order so the receiving activity gets an equivalent unit.
 */
package cn.net.eldatia.dratelix.base.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit implements Parcelable {

    /**
     * Only the configuration fields are set here; constructParam and unitDataUpdatdPack keep their
     * inherited defaults until filled from a Parcel.
     */
    public Shop_cart() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Sync";
        this.unitKey = "shop_cart";
    }

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String message, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle bundle = new Bundle();
        // The unit travels in the bundle as a Parcelable, so it is rebuilt on the other side
        // through CREATOR and the Parcel constructor.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Field order must mirror writeToParcel exactly, because Parcel reads are positional; each
     * boolean comes back from one byte, where any nonzero byte means true.
     */
    protected Shop_cart(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte((byte) (this.rootstack ? 1 : 0));
        dest.writeByte((byte) (this.animat ? 1 : 0));
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Android looks up this static CREATOR to rebuild the unit from a Bundle, so it has to stay
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator<Shop_cart> CREATOR = new Parcelable.Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel source) {
            return new Shop_cart(source);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };
}
