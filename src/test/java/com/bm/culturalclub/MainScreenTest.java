/*
 * Robolectric tests drive MainActivity through its tabs, drawer, article feed and pull gestures,
 * then check what the list adapter holds and which activity a tap starts. Every screen goes
 * through launchMain or launchOffline, which put its controller in the static OPENED list so that
 * tearDown's closeAll can destroy it, and setUp calls ApiStandIn.server before any of that.
 * Answers that arrive later are awaited with ApiStandIn.waitFor on a condition or ApiStandIn.idle,
 * and gestures are built by drag and settle. Expected values come from ApiStandIn.call's own JSON,
 * such as pageTwo's first newsId, rather than from fixed literals.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bm.culturalclub.article.bean.MultiItemBean;
import com.bm.culturalclub.article.fragment.ArticleFragment;
import com.bm.culturalclub.center.activity.MyDownloadActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.column.fragment.ColumnFragment;
import com.bm.culturalclub.common.widget.BottomNavigatorView;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        ApiStandIn.server();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void tabsSwitchTheCurrentTabScrollsToTopAndBackClosesTheDrawerFirst() {
        MainActivity main = launchMain();
        assertTrue(shownFragment(main) instanceof ArticleFragment);
        assertTrue(showTab(main, 1) instanceof ColumnFragment);
        BottomNavigatorView tabs = main.findViewById(R.id.v_top_navigator);

        // Returns to the article tab so that the next tap hits the tab that is already current.
        tabs.getChildAt(0).performClick();
        RecyclerView list = main.findViewById(R.id.rv_article);
        // Moves away from the top first, so that position 0 afterwards can only come from the
        // second tap.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ApiStandIn.idle();
        tabs.getChildAt(0).performClick();
        // The idle runs the queued main-thread work, so the scroll is applied before the layout
        // manager is read.
        ApiStandIn.idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer's slide only moves on in computeScroll, so settle must run before
        // isDrawerOpen tells the truth.
        ApiStandIn.tap(main.findViewById(R.id.iv_main_head));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press is used up by closing the drawer, so the activity must not be
        // finishing yet; only the second press finishes it.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void goingHomeFromTheDownloadsShowsTheArticleTab() {
        // Built directly rather than through launchMain, so the test does not wait for the feed,
        // but the controller still goes into OPENED to be destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(controller);
        MainActivity main = controller.get();
        BottomNavigatorView tabs = main.findViewById(R.id.v_top_navigator);
        // Leaves the article tab so that a return to it can be seen.
        tabs.getChildAt(2).performClick();
        // Pausing main stands for it going to the background while the downloads screen is in
        // front; resume below brings it back.
        controller.pause();
        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        ApiStandIn.tap(downloads.findViewById(R.id.tv_go));
        assertTrue(downloads.isFinishing());
        controller.resume();
        ApiStandIn.idle();
        assertTrue(shownFragment(main) instanceof ArticleFragment);
    }

    @Test
    public void feedShowsBannersArticlesAndAdsLoadsMoreAndOpensABannersPage() {
        // Walks the feed: the item kinds on the first page, load-more after a failure for lack of
        // network, where each banner page leads, and the ad row's page.
        MainActivity main = launchMain();
        List<MultiItemBean> feed = feed(main);
        // The test's name pairs type 1 with the banner row, which must be first; types 2 and 3
        // must both occur, and the ad lookup below uses 3.
        assertEquals(1, feed.get(0).getItemType());
        assertTrue(types(feed).contains(2));
        assertTrue(types(feed).contains(3));
        final int firstPage = feed.size();

        final RecyclerView list = main.findViewById(R.id.rv_article);
        list.scrollToPosition(firstPage - 1);
        ApiStandIn.idle();
        // a load-more that failed for want of network is asked for again
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored once the failed load-more has been seen.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears earlier toasts, so that the wait below only matches a toast raised by this pull.
        ShadowToast.reset();
        // Dragging from y 400 up to 100 pulls up at the list's end, which asks for the next page.
        drag(main.findViewById(R.id.refreshLayout), 400, 100);
        // the failed reply comes through the main thread later: wait for it, then for the load-more it ends
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前网络不可用，请检查网络".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ApiStandIn.idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        drag(main.findViewById(R.id.refreshLayout), 400, 100);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list only grows once page two has come in, so firstPage is the index of the
                // first new item.
                return list.getAdapter().getItemCount() > firstPage;
            }
        });
        assertEquals(pageTwo().getJSONArray("results").getJSONObject(0).getString("newsId"),
                feed.get(firstPage).getItemBean().getNewsId());

        list.scrollToPosition(0);
        ApiStandIn.idle();
        // The banner sits in the view of adapter position 0, which exists only after the scroll
        // back to the top and an idle.
        ConvenientBanner banner = (ConvenientBanner) ((ViewGroup) list.getLayoutManager().findViewByPosition(0))
                .findViewById(R.id.vp_article);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        List<String> opened = new ArrayList<>();
        // Each click records the started activity as short class name, url and id, so one list can
        // hold web pages and article pages; getNextStartedActivity takes the intent off the queue,
        // so every click reads its own.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("url") + " " + next.getStringExtra("id"));
        }
        assertTrue(opened.toString(), opened.contains(".center.activity.MyWebViewActivity https://www.culturalclub.example/dist/index.html null"));
        assertTrue(opened.toString(), opened.contains(".article.activity.ArticleDetailActivity null 12"));

        // indexOf gives the first ad's adapter position, because types keeps feed order; it cannot
        // be -1 here, since its presence was asserted above.
        int ad = types(feed).indexOf(3);
        list.scrollToPosition(ad);
        ApiStandIn.idle();
        list.getLayoutManager().findViewByPosition(ad).performClick();
        Intent adPage = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), adPage.getComponent().getClassName());
        assertEquals("https://www.culturalclub.example/dist/ad.html", adPage.getStringExtra("url"));
    }

    @Test
    public void aSignedInPullPutsTheNewArticlesAfterTheBannerWithTheirCount() {
        MyApplication.getMyApp().setUserToken(ApiStandIn.call(null, "user/login.do", "type", "1",
                "mobile", "13800000003", "pwd", "abc123").getJSONObject("data").getString("token"));
        MainActivity main = launchMain();
        final TextView notice = main.findViewById(R.id.tv_refresh);
        assertEquals(View.VISIBLE, notice.getVisibility());
        final int firstPage = feed(main).size();
        JSONObject next = pageTwo();

        // Dragging down from 100 to 600 is a pull to refresh at the top.
        drag(main.findViewById(R.id.refreshLayout), 100, 600);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed(main).size() > firstPage;
            }
        });
        // The new articles go after the banner, so the banner keeps index 0 and page two's first
        // newsId lands at index 1.
        assertEquals(1, feed(main).get(0).getItemType());
        assertEquals(next.getJSONArray("results").getJSONObject(0).getString("newsId"),
                feed(main).get(1).getItemBean().getNewsId());
        assertEquals("已为您加载" + next.getJSONArray("results").size() + "篇新文章", notice.getText().toString());
        // Moving the main looper on by two seconds runs the delayed step that hides the notice.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void aFeedOpenedWithoutNetworkAndPulledTwiceOnlinePutsTheNewArticlesFirst() {
        ApiStandIn.signIn();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        final MainActivity main = launchOffline();
        shadowOf(cm).setActiveNetworkInfo(online);
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals yet the count must change each pull.
        final int[] shown = {0};
        for (int pull = 0; pull < 2; pull++) {
            drag(main.findViewById(R.id.refreshLayout), 100, 600);
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The null check is needed because an offline start may leave the adapter with
                    // no data list.
                    return feed(main) != null && feed(main).size() > shown[0];
                }
            });
            shown[0] = feed(main).size();
        }
        assertEquals(pageTwo().getJSONArray("results").getJSONObject(0).getString("newsId"),
                feed(main).get(0).getItemBean().getNewsId());
    }

    @Test
    public void withoutNetworkTheFeedComesFromTheCache() {
        List<MultiItemBean> online = feed(launchMain());
        MainActivity offline = launchOffline();
        List<MultiItemBean> cached = feed(offline);
        assertEquals(online.size(), cached.size());
        assertEquals(1, cached.get(0).getItemType());
        assertEquals(online.get(1).getItemBean().getTitle(), cached.get(1).getItemBean().getTitle());
    }

    /**
     * Asks news/getByPage.do for page 2 of size 10 with no token and returns its data object, the
     * reference the feed is checked against.
     */
    private static JSONObject pageTwo() {
        return ApiStandIn.call(null, "news/getByPage.do", "currentPage", "2", "pageSize", "10").getJSONObject("data");
    }

    /** Runs a drawer's slide to its end: the slide moves on when the view is drawn (computeScroll). */
    static void settle(DrawerLayout drawer) {
        // A hundred 16 ms steps give the slide 1.6 s of main-looper time, with one computeScroll
        // after each step.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** A finger dragged over the view from one height to another. */
    static void drag(View view, float fromY, float toY) {
        // One DOWN at fromY, ten MOVEs 16 ms apart each a tenth further, and an UP at toY 200 ms
        // after the start, all at x 100. From 400 to 100 the moves land on 370, 340 and so on down
        // to 100.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE,
                    100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
        ApiStandIn.idle();
    }

    /**
     * Static so that MessageTest's tearDown can also close screens it started through launchMain.
     */
    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    /** Destroys the screens a test opened, so that their bus handlers and timers end with it. */
    static void closeAll() {
        ApiStandIn.close(OPENED);
    }

    /** A main screen started while the device has no network. */
    static MainActivity launchOffline() {
        // The application's ConnectivityManager is cleared before setup, so the first load already
        // sees no network; nothing here restores it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(controller);
        ApiStandIn.idle();
        return controller.get();
    }

    /**
     * Starts the main screen and waits until rv_article has an adapter with more than one item and
     * the banner of type 1 is at index 0.
     */
    static MainActivity launchMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(controller);
        final MainActivity main = controller.get();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = main.findViewById(R.id.rv_article);
                // the banners come in their own answer, which may follow the articles'
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                        && feed(main).get(0).getItemType() == 1;
            }
        });
        return main;
    }

    @SuppressWarnings("unchecked")
    static List<MultiItemBean> feed(MainActivity main) {
        // Gives the adapter's own getDatas list, which may be null before any data has come in.
        RecyclerView list = main.findViewById(R.id.rv_article);
        return ((MultiItemTypeAdapter<MultiItemBean>) list.getAdapter()).getDatas();
    }

    /**
     * Item types in feed order, so an index in this list is also an adapter position.
     */
    private static List<Integer> types(List<MultiItemBean> feed) {
        List<Integer> types = new ArrayList<>();
        for (MultiItemBean bean : feed) {
            types.add(bean.getItemType());
        }
        return types;
    }

    /** Taps the main screen's tab at the index and gives the fragment it shows. */
    static Fragment showTab(MainActivity main, int index) {
        ((BottomNavigatorView) main.findViewById(R.id.v_top_navigator)).getChildAt(index).performClick();
        // The idle lets the fragment switch run before the visible fragment is looked up.
        ApiStandIn.idle();
        return shownFragment(main);
    }

    /**
     * Gives the first visible fragment in the manager's list, or null when none is visible.
     */
    private static Fragment shownFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
