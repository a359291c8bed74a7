// Stand-in for the Baidu location SDK (not served): the indoor engine that the decompiled classes j
// (IndoorLocationUpdater.java) and o (MotionSensorManager.java) work for. Its indoor positioning
// (Wi-Fi/BLE fixes, building maps) cannot be had; this keeps the state those two read and write,
// moves a position by a step (dead reckoning) and hands the resulting locations to a listener.
package com.baidu.location.indoor;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class g {

    /** Metres per degree of latitude. */
    private static final double METERS_PER_DEGREE = 111319.49;

    /** Takes dead-reckoned locations when it can match them to a route. */
    interface MapMatcher {
        boolean c();

        void a(BDLocation location);
    }

    /** One detected step: its number, length (m) and heading (degrees). */
    class g_2 {
        final int stepNo;
        final double stepLength;
        final double heading;

        g_2(int stepNo, double stepLength, double heading) {
            this.stepNo = stepNo;
            this.stepLength = stepLength;
            this.heading = heading;
        }
    }

    /** A step came in / steps are in use. */
    boolean a_3;
    boolean b_3;
    /** Map data is loaded (af) and matching is on (ag). */
    boolean af;
    boolean ag;
    /** The last fix came from BLE. */
    boolean Y;
    /** Indoor mode. */
    boolean r;
    double N;
    /** Longitude (L) and latitude (M) of the current position, heading (O). */
    double L;
    double M;
    double O;
    /** Floor, building id, building name and network location type of the last fix. */
    String z;
    String A;
    String C;
    String E;
    int F;
    /** Dead-reckoned steps, and those reported. */
    int w;
    int x;
    /** Number of network fixes so far. */
    long U;
    final List<Float> ah = new ArrayList<>();
    /** The last network fix, the base of the dead reckoning. */
    BDLocation ad;
    final DateFormat d_3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    final List<g_2> R = new ArrayList<>();
    final o m;
    MapMatcher Z;

    private final BDAbstractLocationListener listener;

    g(Context context, BDAbstractLocationListener listener) {
        this.listener = listener;
        this.m = new o(context, new j(this));
    }

    /**
     * The position reached from (lat, lng) after a step of stepLength metres towards heading
     * (degrees from north).
     */
    double[] a(double lat, double lng, double stepLength, double heading) {
        double rad = Math.toRadians(heading);
        double dLat = stepLength * Math.cos(rad) / METERS_PER_DEGREE;
        double dLng = stepLength * Math.sin(rad) / (METERS_PER_DEGREE * Math.cos(Math.toRadians(lat)));
        return new double[]{lat + dLat, lng + dLng};
    }

    private void a(BDLocation location, int what) {
        if (listener != null) {
            listener.onReceiveLocation(location);
        }
    }

    /** Accessor kept under the name the decompiled j calls. */
    static void access$8800(g engine, BDLocation location, int what) {
        engine.a(location, what);
    }
}
