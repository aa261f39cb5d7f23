/*
 * Describes the shop product list unit to the surrounding unit framework and lets it pass between
 * Android components as a Parcelable. The no-arg constructor fills fixed defaults for the
 * inherited BaseUnit fields. writeToParcel writes eight of those fields in a set order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;

public class Shop_productlist extends BaseUnit implements Parcelable{

	public Shop_productlist(){
		this.containerKey = "main";
		this.rootstack=true;
		this.animat=true;
		this.construct="Local";
		this.constructMode="Sync";
		this.unitKey = "shop_productlist";
	}
	@Override
	protected Class<?> getMainPage() {
		return MainPage.class;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.unitKey);
		dest.writeString(this.containerKey);
		dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
		dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
		dest.writeString(this.construct);
		dest.writeString(this.constructParam);
		dest.writeString(this.constructMode);
		dest.writeString(this.unitDataUpdatdPack);
	}

	/**
	 * Reads must match writeToParcel field for field and in the same order; adding a field to one
	 * side but not the other shifts every later value.
	 */
	protected Shop_productlist(Parcel in) {
		this.unitKey = in.readString();
		this.containerKey = in.readString();
		this.rootstack = in.readByte() != 0;
		this.animat = in.readByte() != 0;
		this.construct = in.readString();
		this.constructParam = in.readString();
		this.constructMode = in.readString();
		this.unitDataUpdatdPack = in.readString();
	}

	public static final Parcelable.Creator<Shop_productlist> CREATOR = new Parcelable.Creator<Shop_productlist>() {
		@Override
		public Shop_productlist createFromParcel(Parcel source) {
			return new Shop_productlist(source);
		}

		@Override
		public Shop_productlist[] newArray(int size) {
			return new Shop_productlist[size];
		}
	};
}
