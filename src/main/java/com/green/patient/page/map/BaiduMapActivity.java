/*
 * Shows nearby centres on a Baidu map around the user's position and lets the user call or
 * navigate to one of them. onCreate wires views and listeners, then getLocationClientOption starts
 * a LocationClient. Each fix in BDAblistener stores the coordinates, requests the centre list for
 * the launch type and posts to mHandler. mHandler recenters the map (what 2), adds one marker per
 * record and stops the client (what 3), and drives the call (what 4) and navigation (what 5)
 * menus. Marker and map clicks swap icons between collapsed and expanded MyMark forms, tracked in
 * pmarker, while the orientation sensor feeds the heading of the my-location dot using the last
 * fix.
 */
package com.green.patient.page.map;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.green.commonconfiguration.PageUrl;
import com.green.component.selector.MyMenu;
import com.green.component.toolbar.MyToolbar;
import com.green.patient.R;
import com.green.patient.base.BaseActivity;
import com.green.patient.common.manager.BaiduMapManager;
import com.green.patient.page.web.WebActivity;
import com.green.request.HttpCallback;
import com.green.request.bean.GetStrokeCenterListBean;
import com.green.request.model.CenterListModel;
import com.green.util.CallPhoneUtil;
import com.green.util.GPSUtil;

import java.util.List;

public class BaiduMapActivity extends BaseActivity implements SensorEventListener {
  private MapView mBDMap;
  private BaiduMap map;
  private LocationClient client;
  private LocationClientOption mOption;
  private MyLocationData locData;
  private Intent intent;
  private String type;
  private String name;

