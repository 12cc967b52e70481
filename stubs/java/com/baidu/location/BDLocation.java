// Stand-in for the Baidu location SDK com.baidu.location.BDLocation: one location result. The stand-in client only ever
// produces the "nothing found" result (TypeCriteriaException, no coordinates, no address fields).
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String locTypeDescription;
    private final String time;

    BDLocation(int locType, String locTypeDescription) {
        this.locType = locType;
        this.locTypeDescription = locTypeDescription;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public double getAltitude() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public int getUserIndoorState() {
        return 0;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return null;
    }
}
