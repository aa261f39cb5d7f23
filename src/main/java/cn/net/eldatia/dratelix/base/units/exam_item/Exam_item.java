/*
 * Describes the exam item unit: the no-argument constructor sets its defaults (key "exam_item",
 * not root stack, animated, local constructor built asynchronously), getMainPage points it at
 * ExamItemActivity, and the Parcelable members carry its eight fields across a Parcel.
 */
package cn.net.eldatia.dratelix.base.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.exam_item.page.ExamItemActivity;

public class Exam_item extends BaseUnit implements Parcelable{
    public Exam_item(){
        containerKey=null;
        rootstack=false; //is not rootstack
        animat=true;
        construct="Local"; //default view construct is a Local Constructor
        constructMode="Async";
        this.unitKey="exam_item";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * makes later fields take the wrong values.
     */
    protected Exam_item(Parcel in) {
        unitKey=in.readString();
        containerKey=in.readString();
        // Booleans travel as single bytes, so any nonzero byte reads back as true.
        rootstack=in.readByte() != 0;
        animat=in.readByte() != 0;
        construct=in.readString();
        constructParam=in.readString();
        constructMode=in.readString();
        unitDataUpdatdPack=in.readString();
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
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel in) {
            return new Exam_item(in);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };
}
