/*
 * Robolectric tests that drive an author's home page, the follow and fans lists, the chat with its
 * appreciation code, reporting, and the main screen's users tab, and check both the screens and
 * the server's answers. Each test signs in through ApiStandIn, or deliberately does not, and opens
 * screens through open(), which records each controller in opened so tearDown can close them
 * together with MainScreenTest's screens. Results that arrive later are awaited by passing
 * conditions to ApiStandIn.waitFor. The helpers lay out pagers and lists at fixed sizes so that
 * pages and rows exist before they are tapped. Server state is read back through center() and
 * ApiStandIn.call to confirm that each tap reached it.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.waitForStart;
import static com.bm.culturalclub.ApiStandIn.rightTitleView;
import static com.bm.culturalclub.ApiStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.activity.ArticleReportActivity;
import com.bm.culturalclub.center.activity.ChatActivity;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.user.activity.UserFollowActivity;
import com.bm.culturalclub.user.bean.HotUserBean;
import com.bm.culturalclub.user.fragment.UserPageFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserTest {
    /**
     * Controllers of every activity opened by this test. open() adds to this list and tearDown
     * hands it to ApiStandIn.close, so each test starts without screens left over from the
     * previous one.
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
    }

    @Test
    public void anAuthorsHomePageOpenedFromAnArticleShowsItsHeaderAppreciationCodeAndArticlesColumnsAndAnswersTabs() {
        ApiStandIn.signIn();
        // The author of article 3 is user 2. The name check waits for the article's load, because
        // the head image only leads to the author once that has finished.
        final Activity article = open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "3"));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(article, R.id.tv_author_name).equals("青铜观澜");
            }
        });
        ApiStandIn.tap(article.findViewById(R.id.iv_author_head));
        // The home page is built from the intent the head tap started, so this also shows that the
        // tap carried the author's id.
        final Activity home = openHome(shadowOf(article).getNextStartedActivity());
        assertEquals("青铜观澜", text(home, R.id.tv_name));
        assertEquals("考古工作者，关注商周青铜器", text(home, R.id.tv_desc));
        // The fans count must equal the fansNum that userCenter.do returns for user 2, so the
        // number is not fixed in the test.
        assertEquals(String.valueOf(center(null, "2").getIntValue("fansNum")), text(home, R.id.tv_fans_count));

        final View articles = tab(home, 0);
        // The count label is filled only when the article list arrives. Waiting on it means
        // newsIds reads the loaded data, not an empty adapter.
        waitForText(articles, "文章（5）");
        assertEquals("[1, 3, 6, 9, 12]", newsIds(articles));
        // Sorting by likes reorders the same five ids, from [1, 3, 6, 9, 12] to [9, 1, 6, 3, 12].
        // The order is compared as a whole string, so the wait ends only when the full reordering
        // is shown.
        ApiStandIn.tap(articles.findViewById(R.id.iv_sort_zan));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newsIds(articles).equals("[9, 1, 6, 3, 12]");
            }
        });
        // After sorting, row 0 holds article 9, so the started intent must carry id "9" and not
        // the first id of the default order.
        row(articles, 0).performClick();
        assertEquals("9", shadowOf(home).getNextStartedActivity().getStringExtra("id"));

        // The tab strip is in the activity's layout, so tapTab searches from the content view. The
        // columns fragment is read only after the pager has laid out page 1.
        tapTab(home.findViewById(android.R.id.content), 1);
        View columns = tab(home, 1);
        waitForText(columns, "专栏（4）");
        row(columns, 0).performClick();
        assertEquals(ColumnDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tapTab(home.findViewById(android.R.id.content), 2);
        View answers = tab(home, 2);
        waitForText(answers, "问答（2）");
        row(answers, 1).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        // The second answer row opens the chat for ask 1 with user 2. The "mine" flag read with a
        // false default must come back true.
        assertEquals(ChatActivity.class.getName() + " 1 2 true", chat.getComponent().getClassName() + " "
                + chat.getStringExtra("askId") + " " + chat.getStringExtra("id") + " " + chat.getBooleanExtra("mine", false));

        // No Alipay package has been installed on the shadow package manager here, so a long press
        // on the code gives the not-installed toast instead of starting an intent.
        appreciationCode((AppCompatActivity) home).performLongClick();
        waitForToast("未安装支付宝");
    }

    @Test
    public void aReaderUnfollowsAndFollowsAndFollowsOneOfTheirFansFromTheList() {
        // The token is kept so center() can read isFocus as the signed-in reader sees it, rather
        // than anonymously.
        final String token = ApiStandIn.signIn();
        final Activity home = openHome(homeIntent("2"));
        assertEquals("已关注", text(home, R.id.tv_follow));
        // The signed-in reader starts out following user 2. The first tap must therefore unfollow,
        // giving "0" and the "关注" label, and the second must follow again, giving "1" and "已关注".
        // Both the server and the button are checked in the same wait.
        for (final String expected : new String[]{"0", "1"}) {
            ApiStandIn.tap(home.findViewById(R.id.tv_follow));
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return center(token, "2").getString("isFocus").equals(expected)
                            && text(home, R.id.tv_follow).equals(expected.equals("1") ? "已关注" : "关注");
                }
            });
        }

        ApiStandIn.tap(home.findViewById(R.id.ll_fans));
        Intent fansIntent = shadowOf(home).getNextStartedActivity();
        // Type 2 selects the fans list in UserFollowActivity. Comparing class name and type as one
        // string makes a wrong target show both values in the failure message.
        assertEquals(UserFollowActivity.class.getName() + " 2", fansIntent.getComponent().getClassName() + " " + fansIntent.getIntExtra("type", 0));
        final Activity fans = open(fansIntent);
        final RecyclerView list = fans.findViewById(R.id.rv_follow);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users(list).size() == 2;
            }
        });
        // The two fans can come back in either order, so the index of user 4 is found first. The
        // other row is then 1 - other.
        final int other = users(list).get(0).getUserId().equals("4") ? 0 : 1;
        // The fan that is not user 4 shows no follow button, so only user 4's row can be used for
        // the follow and unfollow steps below.
        assertEquals(View.GONE, row(list, 1 - other).findViewById(R.id.tv_follow).getVisibility());
        ApiStandIn.tap(row(list, other).findViewById(R.id.tv_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Following moves the row's state to tv_follow_on. The wait needs both the
                // server's "1" and the visible button before that button is tapped.
                return center(token, "4").getString("isFocus").equals("1")
                        && row(list, other).findViewById(R.id.tv_follow_on).getVisibility() == View.VISIBLE;
            }
        });
        ApiStandIn.tap(row(list, other).findViewById(R.id.tv_follow_on));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return center(token, "4").getString("isFocus").equals("0");
            }
        });
    }

    @Test
    public void aReaderAsksReportsAndScansTheAppreciationCodeInTheChat() throws Exception {
        // The token is used later to read isReport for user 2 once the report has been sent.
        final String token = ApiStandIn.signIn();
        final Activity home = openHome(homeIntent("2"));
        ApiStandIn.tap(home.findViewById(R.id.ll_ask));
        // waitForStart is used instead of getNextStartedActivity because the ask tap starts the
        // chat only after a reply. The intent must carry user 2's id and display name.
        Intent chatIntent = waitForStart(home);
        assertEquals(ChatActivity.class.getName() + " 2 青铜观澜", chatIntent.getComponent().getClassName() + " "
                + chatIntent.getStringExtra("id") + " " + chatIntent.getStringExtra("name"));
        final AppCompatActivity chat = (AppCompatActivity) open(chatIntent);
        ImageView code = appreciationCode(chat);
        code.performLongClick();
        waitForToast("未安装支付宝");

        // with Alipay on the phone the long press opens it with the code, and the server hears of the scan
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package with Alipay's name is enough for the app's check on the shadow
        // package manager, so the same long press now takes the other branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        code.performLongClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The scan is reported to the server as well as opening the app. The pair ("2",
                // "1") is checked exactly as ApiStandIn.server().scanned takes it.
                return ApiStandIn.server().scanned("2", "1");
            }
        });
        Intent open = waitForStart(chat);
        // The code's address goes into the qrcode parameter URL-encoded as UTF-8, and the view
        // intent is aimed at Alipay's package, so action, package and data are all checked in one
        // comparison.
        assertEquals(Intent.ACTION_VIEW + " com.eg.android.AlipayGphone alipays://platformapi/startapp?saId=10000007&qrcode="
                + URLEncoder.encode("https://qr.alipay.com/fkx19283example", "UTF-8"), open.getAction() + " " + open.getPackage() + " " + open.getDataString());

        // The report is reached from the home page's "more" dialog, not from the chat. Type 3 on
        // the report screen is what this path passes.
        ApiStandIn.tap(rightTitleView(home));
        DialogFragment more = (DialogFragment) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("more");
        ApiStandIn.tap(more.getDialog().findViewById(R.id.tv_report));
        Intent reportIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleReportActivity.class.getName() + " 3", reportIntent.getComponent().getClassName() + " " + reportIntent.getIntExtra("type", 0));
        final Activity report = open(reportIntent);
        ApiStandIn.tap(report.findViewById(R.id.ll_reason2));
        ApiStandIn.tap(report.findViewById(R.id.iv_pic1));
        // Tapping the first picture slot starts a picker. Its result is given back by hand with a
        // local file, so the report carries a real image.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/avatar2.png").getAbsoluteFile())));
        ApiStandIn.tap(report.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The report counts as sent only when the screen finishes and userCenter.do shows
                // isReport "1" for the reader's token.
                return report.isFinishing() && center(token, "2").getString("isReport").equals("1");
            }
        });
        // Returning RESULT_OK to the home page lets it learn that a report was made. The second
        // attempt is then refused at once with a toast, without a server round trip, which is why
        // it is asserted without waiting.
        shadowOf(home).receiveResult(reportIntent, Activity.RESULT_OK, null);
        ApiStandIn.tap(rightTitleView(home));
        more = (DialogFragment) ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("more");
        ApiStandIn.tap(more.getDialog().findViewById(R.id.tv_report));
        assertEquals("只能举报一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUsersTabListsHotRecommendedAndContactUsersAndFollowsFromTheList() {
        final String token = ApiStandIn.signIn();
        // The contacts page reads the address book only when READ_CONTACTS is granted. The
        // Contacts provider must be registered under the contacts authority before the main screen
        // is launched and queries it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = MainScreenTest.launchMain();
        // Tab 4 of the main screen is the users tab. Its child pages are told apart by their type
        // field, which page() reads.
        Fragment tab = MainScreenTest.showTab(main, 4);
        final RecyclerView hot = page(tab, 0);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The hot list counts as loaded when it holds as many users as list.do type 1
                // reports in totalRecord. This compares against the server instead of a fixed
                // number.
                return users(hot).size() == ApiStandIn.call(token, "consu/list.do", "type", "1").getJSONObject("data").getIntValue("totalRecord");
            }
        });
        assertEquals("2", users(hot).get(0).getUserId());
        // User 5's place in the hot list is looked up, not assumed. indexOf fails the test if user
        // 5 is missing.
        int newcomer = indexOf(hot, "5");
        ApiStandIn.tap(row(hot, newcomer).findViewById(R.id.tv_follow));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return center(token, "5").getString("isFocus").equals("1");
            }
        });

        // The recommended page, type 2, is expected to show two users once its tab has been
        // selected and laid out.
        tapTab(tab.getView(), 1);
        final RecyclerView recommended = page(tab, 1);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users(recommended).size() == 2;
            }
        });
        tapTab(tab.getView(), 2);
        final RecyclerView contacts = page(tab, 2);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The contacts page must match the single address-book entry to exactly one user,
                // user 3, and nothing else.
                return users(contacts).size() == 1 && users(contacts).get(0).getUserId().equals("3");
            }
        });
        row(contacts, 0).performClick();
        assertEquals(HomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onesOwnPageHidesFollowAndAskAndTheChecksGiveTheirMessages() {
        // No one is signed in yet, so the follow tap must send the visitor to LoginActivity
        // instead of calling the server.
        Activity visitor = openHome(homeIntent("2"));
        ApiStandIn.tap(visitor.findViewById(R.id.tv_follow));
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        String token = ApiStandIn.signIn();
        // With the self flag and the signed-in user's own id, the follow button and ll_comment are
        // hidden. The server also reports isFocus "-1" and refuses focus.do for one's own id with
        // its error message.
        Activity own = openHome(homeIntent("1").putExtra("self", true));
        assertEquals(View.GONE, own.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_comment).getVisibility());
        assertEquals("-1", center(token, "1").getString("isFocus"));
        assertEquals("不能关注该用户", ApiStandIn.call(token, "consu/focus.do", "focusId", "1").getString("errorMsg"));

        // User 4's page still offers following, but asking is refused. The refusal comes back as a
        // toast, so it is awaited rather than asserted straight after the tap.
        Activity busy = openHome(homeIntent("4"));
        assertEquals(View.VISIBLE, busy.findViewById(R.id.tv_follow).getVisibility());
        ApiStandIn.tap(busy.findViewById(R.id.ll_ask));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该用户暂不接受提问".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The device's address book: one contact, the stand-in's user 3, written as people write numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the caller's projection, so the query needs a
            // non-null projection. Its length sizes the single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // Every requested column except _ID gets the phone string. For a projection {_ID,
                // number} the row is {1, "+86 138-0000-0003"}, so whichever column the app reads
                // for the number holds the written form with the country code and dashes.
                row[i] = projection[i].equals(ContactsContract.Contacts._ID) ? (Object) 1 : "+86 138-0000-0003";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query answers. Type lookups return null, and inserts, deletes and updates
            // change nothing and report no rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject center(String token, String userId) {
        // Returns the data object of userCenter.do for the user. The tests read fansNum, isFocus
        // ("1", "0", or "-1" for one's own id) and isReport from it.
        return ApiStandIn.call(token, "consu/userCenter.do", "userId", userId).getJSONObject("data");
    }

    /** 赞赏 tapped until the screen has the user's code (until then it says 暂无赞赏码); the code, square, in the dialog. */
    private static ImageView appreciationCode(final AppCompatActivity screen) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap is inside the condition, so every check taps again. This keeps tapping
                // until the screen has the code and adds the "pay" dialog fragment.
                ApiStandIn.tap(screen.findViewById(R.id.iv_zan));
                return screen.getSupportFragmentManager().findFragmentByTag("pay") != null;
            }
        });
        final ImageView code = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pay")).getDialog().findViewById(R.id.iv_pay);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A bitmap whose width equals its height is taken as the loaded code image. Until
                // then the check stays false and the wait goes on.
                return code.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == ((BitmapDrawable) code.getDrawable()).getBitmap().getHeight();
            }
        });
        return code;
    }

    private static void waitForToast(final String text) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Intent homeIntent(String userId) {
        return new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("id", userId);
    }

    private Activity openHome(Intent intent) {
        final Activity home = open(intent);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty name means the profile has not loaded yet. Every caller relies on the
                // header being filled before it reads fields or taps.
                return !text(home, R.id.tv_name).isEmpty();
            }
        });
        return home;
    }

    /** A tap on a tab of the tab strip, then the pager lays out its pages. */
    private static void tapTab(View screen, int index) {
        SlidingTabLayout strip = screen.findViewById(R.id.stl);
        // The strip's first child holds one view per tab, so index 1 is the second tab's title.
        ApiStandIn.tap(((ViewGroup) strip.getChildAt(0)).getChildAt(index));
        // The home page's pager is vp_user, and vp_column is used when that id is absent from the
        // given view.
        View pager = screen.findViewById(R.id.vp_user) != null ? screen.findViewById(R.id.vp_user) : screen.findViewById(R.id.vp_column);
        // The pager is measured and laid out at a fixed 720 by 1200 so the selected page's
        // fragment is created and has a view before the test looks for it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1200);
        ApiStandIn.idle();
    }

    private static View tab(Activity home, int index) {
        ApiStandIn.idle();
        // Fragments are taken by their index in the activity's fragment manager, after
        // ApiStandIn.idle, so this relies on the tab pages being added in tab order.
        return ((HomePageActivity) home).getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** The list of the users tab's page at the index (UserPageFragment of type index + 1). */
    private static RecyclerView page(Fragment usersTab, int index) {
        try {
            Field type = UserPageFragment.class.getDeclaredField("type");
            type.setAccessible(true);
            for (Fragment page : usersTab.getChildFragmentManager().getFragments()) {
                // The fragment manager's list can hold null entries, so those are skipped. Page
                // index 0 is type 1 (hot), index 1 is type 2 (recommended), and index 2 is type 3
                // (contacts).
                if (page != null && type.getInt(page) == index + 1) {
                    return page.getView().findViewById(R.id.rv_user);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the tests fail without having to
            // declare checked exceptions.
            throw new AssertionError(e);
        }
        throw new AssertionError("no page " + index);
    }

    private static void waitForText(final View tab, final String count) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) tab.findViewById(R.id.tv_count)).getText().toString().equals(count);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static String newsIds(View tab) {
        RecyclerView list = tab.findViewById(R.id.rv_article);
        List<String> ids = new ArrayList<>();
        for (com.bm.culturalclub.article.bean.ArticleItemBean bean
                : ((MultiItemTypeAdapter<com.bm.culturalclub.article.bean.ArticleItemBean>) list.getAdapter()).getDatas()) {
            ids.add(bean.getNewsId());
        }
        // List.toString gives the form "[1, 3, 6, 9, 12]", which the tests compare directly to
        // show order as well as content.
        return ids.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<HotUserBean> users(RecyclerView list) {
        List<HotUserBean> data = ((MultiItemTypeAdapter<HotUserBean>) list.getAdapter()).getDatas();
        // Before the first load the adapter's data can be null. An empty list lets size checks in
        // waits stay false instead of throwing.
        return data == null ? new ArrayList<HotUserBean>() : data;
    }

    private static int indexOf(RecyclerView list, String userId) {
        // users(list) is read again on each pass, so the search sees the adapter's current data.
        for (int i = 0; i < users(list).size(); i++) {
            if (users(list).get(i).getUserId().equals(userId)) {
                return i;
            }
        }
        throw new AssertionError("no user " + userId);
    }

    /** The row at the position, the list laid out as on a tall screen. */
    private static View row(View parent, int position) {
        // A RecyclerView is used as given. Otherwise the list inside the tab is found by trying
        // rv_article, then rv_answer, then rv_column.
        RecyclerView list = parent instanceof RecyclerView ? (RecyclerView) parent
                : (RecyclerView) ((ViewGroup) parent).findViewById(parent.findViewById(R.id.rv_article) != null ? R.id.rv_article
                : parent.findViewById(R.id.rv_answer) != null ? R.id.rv_answer : R.id.rv_column);
        // Height is AT_MOST 4000 so every row of these short lists is laid out. findViewByPosition
        // returns only rows that are laid out, and null for any others.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private Activity open(Intent intent) {
        // Every screen goes through ApiStandIn.open with opened, so tearDown can close it.
        return ApiStandIn.open(opened, intent);
    }
}
