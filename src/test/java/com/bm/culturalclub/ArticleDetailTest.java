package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.RxManager;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import butterknife.internal.DebouncingOnClickListener;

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
public class ArticleDetailTest {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ApiStandIn.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        MainScreenTest.closeAll();
    }

    @Test
    public void anArticleOpenedFromTheFeedShowsItsPartsZoomsScrollsAndCountsTheRead() {
        final String token = ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        RecyclerView list = main.findViewById(R.id.rv_article);
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        String newsId = next.getStringExtra("id");
        int reads = detail(token, newsId).getIntValue("readNum");

        ArticleDetailActivity detail = open(next);
        JSONObject bean = detail(token, newsId);
        assertEquals(reads + 1, bean.getIntValue("readNum"));
        assertEquals(bean.getString("authorName"), text(detail, R.id.tv_author_name));
        assertEquals(bean.getJSONArray("columns").getJSONObject(0).getString("columnName"), text(detail, R.id.tv_column_name));

        TextView size = detail.findViewById(R.id.tv_size);
        ApiStandIn.tap((View) size.getParent());
        assertEquals("-", size.getText().toString());
        ApiStandIn.tap((View) size.getParent());
        assertEquals("+", size.getText().toString());

        android.support.v4.widget.NestedScrollView scroll = detail.findViewById(R.id.sv_content);
        scroll.scrollTo(0, 300);
        ApiStandIn.tap(detail.findViewById(R.id.iv_top));
        assertEquals(0, scroll.getScrollY());
    }


    @Test
    public void aSignedInReaderLikesFollowsSubscribesAndCollectsOnTheServerAndUndoesEach() {
        final String token = ApiStandIn.signIn();
        final ArticleDetailActivity detail = open("2");
        String[][] toggles = {{"isLike", "tap:" + R.id.iv_zan}, {"isFocusAuthor", "tap:" + R.id.tv_follow},
                {"isCollect", "more:" + R.id.ll_opt2}};
        for (final String[] toggle : toggles) {
            for (final String expected : new String[]{"1", "0"}) {
                String[] how = toggle[1].split(":");
                if (how[0].equals("tap")) {
                    ApiStandIn.tap(detail.findViewById(Integer.parseInt(how[1])));
                } else {
                    moreDialogOption(detail, Integer.parseInt(how[1]));
                }
                ApiStandIn.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return expected.equals(detail(token, "2").getString(toggle[0]));
                    }
                });
            }
        }
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(column(token, "2").getString("isSub")) && text(detail, R.id.tv_column_follow).equals("已订阅");
            }
        });
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(column(token, "2").getString("isSub")) && text(detail, R.id.tv_column_follow).equals("订阅专栏");
            }
        });
    }

    @Test
    public void aVisitorCollectsAndSubscribesInTheLocalListsWhichTheNextOpeningShows() {
        DataRepository repository = new DataRepository(RuntimeEnvironment.getApplication());
        MyCollectionDao collections = new MyCollectionDao(repository.getDatabaseHelper());
        SubColumnDao subs = new SubColumnDao(repository.getDatabaseHelper());
        ArticleDetailActivity detail = open("4");
        moreDialogOption(detail, R.id.ll_opt2);
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        assertNotNull(collections.getArticleCollection("4"));
        assertNotNull(subs.getColumn("2"));
        assertEquals("0", detail(null, "4").getString("isCollect"));

        detail = open("4");
        assertEquals("已订阅", text(detail, R.id.tv_column_follow));
        moreDialogOption(detail, R.id.ll_opt2);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        assertNull(collections.getArticleCollection("4"));
        assertNull(subs.getColumn("2"));
        assertEquals("订阅专栏", text(detail, R.id.tv_column_follow));
    }

    @Test
    public void commentsAreWrittenLikedDislikedWithAReasonRepliedToAndAllShown() {
        final String token = ApiStandIn.signIn();
        final ArticleDetailActivity detail = open("12");
        final RecyclerView all = detail.findViewById(R.id.rv_all_comment);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(all).size() == 2 && detail.findViewById(R.id.ll_top_10).getVisibility() == View.VISIBLE;
            }
        });

        EditText input = detail.findViewById(R.id.et_input);
        input.setText("金面具的工艺值得细看");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(all).size() == 3 && comments(all).get(0).getComment().equals("金面具的工艺值得细看");
            }
        });
        ApiStandIn.idle();
        ApiStandIn.tap(row(all, 0).findViewById(R.id.iv_foot));
        assertEquals("不能点踩自己", ShadowToast.getTextOfLatestToast());

        // comment 2, by another reader, is the second row: like it, then dislike it with a reason
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_zan));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(all).get(1).getIsLike() == 1 && serverComment(token, "2").getIntValue("isLike") == 1;
            }
        });
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_foot));
        Intent dislike = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", dislike.getStringExtra("id"));
        final Activity reason = start(dislike);
        ApiStandIn.tap(reason.findViewById(R.id.tv_commit));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(reason.findViewById(R.id.ll_reason2));
        ApiStandIn.tap(reason.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reason.isFinishing() && serverComment(token, "2").getIntValue("isReport") == 1;
            }
        });
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_foot));
        assertEquals("已点踩", ShadowToast.getTextOfLatestToast());

        ApiStandIn.tap(row(all, 1));
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", replyIntent.getStringExtra("commentId"));
        final Activity reply = start(replyIntent);
        ((EditText) reply.findViewById(R.id.et_content)).setText("我也想去");
        ApiStandIn.tap(reply.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.isFinishing() && comments(all).get(1).getChildren().size() == 2;
            }
        });
        assertEquals("我也想去", comments(all).get(1).getChildren().get(1).getComment());

        ApiStandIn.tap(detail.findViewById(R.id.tv_more_comment));
        Intent more = shadowOf(detail).getNextStartedActivity();
        final Activity moreComments = start(more);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(moreComments, R.id.tv_comment_count).equals("用户评论(3)");
            }
        });
    }

    @Test
    public void onItsOwnArticleTheAuthorPinsAndDeletesACommentThroughTheSwipeMenu() {
        final String token = ApiStandIn.signIn();
        ArticleDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("id", "8").putExtra("show", false));
        ApiStandIn.tap(detail.findViewById(R.id.tv_more_comment));
        final Activity more = start(shadowOf(detail).getNextStartedActivity());
        final RecyclerView list = more.findViewById(R.id.rv_all_comment);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        swipeMenuItem(list, 0).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return more.findViewById(R.id.ll_top_10).getVisibility() == View.VISIBLE
                        && page(token, "8", "2").getIntValue("totalRecord") == 1;
            }
        });
        ApiStandIn.idle();
        swipeMenuItem(list, 1).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(more, R.id.tv_comment_count).equals("用户评论(0)") && page(token, "8", "1").getIntValue("totalRecord") == 0;
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The article as the stand-in shows it to the given user. */
    private static JSONObject detail(String token, String newsId) {
        return ApiStandIn.call(token, "news/newsDetail.do", "newsId", newsId).getJSONObject("data");
    }

    private static JSONObject column(String token, String newsId) {
        return detail(token, newsId).getJSONArray("columns").getJSONObject(0);
    }

    private static JSONObject page(String token, String newsId, String type) {
        return ApiStandIn.call(token, "news/getCommentPage.do", "newsId", newsId, "type", type).getJSONObject("data");
    }

    private static JSONObject serverComment(String token, String commentId) {
        for (Object o : page(token, "12", "1").getJSONArray("results")) {
            if (((JSONObject) o).getString("commentId").equals(commentId)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no comment " + commentId);
    }

    @SuppressWarnings("unchecked")
    private static List<CommentItemBean> comments(RecyclerView list) {
        List<CommentItemBean> data = ((MultiItemTypeAdapter<CommentItemBean>) list.getAdapter()).getDatas();
        return data == null ? new ArrayList<CommentItemBean>() : data;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Swipes the first row open, as a finger dragged to the left would, and gives the menu item. */
    private static View swipeMenuItem(RecyclerView list, int index) {
        SwipeMenuLayout layout = (SwipeMenuLayout) row(list, 0);
        layout.smoothOpenRightMenu(0);
        for (int i = 0; i < 20 && !layout.isRightCompleteOpen(); i++) {
            ApiStandIn.idle();
            layout.computeScroll();
        }
        assertTrue(layout.isRightMenuOpen());
        SwipeMenuView menu = layout.findViewById(R.id.swipe_right);
        return menu.getChildAt(index);
    }

    /** Opens the article's "more" dialog and taps one of its options. */
    private static void moreDialogOption(ArticleDetailActivity detail, int option) {
        ApiStandIn.tap(detail.findViewById(R.id.iv_more));
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("more");
        ApiStandIn.tap(dialog.getDialog().findViewById(option));
    }

    private Activity start(Intent intent) {
        ActivityController<Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        opened.add(controller);
        ApiStandIn.idle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private ArticleDetailActivity open(Intent intent) {
        ActivityController<ArticleDetailActivity> controller = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        opened.add(controller);
        final ArticleDetailActivity detail = controller.get();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(detail, R.id.tv_author_name).isEmpty();
            }
        });
        return detail;
    }

    private ArticleDetailActivity open(String newsId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", newsId));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
