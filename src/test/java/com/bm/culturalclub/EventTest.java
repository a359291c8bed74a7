/*
 * Walks the event screens end to end under Robolectric: the list shown at MainActivity tab index
 * 3, sign-up through SignActivity and SignStepOneActivity to SignResultActivity, ended events in
 * ActivityFinishActivity, and the test and document screens. Each test starts the server with
 * ApiStandIn.start(), and builds screens with open, which records every controller in opened so
 * tearDown can pass them to ApiStandIn.close before MainScreenTest.closeAll. Helpers find the
 * list, read its ActivityItemBean data, scroll to an event by id and tap title-bar menu rows. Many
 * steps hand a condition to ApiStandIn.waitFor, because replies arrive asynchronously.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.rightTitleView;
import static com.bm.culturalclub.ApiStandIn.text;
import static com.bm.culturalclub.ApiStandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.ActivityTestActivity;
import com.bm.culturalclub.activity.activity.AddDocumentActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.activity.activity.SignResultActivity;
import com.bm.culturalclub.activity.activity.SignStepOneActivity;
import com.bm.culturalclub.activity.bean.ActivityItemBean;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * Holds only controllers built through open; activities launched by MainScreenTest are closed
     * by MainScreenTest.closeAll instead.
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
    public void theEventTabListsOngoingThenEndedEventsPagesOpensOtherEventsInTheWebViewAndKeepsItsFirstPage() {
        MainActivity main = MainScreenTest.launchMain();
        final RecyclerView list = eventTab(main);
        // The first page holds 10 events, the first has status 2, and its tag view shows the label
        // that goes with it.
        assertEquals(10, events(list).size());
        assertEquals(2, events(list).get(0).getStatus());
        assertEquals("活动中", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_activity_tag)).getText().toString());
        // Shows the last loaded item and idles so the view is laid out, then drags the list's
        // parent to ask for the next page; the wait ends when the data holds 12 events, 10 plus 2
        // more.
        list.scrollToPosition(9);
        ApiStandIn.idle();
        MainScreenTest.drag((View) list.getParent(), 400, 100);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events(list).size() == 12;
            }
        });
        // Index 9 now has status 3, so after paging the ended events follow the ongoing ones.
        assertEquals(3, events(list).get(9).getStatus());

        list.scrollToPosition(1);
        ApiStandIn.idle();
        // indexOf scrolls event 8 into view first, so findViewByPosition returns its row; a tap on
        // it starts MyWebViewActivity with an https URL that ends in the event id.
        int other = indexOf(list, "8");
        list.getLayoutManager().findViewByPosition(other).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("https://") && page.getStringExtra("url").endsWith("&activityId=8"));

        // A second MainActivity launched offline still shows the 10-item first page, and tapping
        // an item gives a toast instead of starting a screen.
        MainActivity offline = MainScreenTest.launchOffline();
        RecyclerView cached = eventTab(offline);
        assertEquals(10, events(cached).size());
        cached.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("暂无网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignUpEventIsJoinedWithNamePhoneAndSmsCodeThenShowsTheResultIsCollectedAndShared() {
        // The token is kept for the direct detail.do calls in the collect loop further down.
        final String token = ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        RecyclerView list = eventTab(main);
        list.getLayoutManager().findViewByPosition(indexOf(list, "1")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        final Activity sign = open(intent);
        assertTrue(shadowOf((WebView) sign.findViewById(R.id.wv_sign)).getLastLoadedUrl().startsWith("https://"));
        ApiStandIn.tap(sign.findViewById(R.id.tv_sign));
        Intent stepIntent = shadowOf(sign).getNextStartedActivity();
        // The form is started with id "e1", not the "1" the list used, so the id comes from the
        // event's detail rather than from the list item.
        assertEquals("e1", stepIntent.getStringExtra("id"));
        final Activity step = open(stepIntent);
        assertEquals("名额：20人", text(step, R.id.tv_count));
        type(step, R.id.et_name, "李明");
        type(step, R.id.et_phone, "13800000001");
        // The picture code is read from what the form shows. The SMS code is read from the server
        // only after the send toast appears, so the server has already recorded a code for that
        // number.
        type(step, R.id.et_pic_code, ApiStandIn.shownCaptcha(step));
        ApiStandIn.tap(step.findViewById(R.id.tv_send_code));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(step, R.id.et_code, ApiStandIn.server().lastSmsCode("13800000001"));
        ApiStandIn.tap(step.findViewById(R.id.tv_commit));
        // Commit must finish both the form and the SignActivity behind it; the result screen is
        // then taken from the form's started intents.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return step.isFinishing() && sign.isFinishing();
            }
        });
        Intent resultIntent = shadowOf(step).getNextStartedActivity();
        assertEquals(SignResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        final Activity result = open(resultIntent);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(result, R.id.tv_result_desc).equals("结果尚未公布，请耐心等待");
            }
        });

        // Reopens the same event after signing up: the sign button now goes straight to
        // SignResultActivity instead of the form.
        final Activity again = open(intent);
        ApiStandIn.tap(again.findViewById(R.id.tv_sign));
        assertEquals(SignResultActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The first pass collects and the second uncollects. The condition compares collectId's
        // emptiness with collected.equals("0"), so for "1" collectId must be non-empty and the
        // success toast shown, and for "0" it must be empty with the cancel toast.
        for (final String collected : new String[]{"1", "0"}) {
            menuOption(again, R.id.ll_option2);
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ApiStandIn.call(token, "activity/detail.do", "activityId", "1").getJSONObject("data")
                            .getString("collectId").isEmpty() == collected.equals("0")
                            && (collected.equals("1") ? "收藏成功" : "取消收藏成功").equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
        // Installs a package under SHARE_MEDIA.SINA's package name before the share dialog opens;
        // the intent started from ll_share4 must target that package, and its text must end with
        // the share path for event 1 and user 1.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = SHARE_MEDIA.SINA.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        menuOption(again, R.id.ll_option3);
        DialogFragment share = (DialogFragment) ((SignActivity) again).getSupportFragmentManager().findFragmentByTag("share");
        ApiStandIn.tap(share.getDialog().findViewById(R.id.ll_share4));
        Intent sent = shadowOf(again).getNextStartedActivity();
        assertEquals(SHARE_MEDIA.SINA.getPackageName(), sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("#/baomingshare?activityId=1&userId=1"));
    }

    @Test
    public void anEndedEventShowsTheResultOnlyToThoseWhoTookPart() {
        ApiStandIn.signIn();
        MainActivity main = MainScreenTest.launchMain();
        final RecyclerView list = eventTab(main);
        list.getLayoutManager().findViewByPosition(indexOf(list, "12")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Class name, id and type are compared as one string so a failure prints all three; event
        // 12 opens ActivityFinishActivity with id 12 and type 4.
        assertEquals(ActivityFinishActivity.class.getName() + " 12 4", intent.getComponent().getClassName()
                + " " + intent.getStringExtra("id") + " " + intent.getStringExtra("type"));
        Activity ended = open(intent);
        // The signed-in user took part in event 12, so the right title opens the result screen,
        // which shows the success text once the reply arrives.
        ApiStandIn.tap(rightTitleView(ended));
        final Activity result = open(shadowOf(ended).getNextStartedActivity());
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(result, R.id.tv_result).equals("恭喜您，报名成功");
            }
        });

        // Opens event 10 directly with from "7". The user did not take part, so the right title
        // only gives a toast, and tv_exit finishes the screen.
        Activity other = open(new Intent(RuntimeEnvironment.getApplication(), ActivityFinishActivity.class)
                .putExtra("id", "10").putExtra("type", "4").putExtra("from", "7"));
        ApiStandIn.tap(rightTitleView(other));
        assertEquals("您未报名参加该活动", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(other.findViewById(R.id.tv_exit));
        assertTrue(other.isFinishing());
    }

    @Test
    public void theSignUpButtonFollowsPlacesAndTheFormsOwnChecksGiveTheirMessages() {
        // No sign-in yet, so the sign button sends a visitor to LoginActivity.
        Activity visitor = openSign("1");
        ApiStandIn.tap(visitor.findViewById(R.id.tv_sign));
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        ApiStandIn.signIn();
        // Events 3 and 4 hide the sign button for the default account, but the same event 3 shows
        // it for user 4, so visibility depends on the user as well as on the event.
        assertEquals(View.GONE, openSign("3").findViewById(R.id.tv_sign).getVisibility());
        assertEquals(View.GONE, openSign("4").findViewById(R.id.tv_sign).getVisibility());
        JSONObject full = ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000004", "pwd", "abc123").getJSONObject("data");
        MyApplication.getMyApp().setUserToken(full.getString("token"));
        MyApplication.getMyApp().setUserId("4");
        assertEquals(View.VISIBLE, openSign("3").findViewById(R.id.tv_sign).getVisibility());

        // The first two checks happen with no wait, so the form makes them itself: an empty name
        // first, then a 7-digit phone number. Only the wrong SMS code needs the server's answer,
        // hence the wait.
        Activity step = open(new Intent(RuntimeEnvironment.getApplication(), SignStepOneActivity.class)
                .putExtra("id", "e1").putExtra("title", "青铜器修复工作坊"));
        ApiStandIn.tap(step.findViewById(R.id.tv_commit));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(step, R.id.et_name, "王敏");
        type(step, R.id.et_phone, "1380000");
        ApiStandIn.tap(step.findViewById(R.id.tv_commit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(step, R.id.et_phone, "13800000004");
        type(step, R.id.et_code, "000000");
        ApiStandIn.tap(step.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "短信验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theTestAndDocumentScreensOpenByTheirIntentAndTheDocumentsSignUpLeadsToTheForm() {
        Activity test = open(new Intent(RuntimeEnvironment.getApplication(), ActivityTestActivity.class));
        // The test screen lists 5 items with no extras passed.
        assertEquals(5, ((RecyclerView) test.findViewById(R.id.rv_test)).getAdapter().getItemCount());
        Activity document = open(new Intent(RuntimeEnvironment.getApplication(), AddDocumentActivity.class));
        ApiStandIn.tap(rightTitleView(document));
        assertEquals(SignStepOneActivity.class.getName(), shadowOf(document).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** SignActivity for the event as the event tab starts it. */
    private Activity openSign(String activityId) {
        // Passes only the event id and type "7".
        return open(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("id", activityId).putExtra("type", "7"));
    }

    private static RecyclerView eventTab(MainActivity main) {
        // Waits for at least one item so callers can read data and row views right away; a tab
        // that never loads keeps the test inside waitFor.
        final RecyclerView list = MainScreenTest.showTab(main, 3).getView().findViewById(R.id.rv_activity);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<ActivityItemBean> events(RecyclerView list) {
        // Returns the adapter's own data list, so a size read later reflects pages added since.
        return ((MultiItemTypeAdapter<ActivityItemBean>) list.getAdapter()).getDatas();
    }

    /**
     * Scrolls the matching row into view and idles so findViewByPosition(i) returns a view; an
     * unknown id fails the test with AssertionError instead of returning -1.
     */
    private static int indexOf(RecyclerView list, String activityId) {
        for (int i = 0; i < events(list).size(); i++) {
            if (events(list).get(i).getActivityId().equals(activityId)) {
                list.scrollToPosition(i);
                ApiStandIn.idle();
                return i;
            }
        }
        throw new AssertionError("no event " + activityId);
    }

    /** Opens the title bar's menu of SignActivity and taps one of its rows. */
    private static void menuOption(Activity sign, int option) {
        ApiStandIn.tap(rightTitleView(sign));
        // Takes the application's latest PopupWindow as the menu that the title tap just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ApiStandIn.tap(menu.getContentView().findViewById(option));
    }

    private Activity open(Intent intent) {
        try {
            // Builds whatever Activity class the intent's component names and runs it through
            // setup(), that is create, start, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(controller);
            final Activity activity = controller.get();
            // these two keep the event's name once its detail has arrived
            if (activity instanceof SignActivity || activity instanceof ActivityFinishActivity) {
                // Reads the private title field by reflection; if the field is renamed,
                // NoSuchFieldException is wrapped as AssertionError below.
                final Field title = activity.getClass().getDeclaredField("title");
                title.setAccessible(true);
                ApiStandIn.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return title.get(activity) != null;
                    }
                });
            }
            // Idles after the wait so work posted once the detail arrived has run before the
            // caller looks at views.
            ApiStandIn.idle();
            return activity;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
