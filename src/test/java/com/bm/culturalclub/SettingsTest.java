/*
 * Exercises the settings screen and the screens it opens: account icons and switches, profile
 * editing, QQ and email binding, password change, and the about, feedback, FAQ and privacy
 * screens. Each test signs in, either with ApiStandIn.signIn or a direct user/login.do call, and
 * then checks results on the server through info, which reads userCenter/userInfo.do with the same
 * token, instead of relying on the screen alone. Screens are reached the way a user would reach
 * them, from the main screen's drawer in openSettings, or are opened directly with open; every
 * controller lands in opened so tearDown can close it. Tests that change server data put it back
 * before they end, so later tests see the same account state.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.rightTitleView;
import static com.bm.culturalclub.ApiStandIn.text;
import static com.bm.culturalclub.ApiStandIn.type;
import static com.bm.culturalclub.ApiStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.center.activity.AboutUsActivity;
import com.bm.culturalclub.center.activity.BindAccountActivity;
import com.bm.culturalclub.center.activity.ChangePasswordActivity;
import com.bm.culturalclub.center.activity.CheckEmailActivity;
import com.bm.culturalclub.center.activity.FaqActivity;
import com.bm.culturalclub.center.activity.FeedbackActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.center.activity.PayCodeActivity;
import com.bm.culturalclub.center.activity.PersonalInfoActivity;
import com.bm.culturalclub.center.activity.PrivateSettingActivity;
import com.bm.culturalclub.center.activity.SetCityActivity;
import com.bm.culturalclub.center.activity.SettingActivity;
import com.bm.library.utils.SpUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Controllers of every activity opened by this class; tearDown closes them all.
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
        // Clears the QQ test account the binding test installs, so it cannot affect tests that run
        // later.
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, null, null, null);
    }

    @Test
    public void settingsFromTheDrawerShowTheBoundAccountsSwitchQuestionsAndAutoplayAndOpenEachRow() {
        final String token = ApiStandIn.signIn();
        final Activity settings = openSettings();
        // Icons are compared by the resource id each drawable was created from, so the test
        // catches a swapped image, not just a visible one.
        assertEquals(R.drawable.icon_bind_weixin, icon(settings, R.id.iv_weixin));
        assertEquals(R.drawable.icon_setting_qq, icon(settings, R.id.iv_qq));
        CheckBox ask = settings.findViewById(R.id.cb_ask);
        assertTrue(ask.isChecked());
        // Each click flips askStatus on the server, to "2" when unchecked and back to "1", so the
        // account ends up as it was found.
        ask.performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(info(token).getString("askStatus"));
            }
        });
        ask.performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(info(token).getString("askStatus"));
            }
        });
        settings.findViewById(R.id.cb_video).performClick();
        // Autoplay is kept only in the local "play" preference; with a default of true, the
        // assertion also fails if the key was never written.
        assertFalse(SpUtil.getBoolean(settings, "play", true));

        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i.
        int[] rows = {R.id.ll_personal_info, R.id.ll_setting_private, R.id.ll_setting_bind, R.id.ll_setting_feedback,
                R.id.ll_setting_pwd, R.id.ll_setting_about};
        Class<?>[] screens = {PersonalInfoActivity.class, PrivateSettingActivity.class, BindAccountActivity.class,
                FeedbackActivity.class, ChangePasswordActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            ApiStandIn.tap(settings.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        ApiStandIn.tap(settings.findViewById(R.id.ll_setting_pay));
        // The pay row's screen starts later than the others, so the queue is polled; each poll
        // removes one intent, and any other screen is skipped until PayCodeActivity appears.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(settings).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(PayCodeActivity.class.getName());
            }
        });
    }

    @Test
    public void theProfileIsEditedAvatarNicknameSexCityBirthdayIndustryJobAndSummary() throws Exception {
        final String token = ApiStandIn.signIn();
        final Activity info = open(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        // Waits for the profile to load before reading the other fields.
        waitForText(info, R.id.tv_industry, "文博考古");
        assertEquals("文物爱好者", text(info, R.id.tv_job));
        // The right title button opens the edit screen, which is then built from the intent it
        // started.
        ApiStandIn.tap(rightTitleView(info));
        final FragmentActivity edit = (FragmentActivity) open(shadowOf(info).getNextStartedActivity());

        ApiStandIn.tap(edit.findViewById(R.id.iv_head));
        // The "pic" dialog's album row starts a picker; its result is delivered by hand with a
        // local image file as the chosen data.
        DialogFragment choose = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("pic");
        ApiStandIn.tap(choose.getDialog().findViewById(R.id.tv_album));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/avatar3.png").getAbsoluteFile())));
        ((EditText) edit.findViewById(R.id.tv_nick)).setText("文博研究生");
        ApiStandIn.tap(edit.findViewById(R.id.ll_sex));
        // Sex item 1 is expected to be saved as "2" in the final check.
        pick(1);
        ApiStandIn.tap(edit.findViewById(R.id.ll_city));
        Intent cityIntent = shadowOf(edit).getNextStartedActivity();
        Activity city = open(cityIntent);
        ((EditText) city.findViewById(R.id.et_search)).setText("hang");
        ApiStandIn.idle();
        RecyclerView found = city.findViewById(R.id.rv_city);
        row(found, 0).performClick();
        shadowOf(edit).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        ApiStandIn.tap(edit.findViewById(R.id.ll_birthday));
        android.widget.DatePicker date = (android.widget.DatePicker) findIn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.widget.DatePicker.class);
        // DatePicker months start at zero, so month 6 is saved as "1991-07-15".
        date.updateDate(1991, 6, 15);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.tap(edit.findViewById(R.id.ll_industry));
        // The industry choices arrive from the server, so the test waits until the picker dialog
        // is showing before picking from it.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        pick(1);
        ApiStandIn.tap(edit.findViewById(R.id.ll_job));
        pick(0);
        ((EditText) edit.findViewById(R.id.et_desc)).setText("在读考古学研究生");
        ApiStandIn.tap(rightTitleView(edit));
        // Saving finishes the edit screen once the update has been accepted, so finishing marks
        // the moment the server holds the new values.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        JSONObject me = info(token);
        // All fields are joined into one string so a mismatch shows every value at once.
        assertEquals("文博研究生 2 杭州 1991-07-15 博物馆 研究馆员 在读考古学研究生", me.getString("nickName") + " " + me.getString("sex") + " "
                + me.getString("cityName") + " " + me.getString("birthday") + " " + me.getString("industryName") + " "
                + me.getString("jobName") + " " + me.getString("summary"));
        // The uploaded avatar's URL must be served with HTTP 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(me.getString("thumb")).openConnection()).getResponseCode());
        // Puts the seeded nickname, summary, city, industry and job back for other tests.
        ApiStandIn.call(token, "userCenter/updateInfo.do", "nickName", "文博小研", "summary", "热爱文博的普通读者",
                "cityName", "北京", "industryId", "1", "jobId", "2");
    }

    @Test
    public void qqIsBoundThroughTheSocialStandInAndUnboundAndAnEmailIsBoundThroughItsVerificationMail() {
        // Signs in as user 5 directly and stores both token and id, the same way the signed-in app
        // does.
        final String token = ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000005", "pwd", "123456")
                .getJSONObject("data").getString("token");
        MyApplication.getMyApp().setUserToken(token);
        MyApplication.getMyApp().setUserId("5");
        Activity settings = openSettings();
        ApiStandIn.tap(settings.findViewById(R.id.ll_setting_bind));
        Intent bindIntent = shadowOf(settings).getNextStartedActivity();
        final Activity bind = open(bindIntent);
        assertEquals("未绑定", text(bind, R.id.tv_qq_status));
        // Installs the QQ test account used by the bind tap; the wait checks both qqAu on the
        // server and the status text.
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, "qq-uid-5005", "新来的", "");
        ApiStandIn.tap(bind.findViewById(R.id.ll_bind_qq));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "qq-uid-5005".equals(info(token).getString("qqAu")) && text(bind, R.id.tv_qq_status).equals("已绑定");
            }
        });
        // The settings screen refreshes its QQ icon from the bind screen's result, delivered here
        // by hand.
        shadowOf(settings).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals(R.drawable.icon_bind_qq, icon(settings, R.id.iv_qq));
        // Tapping a bound QQ asks for confirmation; its positive button unbinds, leaving qqAu
        // empty.
        ApiStandIn.tap(bind.findViewById(R.id.ll_bind_qq));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info(token).getString("qqAu").isEmpty() && text(bind, R.id.tv_qq_status).equals("未绑定");
            }
        });

        ((EditText) bind.findViewById(R.id.et_email)).setText("xinlaide@example.com");
        ((EditText) bind.findViewById(R.id.et_picture_code)).setText(ApiStandIn.shownCaptcha(bind));
        ApiStandIn.tap(bind.findViewById(R.id.tv_bind_email));
        Intent check = ApiStandIn.waitForStart(bind);
        assertEquals(CheckEmailActivity.class.getName(), check.getComponent().getClassName());
        Activity mail = open(check);
        ApiStandIn.tap(mail.findViewById(R.id.tv_ok));
        assertTrue(mail.isFinishing());
        // the owner opens the link in the mail
        ApiStandIn.call(null, "user/checkMail.do", "code", ApiStandIn.server().lastMailCode("xinlaide@example.com"));
        // The email is only stored once checkMail has been called with the code from the mail, not
        // when the form is submitted.
        assertEquals("xinlaide@example.com", info(token).getString("email"));
    }

    @Test
    public void thePasswordIsChangedAndTheNewOneSignsInAndAboutFeedbackFaqAndPrivacyOpen() {
        final String token = ApiStandIn.signIn();
        final Activity change = open(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        // First try: new passwords that differ are refused with a toast. Second try: a wrong old
        // password is refused and the old-password field is cleared.
        type(change, R.id.et_old_pwd, "654321");
        type(change, R.id.et_pwd1, "abc987");
        type(change, R.id.et_pwd2, "abc988");
        ApiStandIn.tap(change.findViewById(R.id.tv_commit));
        assertEquals("两次输入的密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_pwd2, "abc987");
        ApiStandIn.tap(change.findViewById(R.id.tv_commit));
        waitForText(change, R.id.et_old_pwd, "");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_old_pwd, "123456");
        ApiStandIn.tap(change.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        });
        // Login status is 0 for the old password and 1 for the new one; the finally block sets
        // 123456 back even if an assertion fails, since later logins use it.
        try {
            assertEquals(0, ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000001", "pwd", "123456").getIntValue("status"));
            assertEquals(1, ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000001", "pwd", "abc987").getIntValue("status"));
        } finally {
            JSONObject again = ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000001", "pwd", "abc987").getJSONObject("data");
            ApiStandIn.call(again.getString("token"), "user/changePwd.do", "oldPwd", "abc987", "pwdOne", "123456", "pwdTwo", "123456");
        }

        final Activity about = open(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        waitForText(about, R.id.tv_title, "关于我们");
        assertEquals("当前版本 V1.0", text(about, R.id.tv_version));

        ApiStandIn.signIn();
        final FragmentActivity feedback = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        // Sending empty feedback is refused with a toast.
        ApiStandIn.tap(feedback.findViewById(R.id.tv_commit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加夜间模式");
        ApiStandIn.tap(feedback.findViewById(R.id.tv_commit));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A sent message shows a dialog fragment tagged "success".
                return feedback.getSupportFragmentManager().findFragmentByTag("success") != null;
            }
        });

        final Activity faq = open(new Intent(RuntimeEnvironment.getApplication(), FaqActivity.class));
        final RecyclerView questions = faq.findViewById(R.id.rv_faq);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three FAQ rows come from the server; row 1 opens the web view with textId=3 in
                // its url.
                return questions.getAdapter().getItemCount() == 3;
            }
        });
        row(questions, 1).performClick();
        Intent answer = shadowOf(faq).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(answer.getStringExtra("url").endsWith("changjianwenti?textId=3"));
        assertEquals("隐私设置", ((TextView) open(new Intent(RuntimeEnvironment.getApplication(), PrivateSettingActivity.class))
                .findViewById(R.id.lib_tv_title)).getText().toString());
    }

    @Test
    public void aVerifiedUsersNicknameAndSummaryAreLockedAndTheCityListFiltersByNameAndPinyin() {
        // This account is verified, so its nickname and summary must be locked for editing.
        JSONObject verified = ApiStandIn.call(null, "user/login.do", "type", "1", "mobile", "13800000002", "pwd", "abc123").getJSONObject("data");
        MyApplication.getMyApp().setUserToken(verified.getString("token"));
        final Activity info = open(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        waitForText(info, R.id.tv_verify, "已认证");
        ApiStandIn.tap(rightTitleView(info));
        Activity edit = open(shadowOf(info).getNextStartedActivity());
        EditText nick = edit.findViewById(R.id.tv_nick);
        assertFalse(nick.isFocusable());
        assertFalse(((EditText) edit.findViewById(R.id.et_desc)).isFocusable());
        ApiStandIn.tap(nick);
        // Tapping the locked nickname shows a dialog instead of editing it.
        assertEquals("您已完成实名认证，如需修改请联系工作人员?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        Activity city = open(new Intent(RuntimeEnvironment.getApplication(), SetCityActivity.class));
        RecyclerView found = city.findViewById(R.id.rv_city);
        EditText search = city.findViewById(R.id.et_search);
        // A name filter keeps only cities containing the typed character; the pinyin "hang"
        // narrows the list to exactly one city.
        search.setText("州");
        ApiStandIn.idle();
        List<String> byName = names(found);
        assertTrue(byName.toString(), byName.contains("杭州") && byName.contains("广州"));
        for (String name : byName) {
            assertTrue(byName.toString(), name.contains("州"));
        }
        search.setText("hang");
        ApiStandIn.idle();
        assertEquals("[杭州]", names(found).toString());
    }

    /**
     * Reads each row's tv_name in order; row needs every index to be laid out, so it suits short
     * filtered lists.
     */
    private static List<String> names(RecyclerView found) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(found, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject info(String token) {
        // Reads the signed-in user's profile straight from the server with the given token.
        return ApiStandIn.call(token, "userCenter/userInfo.do").getJSONObject("data");
    }

    /** SettingActivity as the drawer's 设置 starts it, with the user's info. */
    private Activity openSettings() {
        final MainActivity main = MainScreenTest.launchMain();
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ApiStandIn.tap(main.findViewById(R.id.iv_main_head));
        MainScreenTest.settle(drawer);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Taps the drawer's settings row on every poll until an intent with the "info"
                // extra appears, then builds SettingActivity from that intent and records its
                // controller.
                ApiStandIn.tap(main.findViewById(R.id.ll_setting));
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next != null && next.getSerializableExtra("info") != null) {
                    next.setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
                    opened.add(Robolectric.buildActivity(SettingActivity.class, next).setup());
                    return true;
                }
                return false;
            }
        });
        ApiStandIn.idle();
        // The settings screen is the last controller added by the wait above.
        return opened.get(opened.size() - 1).get();
    }

    private static int icon(Activity activity, int id) {
        // Returns the resource id the drawable was created from, so callers compare icons by
        // resource.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Picks the item of the picker dialog shown last and confirms it. */
    private static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the list child at the index, so that item must be laid out in the dialog's list.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(index), index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when there is
     * none.
     */
    private static View findIn(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the view's text equals the expected value exactly; an empty string waits for a
     * cleared field.
     */
    private static void waitForText(final Activity activity, final int id, final String expected) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, id).equals(expected);
            }
        });
    }

    /**
     * Every activity opened here is recorded so tearDown closes it.
     */
    private Activity open(Intent intent) {
        return ApiStandIn.open(opened, intent);
    }
}
