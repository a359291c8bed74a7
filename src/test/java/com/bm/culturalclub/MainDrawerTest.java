/*
 * Tests MainActivity's side drawer and the work tied to a signed-in session: the visitor and user
 * drawer states, signing out and being signed in elsewhere, pushing local favourites and
 * subscriptions after a login_ok event, keeping the first geocoded city and sending the location,
 * the periodic online check, and the rule for creating a column. State is set up through the
 * MyApplication singleton, local DAOs over DatabaseHelper and RxManager posts. What the app sent
 * is read back with direct ApiStandIn.call requests. setUp starts the server, and tearDown closes
 * the main screens through MainScreenTest.closeAll.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.bean.ArticleDetailBean;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.center.activity.CreateColumnActivity;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.center.activity.MyCollectionActivity;
import com.bm.culturalclub.common.db.dao.DownloadDao;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.library.RxManager;
import com.bm.library.data.DatabaseHelper;
import com.bm.library.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    private Context context;

    @Before
    public void setUp() {
        ApiStandIn.server();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MainScreenTest.closeAll();
    }

    @Test
    public void aVisitorSeesTheVisitorDrawerAndIsSentToSignInForAccountEntries() {
        MainActivity main = MainScreenTest.launchMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_status_visitor).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_status_user).getVisibility());
        // For a visitor, the exit row's label is the sign-in text.
        assertEquals("登录", ((TextView) main.findViewById(R.id.tv_exit)).getText().toString());

        // The article entry sends a visitor to LoginActivity, but the collection entry opens
        // MyCollectionActivity even without a session.
        ApiStandIn.tap(main.findViewById(R.id.ll_left_article));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ApiStandIn.idle();
        ApiStandIn.tap(main.findViewById(R.id.ll_left_collection));
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSeesAvatarNameBadgeAndCountsAndOpeningRefreshesTheInfo() {
        ApiStandIn.signIn();
        // as at a later launch: the token is kept, the user's info is not
        MyApplication.getMyApp().setInfoBean(null);
        // Saves one downloaded-file record so the drawer's download count reads 1.
        AttachBean attach = new AttachBean();
        attach.setAttachId("9");
        attach.setIsDel("1");
        new DownloadDao(new DatabaseHelper(context)).saveFile(attach, "/sdcard/a.pdf");

        final MainActivity main = MainScreenTest.launchMain();
        final TextView name = main.findViewById(R.id.tv_left_name);
        // Name and unread badge come from the server after launch, so they are waited for before
        // the counts are read.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "文博小研".equals(name.getText().toString())
                        && main.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_status_user).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_flag).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("3", text(main, R.id.tv_left_article_count));
        assertEquals("1", text(main, R.id.tv_left_draft_count));
        assertEquals("1", text(main, R.id.tv_left_download_count));
        assertEquals("2", text(main, R.id.tv_unread));

        // Launching filled the drawer without setting InfoBean. Opening the drawer from the head
        // image then fetches the user info, shown by the mobile number it carries.
        assertEquals(null, MyApplication.getMyApp().getInfoBean());
        ApiStandIn.tap(main.findViewById(R.id.iv_main_head));
        MainScreenTest.settle(main.findViewById(R.id.drawer_layout));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getMyApp().getInfoBean() != null;
            }
        });
        assertEquals("13800000001", MyApplication.getMyApp().getInfoBean().getMobile());
    }

    @Test
    public void signingOutFromTheDrawerAndBeingSignedInElsewhereBothLeaveAVisitor() {
        final List<Object> login = listen("login");
        ApiStandIn.signIn();
        final MainActivity main = MainScreenTest.launchMain();
        // Signing out ends the session at once and switches to the visitor layout; a login event
        // also reaches the bus, which listen records.
        ApiStandIn.tap(main.findViewById(R.id.ll_exit));
        assertFalse(MyApplication.getMyApp().isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_status_visitor).getVisibility());
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.size() > 0;
            }
        });

        ApiStandIn.signIn();
        final MainActivity again = MainScreenTest.launchMain();
        // Signs the same account in again by a direct call, which leaves the app's stored token
        // out of date; opening the drawer then makes a request that ends the session and shows the
        // visitor layout.
        ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000001", "pwd", "123456");
        ApiStandIn.tap(again.findViewById(R.id.iv_main_head));
        MainScreenTest.settle(again.findViewById(R.id.drawer_layout));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MyApplication.getMyApp().isLogin()
                        && again.findViewById(R.id.ll_status_visitor).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("登录", text(again, R.id.tv_exit));
    }

    @Test
    public void afterSignInTheLocalFavouritesAndSubscriptionsGoToTheServerOnlyWhenThereAreAny() {
        // signed in first: a visitor's user-centre answer that comes in after the sign-in drops the token
        String token = ApiStandIn.signIn();
        MainScreenTest.launchMain();
        // Clears the log so logged only sees requests made from here on; with no local favourites
        // or subscriptions, login_ok must not produce a sync.do request.
        ShadowLog.clear();
        new RxManager().post("login_ok", null);
        ApiStandIn.idle();
        assertFalse(logged("userCenter/sync.do"));

        // Server counts before the sync, so the check below can expect each to go up by exactly
        // one.
        JSONObject before = ApiStandIn.call(token, "userCenter/index.do").getJSONObject("data");
        ArticleDetailBean article = new ArticleDetailBean();
        article.setNewsId("7");
        final MyCollectionDao collections = new MyCollectionDao(new DatabaseHelper(context));
        collections.collectArticle(article);
        // Stores one local subscription for column "3", in the argument order
        // SubColumnDao.saveColumn takes.
        new SubColumnDao(new DatabaseHelper(context)).saveColumn("3", "", "瓷器里的中国", "", "0", "0", "", 0);
        new RxManager().post("login_ok", null);
        // An empty local collection table shows the sync has finished; after that the server's
        // collection and subscription counts are each one higher.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collections.all().isEmpty();
            }
        });
        JSONObject counts = ApiStandIn.call(token, "userCenter/index.do").getJSONObject("data");
        assertEquals(before.getIntValue("collectionNum") + 1, counts.getIntValue("collectionNum"));
        assertEquals(before.getIntValue("subNum") + 1, counts.getIntValue("subNum"));
    }

    /** The device's geocoder: every place is in Chengdu. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * Reports a geocoder as present so code that checks isPresent goes on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setLocality("成都市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ChengduGeocoder.class)
    public void theFirstLocationWithACityIsKeptAndSentForASignedInUser() {
        final String token = ApiStandIn.signIn();
        // Grants location and storage permissions up front, so the screen does not stop to ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.67);
        here.setLongitude(104.06);
        // Sets the fix time to now, so the location counts as a recent fix.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainScreenTest.launchMain();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "成都市".equals(SpUtil.getString(context, "city"));
            }
        });
        // A one-element array lets the anonymous Callable hand its last read value back to the
        // test.
        final String[] latitude = new String[1];
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                latitude[0] = ApiStandIn.call(token,
                        "userCenter/userInfo.do").getJSONObject("data").getString("latitude");
                return latitude[0] != null;
            }
        });
        // Only the prefix is checked, so any formatting of 30.67 the server keeps passes.
        assertTrue(latitude[0], latitude[0].startsWith("30."));
    }

    @Test
    public void theOnlineCheckRunsEachPeriodWhileSignedIn() throws Exception {
        final String token = ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        Field duration = MainActivity.class.getDeclaredField("duration");
        duration.setAccessible(true);
        // Cuts MainActivity's private duration field to 100 before login_ok starts the check, so a
        // period passes quickly; the wait ends when the server has recorded lastOnline for the
        // user.
        duration.setInt(main, 100);
        new RxManager().post("login_ok", null);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApiStandIn.call(token, "userCenter/userInfo.do").getJSONObject("data").containsKey("lastOnline");
            }
        });
    }

    @Test
    public void aNewColumnNeedsMoreThanOneOwnArticle() {
        JSONObject newcomer = ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000005", "pwd", "123456")
                .getJSONObject("data");
        // Uses a second account's token; for it, the new-column option only shows a dialog and
        // starts no screen.
        MyApplication.getMyApp().setUserToken(newcomer.getString("token"));
        final MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.iv_option));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_new_column).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // After signing in with the default account, the same option starts CreateColumnActivity.
        // Each poll reads getNextStartedActivity, which takes that intent off the queue.
        ApiStandIn.signIn();
        ApiStandIn.tap(main.findViewById(R.id.iv_option));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_new_column).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(main).getNextStartedActivity();
                return next != null && CreateColumnActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * True if any log message contains text as a substring; entries with a null message are
     * skipped.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the tag itself once per event, not the payload, so callers can only count how many
     * times it arrived.
     */
    private static List<Object> listen(String tag) {
        final List<Object> events = new ArrayList<>();
        new RxManager().on(tag, new Action1<Object>() {
            @Override
            public void call(Object o) {
                events.add(tag);
            }
        });
        return events;
    }
}
