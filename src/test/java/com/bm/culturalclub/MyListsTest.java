/*
 * Robolectric tests for the user-centre list screens: my articles, favourites, subscriptions,
 * follows, downloaded files and downloads in progress, opened from the main screen's drawer or a
 * home page and run against ApiStandIn's server and the local DAOs. Each test signs in or stays a
 * visitor, opens a screen, waits until the adapter holds the expected ids, and acts through rows,
 * swipe menus and confirmation dialogs. It then checks the list, toasts, started intents, and the
 * state on the server or in the database. Every opened controller is kept in `opened` so tearDown
 * can close it. The downloading test puts a throttling socket relay in front of the server so that
 * progress, pausing and resuming can be seen while the files are still arriving.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.ArticleDetailBean;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.center.activity.LoadingListActivity;
import com.bm.culturalclub.center.activity.MyDownloadActivity;
import com.bm.culturalclub.center.activity.MyFollowActivity;
import com.bm.culturalclub.center.service.MyDownloadService;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.common.db.bean.DownloadBean;
import com.bm.culturalclub.common.db.dao.DownloadDao;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.common.utils.DownloadFileUtil;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.library.utils.SettingUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.bm.library.RxManager;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Controllers of every activity a test opens, whether through open() or built directly in the
     * downloading test; tearDown hands them to ApiStandIn.close so no screen outlives its test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test, because every signIn, call and screen below talks to ApiStandIn's
        // server.
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // This test's own screens close first, then the main screens that fromDrawer launched, and
        // last any video the favourites test set playing, so that no player is left running into
        // the next test.
        ApiStandIn.close(opened);
        MainScreenTest.closeAll();
        GSYVideoManager.releaseAllVideos();
    }

    @Test
    public void myArticlesAreFilteredSearchedDeletedThroughTheirOwnRowsMenuAndOpened() {
        // The token is kept so the test can later ask the server directly whether a deletion
        // really reached it.
        final String token = ApiStandIn.signIn("13800000004", "abc123");
        final Activity mine = fromDrawer(R.id.ll_left_article);
        final RecyclerView list = mine.findViewById(R.id.rv_article);
        // the first page is loaded behind the progress dialog
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen shows a progress dialog while the first page loads, so the latest
                // dialog no longer showing means that page has arrived.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // the list starts with a pending article, whose row is made first
        waitForIds(list, "newsId", "[16]");
        // Each tap on tv_type moves to the next filter. From the single pending article, one tap
        // gives the three-article filter and a second tap gives all five, which is the order the
        // expected ids follow.
        ApiStandIn.tap(mine.findViewById(R.id.tv_type));
        waitForIds(list, "newsId", "[11, 5, 24]");
        ApiStandIn.tap(mine.findViewById(R.id.tv_type));
        waitForIds(list, "newsId", "[17, 16, 11, 5, 24]");
        // Row 1 is the pending article 16; its swipe menu has no items, so getChildAt(0) gives
        // null. Pending articles therefore cannot be deleted from the list.
        assertNull(swipeMenuItem(list, 1, 0));
        // Row 4 is article 24; its first menu item asks for confirmation, and once confirmed the
        // row disappears, leaving four rows.
        swipeMenuItem(list, 4, 0).performClick();
        confirm();
        waitForIds(list, "newsId", "[17, 16, 11, 5]");
        EditText search = mine.findViewById(R.id.et_search);
        search.setText("照片");
        // The search runs on the keyboard's search action, not on each text change, so the action
        // must be sent after setText.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForIds(list, "newsId", "[17]");
        swipeMenuItem(list, 0, 0).performClick();
        confirm();
        waitForIds(list, "newsId", "[]");
        // Besides the adapter, the server's own list of type 3 must no longer contain article 17.
        assertFalse(ApiStandIn.call(token, "userCenter/myNews.do", "type", "3").toJSONString().contains("\"newsId\":\"17\""));

        // With the search cleared, the current all-articles filter applies again: [17, 16, 11, 5]
        // minus the deleted 17 gives [16, 11, 5].
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForIds(list, "newsId", "[16, 11, 5]");
        assertNull(swipeMenuItem(list, 0, 0));
        // Row 1 is now article 11. One concatenated string checks the activity class, the id extra
        // and the "show" extra together; the default true passed to getBooleanExtra makes a
        // missing extra fail the assertion.
        row(list, 1).performClick();
        Intent article = shadowOf(mine).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName() + " 11 false", article.getComponent().getClassName() + " "
                + article.getStringExtra("id") + " " + article.getBooleanExtra("show", true));
    }

    @Test
    public void signedInFavouritesComeFromTheServerOpenAndPlayTheirRowsAndAreSearchedAndRemoved() {
        final String token = ApiStandIn.signIn("13800000004", "abc123");
        final Activity favourites = fromDrawer(R.id.ll_left_collection);
        final RecyclerView list = favourites.findViewById(R.id.rv_collection);
        // The field name is read as the bean spells it. Business id 2 appears twice: row 1 holds a
        // video player and row 2 opens an article, so the same id belongs to two kinds of
        // favourite.
        waitForIds(list, "bussinessId", "[12, 2, 2]");
        row(list, 0).performClick();
        assertEquals(ActivityFinishActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        row(list, 2).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        GSYVideoPlayer player = row(list, 1).findViewById(R.id.video_item_player);
        ((View) field(GSYVideoPlayer.class, player, "mStartButton")).performClick();
        assertEquals(ApiStandIn.call(null, "video/detail.do", "videoId", "2").getJSONObject("data").getString("url"),
                shadowOf((VideoView) field(GSYVideoPlayer.class, player, "mVideoView")).getVideoURIString());
        assertEquals("MyCollectionAdapter", GSYVideoManager.instance().getPlayTag());

        ((EditText) favourites.findViewById(R.id.et_search)).setText("汝窑");
        ApiStandIn.tap(favourites.findViewById(R.id.tv_search));
        // The search is run by tapping tv_search, unlike the articles screen's keyboard action. It
        // leaves only the two favourites with id 2.
        waitForIds(list, "bussinessId", "[2, 2]");
        // Removing a favourite needs no confirmation dialog, so confirm() is not called here, and
        // success is shown by a toast.
        swipeMenuItem(list, 1, 0).performClick();
        waitForIds(list, "bussinessId", "[2]");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // The server's total drops from the three favourites listed at the start to 2.
        assertEquals(2, ApiStandIn.call(token, "userCenter/myCollect.do").getJSONObject("data").getIntValue("totalRecord"));
    }

    @Test
    public void aFailedRefreshOfTwoPagesOfFavouritesLetsLoadMoreAddNoPageTwice() throws Exception {
        String token = ApiStandIn.signIn("13800000006", "123456");
        // Eleven favourites give a full first page of 10 and a second page of 1, as the waits for
        // 10 and then 11 rows below show.
        for (int id = 1; id <= 11; id++) {
            ApiStandIn.call(token, "news/collect.do", "businessId", "" + id);
        }
        Activity favourites = fromDrawer(R.id.ll_left_collection);
        final RecyclerView list = favourites.findViewById(R.id.rv_collection);
        View layout = favourites.findViewById(R.id.refreshLayout);
        // Each round waits for the expected row count, scrolls to the last row and drags upwards
        // to load more. The first round fetches page two; the second finds nothing further and
        // leaves the count at 11.
        for (final int rows : new int[]{10, 11}) {
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getItemCount() == rows;
                }
            });
            list.scrollToPosition(rows - 1);
            ApiStandIn.idle();
            MainScreenTest.drag(layout, 400, 100);
        }
        ConnectivityManager cm = (ConnectivityManager) favourites.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the pull-to-refresh below fails, and the original network info is
        // put back right after so the following load more can reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollToPosition(0);
        ApiStandIn.idle();
        // A downward drag from the top of the list is the refresh gesture, as opposed to the
        // upward drag used at the end of the list.
        MainScreenTest.drag(layout, 100, 600);
        shadowOf(cm).setActiveNetworkInfo(online);
        list.scrollToPosition(10);
        ApiStandIn.idle();
        // Load more after the failed refresh must not fetch and append page two again; if it did,
        // the count would grow past 11.
        MainScreenTest.drag(layout, 400, 100);
        // About half a second of idling and sleeping gives any request started by the drag time to
        // finish and change the adapter before the count is checked.
        for (int i = 0; i < 10; i++) {
            ApiStandIn.idle();
            Thread.sleep(50);
        }
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aVisitorsFavouritesAndSubscriptionsComeFromTheLocalListsAndAreRemovedThere() {
        // With no signIn, the screens read the favourites and subscriptions that these DAOs write
        // locally.
        DataRepository repository = new DataRepository(RuntimeEnvironment.getApplication());
        MyCollectionDao collections = new MyCollectionDao(repository.getDatabaseHelper());
        ArticleDetailBean article = new ArticleDetailBean();
        article.setNewsId("7");
        article.setTitle("宋代五大名窑");
        collections.collectArticle(article);
        SubColumnDao subs = new SubColumnDao(repository.getDatabaseHelper());
        // Only column id 9 and its name matter to this test; the other arguments are filler for
        // saveColumn.
        subs.saveColumn("9", "", "古钱币杂谈", "", "0", "0", "", 0);

        Activity favourites = fromDrawer(R.id.ll_left_collection);
        RecyclerView list = favourites.findViewById(R.id.rv_collection);
        waitForIds(list, "bussinessId", "[7]");
        // Removing a local favourite needs no confirmation, and the row must also disappear from
        // MyCollectionDao, which the check below confirms.
        swipeMenuItem(list, 0, 0).performClick();
        waitForIds(list, "bussinessId", "[]");
        assertNull(collections.getArticleCollection("7"));
        // a search pages only the favourites that match it
        for (int i = 0; i < 11; i++) {
            article.setNewsId("" + (100 + i));
            article.setTitle(i == 0 ? "宋代五大名窑" : "青铜器" + i);
            collections.collectArticle(article);
        }
        // Eleven local favourites would make two pages of 10, but only article 100 matches the
        // keyword, so the filtered query counts a single page.
        assertEquals(1, collections.getPageCollections(1, 10, "名窑").getTotalPage());

        Activity subscriptions = fromDrawer(R.id.ll_left_subscribe);
        RecyclerView columns = subscriptions.findViewById(R.id.rv_subscribe);
        waitForIds(columns, "columnId", "[9]");
        swipeMenuItem(columns, 0, 0).performClick();
        waitForIds(columns, "columnId", "[]");
        assertNull(subs.getColumn("9"));
    }

    @Test
    public void signedInSubscriptionsComeFromTheServerAreUnsubscribedAndOpenTheirColumn() {
        final String token = ApiStandIn.signIn("13800000004", "abc123");
        final Activity subscriptions = fromDrawer(R.id.ll_left_subscribe);
        final RecyclerView columns = subscriptions.findViewById(R.id.rv_subscribe);
        // Row 0 is column 2 and opens its column screen. Row 1 is column 6, which the swipe menu
        // then unsubscribes without a dialog.
        waitForIds(columns, "columnId", "[2, 6]");
        row(columns, 0).performClick();
        Intent column = shadowOf(subscriptions).getNextStartedActivity();
        assertEquals(ColumnDetailActivity.class.getName() + " 2", column.getComponent().getClassName() + " " + column.getStringExtra("id"));
        swipeMenuItem(columns, 1, 0).performClick();
        waitForIds(columns, "columnId", "[2]");
        // The server's subscription total drops from two to one.
        assertEquals(1, ApiStandIn.call(token, "userCenter/mySub.do").getJSONObject("data").getIntValue("totalRecord"));
    }

    @Test
    public void myFollowsAreUnfollowedAndFollowedAgainAndOpenTheirUser() {
        final String token = ApiStandIn.signIn("13800000004", "abc123");
        // The "self" extra opens user 4's home page as its owner. The ll_like entry on that page
        // leads to the follows list.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("id", "4").putExtra("self", true));
        ApiStandIn.tap(home.findViewById(R.id.ll_like));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyFollowActivity.class.getName(), intent.getComponent().getClassName());
        Activity follows = open(intent);
        final RecyclerView list = follows.findViewById(R.id.rv_follow);
        waitForIds(list, "userId", "[2, 3]");
        // Row 1 is user 3, who starts out followed. The first pass taps tv_follow_on to unfollow,
        // and the second taps tv_follow to follow again. Each pass waits until both the server's
        // isFocus and the button now visible agree.
        for (final String focus : new String[]{"0", "1"}) {
            ApiStandIn.tap(row(list, 1).findViewById(focus.equals("0") ? R.id.tv_follow_on : R.id.tv_follow));
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // row() is called again on every poll because the adapter may rebind row 1
                    // after each change, so the view has to be looked up fresh each time.
                    return ApiStandIn.call(token, "consu/userCenter.do", "userId", "3").getJSONObject("data").getString("isFocus").equals(focus)
                            && row(list, 1).findViewById(focus.equals("0") ? R.id.tv_follow : R.id.tv_follow_on).getVisibility() == View.VISIBLE;
                }
            });
        }
        // Row 0 is user 2, whose home page opens with the user's id as an extra.
        row(list, 0).performClick();
        Intent user = shadowOf(follows).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName() + " 2", user.getComponent().getClassName() + " " + user.getStringExtra("id"));
    }

    @Test
    public void downloadedFilesAreOpenedMailedAndDeletedOneOrSeveral() throws Exception {
        ApiStandIn.signIn("13800000002", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        DownloadDao downloads = new DownloadDao(new DataRepository(app).getDatabaseHelper());
        JSONArray attachs = ApiStandIn.call(null, "news/newsDetail.do", "newsId", "12").getJSONObject("data").getJSONArray("attachs");
        for (int i = 0; i < attachs.size(); i++) {
            AttachBean attach = attachs.getJSONObject(i).toJavaObject(AttachBean.class);
            // Each attachment of news 12 is written into the files dir under the last segment of
            // its URL and recorded in DownloadDao, so opening it finds a real file.
            File file = new File(app.getFilesDir(), attach.getUrl().substring(attach.getUrl().lastIndexOf('/') + 1));
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            downloads.saveFile(attach, file.getAbsolutePath());
        }
        // A third record points at a file that was never written; its row is the one that later
        // toasts that the file does not exist.
        downloads.saveFile(attachs.getJSONObject(0).toJavaObject(AttachBean.class), new File(app.getFilesDir(), "gone.pdf").getAbsolutePath());

        // FileProvider keeps its roots in a static cache: an earlier test's data folder is not this one's
        ((java.util.Map<?, ?>) field(android.support.v4.content.FileProvider.class, null, "sCache")).clear();
        final Activity screen = fromDrawer(R.id.ll_left_download);
        RecyclerView list = screen.findViewById(R.id.rv_download);
        // Three rows means news 12's two attachments plus the record for the missing file.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // The file is opened through the application context, so the started VIEW intent is looked
        // for on the application's shadow.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        File slides = new File(app.getFilesDir(), "slides.pptx");
        Files.write(slides.toPath(), new byte[]{1});
        // openFile is called directly to check the MIME type it chooses for a .pptx file.
        DownloadFileUtil.openFile(app, slides.getAbsolutePath());
        assertEquals("application/vnd.ms-powerpoint", shadowOf(app).getNextStartedActivity().getType());
        row(list, 2).performClick();
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        // The share icon mails the attachment through the server, which happens asynchronously, so
        // the test waits for the toast instead of checking it at once.
        ApiStandIn.tap(row(list, 0).findViewById(R.id.iv_share));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "附件已发送至您的邮箱".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Deleting a single row asks for confirmation first, and the adapter loses the row once
        // the dialog is confirmed.
        ApiStandIn.tap(row(list, 2).findViewById(R.id.iv_delete));
        confirm();
        assertEquals(2, list.getAdapter().getItemCount());

        ApiStandIn.tap(screen.findViewById(R.id.ll_batch_remove));
        ApiStandIn.tap(screen.findViewById(R.id.iv_delete_all));
        // In batch mode, deleting with nothing ticked gives a toast and no dialog, so confirm() is
        // not called here.
        assertEquals("请选择删除附件", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.cb_choose_all).performClick();
        // The returned row is ignored; the call is made only for the measure and layout pass that
        // row() runs on the list after select-all.
        row(list, 0);
        ApiStandIn.tap(screen.findViewById(R.id.iv_delete_all));
        confirm();
        assertTrue(downloads.all().isEmpty());
        // Once every record is gone the empty view ll_no is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no).getVisibility());

        // more downloads than the screen shows: a ticked row whose view is reused stays the one
        // selected, and select-all deletes also the rows never shown
        AttachBean attach = attachs.getJSONObject(0).toJavaObject(AttachBean.class);
        // Fourteen records, more than one screen lays out; their files need not exist because only
        // deletion is tested.
        for (int i = 0; i < 14; i++) {
            downloads.saveFile(attach, new File(app.getFilesDir(), "copy" + i + ".pdf").getAbsolutePath());
        }
        Activity many = fromDrawer(R.id.ll_left_download);
        RecyclerView rows = many.findViewById(R.id.rv_download);
        ApiStandIn.tap(many.findViewById(R.id.ll_batch_remove));
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.cb_choose).performClick();
        // The holder ticked for position 0 is bound again to position 13, as a recycled view would
        // be. Deleting must still remove only the download at position 0, leaving 13.
        rows.getAdapter().onBindViewHolder(first, 13);
        ApiStandIn.tap(many.findViewById(R.id.iv_delete_all));
        confirm();
        assertEquals(13, downloads.all().size());
        // Select-all must reach the 13 remaining downloads, including the rows that were never
        // laid out.
        many.findViewById(R.id.cb_choose_all).performClick();
        ApiStandIn.tap(many.findViewById(R.id.iv_delete_all));
        confirm();
        assertTrue(downloads.all().isEmpty());
    }

    @Test
    public void theDownloadingListShowsRealSizesDeletesOnePausesAndStartsAllUntilDoneAndClearsAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiStandIn.bindDownloader();
        // a slow network in front of the stand-in's files: half of each file comes, the rest once it is fast
        final AtomicBoolean slowNetwork = new AtomicBoolean(true);
        final AtomicInteger connections = new AtomicInteger();
        // Port 0 gives a free port on the loopback address with a backlog of 10; the downloads
        // below go to this port instead of straight to the server.
        final ServerSocket network = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        // The relay forwards every request to this port, which is the server's own.
        final int standInPort = new URL(ApiStandIn.server().baseUrl()).getPort();
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = network.accept();
                        // The count rises when a connection is accepted and falls when its relay
                        // ends, so zero means no download holds a connection any more.
                        connections.incrementAndGet();
                        Thread relay = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                relay(socket, standInPort, slowNetwork);
                                connections.decrementAndGet();
                            }
                        });
                        // Daemon threads keep the JVM from waiting on relays that are still
                        // sleeping through a slow transfer.
                        relay.setDaemon(true);
                        relay.start();
                    }
                } catch (IOException e) {
                    // closed at the end of the test
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        // The service is created once and given each command by hand, because Robolectric records
        // the service starts that the screens send without delivering them.
        ServiceController<MyDownloadService> service = Robolectric.buildService(MyDownloadService.class).create();
        String[] files = {"sanxingdui.pdf", "voice1.m4a", "bronze.mp4", "porcelain.mp4"};
        for (int i = 0; i < 3; i++) {
            download(service, i, "http://127.0.0.1:" + network.getLocalPort() + "/files/" + files[i]);
        }
        ActivityController<MyDownloadActivity> downloadsController = Robolectric.buildActivity(MyDownloadActivity.class).setup();
        opened.add(downloadsController);
        Activity downloads = downloadsController.get();
        ((ViewGroup) downloads.findViewById(R.id.lib_ll_right)).getChildAt(0).performClick();
        ActivityController<LoadingListActivity> controller = Robolectric.buildActivity(LoadingListActivity.class,
                shadowOf(downloads).getNextStartedActivity()).create().start().postCreate(null).resume().visible();
        opened.add(controller);
        final Activity loading = controller.get();
        final RecyclerView list = loading.findViewById(R.id.rv_loading);
        // The title counts the three tasks that were started.
        assertEquals("下载中(3)", ((TextView) loading.findViewById(R.id.lib_tv_title)).getText().toString());
        // half of each file has come: the rows show the files' sizes and how much of them has come
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ApiStandIn.idle();
                for (int i = 0; i < 3; i++) {
                    String progress = ((TextView) row(list, i).findViewById(R.id.tv_progress)).getText().toString();
                    // The pattern accepts 1% to 99%. For example "50%" matches, while "0%" and
                    // "100%" do not, so every row must be partway through its file.
                    if (!progress.matches("[1-9][0-9]?%")) {
                        return false;
                    }
                }
                return true;
            }
        });

        // Row 0 is task slow0. After the dialog the screen asks the service to delete the task,
        // and the test delivers that command itself with start id 4.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        service.withIntent(nextDownloadCommand()).startCommand(0, 4);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("下载中(2)", ((TextView) loading.findViewById(R.id.lib_tv_title)).getText().toString());
        for (int i = 0; i < 2; i++) {
            // The remaining rows are files 1 and 2, and each row must show the real length of its
            // source file, formatted the way SettingUtil formats sizes.
            assertEquals(SettingUtil.formatFileSize(new File("stubs/server/files/" + files[i + 1]).length()),
                    ((TextView) row(list, i).findViewById(R.id.tv_size)).getText().toString());
        }

        // Pausing all switches the button text to the start-all label and puts row 0 into its
        // waiting state.
        loading.findViewById(R.id.ll_pause).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("全部开始", ((TextView) loading.findViewById(R.id.tv_pause)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_status_waiting).getVisibility());
        // a while later, when the paused downloads have let go of the network, the user starts them again
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return connections.get() == 0;
            }
        });
        // a row view bound again to another task shows only that task's progress
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(reused, 1);
        String shown = ((TextView) reused.itemView.findViewById(R.id.tv_progress)).getText().toString();
        AttachBean progress = new AttachBean();
        progress.setAttachId("slow1");
        progress.setProgress(1);
        new RxManager().post("download_progress", progress);
        ApiStandIn.idle();
        assertEquals(shown, ((TextView) reused.itemView.findViewById(R.id.tv_progress)).getText().toString());
        // The holder is bound back to position 0 before the downloads are resumed.
        list.getAdapter().onBindViewHolder(reused, 0);
        // With the network fast, the relays send the rest of each answer at once when the
        // downloads restart.
        slowNetwork.set(false);
        loading.findViewById(R.id.ll_pause).performClick();
        assertEquals("全部暂停", ((TextView) loading.findViewById(R.id.tv_pause)).getText().toString());
        final DownloadDao done = new DownloadDao(new DataRepository(app).getDatabaseHelper());
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ApiStandIn.idle();
                // Finished downloads move into DownloadDao, and the list must show its empty view
                // once the two tasks are done.
                return done.all().size() == 2 && loading.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE;
            }
        });
        // Each downloaded file must match its source byte for byte, whether it arrived half slowly
        // and half fast or through a resumed request.
        for (DownloadBean file : done.all()) {
            String name = file.getLocalPath().substring(file.getLocalPath().lastIndexOf('/') + 1);
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/" + name).toPath()), Files.readAllBytes(new File(file.getLocalPath()).toPath()));
        }

        // one more on its way, and the list opened again is cleared
        slowNetwork.set(true);
        // The fourth file goes through the slowed relay again, so it is still in progress when the
        // list is opened.
        download(service, 3, "http://127.0.0.1:" + network.getLocalPort() + "/files/" + files[3]);
        ActivityController<LoadingListActivity> again = Robolectric.buildActivity(LoadingListActivity.class).setup();
        opened.add(again);
        assertEquals("下载中(1)", ((TextView) again.get().findViewById(R.id.lib_tv_title)).getText().toString());
        again.get().findViewById(R.id.ll_clear).performClick();
        confirm();
        // Clearing sends a command to the service, delivered here by hand as before.
        service.withIntent(nextDownloadCommand()).startCommand(0, 6);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.ll_no).getVisibility());
        // the last one stops too, so that it reports to no later test
        FileDownloader.getImpl().pauseAll();
        service.destroy();
        // Closing the server socket makes accept() throw, which ends the accept loop.
        network.close();
    }

    // ---------------------------------------------------------------- helpers

    /** 确定 on the confirmation dialog shown last (the looper runs what the dialog posts, the clock stands). */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper runs the work the click posted; the clock is not advanced.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Asks MyDownloadService for the attachment at the url, as an article's download button does. */
    private static void download(ServiceController<MyDownloadService> service, int id, String url) {
        AttachBean attach = new AttachBean();
        // The id is "slow" followed by the index, which is how the downloading test names the task
        // whose progress it posts.
        attach.setAttachId("slow" + id);
        attach.setName(url.substring(url.lastIndexOf('/') + 1));
        attach.setUrl(url);
        attach.setIsDel("0");
        // The start id is the index plus one, so each command has a distinct, nonzero id.
        service.withIntent(new Intent(RuntimeEnvironment.getApplication(), MyDownloadService.class).putExtra("attach", attach)).startCommand(0, id + 1);
    }

    /**
     * Passes one request on to the stand-in and its answer back: the downloader's first-byte trial whole,
     * other answers their headers and half the body, the rest once the network is fast.
     */
    private static void relay(Socket client, int port, AtomicBoolean slowNetwork) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // The request head is read one byte at a time until the blank line that ends it.
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                head.write(in.read());
            }
            String request = head.toString("ISO-8859-1");
            Socket server = new Socket("127.0.0.1", port);
            // Adding Connection: close after the request line makes the server close the
            // connection after its answer, which is what lets readAllBytes reach the end of the
            // stream.
            server.getOutputStream().write(request.replaceFirst("\r\n", "\r\nConnection: close\r\n").getBytes("ISO-8859-1"));
            String reply = new String(readAllBytes(server.getInputStream()), "ISO-8859-1");
            server.close();
            // The same header goes into the reply, so the downloader does not try to reuse this
            // connection.
            byte[] answer = reply.replaceFirst("\r\n", "\r\nConnection: close\r\n").getBytes("ISO-8859-1");
            // The body starts four bytes after the blank line, moved on by the 19 inserted
            // characters. A blank line at index 100 gives 104 in the reply and 123 in the answer.
            int body = reply.indexOf("\r\n\r\n") + 4 + "Connection: close\r\n".length();
            // A Range 0-0 request is passed on whole; any other answer sends its headers and half
            // its body. With an answer of 1123 bytes and a body starting at 123, first is 123 +
            // 500 = 623.
            int first = request.contains("Range: bytes=0-0") ? answer.length : body + (answer.length - body) / 2;
            OutputStream out = client.getOutputStream();
            out.write(answer, 0, first);
            out.flush();
            // a byte a second: even the 193-byte file is still coming when a cold run reaches the list
            for (; slowNetwork.get() && first < answer.length; first++) {
                Thread.sleep(1000);
                out.write(answer[first]);
                out.flush();
            }
            // Whatever is left goes out at once when the network is fast, or right away if the
            // loop never ran.
            out.write(answer, first, answer.length - first);
            client.close();
        } catch (Exception e) {
            // the downloader let go of it (a pause)
        }
    }

    /**
     * Reads byte by byte until end of stream, so it returns only once the server has closed the
     * connection.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            all.write(b);
        }
        return all.toByteArray();
    }

    /** The next command the screens sent to MyDownloadService (the downloader starts services of its own too). */
    private static Intent nextDownloadCommand() {
        // Service starts of other classes are skipped. When the queue runs out, the loop returns
        // null.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && !MyDownloadService.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The drawer's entry, tapped on the main screen, and the screen it starts. */
    private Activity fromDrawer(int entry) {
        // Each call launches its own main screen, so a test that opens two drawer entries starts
        // from a fresh main screen for each.
        MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(entry));
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The ids (by the getter's field name) of the list's rows, as the adapter holds them. */
    @SuppressWarnings("unchecked")
    private static String ids(RecyclerView list, String idField) {
        // A swipe-menu adapter wraps the real one in its mAdapter field, which is unwrapped so the
        // data list can be read.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (!(adapter instanceof MultiItemTypeAdapter)) {
            adapter = (RecyclerView.Adapter<?>) field(adapter.getClass(), adapter, "mAdapter");
        }
        List<String> ids = new ArrayList<>();
        List<Object> data = ((MultiItemTypeAdapter<Object>) adapter).getDatas();
        // A null data list reads as empty, giving "[]".
        for (Object bean : data == null ? new ArrayList<Object>() : data) {
            // getDeclaredField looks only at the bean's own class, so idField must be declared
            // there and not in a superclass.
            ids.add(String.valueOf(field(bean.getClass(), bean, idField)));
        }
        // List.toString joins the ids as "[a, b]", which is the form every expectation is written
        // in.
        return ids.toString();
    }

    private static void waitForIds(final RecyclerView list, final String idField, final String expected) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ids() is read again on each poll, so the wait ends once the adapter's current
                // ids match exactly, in order.
                return ids(list, idField).equals(expected);
            }
        });
    }

    /**
     * Reads a private field by reflection; a null owner reads a static field, as is done for
     * FileProvider's cache.
     */
    private static Object field(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of being passed over.
            throw new AssertionError(e);
        }
    }

    /** The row at the position (inside a swipe row, the row's own view), the list laid out as on a tall screen. */
    private static View row(RecyclerView list, int position) {
        // An exact width of 720 and a height of up to 4000 let the layout manager place enough
        // rows that findViewByPosition finds them; a row it did not place comes back as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        // In a swipe row, the visible row is the first child of swipe_content, which is what
        // clicks and view lookups need.
        return row instanceof SwipeMenuLayout ? ((ViewGroup) row.findViewById(R.id.swipe_content)).getChildAt(0) : row;
    }

    /** Swipes the row open, as a finger dragged to the left would, and gives its menu item. */
    private static View swipeMenuItem(RecyclerView list, int position, int index) {
        // The row's content sits inside swipe_content, whose parent is the SwipeMenuLayout.
        SwipeMenuLayout layout = (SwipeMenuLayout) row(list, position).getParent().getParent();
        layout.smoothOpenRightMenu(0);
        // Opening runs on a scroller, so it is advanced by hand with computeScroll for up to 20
        // steps until the menu is fully open.
        for (int i = 0; i < 20 && !layout.isRightCompleteOpen(); i++) {
            ApiStandIn.idle();
            layout.computeScroll();
        }
        SwipeMenuView menu = layout.findViewById(R.id.swipe_right);
        // Gives null when the menu has no item at the index, which the article test uses to show a
        // row cannot be deleted.
        return menu.getChildAt(index);
    }

    private Activity open(Intent intent) {
        // Every screen opened this way is recorded in `opened` so tearDown can close it.
        return ApiStandIn.open(opened, intent);
    }
}
