// Stand-in for the Baidu location SDK (not served): the timer task of the decompiled motion sensor
// manager o (MotionSensorManager.java); each run looks for a step in the latest readings.
package com.baidu.location.indoor;

import java.util.TimerTask;

class q extends TimerTask {

    private final o manager;

    q(o manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.l();
    }
}
