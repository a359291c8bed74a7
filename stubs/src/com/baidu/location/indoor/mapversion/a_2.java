// Stand-in for the Baidu location SDK (not served): the heading from building map data. No map data
// can be had, so it is never available and the sensor azimuth is used.
package com.baidu.location.indoor.mapversion;

public class a_2 {

    private static double[] azimuth = {Double.NaN};

    /** Whether a map-based heading is available. */
    public static boolean b() {
        return false;
    }

    /** The map-based heading; element 0 is the azimuth (NaN when none). */
    public static double[] c() {
        return azimuth;
    }

    /** Drops the map-based heading. */
    public static void a() {
        azimuth = new double[]{Double.NaN};
    }
}
