/*
 * Exercises the app's video screens end to end under Robolectric against ApiStandIn. The screens
 * covered are the video tab of MainActivity, VideoDetailActivity opened from a row or by id alone,
 * its comments, sharing and reporting, and the checks that stop a visitor or a closed comment
 * section. Each test signs in, or stays a visitor, taps real views, then asserts both on what the
 * screen shows and on server state read back through ApiStandIn.call. Replies arrive
 * asynchronously, so most steps poll with ApiStandIn.waitFor instead of asserting right after a
 * tap. Every activity built here is recorded in opened so tearDown can close it.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.text;
import static com.bm.culturalclub.ApiStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.culturalclub.video.bean.VideoAdapterBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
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

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Every controller built through open or start is added here, and tearDown hands the list to
     * ApiStandIn.close; an activity built some other way would not be closed after the test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test, because every helper below reads or acts through ApiStandIn.
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // This test's own activities are closed first, then those MainScreenTest launched, and
        // last the GSYVideoManager singleton is released so the play tag and play position the
        // tests assert do not carry into the next test.
        ApiStandIn.close(opened);
        MainScreenTest.closeAll();
        GSYVideoManager.releaseAllVideos();
    }

    @Test
    public void theVideoTabPagesPlaysInARowReleasesItWhenScrolledAwayLikesAndKeepsItsFirstPageForOffline() throws Exception {
        final String token = ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        final RecyclerView list = videoTab(main);
        // The first page holds 10 rows, and row 2 has item type 2; later, tapping that row opens a
        // web page rather than the video detail.
        assertEquals(10, rows(list).size());
        assertEquals(2, rows(list).get(2).getItemType());
        // Scrolling to the last row and then dragging the list's parent asks for the next page;
        // the wait ends when 12 rows are held, the 10 first-page rows plus 2 more.
        list.scrollToPosition(9);
        ApiStandIn.idle();
        MainScreenTest.drag((View) list.getParent(), 400, 100);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == 12;
            }
        });

        list.scrollToPosition(0);
        ApiStandIn.idle();
        // After scrolling back and idling, row 0 is laid out, so its player view can be found; the
        // start button and the VideoView are private fields of GSYVideoPlayer and are reached
        // through field.
        GSYVideoPlayer player = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_item_player);
        ((View) field(player, "mStartButton")).performClick();
        String url = rows(list).get(0).getVideoItemBean().getUrl();
        // The VideoView is given exactly the row's url, and that url answers HTTP 200, so the row
        // points at a file that is actually served.
        assertEquals(url, shadowOf((VideoView) field(player, "mVideoView")).getVideoURIString());
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // Playing from the list registers the tag "VideoAdapter" and adapter position 0 with the
        // manager; the scroll check below reads this position.
        assertEquals("VideoAdapter", GSYVideoManager.instance().getPlayTag());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        // Back while in full screen only leaves full screen: the activity keeps running and the
        // playing position stays 0.
        player.getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(main));
        main.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(main));
        assertFalse(main.isFinishing());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        // A smooth scroll advances only as the looper runs, so five idle passes are given; once
        // row 0 has left the screen the manager reports position -1, meaning the playing row was
        // released.
        list.smoothScrollToPosition(8);
        for (int i = 0; i < 5; i++) {
            ApiStandIn.idle();
        }
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());

        list.scrollToPosition(3);
        ApiStandIn.idle();
        final String videoId = rows(list).get(3).getVideoItemBean().getVideoId();
        // The like count is a string, so it is parsed to predict the new value, for example "5"
        // becoming "6"; the wait needs both the server's isLike and the row's own count to change.
        final int likes = Integer.parseInt(rows(list).get(3).getVideoItemBean().getLikeCount());
        ApiStandIn.tap(list.getLayoutManager().findViewByPosition(3).findViewById(R.id.iv_item_zan));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return video(token, videoId).getIntValue("isLike") == 1
                        && rows(list).get(3).getVideoItemBean().getLikeCount().equals(String.valueOf(likes + 1));
            }
        });
        list.scrollToPosition(2);
        ApiStandIn.idle();
        // Row 2 is the type-2 row seen above; clicking it starts MyWebViewActivity.
        list.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(MyWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The offline launch shows 10 rows, the first page only, not the 12 held after paging;
        // clicking a cached row without network shows the toast instead of starting the detail.
        MainActivity offline = MainScreenTest.launchOffline();
        RecyclerView cached = videoTab(offline);
        assertEquals(10, rows(cached).size());
        cached.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoOpenedFromItsRowPlaysGoesFullScreenAndBackLikesAndIsCollected() {
        final String token = ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        RecyclerView list = videoTab(main);
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Row 1 starts the detail with extra "id" of "10"; the same intent also carries the
        // "video" url the player is given below.
        assertEquals("10", intent.getStringExtra("id"));
        final int reads = Integer.parseInt(rows(list).get(1).getVideoItemBean().getReadNum());
        final VideoDetailActivity detail = open(intent);
        assertEquals("木构建筑的榫卯", text(detail, R.id.tv_title));
        // The read count shown is the row's count plus one, for example a row with 41 reads gives
        // "阅读  42" on the detail.
        assertEquals("阅读  " + (reads + 1), text(detail, R.id.tv_read_no));

        GSYVideoPlayer player = detail.findViewById(R.id.video_item_player);
        ((View) field(player, "mStartButton")).performClick();
        assertEquals(intent.getStringExtra("video"), shadowOf((VideoView) field(player, "mVideoView")).getVideoURIString());
        player.getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(detail));
        detail.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(detail));
        assertFalse(detail.isFinishing());

        // The like and the collect option both go out before the wait, which then needs both
        // server flags plus the collect toast.
        ApiStandIn.tap(detail.findViewById(R.id.iv_zan));
        moreDialogOption(detail, R.id.ll_opt2);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject video = video(token, "10");
                return video.getIntValue("isLike") == 1 && "1".equals(video.getString("isCollection"))
                        && "已添加收藏".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The same option a second time removes the collection, so the server's isCollection goes
        // back to "0".
        moreDialogOption(detail, R.id.ll_opt2);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(video(token, "10").getString("isCollection"));
            }
        });
        // The first back only left full screen; this one finishes the activity.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aVisitorPlaysAVideoOpenedByItsIdAloneAndCollectsItInTheLocalList() {
        MyCollectionDao collections = new MyCollectionDao(new DataRepository(RuntimeEnvironment.getApplication()).getDatabaseHelper());
        VideoDetailActivity detail = open("1");
        GSYVideoPlayer player = detail.findViewById(R.id.video_item_player);
        ((View) field(player, "mStartButton")).performClick();
        // Opened with only an id, the detail takes its url from the server's video detail, here
        // read with a null token as a visitor.
        assertEquals(video(null, "1").getString("url"), shadowOf((VideoView) field(player, "mVideoView")).getVideoURIString());
        moreDialogOption(detail, R.id.ll_opt2);
        assertEquals("已添加收藏", ShadowToast.getTextOfLatestToast());
        assertNotNull(collections.getVideoCollection("1"));
        // The server's flag stays "0" while the local table has the row, so the collection was
        // stored only on the device.
        assertEquals("0", video(null, "1").getString("isCollection"));
        // A fresh detail reads the local collection, so the same option now removes it and the row
        // is gone from the table.
        detail = open("1");
        moreDialogOption(detail, R.id.ll_opt2);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(collections.getVideoCollection("1"));
    }

    @Test
    public void videoCommentsAreWrittenLikedDislikedAndRepliedTo() {
        final String token = ApiStandIn.signIn();
        final VideoDetailActivity detail = open("2");
        final RecyclerView all = detail.findViewById(R.id.rv_all_comment);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(all).size() == 2 && detail.findViewById(R.id.ll_top_10).getVisibility() == View.VISIBLE;
            }
        });
        EditText input = detail.findViewById(R.id.et_input);
        input.setText("想去看看汝窑");
        // Only an ACTION_DOWN of the Enter key is dispatched; that alone sends the comment.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new comment must be at position 0, which shifts the earlier comment to
                // position 1, the row acted on below.
                return comments(all).size() == 3 && comments(all).get(0).getComment().equals("想去看看汝窑");
            }
        });
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_zan));
        // The iv_foot button starts a reason activity; reason 1 plus commit reports the comment,
        // and the wait needs the reason screen finished and both isLike and isReport set on
        // comment 6.
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_foot));
        final Activity reason = start(shadowOf(detail).getNextStartedActivity());
        ApiStandIn.tap(reason.findViewById(R.id.ll_reason1));
        ApiStandIn.tap(reason.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject comment = comment(token, "2", "6");
                return reason.isFinishing() && comment.getIntValue("isLike") == 1 && comment.getIntValue("isReport") == 1;
            }
        });

        // Tapping the row body starts the reply screen; the wait needs that screen finished and
        // one child on the row's own bean, and then the server's first child is checked for the
        // same text.
        ApiStandIn.tap(row(all, 1));
        final Activity reply = start(shadowOf(detail).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.et_content)).setText("同感");
        ApiStandIn.tap(reply.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.isFinishing() && comments(all).get(1).getChildren().size() == 1;
            }
        });
        assertEquals("同感", comment(token, "2", "6").getJSONArray("children").getJSONObject(0).getString("comment"));

        // a row that showed replies, bound again to a comment sent without children
        CommentItemBean replied = comments(all).get(1);
        CommentItemBean bare = JSONObject.parseObject("{\"commentId\":\"9\",\"creator\":\"3\",\"comment\":\"好\"}", CommentItemBean.class);
        for (RecyclerView list : new RecyclerView[]{detail.<RecyclerView>findViewById(R.id.rv_top_10), all}) {
            // The holder at position 0 of each list is bound twice in place, as recycling would
            // do, so a reply section left visible by the first bind would show in the assertion.
            RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
            comments(list).set(0, replied);
            list.getAdapter().onBindViewHolder(reused, 0);
            comments(list).set(0, bare);
            list.getAdapter().onBindViewHolder(reused, 0);
            assertEquals(View.GONE, reused.itemView.findViewById(R.id.ll_article_reply).getVisibility());
        }
    }

    @Test
    public void aVideoIsReportedOnceAndSharedWithItsOwnAddress() {
        final String token = ApiStandIn.signIn();
        VideoDetailActivity detail = open("3");
        // With no WeChat package installed, the first share option shows a toast and starts
        // nothing.
        moreDialogOption(detail, R.id.ll_share1);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // Installing a package under WeChat's package name in the shadow package manager lets the
        // second share option go through and send an ACTION_SEND text.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        moreDialogOption(detail, R.id.ll_share2);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text ends with the video's own page and its id, here 3.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/dist/video.html?videoId=3"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        moreDialogOption(detail, R.id.ll_opt3);
        Intent reportIntent = shadowOf(detail).getNextStartedActivity();
        // The report screen is started with "type" 2; the default of 0 in this read makes a
        // missing extra fail.
        assertEquals(2, reportIntent.getIntExtra("type", 0));
        final Activity report = start(reportIntent);
        ApiStandIn.tap(report.findViewById(R.id.ll_reason3));
        // iv_pic1 starts a picker; the result is handed back by hand with a file uri, since
        // nothing runs the picker.
        ApiStandIn.tap(report.findViewById(R.id.iv_pic1));
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/banner3.png").getAbsoluteFile())));
        ApiStandIn.tap(report.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing() && video(token, "3").getIntValue("isReport") == 1;
            }
        });
        // The report result is delivered to the detail, which then refuses a second report with a
        // toast.
        shadowOf(detail).receiveResult(reportIntent, Activity.RESULT_OK, null);
        moreDialogOption(detail, R.id.ll_opt3);
        assertEquals("只能举报一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCodesOwnChecksGiveTheirMessages() {
        VideoDetailActivity detail = open("3");
        ApiStandIn.tap(detail.findViewById(R.id.iv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        moreDialogOption(detail, R.id.ll_opt3);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ApiStandIn.signIn();
        detail = open("3");
        EditText input = detail.findViewById(R.id.et_input);
        input.setText("看不到评论区");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("该视频禁止评论", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject video(String token, String videoId) {
        // A null token reads the detail as a visitor, which is how the visitor test sees
        // isCollection stay "0".
        return ApiStandIn.call(token, "video/detail.do", "videoId", videoId).getJSONObject("data");
    }

    /**
     * Scans only the results of the single page this call returns, with type "1", and fails the
     * test if the id is not among them.
     */
    private static JSONObject comment(String token, String videoId, String commentId) {
        for (Object o : ApiStandIn.call(token, "video/getCommentPage.do", "videoId", videoId, "type", "1")
                .getJSONObject("data").getJSONArray("results")) {
            if (((JSONObject) o).getString("commentId").equals(commentId)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no comment " + commentId);
    }

    private static RecyclerView videoTab(MainActivity main) {
        // Tab index 2 is the video tab; the wait ensures the first page has arrived, so callers
        // can read rows at once.
        final RecyclerView list = MainScreenTest.showTab(main, 2).getView().findViewById(R.id.rv_video);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /**
     * Casts the adapter to MultiItemTypeAdapter, so this works only on the video list.
     */
    @SuppressWarnings("unchecked")
    private static List<VideoAdapterBean> rows(RecyclerView list) {
        return ((MultiItemTypeAdapter<VideoAdapterBean>) list.getAdapter()).getDatas();
    }

    /**
     * Null data, before the first load, becomes an empty list so a polling size check sees 0
     * rather than throwing.
     */
    @SuppressWarnings("unchecked")
    private static List<CommentItemBean> comments(RecyclerView list) {
        List<CommentItemBean> data = ((MultiItemTypeAdapter<CommentItemBean>) list.getAdapter()).getDatas();
        return data == null ? new ArrayList<CommentItemBean>() : data;
    }

    /** A part of the player stand-in that the user touches (its start button, its video view). */
    private static Object field(GSYVideoPlayer player, String name) {
        try {
            // getDeclaredField looks only at GSYVideoPlayer itself, so the name must be a field
            // declared in that class.
            Field field = GSYVideoPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each call taps iv_more again and finds the dialog by the tag "more", so every option goes
     * through a freshly shown dialog.
     */
    private static void moreDialogOption(VideoDetailActivity detail, int option) {
        ApiStandIn.tap(detail.findViewById(R.id.iv_more));
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("more");
        ApiStandIn.tap(dialog.getDialog().findViewById(option));
    }

    private Activity start(Intent intent) {
        // Goes through ApiStandIn.open with opened, so the activity is closed in tearDown.
        return ApiStandIn.open(opened, intent);
    }

    private VideoDetailActivity open(String videoId) {
        // The intent carries only "id", unlike one started from a row, which also carries "video".
        return open(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("id", videoId));
    }

    private VideoDetailActivity open(Intent intent) {
        // setup runs the activity through create, start and resume; the wait for a non-empty title
        // means the detail has loaded.
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        opened.add(controller);
        final VideoDetailActivity detail = controller.get();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(detail, R.id.tv_title).isEmpty();
            }
        });
        return detail;
    }
}
