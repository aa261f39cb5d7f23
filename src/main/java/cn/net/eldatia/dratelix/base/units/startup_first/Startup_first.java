/*
 * Describes the startup_first unit to the framework base class. An instance initializer sets its
 * defaults, getMainPage points to StartupFirstActivity, and open hands everything to the base
 * class. The unit can travel through a Parcel: writeToParcel and the Parcel constructor handle the
 * same eight fields in the same order.
 */
package cn.net.eldatia.dratelix.base.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable{

    {
        // Runs before every constructor body, so the no-argument constructor keeps these defaults,
        // while the Parcel constructor overwrites each of them with the values it reads.
        containerKey = null;    // 容器key
        rootstack = true;       // 是否加入根栈
        animat = true;          // 是否有转场动画
        construct = "Server";          // 初始化构造方式
        constructMode = "Async";        // 同步或异步构造元数据
        unitKey = "startup_first";               // 本元的标识
    }

    public Startup_first(){}

    /**
     * 打开本元
     * @param unitData
     * @param activity
     */
    @Override
    public void open(String unitData, Activity activity) {
        super.open(unitData,activity);
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<Startup_first> CREATOR = new Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel in) {
            return new Startup_first(in);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the Parcel format, so the Parcel constructor must read in exactly
        // this order. Booleans go as one byte, 1 for true and 0 for false.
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
     * Reads back in writeToParcel's order, and any byte other than 0 becomes true.
     */
    protected Startup_first(Parcel in) {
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
