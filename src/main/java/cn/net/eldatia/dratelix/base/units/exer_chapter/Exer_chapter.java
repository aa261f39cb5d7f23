package cn.net.eldatia.dratelix.base.units.exer_chapter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.exer_chapter.page.ExerChapterActivity;

/**
 * Unit descriptor for ExerChapterActivity, whose data is built locally and synchronously.
 */
public class Exer_chapter extends BaseUnit implements Parcelable {

    public Exer_chapter() {
        unitKey = "exer_chapter";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A new field has to be
     * added at the same place in both methods.
     */
    protected Exer_chapter(Parcel in) {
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
        // Booleans are written as one byte, 1 or 0. The constructor above reads any nonzero byte
        // as true.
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

    public static final Creator<Exer_chapter> CREATOR = new Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel in) {
            return new Exer_chapter(in);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };
}
