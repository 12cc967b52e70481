/*
 * Drives the application's shared Baidu location service and digests each fix it reports. onStart
 * must run before onstop, because onStart is what copies the service from MyNetWorkApplication
 * into the static field that onstop uses. For each result that is not null and not a server error,
 * the static mListener writes country, province and a district-plus-street city into the static
 * Configs fields. It then builds a one-line summary string and logs it through logMsg. It also
 * assembles a longer multi-line description, with notes that depend on the location type, in a
 * StringBuffer.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;

public class BDLocationUtils {

    /**
     * Set only by onStart and null until then, so onstop must not be called before onStart has run
     * once.
     */
    private static LocationService locationService;

    /**
     * 开始定位
     *
     * @param mActivity
     */
    public static void onStart(Activity mActivity) {
        // The cast requires the activity's Application to be MyNetWorkApplication; any other
        // Application class throws ClassCastException here.
        MyNetWorkApplication application = (MyNetWorkApplication) mActivity.getApplication();
        locationService = application.locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        locationService.start();
    }

    /**
     * 停止
     */
    public static void onstop() {
        locationService.stop(); //停止定位服务

    }

    public static BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            String str = "";
            // A null result or a server-error type skips every Configs update and leaves str
            // empty, so logMsg then prints only its prefix.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                Configs.country = location.getCountry();
                Configs.province = location.getProvince();
                // Java string concatenation turns null parts into the text "null", so a missing
                // district and street give "nullnull" rather than null.
                Configs.city = location.getDistrict() + location.getStreet();


                // When IsNonEmptyUtils.isString returns true for the combined city string, the
                // value is replaced by the fixed city 北京市.
                if (IsNonEmptyUtils.isString(Configs.city)) {
                    Configs.city = "北京市";
                }

                // One-line summary handed to logMsg; the fields run together with only their
                // labels between them, with no separators or line breaks.
                str = "time : " + location.getTime() +
                        "==>locType : " + location.getLocType() +
                        "locType description : " + location.getLocTypeDescription() +
                        "latitude : " + location.getLatitude() +
                        "lontitude : " + location.getLongitude() +
                        "radius : " + location.getRadius() +
                        "CountryCode : " + location.getCountryCode() +
                        "Country : " + location.getCountry() +
                        "Province:" + location.getProvince() +
                        "citycode : " + location.getCityCode() +
                        "city : " + location.getCity() +
                        "District : " + location.getDistrict() +
                        "Street : " + location.getStreet() +
                        "addr : " + location.getAddrStr() +
                        "UserIndoorState: " + location.getUserIndoorState() +
                        "Direction(not all devices have value): " + location.getDirection() +
                        "locationdescribe: " + location.getLocationDescribe();

                // Multi-line text with one labelled field per line; the type branch below appends
                // lines that only apply to that kind of fix.
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());

                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());

                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                // Each POI name is followed by a semicolon, so names A and B give "A;B;"; an
                // absent or empty list appends nothing after the label.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi p = (Poi) location.getPoiList().get(i);
                        sb.append(p.getName() + ";");
                    }
                }
                // Only GPS results add speed in km/h, satellite count, altitude in metres and the
                // accuracy status.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果

                    // Network results show altitude only when the fix carries one.
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

            }

            // Runs on every callback, including null and server-error results.
            logMsg(str);
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Writes to standard output behind a fixed prefix; an empty argument prints the prefix alone.
     */
    public static void logMsg(String str) {
        System.out.println("当前位置信息=============>>" + str);
    }
}
