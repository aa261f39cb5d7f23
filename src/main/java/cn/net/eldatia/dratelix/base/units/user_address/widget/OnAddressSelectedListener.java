/*
 * Callback that receives a chosen address as province, city, county and detail strings.
 */
package cn.net.eldatia.dratelix.base.units.user_address.widget;

public interface OnAddressSelectedListener {
    void onAddressSelected(String provinceKey,String city,String county, String detail);
}
