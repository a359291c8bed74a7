/*
 * Detects steps from motion sensor samples and reports each one to a listener as a step length and
 * a heading. a() registers listener b on sensor types 1 and 3 and starts a timer task every 30 ms
 * after a 500 ms delay. Once v reaches 20, l() takes the latest values in q and r and keeps
 * acceleration magnitudes in two buffers: a 6-entry ring for step detection and a 31-entry window
 * for a motion variance test. A step needs a drop larger than z between recent magnitudes and at
 * least A ms since the previous step. Its length comes from the peak-to-valley range since that
 * step; b() undoes a().
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

class o {

    private a c;
    SensorManager d;
    private Sensor g;
    private Sensor i;
    Sensor h;
    private int f;
    private final long j = 30L;
    private boolean e;
    /**
     * Cleared when a listener registration fails or on the first pause, which turns off the
     * alternate heading source in l().
     */
    boolean k = true;
    int v;
    int w;
    private boolean l = false;
    private boolean m = false;
    Timer a;
    /**
     * Motion state of the latest full window: 1 for a variance of 0.3 or more, else 0.
     */
    volatile int n = 1;
    /**
     * Bits are only ever OR'ed in, so a 1 stays until f() clears it.
     */
    private int o = 1;
    private float[] p = new float[3];
    float[] q = new float[]{0.0F, 0.0F, 0.0F};
    double[] r = new double[]{0.0D, 0.0D, 0.0D};
    private int s = 31;
    /**
     * Holds s magnitudes; its sample variance is taken each time it fills.
     */
    private double[] t = new double[this.s];
    private int u = 0;
    /**
     * The last six magnitudes, written at index y and scanned by b().
     */
    private double[] x = new double[6];
    private int y = 0;
    /**
     * Time in ms of the last step; C counts steps and D counts samples since that step.
     */
    private long B = 0L;
    private int C = 0;
    private int D = 0;
    private double E = 0.0D;
    /**
     * F and G hold the highest and lowest magnitude since the last step; G starts at 100 so an
     * early smaller sample lowers it.
     */
    private double F = 0.0D;
    private double G = 100.0D;
    /**
     * H and J bound the step length, and K scales the fourth root of the magnitude range into it.
     */
    private double H = 0.5D;
    private double I;
    private double J;
    private double K;
    private int L = -1;
    private float M;
    int N;
    int O;
    double[] P;
    boolean Q;
    /**
     * Last reported heading, -1 until the first step.
     */
    private double R;
    private String S;
    public SensorEventListener b;
    /**
     * z is the smallest magnitude drop that counts as a step; A is the minimum number of ms
     * between steps.
     */
    private double z;
    private int A;

    private o(Context context, int sensorDelay) {
        this.J = 0.85D;
        this.I = this.H;
        this.K = 0.42D;
        this.M = 0.0F;
        this.N = 20;
        this.O = 0;
        this.P = new double[this.N];
        this.Q = false;
        this.R = -1.0D;
        this.S = null;
        this.b = new p(this);
        this.z = 1.6D;
        this.A = 440;

        // Any failure, such as a missing sensor service, is swallowed and leaves d, g and h null,
        // so a() then registers nothing.
        try {
            this.d = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.f = sensorDelay;
            this.g = this.d.getDefaultSensor(1);
            this.h = this.d.getDefaultSensor(3);
            if (a_2.b()) {
                this.i = this.d.getDefaultSensor(4);
            }

            this.j();
        } catch (Exception ignored) {
        }

    }

    public o(Context context, a listener) {
        this(context, 1);
        this.c = listener;
    }

    /**
     * Moves from toward to by fraction along the shorter arc across 0/360, e.g. 350 to 10 at 0.5
     * gives diff 20 and 360; the result is not wrapped.
     */
    private double a(double from, double to, double fraction) {
        double diff = to - from;
        if (diff < -180.0D) {
            diff += 360.0D;
        } else if (diff > 180.0D) {
            diff -= 360.0D;
        }

        return from + fraction * diff;
    }

    /**
     * Sample variance with divisor len - 1; it needs at least two values, since one value gives
     * 0/0.
     */
    private double a(double[] values) {
        double sum = 0.0D;
        int len = values.length;
        double mean = 0.0D;

        int i;
        for (i = 0; i < len; ++i) {
            mean += values[i];
        }

        mean /= len;

        for (i = 0; i < len; ++i) {
            sum += (values[i] - mean) * (values[i] - mean);
        }

        return sum / (len - 1);
    }

    private void a(double value) {
        this.x[this.y % 6] = value;
        ++this.y;
        this.y %= 6;
    }

    private synchronized void a(int flag) {
        this.o |= flag;
    }

    /**
     * A low-pass filter with weight 0.8 tracks the slow part in p and returns the rest; a constant
     * 9.8 on x from p = 0 first gives p 1.96 and 7.84, which then falls toward 0.
     */
    private float[] a(float x, float y, float z) {
        float[] out = new float[3];
        this.p[0] = 0.8F * this.p[0] + 0.19999999F * x;
        this.p[1] = 0.8F * this.p[1] + 0.19999999F * y;
        this.p[2] = 0.8F * this.p[2] + 0.19999999F * z;
        out[0] = x - this.p[0];
        out[1] = y - this.p[1];
        out[2] = z - this.p[2];
        return out;
    }

    /**
     * True when any of the five older entries exceeds the newest at y-1 by more than threshold;
     * adding 12 keeps the index non-negative, so y = 0 compares slot 5 against slots 4 to 0.
     */
    private boolean b(double threshold) {
        for (int i = 1; i <= 5; ++i) {
            double prev = this.x[((this.y - 1 - i + 6) + 6) % 6];
            double curr = this.x[((this.y - 1) + 6) % 6];
            if (prev - curr > threshold) {
                return true;
            }
        }

        return false;
    }

    final boolean i() {
        for (int i = 0; i < this.N; ++i) {
            if (this.P[i] > 1.0E-7D) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds S with one '0' or '1' per mapped sensor type, marking '1' for the types the device
     * lists; only types 1 and 4 give "1001000", or "100100000" from API 18, where two more
     * positions exist.
     */
    private void j() {
        try {
            List<Sensor> sensorList = this.d.getSensorList(-1);
            HashMap<Integer, Integer> sensorIndexMap = new HashMap<>();
            sensorIndexMap.put(1, 0);
            sensorIndexMap.put(10, 1);
            sensorIndexMap.put(9, 2);
            sensorIndexMap.put(4, 3);
            sensorIndexMap.put(2, 4);
            sensorIndexMap.put(11, 5);
            sensorIndexMap.put(6, 6);
            if (Build.VERSION.SDK_INT >= 18) {
                sensorIndexMap.put(14, 7);
                sensorIndexMap.put(16, 8);
            }

            int sensorCount = sensorIndexMap.size();
            char[] mask = new char[sensorCount];

            int i;
            for (i = 0; i < sensorCount; ++i) {
                mask[i] = 48;
            }

            for (Sensor sensor : sensorList) {
                int type = sensor.getType();
                if (sensorIndexMap.get(type) == null) {
                    continue;
                }
                i = sensorIndexMap.get(type);
                if (i >= sensorCount) {
                    continue;
                }
                mask[i] = 49;
            }

            this.S = new String(mask);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void k() {
        k = false;
    }

    final void l() {
        if (this.v < 20) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        float[] accel = new float[3];
        // Local copies give this pass one consistent set of values even if the arrays are written
        // meanwhile.
        System.arraycopy(q, 0, accel, 0, 3);
        double[] orientation = new double[3];
        System.arraycopy(r, 0, orientation, 0, 3);
        double accelMagnitude = Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
        this.t[this.u] = accelMagnitude;
        this.a(accelMagnitude);
        ++this.D;
        if (accelMagnitude > this.F) {
            this.F = accelMagnitude;
        } else if (accelMagnitude < this.G) {
            this.G = accelMagnitude;
        }

        ++this.u;
        if (this.u == this.s) {
            this.u = 0;
            double magnitudeVariance = this.a(this.t);
            // A NaN variance also counts as motion, because only a value below 0.3 clears it.
            if (!(magnitudeVariance < 0.3D)) {
                this.a(1);
                this.n = 1;
            } else {
                // a(0) keeps earlier bits in o; only n drops to 0.
                this.a(0);
                this.n = 0;
            }
        }

        // a step: enough time since the last one and a sharp drop in acceleration
        if (currentTimeMillis - this.B > this.A && this.b(this.z)) {
            ++this.C;
            this.B = currentTimeMillis;
            double baseAzimuth = orientation[0];
            double initialAzimuth = orientation[0];
            boolean isPaused = false;
            double azimuth;

            // With k, l and a_2.b() all true, the heading comes from a_2.c()[0], falling back to
            // r[0] when NaN or negative, and the step is reported even without Q.
            if (this.k && this.l && a_2.b()) {
                azimuth = a_2.c()[0];
                if (Double.isNaN(azimuth) || azimuth < 0.0D) {
                    azimuth = orientation[0];
                }

                isPaused = true;
                baseAzimuth = azimuth;
            }

            // D is at least 1 here; within 39 samples the length is the fourth root of F - G times
            // K, clamped to [H, J]. A range of 4 gives 1.414 * 0.42 = 0.59 and a range of 16 gives
            // 0.84; a longer gap uses H.
            if (this.D < 40 && this.D > 0) {
                this.I = Math.sqrt(Math.sqrt(this.F - this.G)) * this.K;
                if (this.I > this.J) {
                    this.I = this.J;
                } else if (this.I < this.H) {
                    this.I = this.H;
                }
            } else {
                this.I = this.H;
            }

            // A single correction per side, e.g. 350 + 20 = 370 becomes 10.
            azimuth = baseAzimuth + this.M;
            if (azimuth > 360.0D) {
                azimuth -= 360.0D;
            }

            if (azimuth < 0.0D) {
                azimuth += 360.0D;
            }

            // The current sample opens the next step's window, so D restarts at 1 and F and G at
            // its magnitude.
            this.D = 1;
            this.F = accelMagnitude;
            this.G = accelMagnitude;
            this.R = azimuth;
            if (this.Q || isPaused) {
                this.c.a(this.I, azimuth);
            }
        }

    }

    /**
     * Starts once; the timer is created only when sensor g exists, and e then blocks repeat
     * starts.
     */
    public void a() {
        if (!this.e) {
            if (this.g != null) {
                try {
                    this.d.registerListener(this.b, this.g, this.f);
                } catch (Exception e) {
                    k = false;
                }

                this.a = new Timer("UpdateData", false);
                q task = new q(this);
                this.a.schedule(task, 500L, this.j);
                this.e = true;
            }

            if (this.h != null) {
                try {
                    this.d.registerListener(this.b, this.h, this.f);
                } catch (Exception e) {
                    k = false;
                }
            }

        }
    }

    /**
     * The first pause after each start also clears k, and m keeps later pauses from repeating
     * that.
     */
    public void a(boolean paused) {
        this.l = paused;
        if (paused && !this.m) {
            k();
            this.m = true;
        }

    }

    /**
     * Stops what a() started, releases a_2 when available, and resets e and m so a start and the
     * pause handling work again.
     */
    public void b() {
        if (this.e) {
            try {
                this.d.unregisterListener(this.b);
            } catch (Exception ignored) {
            }

            if (a_2.b()) {
                a_2.a();
            }

            this.a.cancel();
            this.a.purge();
            this.a = null;
            this.e = false;
            this.m = false;
        }

    }

    // 1 once movement was detected since the last reset (also while too few samples), otherwise 0
    public synchronized int c() {
        if (this.v < 20) {
            return 1;
        } else {
            return this.o;
        }
    }

    /**
     * Step count C, or -1 until 20 samples have been seen.
     */
    public synchronized int d() {
        if (this.v < 20) {
            return -1;
        } else {
            return this.C;
        }
    }

    public double e() {
        return this.R;
    }

    public interface a {
        void a(double stepLength, double heading);
    }

    /**
     * After this, c() reports 0 until a window again shows a variance of 0.3 or more.
     */
    public synchronized void f() {
        this.o = 0;
    }

    public boolean g() {
        return this.l;
    }

    /**
     * Mask built by j(); null if building it failed.
     */
    protected String h() {
        return this.S;
    }
}
