// Stand-in for the Baidu location SDK (not served): map matching of a step on a building floor. No
// floor maps can be had, so there is never a match (null) and the caller reckons the step itself.
package com.baidu.location.indoor.mapversion.a;

public class a {

    public static double[] a(String floor, double stepLength, double heading) {
        return null;
    }
}
