/*
 * Checks LocationUtil.getLocation under Robolectric. With the check on, it shows a prompt whose
 * message holds a link, and confirming that prompt starts a com.yanzhenjie.permission activity.
 * Once permission is granted, a simulated GPS fix reaches the CurrentLocationListener, which only
 * stores it in heard. The started intent and the position are polled for by idling the main looper
 * and sleeping between tries.
 */
package com.zenbefen.android.library.baidumap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity and its own heard.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private Location heard;

    private final CurrentLocationListener listener = new CurrentLocationListener() {
        @Override
        public void onCurrentLocation(Location location) {
            heard = location;
        }
    };

    /**
     * Clicks the latest dialog's positive button, then polls up to 20 times, about one second of
     * 50 ms sleeps, for an activity started from the test's activity; returns null if none comes.
     */
    private Intent requestAfterConfirm() throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void promptWithLinkThenPermissionRequestAndPosition() throws Exception {
        LocationUtil.getLocation(activity, listener);
        assertNull(heard);
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        // Fails with an index error if the message carries no link at all.
        assertEquals("privacy.html", links[0].getURL());
        Intent request = requestAfterConfirm();
        assertNotNull(request);
        assertTrue(request.getComponent().getClassName(), request.getComponent().getClassName().startsWith("com.yanzhenjie.permission"));
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(30.5);
        position.setLongitude(114.3);
        position.setTime(System.currentTimeMillis());
        // The fix is set before the grant, so it is already waiting when the permission result
        // comes back.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The permission result is delivered by hand, with empty arrays, after both permissions
        // were granted on the application above.
        Robolectric.buildActivity(BridgeActivity.class, request).setup().get().onRequestPermissionsResult(0, new String[0], new int[0]);
        for (int i = 0; i < 20 && heard == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(30.5, heard.getLatitude(), 0);
        assertEquals(114.3, heard.getLongitude(), 0);
    }

    @Test
    public void noCheckShowsNoPromptAndNoPositionIsHeard() {
        // Set to a non-null value so the null check below shows the listener was called, and
        // called with null.
        heard = new Location("none");
        LocationUtil.getLocation(activity, false, listener);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(heard);
    }

    @Test
    public void grantedPermissionIsNotAskedAgain() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUtil.getLocation(activity, listener);
        // The prompt is still expected, since requestAfterConfirm clicks its button; only the
        // permission activity must not start.
        assertNull(requestAfterConfirm());
    }
}
