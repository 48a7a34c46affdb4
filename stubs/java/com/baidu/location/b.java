/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): the location
 * client. Written from the app's callers (cn.callalin.android.common.util.LocationFetcher,
 * LocationRequestTask, LocationCallback); it answers from the system LocationManager.
 *
 * Call order as used: new b(context); on the main thread a(mode), c() to start, a(coordType),
 * a(listener), a() to request; another thread polls d() until it returns 0 (request accepted),
 * then waits for the listener; b() stops the client.
 *
 * Every accepted request gets exactly one reply: a JSON string
 * {"result":{"error":"161","time":...},"content":{"point":{"x":lng,"y":lat},"radius":...,
 * "addr":{"detail":...}}} with numbers as strings, or "" when no fix is had within the timeout.
 * Coordinates are the system's (WGS84); the requested coordinate type is kept but not applied.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class b {

    /** How long a request waits for a fresh fix, in milliseconds. */
    private static final long TIMEOUT = 20 * 1000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a mode;
    private String coordType;
    private i listener;
    private boolean started;
    private volatile boolean requested;
    private Request request;

    public b(Context context) {
        this.context = context;
    }

    /** Sets the request mode. */
    public void a(a mode) {
        this.mode = mode;
    }

    /** Sets the coordinate type of the reply. */
    public void a(String coordType) {
        this.coordType = coordType;
    }

    /** Registers the listener that gets the reply. */
    public void a(i listener) {
        this.listener = listener;
    }

    /** Starts the client. */
    public void c() {
        started = true;
    }

    /** Requests one location; the reply goes to the listener. */
    public void a() {
        if (!started || listener == null) {
            return;
        }
        request = new Request(listener);
        request.start();
        requested = true;
    }

    /** 0 once a request has been accepted, 1 before. */
    public int d() {
        return requested ? 0 : 1;
    }

    /** Stops the client; a pending request is answered empty. */
    public void b() {
        started = false;
        final Request pending = request;
        request = null;
        if (pending != null) {
            handler.post(new Runnable() {
                public void run() {
                    pending.finish(null);
                }
            });
        }
    }

    /** One location request: last known fix if any, else the first update or the timeout. */
    private final class Request implements LocationListener, Runnable {
        private final i target;
        private final LocationManager manager;
        private boolean done;

        Request(i target) {
            this.target = target;
            this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        void start() {
            Location best = null;
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
                if (best == null) {
                    for (String provider : manager.getProviders(true)) {
                        manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                    }
                    handler.postDelayed(this, TIMEOUT);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish(best);
        }

        /** Timeout. */
        public void run() {
            finish(null);
        }

        void finish(Location location) {
            if (done) {
                return;
            }
            done = true;
            handler.removeCallbacks(this);
            try {
                manager.removeUpdates(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            target.a(location == null ? "" : toJson(location));
        }

        public void onLocationChanged(Location location) {
            finish(location);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    private static String toJson(Location location) {
        try {
            JSONObject result = new JSONObject();
            result.put("error", "161");
            result.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime())));
            JSONObject point = new JSONObject();
            point.put("x", String.valueOf(location.getLongitude()));
            point.put("y", String.valueOf(location.getLatitude()));
            JSONObject addr = new JSONObject();
            addr.put("detail", "");
            JSONObject content = new JSONObject();
            content.put("point", point);
            content.put("radius", String.valueOf(location.getAccuracy()));
            content.put("addr", addr);
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("content", content);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
