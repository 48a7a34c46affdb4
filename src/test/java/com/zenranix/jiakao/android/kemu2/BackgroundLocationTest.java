package com.zenranix.jiakao.android.kemu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.callalin.android.common.location.LocationContext;
import cn.callalin.android.common.location.LocationHelper;
import cn.callalin.android.common.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The location thread is static: started once per class loader, it keeps the services of the
 * application that started it. This class gets its own sandbox (a class loader of its own), so the
 * thread here is the one this test's application starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.callalin.android.common.location")
public class BackgroundLocationTest {

    @Test
    public void theAppLocatesItselfAndItsCityAndSendsBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted and GPS is enabled with a last known fix, so the location
        // thread has a position to read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The city code appears only after the position is resolved to a city on the location
        // thread; waitFor polls for up to 10 s.
        BackgroundTest.waitFor(() -> "010".equals(LocationContext.getLocatedCity().getCode()));
        assertEquals(116.404, LocationHelper.getLocation().getLongitude(), 1e-9);
        assertEquals("北京", LocationContext.getLocatedCity().getCity());
        // The common parameters can be appended to any URL; this one only collects them.
        StringBuilder url = new StringBuilder("http://errors.example/submit");
        CommonUtils.appendCommonParams(url, false);
        // Coordinates go out as the fix's plain decimals, after the city code and the network
        // type.
        assertTrue(url.toString(), url.toString().contains("&_citycode=010&network=")
                && url.toString().contains("&lng=116.404&lat=39.915&_launch=1"));
    }
}
