/*
 * Describes the distribution unit: the no-argument constructor presets the unit's fields,
 * getMainPage names the activity that shows it, and the Parcelable members move those fields
 * through a Parcel so the unit can travel between Android components. writeToParcel and the Parcel
 * constructor must handle the same eight fields in the same order, and CREATOR links the two.
 */
package cn.net.eldatia.dratelix.base.units.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.distribution.page.DistributionActivity;

/**
 *  分销中心单元
 */

public class Distribution extends BaseUnit implements Parcelable{
    /**
     * Presets the inherited fields for this unit: key "distribution", no container key, rootstack
     * off, animat on, construct "Local", constructMode "Sync"; constructParam and
     * unitDataUpdatdPack keep whatever BaseUnit gives them.
     */
    public Distribution(){
            containerKey = null;
            rootstack =false;
            animat = true;
            construct="Local";
            constructMode="Sync";
            unitKey="distribution";
    }

    @Override
    protected Class<?> getMainPage() {
        // The activity that displays this unit.
        return DistributionActivity.class;
    }
    /**
     * Reads in exactly the order writeToParcel writes; moving one read or write shifts every later
     * field into the wrong slot.
     */
    protected Distribution(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
            // Booleans travel as one byte, with 1 for true and 0 for false; any non-zero byte
            // reads back as true.
            rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
        }
                @Override
                public void writeToParcel (Parcel dest,int flags){
                        dest.writeString(unitKey);
                        dest.writeString(containerKey);
                        dest.writeByte((byte)(rootstack ?1:0));
                        dest.writeByte((byte)(animat ?1:0));
                        dest.writeString(construct);
                        dest.writeString(constructParam);
                        dest.writeString(constructMode);
                        dest.writeString(unitDataUpdatdPack);
                }
                @Override
                public int describeContents () {
                        // Zero means no special contents, such as file descriptors, are flagged.
                        return 0;
                }

                /**
                 * Android rebuilds the object through this public static CREATOR field, which
                 * hands the Parcel to the protected constructor.
                 */
                public static final Creator<Distribution> CREATOR=new Creator<Distribution>(){
                                @Override
                                public Distribution createFromParcel (Parcel in){
                                        return new Distribution(in);
                                }

                                @Override
                                public Distribution[] newArray ( int size){
                                        return new Distribution[size];
                                }
                };
}
