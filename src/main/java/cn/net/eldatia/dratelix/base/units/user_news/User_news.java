/*
 * Describes one news unit that is placed in the "main" container, built from the server
 * asynchronously, and shown through MainPage. It can be passed between Android components as a
 * Parcelable. Eight fields are written by writeToParcel and read back by the Parcel constructor in
 * the same fixed order.
 */
package cn.net.eldatia.dratelix.base.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {
    /**
     * Sets the unit's defaults. constructParam and unitDataUpdatdPack are not set here, so they
     * keep whatever BaseUnit gives them until open or a Parcel fills them.
     */
    public User_news(){
	containerKey = "main"; 
	rootstack = true;
	animat =true;
	construct = "Server";
	constructMode = "Async";
	unitKey = "user_news";
    }

    @Override
    public void open(String constructParam, Activity activity) {
	super.open(constructParam, activity);
    }

    @Override
    public Class<?> getMainPage() {
	return MainPage.class;
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel hands the Parcel to the protected
     * constructor, which reads the fields back.
     */
    public static final Creator<User_news> CREATOR = new Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel in) {
            return new User_news(in);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field carries special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in User_news(Parcel). Each boolean takes one
        // byte, 1 for true and 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte)1 : (byte)0);
        dest.writeByte(this.animat ? (byte)1 : (byte)0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_news(Parcel in) {
	// Reads fields in the order writeToParcel wrote them. Any nonzero byte becomes true.
	this.unitKey = in.readString();
	this.containerKey = in.readString();
	this.rootstack = in.readByte() != 0;
	this.animat = in.readByte() != 0;
	this.construct = in.readString();
	this.constructParam = in.readString();
	this.constructMode = in.readString();
	this.unitDataUpdatdPack = in.readString();
    }
    
}
