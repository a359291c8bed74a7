/*
 * Turns each step reported through the o.a callback into a position fix by moving the engine's
 * stored latitude M and longitude L one step. It uses the map-matching helper when flags af and ag
 * are both set, and engine.a otherwise. A candidate is dropped when either coordinate is below
 * 1.0, or when n.a puts it more than 1.0E4 from the reference point (ad's position when set). An
 * accepted fix takes the engine's floor, building and source data. In indoor mode the step is
 * logged in R, and on some steps a "dr2" copy is dispatched.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class j implements o.a {

    final g a_3;

    j(g engine) {
        this.a_3 = engine;
    }

    @Override
    public synchronized void a(double stepLength, double heading) {
        g engine = this.a_3;
        engine.a_3 = true;
        engine.b_3 = true;
        engine.N = 0.4;

        // When both stored coordinates are at or below 0.1, e.g. still 0,0 before any fix, there
        // is no position to step from.
        if (!(engine.L > 0.1 || engine.M > 0.1)) {
            return;
        }

        double[] drPosition = null;
        boolean useMapMatch = false;
        if (engine.af && engine.ag) {
            drPosition = com.baidu.location.indoor.mapversion.a.a.a(
                    engine.z, stepLength, heading);
            if (drPosition != null) {
                useMapMatch = true;
            }
        }
        // A null map-matched result falls back to stepping from the stored position.
        if (!engine.af || !engine.ag || !useMapMatch) {
            drPosition = engine.a(
                    engine.M, engine.L, stepLength, heading);
        }

        // The heading is recorded even when the fix below is rejected.
        this.a_3.ah.add((float) heading);
        this.a_3.O = heading;
        try {
            double baseLat = engine.M;
            double baseLng = engine.L;
            if (engine.ad != null) {
                baseLat = engine.ad.getLatitude();
                baseLng = engine.ad.getLongitude();
            }
            // A null estimate throws here and ends in the catch, dropping the step.
            if (drPosition[0] < 1.0 || drPosition[1] < 1.0
                    || n.a(drPosition[0], drPosition[1],
                            baseLat, baseLng) > 1.0E4D) {
                return;
            }
            BDLocation result = new BDLocation();
            result.setLocType(161);
            result.setLatitude(drPosition[0]);
            result.setLongitude(drPosition[1]);
            result.setRadius(15.0F);
            if (engine.Y) {
                result.setRadius(8.0F);
            }
            result.setDirection((float) heading);
            Date curDate = new Date();
            result.setTime(engine.d_3.format(curDate));
            // The base position only moves for accepted estimates, so a rejected jump does not
            // carry into later steps.
            engine.M = drPosition[0];
            engine.L = drPosition[1];
            if (engine.z != null) {
                result.setFloor(engine.z);
            }
            if (engine.A != null) {
                result.setBuildingID(engine.A);
            }
            if (engine.C != null) {
                result.setBuildingName(engine.C);
            }
            result.setParkAvailable(engine.F);
            if (engine.E != null) {
                result.setNetworkLocationType(engine.E);
            } else if (engine.Y) {
                result.setNetworkLocationType("ble");
            } else {
                result.setNetworkLocationType("wf");
            }
            if (engine.r) {
                result.setIndoorLocMode(true);
                engine.w++;
                // The history is cleared only once it holds more than 50 entries, so it can reach
                // 51 before emptying.
                if (engine.R.size() > 50) {
                    engine.R.clear();
                }
                engine.R.add(engine.new g_2(
                        engine.m.d(), stepLength, heading));
                // A copy is only sent during the first 59 indoor steps and when m.d() is a
                // multiple of 3, e.g. 3, 6, 9.
                if (engine.w < 60 && engine.m.d() % 3 == 0) {
                    engine.x++;
                    result.setNetworkLocationType("dr");
                    BDLocation drLoc = new BDLocation(result);
                    drLoc.setNetworkLocationType("dr2");
                    // Without Z, or when Z.c() is false, the copy goes out with code 21; with Z
                    // ready it goes to Z once U exceeds 2, else with code 29.
                    if (engine.Z == null || !engine.Z.c()) {
                        g.access$8800(engine, drLoc, 21);
                    } else if (engine.U > 2L) {
                        engine.Z.a(drLoc);
                    } else {
                        g.access$8800(engine, drLoc, 29);
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
    }
}
