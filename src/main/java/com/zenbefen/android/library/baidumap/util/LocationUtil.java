/*
 * Fetches the current location for a listener, optionally first showing a privacy prompt that can
 * lead to a runtime request for the location permission group. The public getLocation methods are
 * the entry points. The prompt's confirm callback calls requestPermission, and its grant callback
 * passes the same context and listener to XLocationUtil.getLocation. Cancel and denial end
 * silently.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class LocationUtil {


    /**
     * 检查定位权限
     */
    private static void checkLocationPermission(final Context context, final CurrentLocationListener locationListener) {

        // The privacy URL joins the configured value for the location privacy key with the app's
        // privacy path string resource.
        String URLPrivacy = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/location", "") + context.getString(R.string.url_privacy);

        PermissionBaseUtil.showPermissionPrivacy(context, URLPrivacy, 3.4f, "location", new PermissionBaseUtil.PermissionCallbck() {
            @Override
            public void confirm() {
                // Only a confirm in the prompt goes on to the system permission request; cancel
                // stops the flow here.
                requestPermission(context, locationListener);
            }

            @Override
            public void cancle() {

            }
        });
    }


    private static void requestPermission(final Context context, final CurrentLocationListener locationListener) {
        // When the location group is already held, nothing is requested, so this path adds no
        // location call; the caller's direct call covers that case.
        if (!AndPermission.hasPermissions(context, Permission.Group.LOCATION)) {//如果没有定位权限

            AndPermission.with(context)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Runs only after a fresh grant, adding a second location call to the
                            // one getLocation already made.
                            XLocationUtil.getLocation(context, locationListener);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                        }
                    })
                    .start();
        }
    }


    /**
     * 获取位置信息
     */
    public static void getLocation(Context context, CurrentLocationListener locationListener) {
        // Defaults to showing the privacy prompt first.
        getLocation(context, true, locationListener);
    }

    /**
     * 获取位置信息
     */
    public static void getLocation(Context context, boolean check, CurrentLocationListener locationListener) {
        // Passing false skips both the prompt and the permission request, so the location call
        // runs with whatever permission is already held.
        if (check) {
            checkLocationPermission(context, locationListener);
        }
        // Location is requested right after the permission check starts, whatever the user picks
        // in the privacy prompt, and once more when a requested permission is granted.
        XLocationUtil.getLocation(context, locationListener);
    }
}
