/*
 * Tests the article detail screen and the screens it opens against the local API server: reading,
 * likes and follows, comments and their swipe menu, reports, sharing, attachment downloads and
 * audio recording. Each test either signs in or stays a visitor, opens screens through helpers
 * that record their controllers in opened, acts through ApiStandIn.tap, and waits until the view
 * and the server's own answer agree. The server's answer is read back through detail(), page() and
 * serverComment(). tearDown destroys every recorded screen so that late answers can't reach the
 * next test.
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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.activity.ArticleRecordActivity;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.center.activity.MyDownloadActivity;
import com.bm.culturalclub.center.service.MyDownloadService;
import com.bm.culturalclub.common.db.bean.DownloadBean;
import com.bm.culturalclub.common.db.dao.DownloadDao;
import com.bm.culturalclub.common.utils.audio.AudioRecordFunc;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Every screen a test opens goes in here through open() or start(), so tearDown can destroy
     * it; ApiStandIn.close empties the list.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Resets the click debounce and the disk stats, and makes sure the server URL is set
        // before any screen loads.
        ApiStandIn.start();
        // Granted up front so screens that ask for location, storage or the microphone carry on
        // without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // This test's own screens are closed first, then MainScreenTest.closeAll runs because
        // launchMain comes from that class.
        ApiStandIn.close(opened);
        MainScreenTest.closeAll();
    }

    @Test
    public void anArticleOpenedFromTheFeedShowsItsPartsZoomsScrollsAndCountsTheRead() {
        // Kept so the test can ask the server directly what this user sees.
        final String token = ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        RecyclerView list = main.findViewById(R.id.rv_article);
        // Feed row 1 must already be laid out; findViewByPosition gives null otherwise.
        list.getLayoutManager().findViewByPosition(1).performClick();
        // The shadow only records the start and performs none of it, so the detail screen is
        // opened by hand below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        String newsId = next.getStringExtra("id");
        // The count before opening. The wait below expects exactly reads + 1, so the test's own
        // detail() queries must leave the count unchanged.
        int reads = detail(token, newsId).getIntValue("readNum");

        ArticleDetailActivity detail = open(next);
        // For example, 5 reads before opening means the wait ends when the server reports 6.
        final int read = reads + 1;
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // news/readNews.do goes beside the detail's call, its answer unread
                return detail(token, newsId).getIntValue("readNum") == read;
            }
        });
        JSONObject bean = detail(token, newsId);
        // The screen's author and first column name must match what the server returns for this
        // user.
        assertEquals(bean.getString("authorName"), text(detail, R.id.tv_author_name));
        assertEquals(bean.getJSONArray("columns").getJSONObject(0).getString("columnName"), text(detail, R.id.tv_column_name));

        TextView size = detail.findViewById(R.id.tv_size);
        // The size label's parent is the clickable area; two taps flip the label to - and then
        // back to +.
        ApiStandIn.tap((View) size.getParent());
        assertEquals("-", size.getText().toString());
        ApiStandIn.tap((View) size.getParent());
        assertEquals("+", size.getText().toString());

        android.support.v4.widget.NestedScrollView scroll = detail.findViewById(R.id.sv_content);
        // Scrolls 300 px down; the top button must bring the scroll position back to 0.
        scroll.scrollTo(0, 300);
        ApiStandIn.tap(detail.findViewById(R.id.iv_top));
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void aSignedInReaderLikesFollowsSubscribesAndCollectsOnTheServerAndUndoesEach() {
        final String token = ApiStandIn.signIn();
        final ArticleDetailActivity detail = open("2");
        // Each row holds the server field to watch and how to reach it: tap:<id> taps a view on
        // the screen, and more:<id> picks an option in the more dialog.
        String[][] toggles = {{"isLike", "tap:" + R.id.iv_zan}, {"isFocusAuthor", "tap:" + R.id.tv_follow},
                {"isCollect", "more:" + R.id.ll_opt2}};
        for (final String[] toggle : toggles) {
            // Each toggle is switched on and then off, so the server must report 1 and then 0.
            for (final String expected : new String[]{"1", "0"}) {
                // The view id was stored as text for the table, so it is parsed back here.
                String[] how = toggle[1].split(":");
                if (how[0].equals("tap")) {
                    ApiStandIn.tap(detail.findViewById(Integer.parseInt(how[1])));
                } else {
                    moreDialogOption(detail, Integer.parseInt(how[1]));
                }
                // For isCollect the toast, one text for on and another for off, is the sign that
                // the screen got its answer; the other toggles check only the server.
                ApiStandIn.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // the screen has the server's answer too before the next tap
                        return expected.equals(detail(token, "2").getString(toggle[0])) && (!toggle[0].equals("isCollect")
                                || (expected.equals("1") ? "已添加收藏" : "已取消收藏").equals(ShadowToast.getTextOfLatestToast()));
                    }
                });
            }
        }
        // Subscribing is checked at both ends: the server's isSub for article 2's first column,
        // and the button text.
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(column(token, "2").getString("isSub")) && text(detail, R.id.tv_column_follow).equals("已订阅");
            }
        });
        // A second tap unsubscribes, and the server and the button both show the other state.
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
        // Reads the local database through DataRepository, which is where a visitor's collections
        // and subscriptions are kept.
        DataRepository repository = new DataRepository(RuntimeEnvironment.getApplication());
        MyCollectionDao collections = new MyCollectionDao(repository.getDatabaseHelper());
        SubColumnDao subs = new SubColumnDao(repository.getDatabaseHelper());
        // Without signIn the screen acts for a visitor.
        ArticleDetailActivity detail = open("4");
        moreDialogOption(detail, R.id.ll_opt2);
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        // Both actions go only to local tables, the collection under article 4 and the
        // subscription under column 2, while the server's isCollect for a visitor stays 0.
        assertNotNull(collections.getArticleCollection("4"));
        assertNotNull(subs.getColumn("2"));
        assertEquals("0", detail(null, "4").getString("isCollect"));

        // A second screen on the same article reads the local lists back, so both actions now show
        // as done and can be undone.
        detail = open("4");
        assertEquals("已订阅", text(detail, R.id.tv_column_follow));
        moreDialogOption(detail, R.id.ll_opt2);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(detail.findViewById(R.id.tv_column_follow));
        // Undoing deletes both local rows and resets the button text.
        assertNull(collections.getArticleCollection("4"));
        assertNull(subs.getColumn("2"));
        assertEquals("订阅专栏", text(detail, R.id.tv_column_follow));
    }

    @Test
    public void commentsAreWrittenLikedDislikedWithAReasonRepliedToAndAllShown() {
        final String token = ApiStandIn.signIn();
        // Article 12 opens with two comments, and the wait also requires the top-comments section
        // to be visible.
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
        // A key-down of Enter is what sends the comment here; no key-up is sent.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new comment comes first in the list, making three.
                return comments(all).size() == 3 && comments(all).get(0).getComment().equals("金面具的工艺值得细看");
            }
        });
        // Lets the reload settle so row(all, 0) binds the new list.
        ApiStandIn.idle();
        // Row 0 is now the reader's own comment, which the screen refuses to dislike.
        ApiStandIn.tap(row(all, 0).findViewById(R.id.iv_foot));
        assertEquals("不能点踩自己", ShadowToast.getTextOfLatestToast());

        // comment 2, by another reader, is the second row: like it, then dislike it with a reason
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_zan));
        // The like must reach both the list's item and the server's copy of comment 2.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(all).get(1).getIsLike() == 1 && serverComment(token, "2").getIntValue("isLike") == 1;
            }
        });
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_foot));
        // Disliking opens a reason screen for comment 2 instead of acting at once.
        Intent dislike = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", dislike.getStringExtra("id"));
        final Activity reason = start(dislike);
        // Submitting with no reason picked gives a toast, and the screen stays open.
        ApiStandIn.tap(reason.findViewById(R.id.tv_commit));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(reason.findViewById(R.id.ll_reason2));
        ApiStandIn.tap(reason.findViewById(R.id.tv_commit));
        // Done when the reason screen closes and the server marks comment 2 with isReport 1.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reason.isFinishing() && serverComment(token, "2").getIntValue("isReport") == 1;
            }
        });
        // A second dislike is refused with a toast once the first has been recorded.
        ApiStandIn.tap(row(all, 1).findViewById(R.id.iv_foot));
        assertEquals("已点踩", ShadowToast.getTextOfLatestToast());

        // Tapping the row body opens the reply screen for that comment.
        ApiStandIn.tap(row(all, 1));
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", replyIntent.getStringExtra("commentId"));
        final Activity reply = start(replyIntent);
        ((EditText) reply.findViewById(R.id.et_content)).setText("我也想去");
        ApiStandIn.tap(reply.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Closing the reply screen reloads the list, in which comment 2 now has two
                // replies.
                return reply.isFinishing() && comments(all).get(1).getChildren().size() == 2;
            }
        });
        // The new reply is at index 1, after the one already there.
        assertEquals("我也想去", comments(all).get(1).getChildren().get(1).getComment());

        // The all-comments screen must show a count of 3 in its header, matching the list.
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
        // Article 8 belongs to the signed-in user, and that is what gives its comments the pin and
        // delete menu items.
        final String token = ApiStandIn.signIn();
        ArticleDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("id", "8").putExtra("show", false));
        ApiStandIn.tap(detail.findViewById(R.id.tv_more_comment));
        // The more-comments screen is the one with the swipe menu.
        final Activity more = start(shadowOf(detail).getNextStartedActivity());
        final RecyclerView list = more.findViewById(R.id.rv_all_comment);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // The item object is kept so the wait can tell that a reload replaced the list.
        final Object unpinned = comments(list).get(0);
        // Menu item 0 pins the comment, after which the server's type 2 page lists one comment.
        swipeMenuItem(list, 0).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // both lists reload: the pinned one and all comments
                return more.findViewById(R.id.ll_top_10).getVisibility() == View.VISIBLE
                        && comments(list).get(0) != unpinned
                        && page(token, "8", "2").getIntValue("totalRecord") == 1;
            }
        });
        // Lets the reloaded rows bind before swiping again.
        ApiStandIn.idle();
        // Menu item 1 deletes the comment: the header count drops to 0, and the server's type 1
        // page of all comments is empty.
        swipeMenuItem(list, 1).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(more, R.id.tv_comment_count).equals("用户评论(0)") && page(token, "8", "1").getIntValue("totalRecord") == 0;
            }
        });
    }

    @Test
    public void theArticleIsReportedWithAReasonAndAPictureOnce() {
        final String token = ApiStandIn.signIn();
        // The report screen receives article 7's id.
        ArticleDetailActivity detail = open("7");
        moreDialogOption(detail, R.id.ll_opt3);
        Intent reportIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("7", reportIntent.getStringExtra("id"));
        final Activity report = start(reportIntent);

        // The form's checks run in order: a reason is needed first, a picture can only be added
        // once a reason is chosen, reason 4 needs written text, and any reason needs a picture.
        ApiStandIn.tap(report.findViewById(R.id.tv_commit));
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(report.findViewById(R.id.iv_pic1));
        assertEquals("选择举报原因后才可添加图片", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(report.findViewById(R.id.ll_reason4));
        ApiStandIn.tap(report.findViewById(R.id.tv_commit));
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(report.findViewById(R.id.ll_reason1));
        ApiStandIn.tap(report.findViewById(R.id.tv_commit));
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        ApiStandIn.tap(report.findViewById(R.id.iv_pic1));
        // The picture pick is answered by hand: the chooser's intent gets RESULT_OK with a local
        // PNG's file URI.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/news1.png").getAbsoluteFile())));
        ApiStandIn.tap(report.findViewById(R.id.tv_commit));
        // Done when the report screen closes and the server reports isReport 1 for article 7.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing() && "1".equals(detail(token, "7").getString("isReport"));
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // The result is delivered to the detail screen by hand, which makes it record the report
        // and refuse a second one.
        shadowOf(detail).receiveResult(reportIntent, Activity.RESULT_OK, null);
        moreDialogOption(detail, R.id.ll_opt3);
        assertEquals("只能举报一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theArticleIsSharedToEachTargetWithItsOwnAddressAndTitle() {
        // Sharing needs no sign-in.
        ArticleDetailActivity detail = open("3");
        // Before its package is installed, the QQ option only shows a warning toast.
        moreDialogOption(detail, R.id.ll_share3);
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());

        SHARE_MEDIA[] targets = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        int[] options = {R.id.ll_share1, R.id.ll_share2, R.id.ll_share3, R.id.ll_share4};
        for (int i = 0; i < targets.length; i++) {
            // Installing each target's package makes the screen send a share intent to that
            // package, which is read right after.
            PackageInfo app = new PackageInfo();
            app.packageName = targets[i].getPackageName();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            moreDialogOption(detail, options[i]);
            Intent sent = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(targets[i].getPackageName(), sent.getPackage());
            assertEquals("后母戊鼎是怎样铸成的", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            // The shared text ends with the article page's address carrying newsId 3.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/dist/article.html?newsId=3"));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anAttachmentIsDownloadedMarkedOpenedAndMailedToOnesOwnAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding before the download starts lets the downloader's messages reach its tasks.
        ApiStandIn.bindDownloader();
        ApiStandIn.signIn();
        ArticleDetailActivity detail = open("12");
        final RecyclerView attachments = detail.findViewById(R.id.rv_attachment);
        // Article 12's first attachment is flagged as a PDF.
        assertEquals("PDF", ((TextView) row(attachments, 0).findViewById(R.id.tv_attachment_flag)).getText().toString());
        // Mailing needs a bound email address; the default user has none, so a toast asks for one.
        ApiStandIn.tap(row(attachments, 0).findViewById(R.id.iv_share));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先绑定邮箱".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ApiStandIn.tap(row(attachments, 0).findViewById(R.id.iv_download));
        // The download runs in MyDownloadService. The started service intent is taken from the
        // shadow and the service is run by hand, since Robolectric starts nothing itself.
        Intent download = shadowOf(app).getNextStartedService();
        ServiceController<MyDownloadService> service = Robolectric.buildService(MyDownloadService.class, download).create();
        // startCommand with flags 0 and startId 1 runs the download.
        service.startCommand(0, 1);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the downloader's messages are timed: let the main looper's clock run
                ApiStandIn.idle();
                return attachmentsOf(attachments).get(0).isDownload();
            }
        });
        // The saved row's local path must hold the same bytes as the source file, compared as
        // text.
        DownloadBean saved = new DownloadDao(new DataRepository(app).getDatabaseHelper()).all().get(0);
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/files/sanxingdui.pdf").toPath()), "UTF-8"),
                new String(Files.readAllBytes(new File(saved.getLocalPath()).toPath()), "UTF-8"));
        // A second start for the same attachment finds it already downloaded and only shows a
        // toast.
        service.startCommand(0, 2);
        assertEquals("该附件已经下载,可以到我的下载中查看", ShadowToast.getTextOfLatestToast());
        service.destroy();

        // FileProvider keeps its roots in a static cache: an earlier test's data folder is not this one's
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Activity downloads = start(new Intent(app, MyDownloadActivity.class));
        RecyclerView list = downloads.findViewById(R.id.rv_download);
        // Tapping the downloaded row opens it for viewing with ACTION_VIEW and type
        // application/pdf.
        ApiStandIn.tap(row(list, 0));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // Only the token switches to user 2, not the stored user info, and that token decides
        // whose address the mail goes to.
        MyApplication.getMyApp().setUserToken(ApiStandIn.call(null, "user/login.do", "type", "1",
                "mobile", "13800000002", "pwd", "abc123").getJSONObject("data").getString("token"));
        ApiStandIn.tap(row(attachments, 0).findViewById(R.id.iv_share));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "附件已发送至您的邮箱".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theAskScreenClosesAndTheRecordScreenRecordsPlaysAndUploadsAClip() throws Exception {
        ApiStandIn.signIn();
        ArticleDetailActivity detail = open("6");
        // The ask screen's commit button closes it at once.
        ApiStandIn.tap(detail.findViewById(R.id.iv_ask));
        Activity ask = start(shadowOf(detail).getNextStartedActivity());
        ApiStandIn.tap(ask.findViewById(R.id.tv_commit));
        assertTrue(ask.isFinishing());

        // The record screen is opened on its own, with no extras.
        final Activity record = start(new Intent(RuntimeEnvironment.getApplication(), ArticleRecordActivity.class));
        // Uploading needs a title, so the right button refuses without one.
        ApiStandIn.tap(record.findViewById(R.id.iv_opt_right));
        assertEquals("音频标题不能为空", ShadowToast.getTextOfLatestToast());
        // The middle button starts recording; the prompt text confirms it.
        ApiStandIn.tap(record.findViewById(R.id.iv_opt_middle));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(record, R.id.tv_prompt).equals("正在录制");
            }
        });
        // Gives the recording timer three seconds of looper time; the result's time below must
        // fall between 00:01 and 00:09.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A second tap on the middle button stops the recording.
        ApiStandIn.tap(record.findViewById(R.id.iv_opt_middle));
        assertEquals("重新录制", text(record, R.id.tv_prompt));
        // the microphone is a device: what it recorded is put where the recorder wrote
        String path = AudioRecordFunc.getInstance(record).getAudioPath();
        byte[] clip = "a recorded clip".getBytes("UTF-8");
        Files.write(new File(path).toPath(), clip);
        // MediaInfo(3000, 0) describes a 3000 ms clip with no preparation delay, so the shadow
        // player accepts this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // The left button plays the clip, which makes the listen label visible.
        ApiStandIn.tap(record.findViewById(R.id.iv_opt_left));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_listen).getVisibility());
        ((EditText) record.findViewById(R.id.et_title)).setText("何尊铭文朗读");
        ApiStandIn.tap(record.findViewById(R.id.iv_opt_right));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return record.isFinishing();
            }
        });
        // The screen returns the title, time, upload id and address; fetching the address must
        // give back the bytes written above.
        Intent result = shadowOf(record).getResultIntent();
        assertEquals("何尊铭文朗读", result.getStringExtra("title"));
        assertTrue(result.getStringExtra("time").matches("00:0[1-9]"));
        assertNotNull(result.getStringExtra("id"));
        InputStream uploaded = new URL(result.getStringExtra("url")).openStream();
        assertEquals("a recorded clip", new Scanner(uploaded, "UTF-8").useDelimiter("\\A").next());
        uploaded.close();

        // leaving the screen while it records lets the microphone go
        final ActivityController<ArticleRecordActivity> leaving = Robolectric.buildActivity(ArticleRecordActivity.class).setup();
        // This screen is not added to opened because it is destroyed here, in the middle of
        // recording.
        ApiStandIn.tap(leaving.get().findViewById(R.id.iv_opt_middle));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(leaving.get(), R.id.tv_prompt).equals("正在录制");
            }
        });
        leaving.pause().stop().destroy();
        // Reads the private isRecording flag by reflection on the instance getInstance gives.
        Field recording = AudioRecordFunc.class.getDeclaredField("isRecording");
        recording.setAccessible(true);
        assertFalse((Boolean) recording.get(AudioRecordFunc.getInstance(record)));
    }

    @Test
    public void theCodesOwnChecksGiveTheirMessages() {
        // For a visitor, both liking and option 1 of the more dialog lead to LoginActivity.
        ArticleDetailActivity detail = open("9");
        ApiStandIn.tap(detail.findViewById(R.id.iv_zan));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        moreDialogOption(detail, R.id.ll_opt1);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ApiStandIn.signIn();
        // Article 5 forbids comments, and the screen refuses with a toast before sending any
        // request.
        detail = open("5");
        EditText input = detail.findViewById(R.id.et_input);
        input.setText("想去看看");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("该文章禁止评论", ShadowToast.getTextOfLatestToast());

        // an article whose detail didn't load: the comment is left to the server's check
        ActivityController<ArticleDetailActivity> missing = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "999")).setup();
        // Recorded so tearDown destroys it; the open() helper isn't used because it waits for an
        // author name that never comes.
        opened.add(missing);
        ApiStandIn.idle();
        // Clears earlier toasts so the one read afterwards is the server's error.
        ShadowToast.reset();
        final EditText comment = missing.get().findViewById(R.id.et_input);
        comment.setText("想去看看");
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "文章不存在".equals(ShadowToast.getTextOfLatestToast()) && comment.getText().length() == 0;
            }
        });

        // Article 8 is the signed-in user's own, so reporting it is refused.
        detail = open("8");
        moreDialogOption(detail, R.id.ll_opt3);
        assertEquals("不能举报自己", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** The article as the stand-in shows it to the given user. */
    private static JSONObject detail(String token, String newsId) {
        // Returns the data part of the newsDetail reply; a null token asks as a visitor.
        return ApiStandIn.call(token, "news/newsDetail.do", "newsId", newsId).getJSONObject("data");
    }

    /**
     * Returns the first entry of the article's columns array and fails the test if the array is
     * empty.
     */
    private static JSONObject column(String token, String newsId) {
        return detail(token, newsId).getJSONArray("columns").getJSONObject(0);
    }

    /**
     * type selects the list: 1 is all comments and 2 is the pinned ones, as the tests use them.
     */
    private static JSONObject page(String token, String newsId, String type) {
        return ApiStandIn.call(token, "news/getCommentPage.do", "newsId", newsId, "type", type).getJSONObject("data");
    }

    private static JSONObject serverComment(String token, String commentId) {
        // Always searches article 12's full comment page, and fails the test if the id isn't
        // there.
        for (Object o : page(token, "12", "1").getJSONArray("results")) {
            if (((JSONObject) o).getString("commentId").equals(commentId)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no comment " + commentId);
    }

    @SuppressWarnings("unchecked")
    private static List<CommentItemBean> comments(RecyclerView list) {
        // Lists with a swipe menu wrap their adapter, and the data sits in the original one.
        RecyclerView.Adapter<?> adapter = list.getAdapter() instanceof SwipeAdapterWrapper
                ? ((SwipeAdapterWrapper) list.getAdapter()).getOriginAdapter() : list.getAdapter();
        List<CommentItemBean> data = ((MultiItemTypeAdapter<CommentItemBean>) adapter).getDatas();
        // An adapter that hasn't been given data yet yields an empty list, so size checks inside
        // waits work before loading.
        return data == null ? new ArrayList<CommentItemBean>() : data;
    }

    @SuppressWarnings("unchecked")
    private static List<AttachBean> attachmentsOf(RecyclerView list) {
        // Assumes the attachment list's adapter is not wrapped.
        return ((MultiItemTypeAdapter<AttachBean>) list.getAdapter()).getDatas();
    }

    /** Swipes the first row open, as a finger dragged to the left would, and gives the menu item. */
    private static View swipeMenuItem(RecyclerView list, int index) {
        // Always swipes the first row; index only picks the menu item.
        SwipeMenuLayout layout = (SwipeMenuLayout) row(list, 0);
        // Starts opening with 0 as its argument. The loop then idles and calls computeScroll to
        // advance the scroller, for at most 20 rounds, until the menu reports fully open.
        layout.smoothOpenRightMenu(0);
        for (int i = 0; i < 20 && !layout.isRightCompleteOpen(); i++) {
            ApiStandIn.idle();
            layout.computeScroll();
        }
        // Fails the test if, after those rounds, the menu never opened.
        assertTrue(layout.isRightMenuOpen());
        SwipeMenuView menu = layout.findViewById(R.id.swipe_right);
        return menu.getChildAt(index);
    }

    /** Opens the article's "more" dialog and taps one of its options. */
    private static void moreDialogOption(ArticleDetailActivity detail, int option) {
        ApiStandIn.tap(detail.findViewById(R.id.iv_more));
        // The dialog is found by its tag, more, in the support fragment manager; the tap above
        // already let it show.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("more");
        // The options live in the dialog's own window, not in the activity's view tree.
        ApiStandIn.tap(dialog.getDialog().findViewById(option));
    }

    /**
     * Other screens go through ApiStandIn.open, which records them and idles for a second.
     */
    private Activity start(Intent intent) {
        return ApiStandIn.open(opened, intent);
    }

    private ArticleDetailActivity open(Intent intent) {
        // Built and recorded like ApiStandIn.open, but waits for the author name instead, which is
        // the sign that the detail answer has been laid out.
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

    /**
     * Shortcut for the detail intent carrying the article id as its extra.
     */
    private ArticleDetailActivity open(String newsId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", newsId));
    }
}
