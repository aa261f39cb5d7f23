/*
 * Describes a unit that opens the phone-binding page and can travel between components as a
 * Parcelable. The constructor fixes the unit's configuration fields inherited from BaseUnit.
 * open() puts the unit itself into an Intent under "unit" and starts the page for a result.
 * writeToParcel and the Parcel constructor carry the same fields, so their order after the
 * superclass part must stay identical.
 */
package cn.net.eldatia.dratelix.base.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.tourist_binding.page.TouristBinddingActivity;

/**
 * 新用户绑定手机号
 */
public class Tourist_binding extends BaseUnit {
    /**
     * Only these six fields get fixed values here; constructParam and unitDataUpdatdPack keep
     * whatever BaseUnit gives them.
     */
    public Tourist_binding() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "tourist_binding";
    }

    @Override
    protected Class<?> getMainPage() {
        return TouristBinddingActivity.class;
    }

    @Override
    protected void open(String param, Activity context) {
        Intent intent = new Intent(context, getMainPage());
        Bundle bundle = new Bundle();
        // The page reads the unit back from the "unit" extra, which relies on CREATOR and
        // writeToParcel below.
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Request code 1, so the result comes back to the calling activity's onActivityResult.
        context.startActivityForResult(intent, 1);
        // The page slides in from the bottom while the caller stays put; the pages' onBackPressed
        // reverses this with slide_out_bottom.
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Android needs this static CREATOR to rebuild the unit from a Parcel, for example when the
     * Intent extra is read.
     */
    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        @Override
        public Tourist_binding createFromParcel(Parcel in) {
            return new Tourist_binding(in);
        }

        @Override
        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part is written first because the Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans are written as bytes 1 or 0 and read back with != 0, so any nonzero byte
        // becomes true.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field has to go at the
     * same position in both methods, or every later field is read wrongly.
     */
    protected Tourist_binding(Parcel in) {
        super(in);
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

}
