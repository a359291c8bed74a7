/*
 * Checks that MyApplication keeps its uuid, token and user id across launches: a second instance
 * attached to the first one's base context and created again must read the same values back.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void uuidTokenAndUserIdAreThereAgainAtTheNextLaunch() throws Exception {
        MyApplication first = (MyApplication) RuntimeEnvironment.getApplication();
        String uuid = first.getUuid();
        assertFalse(uuid.isEmpty());
        first.setUserToken("token-1");
        first.setUserId("42");

        MyApplication next = new MyApplication();
        // attachBaseContext is protected in ContextWrapper, so reflection gives the new instance
        // the same base context, and with it the same stored data, before onCreate runs.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(next, first.getBaseContext());
        next.onCreate();

        assertEquals(uuid, next.getUuid());
        assertEquals("token-1", next.getToken());
        assertEquals("42", next.getLoginUserId());
        assertEquals(true, next.isLogin());
        next.removeToken();
        // Read through MyApplication.getMyApp, so removing the token on the new instance must show
        // there as well.
        assertEquals(false, MyApplication.getMyApp().isLogin());
    }
}
