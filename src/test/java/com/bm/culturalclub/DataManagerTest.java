/*
 * Drives DataRepository's data manager through loadPostJsonInfo against the server set up by
 * ApiStandIn.server(). It subscribes with an HttpSubscriber that puts each onNext payload in
 * replies and each onError throwable in errors. Every test goes through post, which waits until
 * one more entry appears in either list, so assertions can index errors and replies in the order
 * the calls were made. The cases are no active network, a reply with a non-success status, a
 * second sign-in that makes userInfo fail and post notLogin on the RxManager bus, and a body that
 * is not the JSON envelope.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.RxManager;
import com.bm.library.data.net.HttpErrorException;
import com.bm.library.data.net.HttpSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private Context context;
    /**
     * Both lists only grow during one test; post compares their combined size before and after
     * each call to know its answer has come in.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() {
        ApiStandIn.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void withNoNetworkTheRequestEndsInTheLocalReplyInsteadOfACall() {
        // Sets the API base URL by system property before DataRepository is built in post, so no
        // usual API address is in play and the status -1 asserted below marks the reply as a local
        // one.
        System.setProperty("culturalclub.api.url", "http://127.0.0.1:1/api/");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // In Robolectric a null active NetworkInfo means the device has no connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        post("common/getRichText.do", "type", "7");
        // The no-network answer comes through onError as an HttpErrorException with status -1, not
        // through onNext.
        HttpErrorException e = (HttpErrorException) errors.get(0);
        assertEquals(-1, e.getStatus());
        assertEquals("当前网络不可用，请检查网络", e.getMessage());
    }

    @Test
    public void aReplyWithAnotherStatusReachesOnErrorWithItsErrorCode() {
        final List<Object> notLogin = new ArrayList<>();
        new RxManager().on("notLogin", new Action1<Object>() {
            @Override
            public void call(Object o) {
                notLogin.add("notLogin");
            }
        });
        // A wrong password gives error code 300100, and the still-empty notLogin list shows that
        // this code is not posted to the bus.
        post("user/login.do", "type", "1", "mobile", "13800000001", "pwd", "wrong");
        assertEquals("300100", ((HttpErrorException) errors.get(0)).getErrorCode());
        assertTrue(notLogin.isEmpty());

        // The second failure lands at index 1, and notLogin now holds exactly one entry, so 300101
        // is the code that reaches the bus.
        post("userCenter/userInfo.do", "userId", "1");
        assertEquals("300101", ((HttpErrorException) errors.get(1)).getErrorCode());
        assertEquals(1, notLogin.size());
    }

    @Test
    public void signingInElsewhereGives300125AndPostsNotLogin() {
        final List<Object> notLogin = new ArrayList<>();
        new RxManager().on("notLogin", new Action1<Object>() {
            @Override
            public void call(Object o) {
                notLogin.add(o);
            }
        });
        post("user/login.do", "type", "1", "mobile", "13800000001", "pwd", "123456");
        String token = com.alibaba.fastjson.JSON.parseObject(replies.get(0)).getString("token");
        // Stores the first sign-in's token in the app; the second sign-in for the same account
        // then leaves that stored token out of date.
        MyApplication.getMyApp().setUserToken(token);
        post("user/login.do", "type", "1", "mobile", "13800000001", "pwd", "123456");
        post("userCenter/userInfo.do", "userId", "1");
        // errors.get(0) is the userInfo failure, because both sign-ins succeed and go to replies.
        assertEquals("300125", ((HttpErrorException) errors.get(0)).getErrorCode());
        assertEquals(1, notLogin.size());
    }

    @Test
    public void aReplyThatIsNotTheJsonEnvelopeReachesOnError() {
        // A path outside the API returns a file rather than the envelope: nothing reaches onNext,
        // parsing fails with org.json.JSONException, and HttpSubscriber's own onError shows the
        // toast checked below.
        post("../files/sanxingdui.pdf");
        assertTrue(replies.isEmpty());
        assertTrue(errors.get(0) instanceof org.json.JSONException);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pairs keyValues as key, value, key, value: ("type", "7") gives {type=7}, and an odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private void post(String path, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // Total entries before this call; the wait below ends once either list has grown past it.
        final int before = errors.size() + replies.size();
        new DataRepository(context).getDataManager().loadPostJsonInfo(path, map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        replies.add(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls the base handler first so its user-visible handling, such as the
                        // toast, still runs before the error is recorded.
                        super.onError(e);
                        errors.add(e);
                    }
                });
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return errors.size() + replies.size() > before;
            }
        });
    }
}
