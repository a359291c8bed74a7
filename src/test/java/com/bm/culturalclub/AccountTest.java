/*
 * Robolectric tests that drive the account screens end to end: signing in from the main screen's
 * drawer, registering with a picture, labels and follows, resetting a password, social sign-in,
 * and the screens' input messages. Each test opens activities through build or next, types with
 * type, taps with click or tick, and waits through ApiStandIn.waitFor or waitForToast for work
 * that finishes later. Every opened controller goes into OPENED, which tearDown passes to
 * ApiStandIn.close. The RxManager subscriptions and the UMShareAPI test accounts are also cleared
 * after each test, so no state reaches the next one.
 */
package com.bm.culturalclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.center.activity.ForgetPwdActivity;
import com.bm.culturalclub.center.activity.LabelActivity;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.center.activity.RecommendActivity;
import com.bm.culturalclub.center.activity.RegisterActivity;
import com.bm.culturalclub.center.activity.RegisterPasswordActivity;
import com.bm.culturalclub.center.activity.SetPwdActivity;
import com.bm.library.RxManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Holds the subscriptions made by listen; cleared in tearDown so listeners do not outlive
     * their test.
     */
    private final RxManager bus = new RxManager();
    /**
     * Static so the static build helper can record into it; tearDown hands it to ApiStandIn.close.
     */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    @Before
    public void setUp() {
        ApiStandIn.start();
        // The main screen asks for these at its start; granted, no permission screen comes between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        bus.clear();
        ApiStandIn.close(OPENED);
        // The social tests set accounts for these three platforms, and each one is reset with
        // nulls after every test.
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA}) {
            UMShareAPI.setTestAccount(platform, null, null, null);
        }
    }

    @Test
    public void signInWithPhoneAndPasswordFromTheDrawer() {
        // Opened with no intent, as at launch.
        ActivityController<MainActivity> main = build(MainActivity.class, null);
        // While signed out, tapping ll_exit must open LoginActivity; otherwise next fails.
        click(main.get(), R.id.ll_exit);
        final LoginActivity login = next(LoginActivity.class);
        // Paused to match the main screen going behind the login screen; it is resumed once
        // sign-in has finished.
        main.pause();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        // The wrong password is rejected through the request, so the toast is waited for, and the
        // app must still be signed out.
        waitForToast("密码错误");
        assertFalse(MyApplication.getMyApp().isLogin());

        // Subscribed only now, so the failed attempt cannot add events; the list records tag names
        // in the order they arrive.
        final List<String> events = listen("login_ok", "login");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        // Waits for both the screen closing and both events; the assert that follows then checks
        // that login_ok came before login.
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() && events.size() == 2;
            }
        });
        assertEquals("[login_ok, login]", events.toString());
        assertTrue(MyApplication.getMyApp().isLogin());
        assertEquals("13800000001", MyApplication.getMyApp().getInfoBean().getMobile());

        // Resuming lets the main screen refresh its drawer for the signed-in state; the name
        // arrives later, so it is waited for rather than read once.
        main.resume();
        final TextView name = main.get().findViewById(R.id.tv_left_name);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "文博小研".equals(name.getText().toString());
            }
        });
        assertEquals("1", MyApplication.getMyApp().getLoginUserId());
        assertEquals("退出登录", ((TextView) main.get().findViewById(R.id.tv_exit)).getText().toString());
    }

    @Test
    public void registerWithAvatarLabelsAndFollowsEndsSignedInOnTheMainScreen() {
        LoginActivity login = build(LoginActivity.class, null).get();
        click(login, R.id.ll_register);
        RegisterActivity register = next(RegisterActivity.class);

        click(register, R.id.tv_agreement);
        MyWebViewActivity agreement = next(MyWebViewActivity.class);
        // The agreement screen gets its title through an extra.
        assertEquals("平台服务协议", agreement.getIntent().getStringExtra("title"));
        click(register, R.id.tv_agree_text);

        click(register, R.id.iv_head);
        // The picture chooser is a dialog fragment with the tag pic, and its album option must
        // send a get-content request.
        DialogFragment chooser = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("pic");
        chooser.getDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers that request with a file Uri for a picture under stubs, resolved against the
        // working directory, as though the user had picked it.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/guide1.png").getAbsoluteFile())));

        String phone = "13900000011";
        enterPhoneAndCodes(register, phone);
        RegisterPasswordActivity password = next(RegisterPasswordActivity.class);
        // abc123 meets the rule of 6 to 20 letters or digits.
        type(password, R.id.et_pwd1, "abc123");
        type(password, R.id.et_pwd2, "abc123");
        click(password, R.id.tv_register_next);

        LabelActivity labels = next(LabelActivity.class);
        RecyclerView labelList = labels.findViewById(R.id.rv_label);
        // Rows 0, 2 and 4 are ticked, and the server must later hold label ids 1, 3 and 5 for
        // them.
        tick(labelList, 0, 2, 4);
        click(labels, R.id.tv_commit);

        RecommendActivity recommend = next(RecommendActivity.class);
        // Reaching the recommend screen must have closed every registration step.
        assertTrue(register.isFinishing() && password.isFinishing() && labels.isFinishing());
        // Reads the user back from ApiStandIn with the token the app stored, so the checks look at
        // what was sent, not at what the screens show.
        String token = MyApplication.getMyApp().getToken();
        JSONObject user = ApiStandIn.call(token, "userCenter/userInfo.do").getJSONObject("data");
        assertEquals(phone, user.getString("mobile"));
        assertEquals("1,3,5", user.getString("labelIds"));
        // The chosen picture must have been uploaded and stored under an upload file name.
        assertTrue(user.getString("thumb").matches(".*/pics/upload\\d+\\.jpg"));

        RecyclerView authors = recommend.findViewById(R.id.rv_recommend_author);
        tick(authors, 0);
        // Read before tv_enter; the test takes the first recommended author, the row ticked above,
        // as the one to be followed.
        String followed = ApiStandIn.call(token, "user/getRecom.do").getJSONArray("data")
                .getJSONObject(0).getString("userId");
        click(recommend, R.id.tv_enter);
        next(MainActivity.class);
        assertTrue(recommend.isFinishing());
        // After entering, that author must be gone from the recommendations, which shows the
        // follow reached the server.
        assertFalse(ApiStandIn.call(token, "user/getRecom.do").getString("data").contains("\"" + followed + "\""));
        assertTrue(MyApplication.getMyApp().isLogin());
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        final LoginActivity login = build(LoginActivity.class, null).get();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        // The same phone, picture-code and SMS-code steps as registration.
        enterPhoneAndCodes(forget, "13800000004");
        SetPwdActivity setPwd = next(SetPwdActivity.class);
        type(setPwd, R.id.et_pwd1, "newpass4");
        type(setPwd, R.id.et_pwd2, "newpass4");
        click(setPwd, R.id.tv_create);
        // After the success toast, both reset screens must have closed.
        waitForToast("设置成功");
        assertTrue(forget.isFinishing() && setPwd.isFinishing());

        // The login screen built at the start stays open underneath and is used again with the new
        // password.
        type(login, R.id.et_phone, "13800000004");
        type(login, R.id.et_pwd, "newpass4");
        click(login, R.id.tv_login);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("博物馆漫步", MyApplication.getMyApp().getInfoBean().getNickName());
    }

    @Test
    public void socialSignInWithWeChatQqAndWeibo() {
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        int[] buttons = {R.id.iv_login_weixin, R.id.iv_login_qq, R.id.iv_login_weibo};
        String[] uids = {"wx-uid-1001", "qq-uid-2002", "wb-uid-3003"};
        // One round per platform: set the account the share API gives back, open a fresh login
        // screen, and tap that platform's button.
        for (int i = 0; i < platforms.length; i++) {
            UMShareAPI.setTestAccount(platforms[i], uids[i], "name" + i, "");
            final LoginActivity login = build(LoginActivity.class, null).get();
            click(login, buttons[i]);
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return login.isFinishing();
                }
            });
            // Each platform account must sign in as its own user, ids 1 to 3 in round order.
            assertEquals(String.valueOf(i + 1), MyApplication.getMyApp().getInfoBean().getUserId());
            assertTrue(MyApplication.getMyApp().isLogin());
            // Signs out before the next round, so each round starts signed out.
            MyApplication.getMyApp().removeToken();
        }
    }

    @Test
    public void unregisteredPlatformAccountGoesOnToRegistration() {
        // An account that is not registered, with a head image.
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, "qq-uid-new", "新用户", "http://qq.example/head.png");
        LoginActivity login = build(LoginActivity.class, null).get();
        click(login, R.id.iv_login_qq);
        RegisterActivity register = next(RegisterActivity.class);
        Intent intent = register.getIntent();
        // Registration receives the platform's uid, name and image as extras, with type set to 3
        // as a string.
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("qq-uid-new", intent.getStringExtra("auth"));
        assertEquals("新用户", intent.getStringExtra("name"));
        assertEquals("http://qq.example/head.png", intent.getStringExtra("image"));
        assertFalse(MyApplication.getMyApp().isLogin());
    }

    @Test
    public void mistakesTheScreensCheckForGiveTheirMessages() {
        LoginActivity login = build(LoginActivity.class, null).get();
        // Checks that run before any request show their toast at once, so the latest toast is read
        // without waiting.
        click(login, R.id.tv_login);
        assertEquals("输入注册时填写的手机号", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = build(RegisterActivity.class, null).get();
        click(register, R.id.tv_register_next);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        String phone = "13900000012";
        type(register, R.id.et_phone, phone);
        // A wrong picture code. It is checked through the request, so the toast is waited for, and
        // no SMS code may have been recorded for the phone.
        type(register, R.id.et_picture_code, "0000");
        click(register, R.id.tv_send_code);
        waitForToast("图形验证码错误");
        assertEquals(null, ApiStandIn.server().lastSmsCode(phone));

        // Built straight from an intent with phone and type 1 extras, skipping the steps before
        // it.
        Intent extras = new Intent().putExtra("phone", phone).putExtra("type", "1");
        RegisterPasswordActivity password = build(RegisterPasswordActivity.class, extras).get();
        type(password, R.id.et_pwd1, "abc123");
        // The two passwords differ only in the last character.
        type(password, R.id.et_pwd2, "abc124");
        click(password, R.id.tv_register_next);
        assertEquals("两次输入的密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());

        LabelActivity labels = build(LabelActivity.class, extras).get();
        // Two labels fall short of the minimum of three that the message asks for.
        tick((RecyclerView) labels.findViewById(R.id.rv_label), 0, 1);
        click(labels, R.id.tv_commit);
        assertEquals("请至少选择3个推荐标签", ShadowToast.getTextOfLatestToast());
        // Runs any posted work so that a screen start made later would be recorded; there must be
        // none.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(labels).getNextStartedActivity());
    }

    /** Types the phone and the picture code shown, asks for the SMS code, types it and goes on. */
    private static void enterPhoneAndCodes(final Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_picture_code, ApiStandIn.shownCaptcha(screen));
        click(screen, R.id.tv_send_code);
        waitForToast("发送成功");
        // The SMS code is taken from ApiStandIn's record for the phone once the send toast shows
        // it was sent.
        type(screen, R.id.et_code, ApiStandIn.server().lastSmsCode(phone));
        click(screen, R.id.tv_register_next);
    }

    /**
     * Subscribes one listener per tag on bus; the returned list grows with tag names, in the order
     * the events arrive.
     */
    private List<String> listen(String... tags) {
        final List<String> events = new ArrayList<>();
        for (final String tag : tags) {
            bus.on(tag, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    events.add(tag);
                }
            });
        }
        return events;
    }

    /** Waits for the screen the app starts next, checks it is cls, and opens it with the app's intent. */
    private static <T extends Activity> T next(Class<T> cls) {
        final Intent[] next = new Intent[1];
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each call of next sees
                // the next screen in the order they were started.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // Building from the app's own intent passes its extras on to the new screen.
        return build(cls, next[0]).get();
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // setup runs create, start and resume and makes the window visible, so the views are laid
        // out before the test uses them.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Waits until the rows are there and taps those at the given positions. */
    private static void tick(final RecyclerView list, int... positions) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
            }
        });
        for (int position : positions) {
            // Idling before each tap lets the previous tap's work and layout finish; a position
            // that is not laid out gives a null holder and the test fails.
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /**
     * Sets the text directly; no key events are sent, so only text watchers see the change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // Idles before the tap so pending layout and posted results are in place, and after it so
        // work the tap posted runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares only the text of the latest toast.
     */
    private static void waitForToast(final String text) {
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
