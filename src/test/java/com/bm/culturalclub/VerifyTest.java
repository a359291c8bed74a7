/*
 * Robolectric tests that drive account verification, the verification result screen, the personal
 * QR card and its sharing, web sign-in by scanning a picture, and setting up an appreciation code.
 * Each test signs in a fixed phone and password through ApiStandIn, opens screens through open()
 * so tearDown can close them, and follows each screen to the next by the intent it started. Server
 * state is then checked through ApiStandIn.call. Two ZXing helpers turn text into a QR picture
 * file and read a shown bitmap back into text, so codes are checked by their content and not by
 * their pixels.
 */
package com.bm.culturalclub;

import static com.bm.culturalclub.ApiStandIn.waitForStart;
import static com.bm.culturalclub.ApiStandIn.rightTitleView;
import static com.bm.culturalclub.ApiStandIn.text;
import static com.bm.culturalclub.ApiStandIn.type;
import static com.bm.culturalclub.ApiStandIn.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bm.culturalclub.center.activity.PayCodeActivity;
import com.bm.culturalclub.center.activity.PayCodeHelpActivity;
import com.bm.culturalclub.center.activity.PayCodeShowActivity;
import com.bm.culturalclub.center.activity.ScanActivity;
import com.bm.culturalclub.center.activity.SettingActivity;
import com.bm.culturalclub.center.activity.VerifyStepFourActivity;
import com.bm.culturalclub.center.activity.VerifyStepOneActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyTest {
    /**
     * Controllers of the activities opened here. tearDown passes them to ApiStandIn.close so the
     * next test starts with no screens open.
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
    public void aVerificationIsSubmittedWithNameIdNumberPhotoLabelsAndSummaryAndThenWaits() {
        final String token = ApiStandIn.signIn("13800000006", "123456");
        // SettingActivity is given the profile held by MyApplication as its "info" extra, just as
        // the app passes it.
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("info", MyApplication.getMyApp().getInfoBean()));
        ApiStandIn.tap(settings.findViewById(R.id.ll_personal_info));
        Activity info = open(shadowOf(settings).getNextStartedActivity());
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(info, R.id.tv_name).isEmpty();
            }
        });
        ApiStandIn.tap(info.findViewById(R.id.tv_verify));
        Activity one = open(shadowOf(info).getNextStartedActivity());
        assertEquals(VerifyStepOneActivity.class, one.getClass());
        ApiStandIn.tap(rightTitleView(one));
        // The right title opens the agreement page. Only the end of its url, "#/xieyi?type=3", is
        // checked, so the host part is free to differ.
        assertTrue(shadowOf(one).getNextStartedActivity().getStringExtra("url").endsWith("#/xieyi?type=3"));
        ApiStandIn.tap(one.findViewById(R.id.tv_next));
        final FragmentActivity two = (FragmentActivity) open(shadowOf(one).getNextStartedActivity());
        type(two, R.id.et_name, "白小晓");
        // A 14-digit id number is rejected before the photo check. The 18-digit one gets past it,
        // which shows the checks run in the order number, then photo.
        type(two, R.id.et_credential_no, "32050319980601");
        ApiStandIn.tap(two.findViewById(R.id.tv_next));
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_credential_no, "320503199806012345");
        ApiStandIn.tap(two.findViewById(R.id.tv_next));
        assertEquals("请上传身份证明", ShadowToast.getTextOfLatestToast());
        ApiStandIn.tap(two.findViewById(R.id.rl_add_pic));
        // Adding a picture shows the "pic" chooser dialog. The album choice starts a picker, whose
        // result is given back by hand with a local file.
        DialogFragment choose = (DialogFragment) two.getSupportFragmentManager().findFragmentByTag("pic");
        ApiStandIn.tap(choose.getDialog().findViewById(R.id.tv_album));
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/avatar1.png").getAbsoluteFile())));
        ApiStandIn.tap(two.findViewById(R.id.tv_next));
        final Activity three = open(shadowOf(two).getNextStartedActivity());
        final RecyclerView labels = three.findViewById(R.id.rv_label);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The labels load after the screen opens. Waiting for more than two ensures that
                // row 2, tapped below, exists.
                return labels.getAdapter().getItemCount() > 2;
            }
        });
        ApiStandIn.tap(three.findViewById(R.id.tv_next));
        // Submitting with no label chosen only gives a toast. Two labels and a summary are then
        // filled in before the real submission.
        assertEquals("请选择擅长的类型", ShadowToast.getTextOfLatestToast());
        row(labels, 0).performClick();
        row(labels, 2).performClick();
        type(three, R.id.et_desc, "苏州博物馆讲解员");
        ApiStandIn.tap(three.findViewById(R.id.tv_next));
        // Submission calls the server before moving on, so the start of step four is awaited
        // instead of read at once.
        Intent four = ApiStandIn.waitForStart(three);
        final Activity waiting = open(four);
        assertEquals(VerifyStepFourActivity.class, waiting.getClass());
        // After submission the last verification has status 1, and userInfo.do shows
        // validateStatus "1" for the same token.
        assertEquals(1, ApiStandIn.call(token, "userCenter/getLastAuth.do").getJSONObject("data").getIntValue("status"));
        assertEquals("1", ApiStandIn.call(token, "userCenter/userInfo.do").getJSONObject("data").getString("validateStatus"));
    }

    @Test
    public void theVerificationScreenShowsPassedAndFailedAndAFailureStartsANewTry() {
        // Each row holds phone, password and the expected tv_info text. A null text stands for
        // R.string.verify_fail, read from the screen, and marks the account whose failure must
        // offer a new try.
        String[][] users = {{"13800000002", "abc123", "您的身份信息审核已经通过了"}, {"13800000005", "123456", null}};
        for (final String[] user : users) {
            ApiStandIn.signIn(user[0], user[1]);
            final Activity result = open(new Intent(RuntimeEnvironment.getApplication(), VerifyStepFourActivity.class));
            final String fail = result.getString(R.string.verify_fail);
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(result, R.id.tv_info).equals(user[2] == null ? fail : user[2]);
                }
            });
            // Only the failed case shows ll_back. Its reset button must restart the flow at step
            // one.
            if (user[2] == null) {
                assertEquals(View.VISIBLE, result.findViewById(R.id.ll_back).getVisibility());
                ApiStandIn.tap(result.findViewById(R.id.tv_reset));
                assertEquals(VerifyStepOneActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void myQrCardShowsTheProfileAndACodeOfItsAddressAndIsShared() throws Exception {
        ApiStandIn.signIn("13800000002", "abc123");
        MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.ll_left_code));
        final Activity card = open(shadowOf(main).getNextStartedActivity());
        assertEquals("青铜观澜", text(card, R.id.tv_code_name));
        final ImageView code = card.findViewById(R.id.iv_qr_code);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getDrawable() instanceof BitmapDrawable;
            }
        });
        // The shown code is decoded back to text. It must point to user 2's info page, so the
        // check ignores image size and colours.
        assertTrue(decode(((BitmapDrawable) code.getDrawable()).getBitmap()).endsWith("#/userinfo?userId=2"));

        PackageInfo wechat = new PackageInfo();
        // Installing a package under WeChat's package name lets the share option send its intent
        // instead of stopping at a missing app.
        wechat.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ApiStandIn.tap(rightTitleView(card));
        DialogFragment share = (DialogFragment) ((FragmentActivity) card).getSupportFragmentManager().findFragmentByTag("share");
        ApiStandIn.tap(share.getDialog().findViewById(R.id.ll_share1));
        Intent sent = shadowOf(card).getNextStartedActivity();
        assertEquals(SHARE_MEDIA.WEIXIN.getPackageName(), sent.getPackage());
        // The shared intent goes to WeChat's package, and its text ends with the same user-info
        // address the code holds.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("#/userinfo?userId=2"));
    }

    @Test
    public void aWebSignInCodeIsScannedFromAPictureAndSignsThatSessionIn() throws Exception {
        ApiStandIn.signIn("13800000002", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the site's sign-in page shows a code; the phone takes a picture of it
        JSONObject web = ApiStandIn.call(null, "web/loginCode.do").getJSONObject("data");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "web-login.png");
        // The web code is drawn into a PNG in the cache directory, so the scan screen can be given
        // it as a chosen picture.
        writeQr(web.getString("code"), picture);

        final MainActivity main = MainScreenTest.launchMain();
        ApiStandIn.tap(main.findViewById(R.id.iv_option));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan).performClick();
        final Intent[] next = new Intent[1];
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call takes the next started intent, so the loop skips any other activities
                // the main screen starts and stops only at ScanActivity.
                next[0] = shadowOf(main).getNextStartedActivity();
                return next[0] != null && ScanActivity.class.getName().equals(next[0].getComponent().getClassName());
            }
        });
        final Activity scan = open(next[0]);
        ApiStandIn.tap(scan.findViewById(R.id.tv_choose));
        // The picture is returned as the picker's result, so the code is read from the file and no
        // camera frame is needed.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the main screen's own answers may bring a toast after it
                return scan.isFinishing() && ShadowToast.showedToast("登录成功");
            }
        });
        // The web session named by the code is now signed in as user 2, the account signed in on
        // the phone.
        assertEquals("2", ApiStandIn.call(null, "web/loginState.do", "session", web.getString("session")).getJSONObject("data").getString("userId"));
    }

    @Test
    public void anAppreciationCodeIsAddedOnlyOnceVerifiedShownTurnedOffAndOnReplacedAndExplained() throws Exception {
        ApiStandIn.signIn("13800000006", "123456");
        Activity refused = open(new Intent(RuntimeEnvironment.getApplication(), PayCodeActivity.class));
        ApiStandIn.tap(refused.findViewById(R.id.tv_ok));
        // The first account has no verification, so saving is refused with a toast before any code
        // or picture is checked.
        assertEquals("赞赏码必须实名认证后才可以设置", ShadowToast.getTextOfLatestToast());

        ApiStandIn.signIn("13800000003", "abc123");
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("info", MyApplication.getMyApp().getInfoBean()));
        ApiStandIn.tap(settings.findViewById(R.id.ll_setting_pay));
        final Activity add = open(waitForStart(settings));
        assertEquals(PayCodeActivity.class, add.getClass());
        // The picture captcha shown on the screen is typed back before the SMS code is requested,
        // so the send succeeds.
        type(add, R.id.et_picture_code, ApiStandIn.shownCaptcha(add));
        ApiStandIn.tap(add.findViewById(R.id.tv_send_code));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The SMS code is read from the server's record of the last code sent to that number.
        type(add, R.id.et_code, ApiStandIn.server().lastSmsCode("13800000003"));
        ApiStandIn.tap(add.findViewById(R.id.rl_add_pic));
        // avatar3.png holds no QR code, so saving is refused with the no-code toast and the screen
        // stays open for another picture.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/avatar3.png").getAbsoluteFile())));
        ApiStandIn.tap(add.findViewById(R.id.tv_ok));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "图片中没有识别到二维码".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ApiStandIn.tap(add.findViewById(R.id.rl_add_pic));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/paycode2.png").getAbsoluteFile())));
        ApiStandIn.tap(add.findViewById(R.id.tv_ok));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        final JSONObject mine = ApiStandIn.call(null, "user/getQrCode.do", "userId", "3").getJSONObject("data");
        // Once saved, the server reports the code with QrCodeStatus "1" for user 3.
        assertEquals("1", mine.getString("QrCodeStatus"));

        ApiStandIn.tap(settings.findViewById(R.id.ll_setting_pay));
        Intent showIntent = waitForStart(settings);
        // With a code present, the settings entry opens the display screen instead of the add
        // screen, carrying the server's QrCode as its "image" extra.
        assertEquals(PayCodeShowActivity.class.getName() + " " + mine.getString("QrCode"),
                showIntent.getComponent().getClassName() + " " + showIntent.getStringExtra("image"));
        final Activity show = open(showIntent);
        // the screen takes the on/off state from the profile loaded at sign-in, from before the code was added
        for (final String status : new String[]{"1", "2"}) {
            // Trace: the first tap leaves the server at "1" with the button offering "关闭赞赏码". The
            // second sets "2" and the button offers "打开赞赏码". Each wait checks label and server
            // together.
            ApiStandIn.tap(show.findViewById(R.id.tv_close));
            ApiStandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(show, R.id.tv_close).equals("1".equals(status) ? "关闭赞赏码" : "打开赞赏码")
                            && status.equals(ApiStandIn.call(null, "user/getQrCode.do", "userId", "3").getJSONObject("data").getString("QrCodeStatus"));
                }
            });
        }
        ApiStandIn.tap(show.findViewById(R.id.tv_change));
        Intent replace = shadowOf(show).getNextStartedActivity();
        assertEquals(PayCodeActivity.class.getName(), replace.getComponent().getClassName());
        final Activity again = open(replace);
        ApiStandIn.tap(again.findViewById(R.id.tv_help));
        assertEquals(PayCodeHelpActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Here "x" is typed instead of the shown captcha and no new SMS is sent. The test expects
        // the save to pass with the SMS code sent earlier in this test.
        type(again, R.id.et_picture_code, "x");
        type(again, R.id.et_code, ApiStandIn.server().lastSmsCode("13800000003"));
        ApiStandIn.tap(again.findViewById(R.id.rl_add_pic));
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/pics/paycode2.png").getAbsoluteFile())));
        ApiStandIn.tap(again.findViewById(R.id.tv_ok));
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isFinishing();
            }
        });
        // The replacement screen must finish with RESULT_OK, which the display screen needs in
        // order to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        final String newCode = ApiStandIn.call(null, "user/getQrCode.do", "userId", "3").getJSONObject("data").getString("QrCode");
        // The result is handed back to the display screen by hand. The tap is then repeated until
        // the intent it starts carries the new code.
        shadowOf(show).receiveResult(replace, Activity.RESULT_OK, null);
        ApiStandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ApiStandIn.tap(show.findViewById(R.id.tv_change));
                // mine is the snapshot from before the replacement. The new code must differ from
                // it, so the check would not pass on an unchanged code.
                return !newCode.equals(mine.getString("QrCode")) && newCode.equals(shadowOf(show).getNextStartedActivity().getStringExtra("image"));
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static void writeQr(String text, File file) throws Exception {
        // Encodes the text as a 300 by 300 ZXing matrix. Each set cell becomes an opaque black
        // pixel and every other cell opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 changes nothing, and the decoded file
        // keeps exact black and white modules.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied in rows with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader reads it. If no
        // code is found, ZXing throws, and the test fails at that point.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private Activity open(Intent intent) {
        // Every screen goes through ApiStandIn.open with opened, so tearDown can close it.
        return ApiStandIn.open(opened, intent);
    }
}
