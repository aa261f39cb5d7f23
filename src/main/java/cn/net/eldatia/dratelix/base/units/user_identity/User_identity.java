/*
 * Describes the user_identity unit: its default container, stack and construction settings, and
 * UserIdentityShoppingGuideActivity as its main page. It implements Parcelable by writing the key
 * and settings in a fixed order and reading them back in that same order.
 */
package cn.net.eldatia.dratelix.base.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_identity.page.UserIdentityShoppingGuideActivity;

/**
 * user identity unit class
 */
public class User_identity extends BaseUnit implements Parcelable {
	/**
	 * construct unit object
	 */
	public User_identity(){
		//structural parameters
		this.containerKey = null ;
		this.rootstack = false ;
		this.animat = true ;
		this.construct = "Local" ;
		this.constructMode = "Async" ;
		//unit information
		this.unitKey = "user_identity" ;
	}
	
	/**
	 * Returns the page's activity class rather than an instance.
	 */
	@Override
	public Class<?> getMainPage() {
		return UserIdentityShoppingGuideActivity.class ;
	}
	
	@Override
	public int describeContents() {
		return 0 ;
	}
	
	@Override
	public void writeToParcel( Parcel dest , int flags ) {
		// The order of these writes must match the reads in the Parcel constructor exactly,
		// because Parcel fields are read by position, not by name.
		dest.writeString( this.unitKey ) ;
		dest.writeString( this.containerKey ) ;
		// Each boolean is written as a byte, 1 for true and 0 for false. The reader treats any
		// nonzero byte as true.
		dest.writeByte( ( byte )( this.rootstack ? 1 : 0 ) ) ;
		dest.writeByte( ( byte )( this.animat ? 1 : 0 ) ) ;
		dest.writeString( this.construct ) ;
		dest.writeString( this.constructParam ) ;
		dest.writeString( this.constructMode ) ;
		dest.writeString( this.unitDataUpdatdPack ) ;
	}
	
	protected User_identity( Parcel in ) {
		this.unitKey = in.readString() ;
		this.containerKey = in.readString() ;
		this.rootstack = in.readByte() != 0 ;
		this.animat = in.readByte() != 0 ;
		this.construct = in.readString() ;
		this.constructParam = in.readString() ;
		this.constructMode = in.readString() ;
		this.unitDataUpdatdPack = in.readString() ;
	}
	
	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel, and it delegates to the
	 * protected constructor.
	 */
	public static final Parcelable.Creator < User_identity > CREATOR = new Parcelable.Creator < User_identity >() {
		@Override
		public User_identity createFromParcel( Parcel source ) {
			return new User_identity( source ) ;
		}
		
		@Override
		public User_identity[] newArray( int size ) {
			return new User_identity[size] ;
		}
	};
}
