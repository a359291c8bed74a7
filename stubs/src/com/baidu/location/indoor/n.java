// Stand-in for the Baidu location SDK (not served): geometry for the indoor classes.
package com.baidu.location.indoor;

class n {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Distance in metres between two points given as latitude, longitude (haversine).
     */
    static double a(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
