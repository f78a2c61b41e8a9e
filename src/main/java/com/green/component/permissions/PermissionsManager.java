/*
 * Checks and requests Android runtime permissions through XXPermissions and reports the outcome
 * through a two-method callback. Each request method first tests whether the whole set is already
 * held and, if so, calls granted() at once. Otherwise it starts a request and calls granted() only
 * when every permission was allowed. After a permanent denial, it posts a dialog from showApply to
 * the main looper, and that dialog can open this app's settings page through
 * getAppDetailSettingIntent. Small helpers also check whether a package is installed and whether a
 * location provider is on.
 */
package com.green.component.permissions;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    /**
     * Result receiver for the methods below. Most paths only ever call granted(); refuse() is
     * reached only from mapPermissionsHas and mapFirstPermissions.
     */
    public interface PermissionsCallback {
        void granted();
        void refuse();
    }

    //分区存储：传入 true 表示启用分区存储兼容，传入 false 表示关闭分区存储兼容
    public static void setScopedStorage(){
        // The flag is fixed at true, so calling this always turns scoped-storage compatibility on.
        XXPermissions.setScopedStorage(true);
    }

    /**
     * Picks the storage set by API level. From Android 10 (Q) onward it asks for the single
     * all-files permission; below that it asks for read plus write external storage.
     */
    public static void storagePermissions(Context context,PermissionsCallback callback) {

        // The settings dialog is posted through this main-looper handler so it is always shown on
        // the main thread.
        Handler handler1 = new Handler(Looper.getMainLooper());

        String[] permissions=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions=new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            permissions=new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
        }

        // The request is skipped entirely when every permission in the array is already held, and
        // the callback fires synchronously in that case.
        if(XXPermissions.isGranted(context,permissions)){
            if (callback != null) {
                callback.granted();
            }
        }else {
            XXPermissions.with(context)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // A partial grant leaves allGranted false, so granted() is not called
                            // here.
                            if (allGranted) {
                                if (callback != null) {
                                    callback.granted();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // Without the permanent-denial flag the user can still be asked again
                            // later. Nothing is shown then, and neither callback method is called.
                            if (doNotAskAgain) {
                                handler1.post(() -> {
                                    showApply(context, "读写").show();
                                });
                            }
                        }
                    });
        }

    }

    /**
     * Same check, request and settings-dialog flow as storagePermissions, for the camera alone.
     */
    public static void cameraPermissions(Context context,PermissionsCallback callback) {

        Handler handler = new Handler(Looper.getMainLooper());

        String[] permissions = {Permission.CAMERA};

        if(XXPermissions.isGranted(context,permissions)){
            if (callback != null) {
                callback.granted();
            }
        }else {
            XXPermissions.with(context)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                if (callback != null) {
                                    callback.granted();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            if (doNotAskAgain) {

                                handler.post(() -> {
                                    showApply(context, "相机").show();
                                });
                            }
                        }
                    });
        }

    }

    /**
     * Camera, audio recording and the API-dependent storage set are combined into one request, so
     * allGranted covers all three arrays. granted() fires at once only when all of them are
     * already held.
     */
    public static void audioAndVideoAndStoragePermissions(Context context,PermissionsCallback callback) {

        Handler handler = new Handler(Looper.getMainLooper());

        String[] permissions1 = {Permission.CAMERA};
        String[] permissions2 = {Permission.RECORD_AUDIO};
        String[] permissions3=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions3=new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            permissions3=new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
        }

        if(XXPermissions.isGranted(context,permissions1,permissions3,permissions2)){
            if (callback != null) {
                callback.granted();
            }
        }else {
            try {

                XXPermissions.with(context)
                        .permission(permissions3)
                        .permission(permissions1)
                        .permission(permissions2)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                if (allGranted) {
                                    if (callback != null) {
                                        callback.granted();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                if (doNotAskAgain) {
                                    handler.post(() -> {
                                        showApply(context, "相机，录音").show();
                                    });
                                }
                            }
                        });

            } catch (Exception e) {
                // Any exception raised while building or starting the request ends up here as a
                // short toast. Appending an empty string turns a null message into the text null
                // rather than passing null.
                Toast.makeText(context, e.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fine and coarse location are requested together, and both must be allowed for granted() to
     * be called.
     */
    public static void mapPermissions(Context context,PermissionsCallback callback) {

        Handler handler = new Handler(Looper.getMainLooper());

        String[] permissions = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        if(XXPermissions.isGranted(context,permissions)){
            if (callback != null) {
                callback.granted();
            }
        }else {
            XXPermissions.with(context)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            if (doNotAskAgain) {
                                handler.post(() -> {
                                    showApply(context, "定位").show();
                                });
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                if (callback != null) {
                                    callback.granted();
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Check-only variant that never prompts the user. It calls granted() when both location
     * permissions are held and refuse() otherwise, so exactly one callback method always runs.
     */
    public static void mapPermissionsHas(Context context,PermissionsCallback callback) {

        Handler handler = new Handler(Looper.getMainLooper());

        String[] permissions = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        if(XXPermissions.isGranted(context,permissions)){
            if (callback != null) {
                callback.granted();
            }
        }else {
            if (callback != null) {
                callback.refuse();
            }
        }
    }

    /**
     * Requests location together with the API-dependent storage set. granted() needs every
     * permission from both arrays.
     */
    public static void mapAndStoragePermissions(Context context,PermissionsCallback callback) {

        Handler handler = new Handler(Looper.getMainLooper());

        String[] permissions1 = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        String[] permissions2=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions2=new String[]{Permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            permissions2=new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
        }

        if(XXPermissions.isGranted(context,permissions1,permissions2)){
            if (callback != null) {
                callback.granted();
            }
        }else {
            XXPermissions.with(context)
                    .permission(permissions1)
                    .permission(permissions2)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                if (callback != null) {
                                    callback.granted();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            if (doNotAskAgain) {
                                handler.post(() -> {
                                    showApply(context, "定位").show();
                                });
                            }
                        }
                    });
        }

    }

    /**
     * Requests fine and coarse location without first testing whether they are held. Unlike the
     * other request methods, any denial calls refuse() whether or not it is permanent, and no
     * settings dialog is shown.
     */
    public static void mapFirstPermissions(Context context,PermissionsCallback callback) {

        XXPermissions.with(context)
                .permission(ACCESS_FINE_LOCATION)
                .permission(ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (callback != null) {
                            callback.refuse();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // granted() is reported only when every requested permission was allowed.
                        if (allGranted) {
                            if (callback != null) {
                                callback.granted();
                            }
                        }
                    }

                });
    }

    /**
     * Builds the alert but does not show it; callers call show() on the returned view. str is
     * placed into the message to name the refused permission.
     */
    public static AlertView showApply(Context context, String str) {
        return new AlertView.Builder().setContext(context)
                .setMessage("您永久的拒绝了" + str + "权限,需要您前往设置中去手动开启")
                .setStyle(AlertView.Style.Alert).setTitle("权限申请")
                .setDestructive("去开启", "拒绝").setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        // The listener receives the dialog itself as o, so it is cast back in
                        // order to dismiss it.
                        AlertView alertView = (AlertView) o;
                        // Position 0 is the first destructive button and opens this app's details
                        // page in system settings. Every position, including that one, dismisses
                        // the dialog afterwards.
                        if (position == 0) {
                            //打开权限管理页面
                            context.startActivity(PermissionsManager.getAppDetailSettingIntent(context));
                        }
                        alertView.dismiss();
                    }
                }).build();

    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     *
     * @return 是否已安装目标应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // A null list leaves pName empty, so the method returns false. Otherwise the answer is an
        // exact string match against every installed package name.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because showApply starts this intent from whatever Context
     * it was given, and starting an activity from a non-Activity context requires that flag.
     */
    private static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the application-details settings action with a package: URI naming
        // this app. The else-if branch for API 8 and below instead targets the settings component
        // directly and passes the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * Reports whether location is switched on at system level, which is separate from the app's
     * permission. It returns true when either the GPS or the network provider is enabled and false
     * only when both are off.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }
}
