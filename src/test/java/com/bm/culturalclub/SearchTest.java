/*
 * Drives the search screen and its results screen through the main screen, against the server that
 * ApiStandIn.start prepares before each test. openSearch always reaches SearchActivity the way a
 * user does, from the home search box, and builds a fresh activity each time, so history that
 * shows up again has come back from storage. Every intent the tests follow goes through open,
 * which records its controller in opened so tearDown can close it along with the main screens and
 * any video playback. History is checked in two places: the history list and the comma-joined
 * "search" preference. Result tabs are read through tab, page and rows, which take each tab's
 * fragment view rather than the pager's children.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.center.activity.SearchActivity;
import com.bm.culturalclub.center.activity.SearchResultActivity;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.library.utils.SpUtil;
import com.garteno.encryption.MyEncryptionBase;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Controllers of every activity started through open; tearDown passes the list to
     * ApiStandIn.close so no activity outlives its test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.close(opened);
        MainScreenTest.closeAll();
        // Releases any player the results test started, so playback state does not carry into the
        // next test.
        GSYVideoManager.releaseAllVideos();
    }

    @Test
    public void theSearchBoxShowsHotWordsSuggestsWhileTypingAndKeepsTheLastSearchesAcrossLaunches() throws Exception {
        final Activity search = openSearch();
        final RecyclerView hot = search.findViewById(R.id.rv_hot);
        // Hot words come from the server in its order, so this expected text depends on the served
        // data.
        assertEquals("青铜器", text(row(hot, 0), R.id.tv_label));

        ((EditText) search.findViewById(R.id.et_search)).setText("青");
        final RecyclerView suggestions = search.findViewById(R.id.rv_associate);
        // Suggestions arrive after typing, not at once, so the test waits for a non-empty adapter;
        // an empty list would let the containment loop below pass without checking anything.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_associate).getVisibility());
        for (int i = 0; i < suggestions.getAdapter().getItemCount(); i++) {
            assertTrue(text(row(suggestions, i), R.id.tv_name).contains("青"));
        }
        // hidden and shown again, the panel keeps one divider
        ApiStandIn.tap(search.findViewById(R.id.v_empty));
        ((EditText) search.findViewById(R.id.et_search)).setText("青铜");
        // The adapter already has rows from the first query, so the wait is on the panel becoming
        // visible again rather than on the item count.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.ll_associate).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(1, suggestions.getItemDecorationCount());
        row(suggestions, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // exactly once; the "key" extra carries the searched text.
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(text(row(suggestions, 0), R.id.tv_name), result.getStringExtra("key"));

        // This hot-word search is the newest, which is why a fresh launch lists it first, ahead of
        // the suggestion picked before.
        row(hot, 1).performClick();
        assertEquals("汝窑", shadowOf(search).getNextStartedActivity().getStringExtra("key"));

        // Two history rows: the picked suggestion and the hot word.
        Activity again = openSearch();
        RecyclerView history = again.findViewById(R.id.rv_history);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("汝窑", text(row(history, 0), R.id.tv_name));
        ApiStandIn.tap(again.findViewById(R.id.tv_clear_all));
        assertEquals(0, history.getAdapter().getItemCount());
        // A third launch still shows no history, so clear all empties storage and not just the
        // list.
        assertEquals(0, ((RecyclerView) openSearch().findViewById(R.id.rv_history)).getAdapter().getItemCount());

        // on the results screen a picked suggestion fills the box and the panel stays closed
        final Activity results = open(new Intent(search, SearchResultActivity.class).putExtra("key", "青"));
        ((EditText) results.findViewById(R.id.et_search)).setText("青");
        final RecyclerView offered = results.findViewById(R.id.rv_associate);
        // Waits for laid-out children as well as visibility, because row reads a child view and
        // needs it on screen.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.findViewById(R.id.ll_associate).getVisibility() == View.VISIBLE && offered.getChildCount() > 0;
            }
        });
        String picked = text(row(offered, 0), R.id.tv_name);
        row(offered, 0).performClick();
        // Ten rounds of idling plus a 50 ms sleep let delayed work finish, so the checks below see
        // the state after that work rather than right after the click.
        for (int i = 0; i < 10; i++) {
            ApiStandIn.idle();
            Thread.sleep(50);
        }
        assertEquals(picked, ApiStandIn.text(results, R.id.et_search));
        assertEquals(View.GONE, results.findViewById(R.id.ll_associate).getVisibility());
    }

    @Test
    public void theHistoryKeepsFiveSearchesNewestFirstMovesARepeatToTheFrontAndDropsADeletedOne() {
        Activity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        // Six slots are enough because index 2 is read twice and gets the same word both times.
        String[] words = new String[6];
        // Taps hot words 0 to 5, then 2 again. With five entries kept, newest first: after 0..4
        // the list is 4,3,2,1,0; word 5 makes it 5,4,3,2,1 and drops 0; repeating 2 moves it to
        // the front without a duplicate, giving 2,5,4,3,1.
        for (int i : new int[]{0, 1, 2, 3, 4, 5, 2}) {
            words[i] = text(row(hot, i), R.id.tv_label);
            row(hot, i).performClick();
        }
        assertEquals(TextUtils.join(",", new String[]{words[2], words[5], words[4], words[3], words[1]}), SpUtil.getString(search, "search"));
        Activity again = openSearch();
        RecyclerView history = again.findViewById(R.id.rv_history);
        // Row 1 of the history is words[5]; deleting it leaves 2,4,3,1 both in storage and in the
        // list.
        row(history, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(TextUtils.join(",", new String[]{words[2], words[4], words[3], words[1]}), SpUtil.getString(search, "search"));
        assertEquals(4, history.getAdapter().getItemCount());
    }

    @Test
    public void anEmptySearchIsRefusedOnBothScreens() {
        Activity search = openSearch();
        ApiStandIn.tap(search.findViewById(R.id.tv_search));
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
        // A refused search starts nothing, so the intent queue stays empty.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // Clears the first toast so the second assertion cannot pass on the first screen's
        // message.
        ShadowToast.reset();
        Activity result = open(new Intent(search, SearchResultActivity.class).putExtra("key", "青"));
        ((EditText) result.findViewById(R.id.et_search)).setText("");
        ApiStandIn.tap(result.findViewById(R.id.tv_search));
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsPageThroughArticlesColumnsVideosAndUsersAndEachRowOpensItsScreen() throws Exception {
        // The token lets the test query the server directly with the same account, and being
        // signed in is needed for the like below.
        final String token = ApiStandIn.signIn();
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("的");
        ApiStandIn.tap(search.findViewById(R.id.tv_search));
        final Activity result = open(shadowOf(search).getNextStartedActivity());
        final ViewPager pager = result.findViewById(R.id.vp_result);

        final RecyclerView articles = tab(pager, 0);
        assertEquals("11", text(page(pager, 0), R.id.tv_count));
        assertEquals(10, articles.getAdapter().getItemCount());
        // Scrolls to the last row and drags the list's parent to ask for the next page; the wait
        // passes once the eleventh article has been appended.
        articles.scrollToPosition(9);
        ApiStandIn.idle();
        MainScreenTest.drag((View) articles.getParent(), 400, 100);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return articles.getAdapter().getItemCount() == 11;
            }
        });
        // Back to the top so row 0 is laid out before it is clicked.
        articles.scrollToPosition(0);
        ApiStandIn.idle();
        row(articles, 0).performClick();
        Intent article = shadowOf(result).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The expected id comes from the same endpoint with type "1", so the check follows the
        // server's ordering instead of fixed ids.
        assertEquals(ApiStandIn.call(token, "search/queryBusiness.do", "key", "的", "type", "1").getJSONObject("data")
                .getJSONArray("results").getJSONObject(0).getString("busynessId"), article.getStringExtra("id"));

        assertEquals(ColumnDetailActivity.class.getName(), openFirstRow(result, pager, 1).getComponent().getClassName());

        final RecyclerView videos = tab(pager, 2);
        // Type "2" is the video tab's query; its first result is the row tapped below.
        JSONObject first = ApiStandIn.call(token, "search/queryBusiness.do", "key", "的", "type", "2").getJSONObject("data")
                .getJSONArray("results").getJSONObject(0);
        final String videoId = first.getString("busynessId");
        // One tap toggles the like: isLike "0" adds one and any other value subtracts one, so
        // likeCount 7 with isLike "0" expects "8".
        final String likes = String.valueOf(first.getIntValue("likeCount") + ("0".equals(first.getString("isLike")) ? 1 : -1));
        ApiStandIn.tap(row(videos, 0).findViewById(R.id.iv_item_zan));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(videos, 0), R.id.tv_zan_count).equals("点赞  " + likes);
            }
        });
        // Confirms that the toggle reached the server, not just the row label.
        assertEquals(likes, ApiStandIn.call(token, "video/detail.do", "videoId", videoId).getJSONObject("data").getString("likeCount"));
        GSYVideoPlayer player = row(videos, 0).findViewById(R.id.video_item_player);
        // mStartButton is a private field of GSYVideoPlayer, so reflection is used to press the
        // player's own start button.
        Field start = GSYVideoPlayer.class.getDeclaredField("mStartButton");
        start.setAccessible(true);
        ((View) start.get(player)).performClick();
        // The play tag and position 0 tie the playback to this list and its first row.
        assertEquals("SearchArticleFragment", GSYVideoManager.instance().getPlayTag());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
        row(videos, 0).performClick();
        Intent video = shadowOf(result).getNextStartedActivity();
        // Comparing as lists reports the screen, id and url together when any of them differs.
        assertEquals(Arrays.asList(VideoDetailActivity.class.getName(), videoId, first.getString("url")),
                Arrays.asList(video.getComponent().getClassName(), video.getStringExtra("id"), video.getStringExtra("video")));

        assertEquals(HomePageActivity.class.getName(), openFirstRow(result, pager, 3).getComponent().getClassName());
        assertFalse(result.isFinishing());
    }

    @Test
    public void theEncryptionLibrarysSecurityIsUndoneByDecrypt() {
        // Redirects System.out during the round trips so the test can check afterwards that the
        // plain text was never printed.
        MyEncryptionBase encryption = new MyEncryptionBase();
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(printed));
        // Twenty round trips: each sealed string must hide the Latin part and must decrypt back to
        // the exact input.
        for (int i = 0; i < 20; i++) {
            String sealed = encryption.Security("文化俱乐部 culturalclub");
            assertFalse(sealed.contains("culturalclub"));
            assertEquals("文化俱乐部 culturalclub", encryption.Decrypt(sealed));
        }
        // Restores the real System.out before the final check on what was captured.
        System.setOut(out);
        assertFalse(printed.toString().contains("culturalclub"));
    }

    // ---------------------------------------------------------------- helpers

    private Activity openSearch() {
        final MainActivity main = MainScreenTest.launchMain();
        // Opening search from the home search box is part of what these tests cover, so it is not
        // started directly.
        ApiStandIn.tap(main.findViewById(R.id.ll_home_search));
        final Activity search = open(shadowOf(main).getNextStartedActivity());
        assertEquals(SearchActivity.class, search.getClass());
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for all eight hot words, so callers can read rv_hot rows as soon as this
                // returns.
                return ((RecyclerView) search.findViewById(R.id.rv_hot)).getAdapter().getItemCount() == 8;
            }
        });
        return search;
    }

    private static RecyclerView tab(final ViewPager pager, final int index) {
        // Switches without smooth scrolling, then idles so the tab's fragment can create its view
        // before it is polled.
        pager.setCurrentItem(index, false);
        ApiStandIn.idle();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows is null until the fragment has a view, so the wait treats null as not ready
                // yet.
                RecyclerView rows = rows(pager, index);
                return rows != null && rows.getAdapter().getItemCount() > 0;
            }
        });
        return rows(pager, index);
    }

    private static RecyclerView rows(ViewPager pager, int index) {
        return page(pager, index) == null ? null : (RecyclerView) page(pager, index).findViewById(R.id.rv_result);
    }

    private static View page(ViewPager pager, int index) {
        // Takes the view of the fragment the pager adapter returns for this index; it is null
        // until that view exists.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static Intent openFirstRow(Activity result, ViewPager pager, int index) {
        // Loads the tab, clicks its first row, and returns the screen that click started.
        row(tab(pager, index), 0).performClick();
        return shadowOf(result).getNextStartedActivity();
    }

    private Activity open(Intent intent) {
        // Every activity opened here is recorded so tearDown closes it.
        return ApiStandIn.open(opened, intent);
    }

    private static String text(View view, int id) {
        // The id must name a TextView in the given view; any other view type throws
        // ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
