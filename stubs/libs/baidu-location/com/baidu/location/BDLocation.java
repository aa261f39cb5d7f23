// Stand-in for the Baidu Location SDK (com.baidu.location), not served: a location with no data.
package com.baidu.location;

public class BDLocation {

    public static final int TypeNetWorkLocation = 161;

    public int getLocType() {
        return 0;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }
}
