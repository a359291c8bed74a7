package com.bm.culturalclub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bm.stub.ApiServer;

import java.util.concurrent.Callable;

/**
 * Starts the API stand-in once per test sandbox and points the app at it through the
 * culturalclub.api.url setting; runs the main looper while a reply is on its way.
 */
public final class ApiStandIn {
    private static ApiServer server;

    private ApiStandIn() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("culturalclub.api.url", server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
