/*
 * Parcelable description of a unit to open: its keys, stack and animation flags, and construction
 * settings. open merges overrides from a JSON parameter into these fields. It then either passes
 * the unit to ContainerController or starts the activity returned by getMainPage with the unit as
 * its "unit" extra and request code 1. BaseContainerUnitActivity reads that extra back.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseUnit implements Parcelable {

    public String        unitKey;
    public String        containerKey;         // 加载在容器，如果为空则包含在mainpage中
    public boolean       rootstack;
    public boolean       animat             = true; // 动画
    /**
     * "Server" and "Sync" are defaults that open replaces only with non-empty values.
     */
    public String        construct          = "Server";
    public String        constructParam;
    public String        constructMode      = "Sync";
    /**
     * JSON array text from "unitData", set only when that array is non-empty.
     */
    public String        unitDataUpdatdPack;

    protected BaseUnit() {
    }

    protected BaseUnit(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, and booleans travel as
        // bytes 1 or 0.
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    protected void open(String param, Activity activity) {
        // Only keys that are present, and for strings non-empty, replace the current values; a
        // param that does not parse leaves every field unchanged.
        JSONObject paramJo = JsonUtil.toJSONObject(param);
        if (paramJo != null) {
            String construct = paramJo.getString("construct");
            if (!TextUtils.isEmpty(construct)) {
                this.construct = construct;
            }

            String constructMode = paramJo.getString("constructMode");
            if (!TextUtils.isEmpty(constructMode)) {
                this.constructMode = constructMode;
            }
            JSONObject constructParam = paramJo.getJSONObject("constructParam");
            if (constructParam != null) {
                // constructParam is kept only when it is a JSON object, stored as its text.
                this.constructParam = constructParam.toJSONString();
            }

            JSONArray unitData = paramJo.getJSONArray("unitData");
            if (unitData != null && unitData.size() > 0) {
                this.unitDataUpdatdPack = unitData.toJSONString();
            }

            Boolean animat = paramJo.getBoolean("animat");
            if (animat != null) {
                this.animat = animat;
            }
        }

        if (!TextUtils.isEmpty(containerKey)) {
            LogUtil.d("容器单元");
            // With a containerKey, the unit is handed to ContainerController instead of being
            // started here.
            ContainerController.open(activity, containerKey, this, getMainPage());
        } else {
            Intent intent = new Intent(activity, getMainPage());
            Bundle bundle = new Bundle();
            bundle.putParcelable("unit", this);
            intent.putExtras(bundle);
            // Request code 1 routes result codes 3 and 4 to
            // BaseContainerUnitActivity.onActivityResult.
            activity.startActivityForResult(intent, 1);
            // rootstack finishes every activity registered in AtyManager and clears both
            // registries, including the caller if it is registered.
            if (rootstack)
                AtyManager.getInstance().finishAllActivity();
            // Called right after the start so the new activity opens without a transition.
            if (!animat)
                activity.overridePendingTransition(0, 0);
        }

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
     * Activity class to start, or to pass to ContainerController, for this unit.
     */
    protected abstract Class<?> getMainPage();

}
