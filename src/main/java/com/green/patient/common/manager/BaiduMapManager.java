/*
 * Wraps the Baidu location SDK in a process-wide singleton and adds helpers that hand a
 * destination to installed map apps. Each init call stops and drops any earlier LocationClient,
 * builds a new one with high-accuracy options and starts it. The callback-interface variant caches
 * the first fix in the fields read by the getters and reports it once. The listener variant leaves
 * delivery to the caller and never touches the cache. start and stop act on the client the latest
 * init created, so an init must come first; the other methods check installed packages by name and
 * fire baidumap, amapuri or qqmap URI intents.
 */
package com.green.patient.common.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 定位类
 */

public class BaiduMapManager {

    /**
     * 高德地图
     */
    public static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";
    /**
     * 腾讯地图
     */
    public static final String QQMAP_PACKAGENAME = "com.tencent.map";
    /**
     * 百度地图
     */
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";

    /**
     * Client built by the latest init; null until the first init, and replaced rather than reused
     * on every later one.
     */
    private LocationClient mLocationClient;
    /**
     * Cached values from the newest fix seen by the callback-interface init; 0 and empty strings
     * mean no fix has arrived yet.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String addr = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddr() {
        return addr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }


    private BaiduMapManager() {
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BaiduMapManager singleton;

    /**
     * The outer null check skips locking once the instance exists; the inner one, under the class
     * lock, stops two threads that both saw null from each constructing an instance.
     */
    public static BaiduMapManager getInstance() {
        if (singleton == null) {
            synchronized (BaiduMapManager.class) {
                if (singleton == null) {
                    singleton = new BaiduMapManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Shared by both init variants and reset to true by each; the first fix after an init sets it
     * to false, so success fires at most once per init even if the SDK reports again.
     */
    private boolean isOnly = true;

    /**
     * 定位
     *
     * @param context
     * @param loaction
     */
    public void init(Context context, final BDmapLoaction loaction) {
        // Reset before the new client exists so the first fix of this session is always reported.
        isOnly = true;
        //百度定位
        if (mLocationClient != null) {
            // Stops the earlier session before the field is overwritten, since after that no
            // reference remains to stop it through.
            mLocationClient.stop();
            mLocationClient = null;
        }
        mLocationClient = new LocationClient(context);
        //构建定位参数
        LocationClientOption option = new LocationClientOption();
        //返回定位地址
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedAddress(true);//可选，是否需要地址信息
        option.setIsNeedAltitude(true);//可选，设置是否需要海拔高度信息
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates are returned as bd09ll, so the cached latitude and longitude are in that
        // system.
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
        option.setOpenGps(true);//可选，设置是否使用gps
        option.SetIgnoreCacheException(false);//可选，设置是否忽略缓存异常
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
        option.setNeedNewVersionRgc(true); // 可选，设置是否需要最新版本的地址信息
        mLocationClient.setLocOption(option);
        // Started before the listener below is attached; with a null callback the session runs
        // with nothing receiving its fixes.
        start();
        if (loaction != null) {
            try {
                mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Stops the session on the first fix, making this variant a one-shot
                        // lookup; a later start() resumes it with the same listener attached.
                        stop();
                        // The fields are overwritten before the isOnly check, so the getters
                        // reflect the newest fix even when success is not called again.
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();
                        addr = bdLocation.getAddrStr();
                        country = bdLocation.getCountry();
                        province = bdLocation.getProvince();
                        city = bdLocation.getCity();
                        district = bdLocation.getDistrict();
                        street = bdLocation.getStreet();
                        if (isOnly) {
                            loaction.success(latitude, longitude, addr, country, province, city, district, street);
                        }
                        isOnly = false;
                    }
                });
            } catch (Exception e) {
                // If registration throws, the already started session is stopped and the caller
                // gets error() instead of success.
                stop();
                loaction.error();
            }
        }
    }

    /**
     * 定位
     *
     * @param context
     * @param bdAbstractLocationListener
     */
    public void init(Context context, final BDAbstractLocationListener bdAbstractLocationListener) {
        isOnly = true;
        //百度定位
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        mLocationClient = new LocationClient(context);
        //构建定位参数
        LocationClientOption option = new LocationClientOption();
        //返回定位地址
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedAddress(true);//可选，是否需要地址信息
        option.setIsNeedAltitude(true);//可选，设置是否需要海拔高度信息
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
        // Requests a fix every 3000 ms, so this variant keeps reporting to the caller's listener
        // until stop() is called.
        option.setScanSpan(3000);
        option.setOpenGps(true);//可选，设置是否使用gps
        option.setIgnoreKillProcess(false);
        // Unlike the one-shot init, this one ignores cache exceptions and attaches the listener
        // before start().
        option.SetIgnoreCacheException(true);//可选，设置是否忽略缓存异常
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
        option.setNeedNewVersionRgc(true); // 可选，设置是否需要最新版本的地址信息
        mLocationClient.setLocOption(option);
        // The caller's listener gets the fixes directly; none of the cached fields are updated, so
        // the getters keep their earlier values.
        if (bdAbstractLocationListener != null) {
            try {
                mLocationClient.registerLocationListener(bdAbstractLocationListener);
            } catch (Exception e) {
                stop();
            }
        }
        start();
    }

    /**
     * 判断定位信息是否完整（城市、地址、经纬度都有值时返回true）
     *
     * @return
     */
    public boolean isLocationComplete() {
        // True means the cache is complete: city and address non-empty and both coordinates
        // non-zero. A fix with a city but an empty address gives false, and a coordinate of
        // exactly 0 counts as missing.
        if (!TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(addr)
                && latitude != 0
                && longitude != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        // Uses mLocationClient without a null check, so stop and start are valid only after an
        // init has created the client.
        mLocationClient.stop();
    }

    //开启定位
    public void start() {
        mLocationClient.start();
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list so the final contains() test is an
            // exact, case-sensitive match; a null package list yields false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 判断目标应用是否安装在本机
     *
     * @param context
     * @param packageNames
     * @return
     */
    public static List<String> checkInstalledPackage(Context context, String... packageNames/*目标应用的包名*/) {
        // Returns the requested names that occur as a substring of some installed package name, in
        // the order they were passed.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        List<String> targetNames = new ArrayList<>();
        int length = packageNames.length;
        if (installedPackages != null && installedPackages.size() > 0) {
            for (int i = 0; i < packageNames.length; i++) {
                for (int j = 0; j < installedPackages.size(); j++) {
                    // Substring match: a target "a.b" also matches an installed "a.b.c". A target
                    // matching several installed packages is added once, at its first match.
                    if (installedPackages.get(j).packageName.contains(packageNames[i])) {
                        targetNames.add(packageNames[i]);
                        // Stops scanning once the list holds as many entries as names were
                        // requested; with two targets each installed once, it returns right after
                        // the second hit.
                        if (targetNames.size() == length) {
                            return targetNames;
                        }
                        break;
                    }
                }
            }
        }
        // With no installed packages, or only some targets found, returns whatever was collected,
        // which may be empty.
        return targetNames;
    }

    /**
     * 打开百度导航地图
     *
     * @param context
     * @param lat     目标纬度
     * @param lng     目标经度
     * @param addr    目标地址
     */
    public void invokeBaiDuMap(Context context, String lat, String lng, String addr) {
        try {
            // lat, lng and addr are concatenated as given, without encoding, so callers must pass
            // them already in the form the URI needs.
            Uri mUri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," +
                    lng + "|name:" + addr + "&mode=driving");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            // Any exception, such as no app handling the scheme, is swallowed, so the caller gets
            // no sign of failure; isAvilible can be checked beforehand.
            context.startActivity(mIntent);
        } catch (Exception e) {

        }
    }

    /**
     * 打开高德导航地图
     *
     * @param context
     * @param lat     目标纬度
     * @param lng     目标经度
     * @param addr    目标地址
     */
    public void invokeAuToNaveMap(Context context, String lat, String lng, String addr) {

        // Parsing sits outside the try, so a null or non-numeric lat or lng throws to the caller
        // before any intent is built.
        double dlat = Double.parseDouble(lat);
        double dlon = Double.parseDouble(lng);
        // Shifts by fixed offsets, converts to polar form (z, theta), nudges radius and angle by
        // small sine and cosine terms, then converts back. Example: lat "0.006", lng "0.0065" give
        // x = y = 0, z = 0, theta = -0.000003, so dlat = 0 and dlon = 0.
        double x = dlon - 0.0065;
        double y = dlat - 0.006;
        double z = StrictMath.sqrt(x * x + y * y) - 0.00002 * StrictMath.sin(y * StrictMath.PI * 3000.0 / 180.0);
        double theta = StrictMath.atan2(y, x) - 0.000003 * StrictMath.cos(x * StrictMath.PI * 3000.0 / 180.0);
        dlat = z * StrictMath.sin(theta);
        dlon = z * StrictMath.cos(theta);

        try {
            Uri mUri = Uri.parse("amapuri://route/plan/?dlat=" + dlat + "&dlon=" + dlon + "&dname=" + addr
                    + "&dev=0&t=0");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            context.startActivity(mIntent);
        } catch (Exception e) {

        }
    }

    /**
     * 腾讯地图
     *
     * @param context
     * @param data
     */
    private void invokeQQMap(Context context, Map data) {
        // Reads the destination and coordinates from data under the keys declared below; a missing
        // key is concatenated as the text "null".
        try {
            //坐标系：1.高德（gaode）：gcj02;2.百度：（baidu）bd09;3.腾讯地图：tencent;4.谷歌地图（google）：wgs84;
            Uri mUri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + data.get(DESTINATION) + "&tocoord=" + data.get(GCJO2_LAT) + "," + data.get(GCJO2_LNG)
                    + "&referer={你的应用名称}");
            Intent intent = new Intent();
            intent.setData(mUri);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    private static final String DESTINATION = "destination";//参数：目的地

    private static final String GCJO2_LAT = "gd_lat";//火星坐标系：参数：纬度
    private static final String GCJO2_LNG = "gd_lng";//火星坐标系：参数：经度


    /**
     * Callback for the one-shot init: success receives the same values just cached in the fields,
     * and error is called only when registering the listener throws.
     */
    public interface BDmapLoaction {
        //定位成功
        void success(double latitude,
                     double longitude,
                     String addr,
                     String country,
                     String province,
                     String city,
                     String district,
                     String street);

        //定位失败
        void error();
    }
}
