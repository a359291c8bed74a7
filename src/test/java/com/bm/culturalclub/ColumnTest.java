/*
 * Robolectric tests drive the column tab of MainActivity, ColumnDetailActivity opened from an
 * article or by id, and the subscribe button for signed-in readers and for visitors. Each screen
 * is checked against answers read through ApiStandIn. The screens fill in asynchronously, so every
 * check waits through ApiStandIn.waitFor with a Callable condition. Helpers that build activities
 * record their controllers in opened, so tearDown can close them. List contents are read straight
 * from adapter data, or by reflection from the detail screen's private dataList, and subscriber
 * counts from column/detail.do called with no token.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.column.bean.ColumnItemBean;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.RxManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ColumnTest {
    /**
     * Controllers of every activity built in these tests; any helper that builds one must add its
     * controller here for tearDown to reach it.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ApiStandIn.server();
    }

    @After
    public void tearDown() {
        ApiStandIn.close(opened);
        // Both closings run after every test, because activities from MainScreenTest.launchMain
        // are never added to opened.
        MainScreenTest.closeAll();
    }

    @Test
    public void theColumnTabShowsBannersColumnsAndAdsPagesOpensThemAndKeepsItsFirstPageForOffline() {
        MainActivity main = MainScreenTest.launchMain();
        final RecyclerView list = columnTab(main);
        List<ColumnItemBean> rows = rows(list);
        // The first page gives 11 rows: row 0 is the banner row of type 1, row 1 is the first
        // column, and row 3 is a type 3 row that later opens MyWebViewActivity.
        assertEquals(11, rows.size());
        assertEquals(1, rows.get(0).getItemType());
        assertEquals("瓷器里的中国", rows.get(1).getListItemBean().getName());
        assertEquals(3, rows.get(3).getItemType());

        // Scroll to the last of the 11 rows, settle the layout, then drag the list's parent; the
        // wait holds until the rows grow from 11 to 14, three more from the next page.
        list.scrollToPosition(10);
        ApiStandIn.idle();
        MainScreenTest.drag((View) list.getParent(), 400, 100);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == 14;
            }
        });

        list.scrollToPosition(0);
        ApiStandIn.idle();
        // The banner lives in row 0 and its first child holds the pages; each page click must
        // start an activity, and its short class name and id are collected so the checks below do
        // not depend on page order.
        ConvenientBanner banner = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.vp_article);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // This local list shadows the field opened; these strings never reach tearDown.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("id"));
        }
        assertTrue(opened.toString(), opened.contains(".column.activity.ColumnDetailActivity 1"));
        assertTrue(opened.toString(), opened.contains(".video.activity.VideoDetailActivity 2"));
        assertTrue(opened.toString(), opened.contains(".activity.activity.SignActivity 1"));
        // Row 1, the first column, opens with id 2.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // Row 3 must be scrolled to and laid out before findViewByPosition returns a view instead
        // of null.
        list.scrollToPosition(3);
        ApiStandIn.idle();
        list.getLayoutManager().findViewByPosition(3).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://www.culturalclub.example/dist/column.html", ad.getStringExtra("url"));

        // A second main screen with no network must show the first page as kept, 11 rows rather
        // than the 14 loaded later, and a column click then only shows a toast.
        MainActivity offline = MainScreenTest.launchOffline();
        List<ColumnItemBean> cached = rows(columnTab(offline));
        assertEquals(11, cached.size());
        assertEquals(1, cached.get(0).getItemType());
        assertEquals("瓷器里的中国", cached.get(1).getListItemBean().getName());
        columnTab(offline).getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aColumnOpenedFromAnArticleShowsItsHeaderAndArticlesSortedByTimeOrLikesEachOpeningItsArticle() {
        // Article 12 is opened and its column name awaited, so the column link below has a column
        // to open.
        ActivityController<ArticleDetailActivity> controller = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "12")).setup();
        opened.add(controller);
        final ArticleDetailActivity article = controller.get();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(article, R.id.tv_column_name).equals("青铜器漫谈");
            }
        });
        // The tap must start a ColumnDetailActivity; its intent goes through open, which also
        // waits for the header to fill.
        ApiStandIn.tap(article.findViewById(R.id.ll_article_column));
        final ColumnDetailActivity detail = open(shadowOf(article).getNextStartedActivity());
        assertEquals("青铜器漫谈", text(detail, R.id.tv_column_name));
        assertEquals("青铜观澜", text(detail, R.id.tv_column_author));
        assertEquals("聊聊商周青铜器的纹饰、铭文与铸造。", text(detail, R.id.tv_column_desc));
        assertEquals("文章（5）", text(detail, R.id.tv_article_no));
        // The count is compared with the subNum the server returns for column 1, after a label and
        // two spaces.
        assertEquals("订阅数  " + subscribers("1"), text(detail, R.id.tv_read_count));
        // The default order is newest first, 12 down to 1.
        assertEquals("[12, 9, 6, 3, 1]", newsIds(detail));

        // Each pair is a button to click and the order expected after it: time toggles ascending
        // and descending, likes gives one order and then its reverse, and a time click after likes
        // starts again at ascending.
        String[][] sorts = {{"iv_sort_time", "[1, 3, 6, 9, 12]"}, {"iv_sort_zan", "[9, 1, 6, 3, 12]"},
                {"iv_sort_zan", "[12, 3, 6, 1, 9]"}, {"iv_sort_time", "[1, 3, 6, 9, 12]"}, {"iv_sort_time", "[12, 9, 6, 3, 1]"}};
        for (final String[] sort : sorts) {
            // Only two button names appear, so anything other than iv_sort_time picks iv_sort_zan.
            detail.findViewById(sort[0].equals("iv_sort_time") ? R.id.iv_sort_time : R.id.iv_sort_zan).performClick();
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return newsIds(detail).equals(sort[1]);
                }
            });
        }

        RecyclerView list = detail.findViewById(R.id.rv_column_detail);
        // After the last sort restored newest first, position 1 holds article 12, the one the
        // intent must carry.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));

        // a column of type 2 names no author
        assertEquals("", text(open("8"), R.id.tv_column_author));
    }

    @Test
    public void aSignedInReaderSubscribesOnTheServerAndUnsubscribes() {
        // The token lets column/detail.do report isSub for this reader.
        String token = ApiStandIn.signIn();
        final ColumnDetailActivity detail = open("2");
        assertEquals("订阅", text(detail, R.id.tv_follow));
        // The starting count is read from the server so the waits can demand exactly one more
        // after subscribing and the same number after unsubscribing.
        final int before = subscribers("2");
        ApiStandIn.tap(detail.findViewById(R.id.tv_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tv_follow).equals("已订阅") && subscribers("2") == before + 1;
            }
        });
        // isSub of 1 shows the subscription reached the server, not only the button text.
        assertEquals(1, ApiStandIn.call(token, "column/detail.do", "columnId", "2").getJSONObject("data").getIntValue("isSub"));
        ApiStandIn.tap(detail.findViewById(R.id.tv_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tv_follow).equals("订阅") && subscribers("2") == before;
            }
        });
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorsSubscriptionIsKeptLocallyAndSentAfterSignIn() {
        // Reads the subscriptions kept in the app's own database, where a visitor's choice is
        // stored.
        SubColumnDao subs = new SubColumnDao(new DataRepository(RuntimeEnvironment.getApplication()).getDatabaseHelper());
        ColumnDetailActivity detail = open("4");
        ApiStandIn.tap(detail.findViewById(R.id.tv_follow));
        assertEquals("已订阅", text(detail, R.id.tv_follow));
        assertNotNull(subs.getColumn("4"));
        // With no sign-in the server count for column 4 stays 0; the subscription exists only in
        // the dao.
        assertEquals(0, subscribers("4"));
        // The second tap removes the local row and the third adds it back, so a freshly opened
        // screen for column 4 must read it as subscribed.
        ApiStandIn.tap(detail.findViewById(R.id.tv_follow));
        assertNull(subs.getColumn("4"));
        ApiStandIn.tap(detail.findViewById(R.id.tv_follow));
        assertEquals("已订阅", text(open("4"), R.id.tv_follow));

        final String token = ApiStandIn.signIn();
        MainScreenTest.launchMain();
        // Posting login_ok after sign-in must lead to the kept subscription being sent, which the
        // wait sees as isSub 1 for this token.
        new RxManager().post("login_ok", null);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApiStandIn.call(token, "column/detail.do", "columnId", "4").getJSONObject("data").getIntValue("isSub") == 1;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static RecyclerView columnTab(MainActivity main) {
        // Tab 1 is the column tab; the wait needs the banner row at 0 and at least one more row,
        // so a list holding only one of the two answers is never returned.
        final View tab = MainScreenTest.showTab(main, 1).getView();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = tab.findViewById(R.id.rv_article);
                // the banners come in their own answer, as row 0
                return list.getAdapter().getItemCount() > 1 && rows(list).get(0).getItemType() == 1;
            }
        });
        return tab.findViewById(R.id.rv_article);
    }

    @SuppressWarnings("unchecked")
    private static List<ColumnItemBean> rows(RecyclerView list) {
        // The cast assumes a MultiItemTypeAdapter of ColumnItemBean; any other adapter throws
        // ClassCastException.
        return ((MultiItemTypeAdapter<ColumnItemBean>) list.getAdapter()).getDatas();
    }

    private static int subscribers(String columnId) {
        // A null token is passed, and subNum is read from the data object of the answer.
        return ApiStandIn.call(null, "column/detail.do", "columnId", columnId).getJSONObject("data").getIntValue("subNum");
    }

    /** The articles the column screen lists, in its order. */
    @SuppressWarnings("unchecked")
    private static String newsIds(ColumnDetailActivity detail) {
        try {
            // The article list is only held in the private field dataList, so a renamed field
            // surfaces as an AssertionError rather than a skipped check.
            Field field = ColumnDetailActivity.class.getDeclaredField("dataList");
            field.setAccessible(true);
            List<String> ids = new ArrayList<>();
            for (ArticleItemBean bean : (List<ArticleItemBean>) field.get(detail)) {
                ids.add(bean.getNewsId());
            }
            // List.toString gives forms such as [12, 9, 6, 3, 1], the strings the sort table
            // compares against.
            return ids.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ColumnDetailActivity open(String columnId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ColumnDetailActivity.class).putExtra("id", columnId));
    }

    private ColumnDetailActivity open(Intent intent) {
        // setup runs the full creation lifecycle before the controller is recorded for tearDown.
        ActivityController<ColumnDetailActivity> controller = Robolectric.buildActivity(ColumnDetailActivity.class, intent).setup();
        opened.add(controller);
        final ColumnDetailActivity detail = controller.get();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready means a column name is shown and the article count text has begun with its
                // label, so the header fields are filled before callers read them.
                return !text(detail, R.id.tv_column_name).isEmpty() && text(detail, R.id.tv_article_no).startsWith("文章（");
            }
        });
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        // The id must name a TextView in the activity; a missing view gives a NullPointerException
        // here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
