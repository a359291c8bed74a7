package com.bm.culturalclub.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝：检查是否安装，用收款码打开支付宝转账
 */
public class AliPayUtils {

    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    private static final String ALIPAY_QR_HOST = "https://qr.alipay.com/";

    /**
     * 是否安装了支付宝
     */
    public static boolean hasInstalledAlipayClient(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(ALIPAY_PACKAGE_NAME, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开支付宝扫码付款
     *
     * @param activity 当前页面
     * @param code     收款码中 qr.alipay.com/ 之后的部分
     */
    public static void startAlipayClient(Activity activity, String code) {
        try {
            String qrCode = URLEncoder.encode(ALIPAY_QR_HOST + code, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + qrCode));
            intent.setPackage(ALIPAY_PACKAGE_NAME);
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
