// Stand-in for the Baidu location SDK (not served): locates through android.location instead of
// Baidu's servers. While started it takes the newest fix of the allowed providers (GPS and/or
// network, fresh updates or the last known ones), turns it into the option's coordinate system
// (gcj02 or bd09ll; otherwise it stays wgs84), looks up its city with android.location.Geocoder
// when an address is wanted, and reports it to the listeners on the main thread, every scanSpan ms.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private HandlerThread mWorker;
    private Handler mWorkerHandler;
    private boolean mStarted;
    /** Raised by every start and stop, so reports of an earlier run are dropped. */
    private int mRun;
    private Location mLatest;

    private final LocationListener mUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!accept(location)) {
                return;
            }
            if (mLatest == null || location.getTime() >= mLatest.getTime()) {
                mLatest = location;
            }
            if (mOption.locationNotify && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                report(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            report(bestLocation());
            if (mOption.scanSpan >= 1000) {
                mMainHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mRun++;
        mWorker = new HandlerThread("LocationClient");
        mWorker.start();
        mWorkerHandler = new Handler(mWorker.getLooper());
        long minTime = Math.max(1000, mOption.scanSpan);
        for (String provider : providers()) {
            try {
                if (mLocationManager != null && mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, minTime, 0, mUpdateListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider: the scans report no location
            }
        }
        mMainHandler.post(mScan);
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        mRun++;
        mMainHandler.removeCallbacks(mScan);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mUpdateListener);
        }
        mWorker.quitSafely();
        mWorker = null;
        mWorkerHandler = null;
        mLatest = null;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (mOption.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private boolean accept(Location location) {
        return location != null && (mOption.enableSimulateGps || !location.isFromMockProvider());
    }

    private Location bestLocation() {
        Location best = mLatest;
        for (String provider : providers()) {
            Location location = null;
            try {
                location = mLocationManager == null ? null : mLocationManager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
            if (!accept(location)) {
                continue;
            }
            if (best == null || location.getTime() > best.getTime()
                    || (location.getTime() == best.getTime() && location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Makes the BDLocation (with the city lookup) on the worker thread and hands it to the
     * listeners on the main thread.
     */
    private void report(final Location location) {
        if (mWorkerHandler == null) {
            return;
        }
        final int run = mRun;
        final LocationClientOption option = mOption;
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = toBDLocation(location, option);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mStarted || run != mRun) {
                            return;
                        }
                        // a listener may stop the client while it is told
                        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                            listener.onReceiveLocation(result);
                        }
                    }
                });
            }
        });
    }

    private BDLocation toBDLocation(Location location, LocationClientOption option) {
        BDLocation result = new BDLocation();
        if (location == null) {
            // A missing fix always gives 62 here, while the SDK also has other error types that
            // this stub never sets, such as 63 for a network failure and 167 for a server error.
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        result.setRadius(location.getAccuracy());
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())));
        if (location.hasBearing()) {
            result.setDirection(location.getBearing());
        }
        double[] point = {location.getLatitude(), location.getLongitude()};
        String coorType = "wgs84";
        // The SDK also accepts "bd09", Baidu Mercator coordinates. Like any other value, this stub
        // leaves it as wgs84 latitude and longitude.
        if ("gcj02".equalsIgnoreCase(option.coorType) || "bd09ll".equalsIgnoreCase(option.coorType)) {
            point = wgs84ToGcj02(point[0], point[1]);
            coorType = "gcj02";
            if ("bd09ll".equalsIgnoreCase(option.coorType)) {
                point = gcj02ToBd09(point[0], point[1]);
                coorType = "bd09ll";
            }
        }
        result.setLatitude(point[0]);
        result.setLongitude(point[1]);
        result.setCoorType(coorType);
        if (option.isNeedAddress) {
            result.setCity(findCity(location.getLatitude(), location.getLongitude()));
        }
        return result;
    }

    private String findCity(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (!TextUtils.isEmpty(address.getLocality())) {
                return address.getLocality();
            }
            if (!TextUtils.isEmpty(address.getSubAdminArea())) {
                return address.getSubAdminArea();
            }
            return address.getAdminArea();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---- coordinate systems: GPS gives wgs84; China's maps use gcj02, Baidu's bd09ll on top of it

    private static final double AXIS = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private static double[] wgs84ToGcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((AXIS * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double[] gcj02ToBd09(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
