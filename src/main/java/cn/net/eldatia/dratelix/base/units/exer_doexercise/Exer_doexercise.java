package cn.net.eldatia.dratelix.base.units.exer_doexercise;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseActivity;

/**
 * Unit descriptor for ExerDoexerciseActivity, whose data comes from the server and is built
 * synchronously.
 */
public class Exer_doexercise extends BaseUnit implements Parcelable {

    public Exer_doexercise() {
        unitKey = "exer_doexercise";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExerDoexerciseActivity.class;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them. Null strings come back as
     * null.
     */
    protected Exer_doexercise(Parcel in) {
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
     * Android finds this through the public static CREATOR field to rebuild the unit from a
     * Parcel.
     */
    public static final Creator<Exer_doexercise> CREATOR = new Creator<Exer_doexercise>() {
        @Override
        public Exer_doexercise createFromParcel(Parcel in) {
            return new Exer_doexercise(in);
        }

        @Override
        public Exer_doexercise[] newArray(int size) {
            return new Exer_doexercise[size];
        }
    };
}
