/*
 * Describes the exam unit, whose main page is ExamCoverActivity, and makes it Parcelable so it can
 * be passed between Android components. The no-argument constructor fills fixed defaults. The
 * Parcel constructor and writeToParcel must handle the same eight fields in the same order.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamCoverActivity;

/**
 * @describe ${考试卷界面}
 */
public class Exam_doexam extends BaseUnit implements Parcelable {

    /**
     * Leaves constructParam and unitDataUpdatdPack unset; only the parcel path restores them.
     */
    public Exam_doexam() {
        unitKey = "exam_doexam";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
    }


    @Override
    protected Class<?> getMainPage() {
        return ExamCoverActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected Exam_doexam(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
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

    public static final Creator<Exam_doexam> CREATOR = new Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel in) {
            return new Exam_doexam(in);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };
}