  /**
   * Launch entry point; type selects the marker icon, the centre list that is queried and the web
   * list URL, and name becomes the toolbar title.
   */
  public static void startBaiduMapActivity(Context mContext, String type, String name) {
    Intent intent = new Intent(mContext, BaiduMapActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("name", name);
    mContext.startActivity(intent);
  }

  private SensorManager mSensorManager;
  private MyToolbar titleBar;
  private TextView title;
  private TextView listmodel;
  /**
   * The marker currently drawn in expanded form; null until the first marker click, and used to
   * collapse that marker when another marker or the empty map is tapped.
   */
  private Marker pmarker;
  /**
   * Created during activity construction on the main thread, so handleMessage runs there; the
   * location and network callbacks post here so that map and dialog work happens on that thread,
   * with msg.what selecting the action.
   */
  private Handler mHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 2: // 定位结果
              BDLocation bdLocation = (BDLocation) msg.obj;
              LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
              // Recenters at zoom 15 on every fix; with the 30 s scan span this repeats until case
              // 3 stops the client.
              map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 15));
              break;
            case 3: // 地址列表
              List<GetStrokeCenterListBean.DataBean.RecordsBean> listbean =
                  (List<GetStrokeCenterListBean.DataBean.RecordsBean>) msg.obj;
              // Each record becomes one marker at its lat and lng converted to the map's bd09; they
              // are parsed as doubles here, so a null value throws NullPointerException and a
              // non-numeric one NumberFormatException, ending the loop.
              for (int i = 0; i < listbean.size(); i++) {
                GetStrokeCenterListBean.DataBean.RecordsBean bean = listbean.get(i);
                double[] bd09 = GPSUtil.gps84_To_bd09(
                    Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
                setMarkerOptions(
                    bean.name,
                    bean.tel,
                    bean.address,
                    "" + bean.straightLineDistance,
                    bd09[0],
                    bd09[1]);
              }
              // Stopping the client after the first list is drawn ends periodic fixes, so the
              // markers and camera stay on that first result.
              client.stop();
              break;
            case 4: // 拨打电话
              // A one-entry menu holding the phone number; only position 0 dials, and the dialog
              // is dismissed whatever is picked.
              String tel = msg.obj.toString(); // read now: the Looper recycles msg once this returns
              MyMenu.create(
                      context,
                      new String[] {"" + msg.obj.toString()},
                      new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                          AlertView alertView = (AlertView) o;
                          switch (position) {
                            case 0:
                              CallPhoneUtil.call(context, tel);
                              break;
                            default:
                              break;
                          }
                          alertView.dismiss();
                        }
                      })
                  .show();
              break;
            case 5: // 打开地图
              // msg.obj is the marker captured by the navigate listener; its position and title
              // are handed to the external map app.
              Marker marker = (Marker) msg.obj;
              LatLng latlng = marker.getPosition();
              MyMenu.create(
                      context,
                      new String[] {"百度地图", "高德地图"},
                      new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                          AlertView alertView = (AlertView) o;
                          switch (position) {
                            case 0: // 百度地图
                              // Each option first checks that the named app package is installed
                              // and otherwise only shows a short toast.
                              if (BaiduMapManager.getInstance()
                                  .isAvilible(context, "com.baidu.BaiduMap")) {
                                BaiduMapManager.getInstance()
                                    .invokeBaiDuMap(
                                        context,
                                        "" + latlng.latitude,
                                        "" + latlng.longitude,
                                        marker.getTitle());
                              } else {
                                Toast.makeText(context, "需要安装地图软件", Toast.LENGTH_SHORT).show();
                              }
                              break;
                            case 1: // 高德地图
                              if (BaiduMapManager.getInstance()
                                  .isAvilible(context, "com.autonavi.minimap")) {
                                BaiduMapManager.getInstance()
                                    .invokeAuToNaveMap(
                                        context,
                                        "" + latlng.latitude,
                                        "" + latlng.longitude,
                                        marker.getTitle());
                              } else {
                                Toast.makeText(context, "需要安装地图软件", Toast.LENGTH_SHORT).show();
                              }
                              break;
                            default:
                              break;
                          }
                          alertView.dismiss();
                        }
                      })
                  .show();
              break;
          }
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The map SDK has to be initialised before setContentView inflates the layout that holds the
    // MapView.
    SDKInitializer.initialize(getApplicationContext());
    setContentView(R.layout.activity_map);
    mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    intent = getIntent();
    type = intent.getStringExtra("type");
    name = intent.getStringExtra("name");
    // initView assigns mBDMap, so it must run before getMap.
    initView();
    map = mBDMap.getMap();
    // Enables the my-location layer that onSensorChanged and the location listener feed through
    // setMyLocationData.
    map.setMyLocationEnabled(true);

    // Starts locating; markers appear only after a fix arrives and the list request for it
    // succeeds.
    getLocationClientOption(); // 初始化获取Option

    title.setText(name);
    // Opens the list as a web page; for type "1" the URL is PageUrl.PATIENT_HOME_URL followed by
    // hosCenter?type=1&from=webview.
    listmodel.setOnClickListener(
        v -> {
          WebActivity.startToWebActivity(
              context,
              PageUrl.PATIENT_HOME_URL + "hosCenter?type=" + type + "&from=webview",
              "",
              2);
        });
    map.setOnMarkerClickListener(
        marker -> {
          // Collapse the previously expanded marker by redrawing its icon with the label hidden;
          // type "8" uses the kangfu resource and any other value the jijiu resource.
          if (pmarker != null) {
            MyMark mark = new MyMark(context);
            if (TextUtils.equals("1", type)) {
              mark.setData(
                  pmarker.getTitle() + "\n" + pmarker.getExtraInfo().get("地址").toString(),
                  R.mipmap.jijiu);
              mark.showpop(false);

            } else if (TextUtils.equals("8", type)) {
              mark.setData(
                  pmarker.getTitle() + "\n" + pmarker.getExtraInfo().get("地址").toString(),
                  R.mipmap.kangfu);
              mark.showpop(false);

            } else {
              mark.setData(
                  pmarker.getTitle() + "\n" + pmarker.getExtraInfo().get("地址").toString(),
                  R.mipmap.jijiu);
              mark.showpop(false);
            }
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mark);
            pmarker.setIcon(bitmapDescriptor);
          }

          // The extras bundle comes from setMarkerOptions, so the phone, address and distance keys
          // read below are present for every marker added there.
          Bundle bundle = marker.getExtraInfo();
          hdetails.setVisibility(View.VISIBLE);
          hname.setText(marker.getTitle());
          // The stored distance string gets km appended, e.g. a straightLineDistance of 2.5 shows
          // as 2.5km.
          hdaohang.setText(bundle.get("距离").toString() + "km");
          hdingwei.setText(bundle.get("地址").toString());
          // Remembered so the next marker or map click can collapse it.
          pmarker = marker;

          // Redraw the clicked marker with its name and address label visible.
          MyMark mark = new MyMark(this);
          if (TextUtils.equals("1", type)) {
            mark.setData(marker.getTitle() + "\n" + bundle.get("地址").toString(), R.mipmap.jijiu);
            mark.showpop(true);

          } else if (TextUtils.equals("8", type)) {
            mark.setData(marker.getTitle() + "\n" + bundle.get("地址").toString(), R.mipmap.kangfu);
            mark.showpop(true);

          } else {
            mark.setData(marker.getTitle() + "\n" + bundle.get("地址").toString(), R.mipmap.jijiu);
            mark.showpop(true);
          }
          marker.setIcon(BitmapDescriptorFactory.fromView(mark));

          // Listeners are replaced on each click, so the call and navigate buttons always act on
          // the phone number and position of the last clicked marker.
          htel.setOnClickListener(
              v -> {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = bundle.get("电话").toString();
                mHandler.sendMessage(msg);
              });
          hdaohang.setOnClickListener(
              v -> {
                Message msg = new Message();
                msg.what = 5;
                msg.obj = marker;
                mHandler.sendMessage(msg);
              });

          return false;
        });
    map.setOnMapClickListener(
        new BaiduMap.OnMapClickListener() {
          @Override
          public void onMapClick(LatLng latLng) {
            // Tapping empty map collapses the expanded marker and hides the details panel; pmarker
            // keeps its value, so a later tap redraws that same marker collapsed again.
            if (pmarker != null) {
              MyMark mark = new MyMark(context);
              if (TextUtils.equals("1", type)) {
                mark.setData(
                    pmarker.getTitle() + "\n" + pmarker.getExtraInfo().get("地址").toString(),
                    R.mipmap.jijiu);
                mark.showpop(false);

              } else if (TextUtils.equals("8", type)) {
                mark.setData(
                    pmarker.getTitle() + "\n" + pmarker.getExtraInfo().get("地址").toString(),
                    R.mipmap.kangfu);
                mark.showpop(false);

              } else {
                mark.setData(
                    pmarker.getTitle() + "\n" + pmarker.getExtraInfo().get("地址").toString(),
                    R.mipmap.jijiu);
                mark.showpop(false);
              }
              BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mark);
              pmarker.setIcon(bitmapDescriptor);
            }

            hdetails.setVisibility(View.GONE);
          }

          @Override
          public void onMapPoiClick(MapPoi mapPoi) {}
        });
  }

  /**
   * Must run before anything touches mBDMap or the details panel fields, since they are only
   * assigned here.
   */
  private void initView() {
    mBDMap = findViewById(R.id.bdmap);
    titleBar = findViewById(R.id.basechattitle);
    title = findViewById(R.id.title);
    listmodel = findViewById(R.id.listmodel);
    titleBar.setWhite();

    hdetails = findViewById(R.id.details);
    hname = findViewById(R.id.name);
    hdingwei = findViewById(R.id.dingwei);
    htel = findViewById(R.id.tel);
    hdaohang = findViewById(R.id.daohang);
  }

  /**
   * Views of the bottom details panel, filled from the clicked marker's title and extras.
   */
  private LinearLayout hdetails;
  private TextView hname;
  private TextView hdingwei;
  private TextView htel;
  private TextView hdaohang;

  @Override
  protected void onResume() {
    super.onResume();
    // The MapView needs the activity lifecycle forwarded to it, here and in onPause and onDestroy.
    mBDMap.onResume();
    // Registered on every resume and removed only in onStop; TYPE_ORIENTATION reports the azimuth
    // in degrees in values[0].
    mSensorManager.registerListener(
        this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
  }

  @Override
  protected void onPause() {
    super.onPause();
    mBDMap.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mSensorManager.unregisterListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the manager and this screen's client, then clears overlays and destroys the view;
    // setting mBDMap to null sends any fix already on its way into the early-exit branch of
    // BDAblistener.
    BaiduMapManager.getInstance().stop();
    client.stop();
    map.setMyLocationEnabled(false);
    map.clear();
    mBDMap.onDestroy();
    mBDMap = null;
  }

  /**
   * Last fixed position, reused by onSensorChanged; both stay 0.0 until the first fix, so heading
   * updates before it (locData still null) draw no dot.
   */
  private double mCurrentLat = 0.0;
  private double mCurrentLon = 0.0;
  private int mCurrentDirection = 0;

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    // Redraws only after a fix and when the heading moves more than one degree from the previous
    // event: from lastX 10.0, a reading of 11.5 redraws, while 10.5 does not but still becomes
    // lastX, so turns of under one degree per event never redraw.
    double x = sensorEvent.values[SensorManager.DATA_X];
    if (Math.abs(x - lastX) > 1.0 && locData != null) {
      mCurrentDirection = (int) x;
      locData =
          new MyLocationData.Builder()
              .direction(mCurrentDirection)
              .latitude(mCurrentLat)
              .longitude(mCurrentLon)
              .build();
      map.setMyLocationData(locData);
    }
    lastX = x;
  }

  private Double lastX = 0.0;
  private String city;

  /**
   * Adds one marker at lat, lng whose extras bundle holds the phone, address and distance under
   * the keys the click handlers read back, with an icon rendered from a MyMark holding the name
   * and address (its label shows once the marker is tapped).
   */
  private void setMarkerOptions(
      String name, String tel, String address, String distance, double lat, double lng) {
    LatLng latlng = new LatLng(lat, lng);
    Bundle bundle = new Bundle();
    bundle.putString("电话", tel);
    bundle.putString("地址", address);
    bundle.putString("距离", distance);

    // 创建MarkerOptions对象
    MarkerOptions markerOptions;
    MyMark mark = new MyMark(this);
    if (TextUtils.equals("1", type)) {
      mark.setData(name + "\n" + address, R.mipmap.jijiu);

    } else if (TextUtils.equals("8", type)) {
      mark.setData(name + "\n" + address, R.mipmap.kangfu);

    } else {
      mark.setData(name + "\n" + address, R.mipmap.jijiu);
    }
    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mark);

    markerOptions =
        new MarkerOptions().position(latlng).title(name).extraInfo(bundle).icon(bitmapDescriptor);
    // 在地图上添加Marker显示覆盖物
    map.addOverlay(markerOptions);
  }

  /**
   * Parses the text coordinates, e.g. "31.2" and "121.4", before delegating; a null or non-numeric
   * string throws.
   */
  private void setMarkerOptions(
      String name, String tel, String address, String distance, String lat, String lng) {
    setMarkerOptions(
        name, tel, address, distance, Double.parseDouble(lat), Double.parseDouble(lng));
  }

  /**
   * Configures high-accuracy locating with GPS, bd09ll coordinates and a 30000 ms repeat, then
   * creates the client, registers BDAblistener and starts it.
   */
  public void getLocationClientOption() {
    mOption = new LocationClientOption();
    // 可选，设置定位模式，默认高精度
    // LocationMode.Hight_Accuracy：高精度；
    // LocationMode. Battery_Saving：低功耗；
    // LocationMode. Device_Sensors：仅使用设备；
    mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

    // 可选，设置返回经纬度坐标类型，默认gcj02
    // gcj02：国测局坐标；
    // bd09ll：百度经纬度坐标；
    // bd09：百度墨卡托坐标；
    // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
    mOption.setCoorType("bd09ll");

    // 可选，设置发起定位请求的间隔，int类型，单位ms
    // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
    // 如果设置非0，需设置1000ms以上才有效
    mOption.setScanSpan(30000);

    // Address, device direction, the newer reverse-geocoding format and altitude are requested,
    // while the location description and POI list are not.
    mOption.setIsNeedAddress(true);
    mOption.setNeedDeviceDirect(true);

    // 可选，设置是否使用gps，默认false
    // 使用高精度和仅用设备两种定位模式的，参数必须设置为true
    mOption.setOpenGps(true);

    // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
    mOption.setLocationNotify(true);

    mOption.setNeedNewVersionRgc(true);
    mOption.setPriority(2);

    // 可选，定位SDK内部是一个service，并放到了独立进程。
    // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
    mOption.setIgnoreKillProcess(true);

    mOption.setIsNeedLocationDescribe(false);
    mOption.setIsNeedLocationPoiList(false);

    // 可选，设置是否收集Crash信息，默认收集，即参数为false
    mOption.SetIgnoreCacheException(false);

    // 如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
    mOption.setWifiCacheTimeOut(1000);

    // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
    mOption.setEnableSimulateGps(false);

    mOption.setIsNeedAltitude(true);

    // 必选，设置定位服务的client，并且实现定位回调。
    client = new LocationClient(this);
    // 设置LocationClientOption
    client.setLocOption(mOption);
    // 注册监听函数
    client.registerLocationListener(BDAblistener);
    // Fixes arrive in BDAblistener; case 3 of mHandler stops this client once the first centre
    // list has been drawn.
    client.start();
  }

  /**
   * Handles every fix: stores the position, queries the centres near it, moves the my-location dot
   * and posts what 2 to recenter the map.
   */
  private BDAbstractLocationListener BDAblistener =
      new BDAbstractLocationListener() {

        /**
         * 定位请求回调函数
         *
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
          // map view 销毁后不在处理新接收的位置
          if (location == null || mBDMap == null) {
            // A null fix or a destroyed map view ends the activity instead of touching the map.
            Toast.makeText(context, "定位发送错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
          }
          city = location.getCity();
          mCurrentLat = location.getLatitude();
          mCurrentLon = location.getLongitude();
          // One request goes out for every fix until the client stops; results reach mHandler as
          // what 3, and errors are dropped.
          CenterListModel.getInstance()
              .getData(
                  type,
                  "" + mCurrentLat,
                  "" + mCurrentLon,
                  new HttpCallback<List<GetStrokeCenterListBean.DataBean.RecordsBean>>() {
                    @Override
                    public void onDataSuccess(
                        List<GetStrokeCenterListBean.DataBean.RecordsBean> data) {
                      Message msg = new Message();
                      msg.what = 3;
                      msg.obj = data;
                      mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(String error, int errorCode) {}
                  });
          // The dot keeps the latest sensor heading while taking the new position.
          locData =
              new MyLocationData.Builder()
                  .direction(mCurrentDirection)
                  .latitude(location.getLatitude())
                  .longitude(location.getLongitude())
                  .build();
          map.setMyLocationData(locData);
          Message msg = new Message();
          msg.what = 2;
          msg.obj = location;
          mHandler.sendMessage(msg);
        }
      };

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {}
}
