/*
 * Bottom dialog that shows a payment QR code loaded from a URL. A long press decodes the displayed
 * image and, when the code contains "alipay", hands the text after its last "/" to the installed
 * Alipay client. setPayUrl must be called before the views are built, because initViews reads url.
 */
package com.bm.culturalclub.user.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.activity.ChatActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.AliPayUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.decode.QRDecode;

public class PayDialog extends BaseDialogFragment {

    @BindView(R.id.iv_pay)
    ImageView payIv;

    private String url;
    ImageLoaderUtil imageLoaderUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initViews(View view) {
        imageLoaderUtil = new ImageLoaderUtil();
        // Loads url into payIv, showing icon_default until the image arrives.
        ImageLoader imageLoader = new ImageLoader.Builder().url(url).placeHolder(R.drawable.icon_default).
                imgView(payIv).strategy(0).transformType(0).build();
        imageLoaderUtil.loadImage(getContext(), imageLoader);
    }

    public void setPayUrl(String url) {
        this.url = url;
    }

    @OnLongClick(R.id.iv_pay)
    boolean onLongClick() {
        // Runs only when a URL was set and the view has a drawable; the bitmap is taken from that
        // drawable.
        if (!StringUtils.isEmpty(url) && payIv.getDrawable() != null) {
            //解析二维码 进行跳转
            QRDecode.decodeQR(((BitmapDrawable) payIv.getDrawable()).getBitmap(), new OnScannerCompletionListener() {
                @Override
                public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                    // A null result means no code was found in the image, and the same message is
                    // shown as for a code that is not Alipay's.
                    if (rawResult == null) {
                        ToastUtils.showMsg("打赏码已经失效，暂时不能打赏");
                    } else {
                        if (AliPayUtils.hasInstalledAlipayClient(getContext())) {
                            // An empty decoded text does nothing at all: no toast and no launch.
                            if (!StringUtils.isEmpty(rawResult.getText())) {
                                //不为支付宝的码  提示
                                if (!rawResult.getText().toLowerCase().contains("alipay")) {
                                    ToastUtils.showMsg("打赏码已经失效，暂时不能打赏");
                                    return;
                                }
                                // The chat records the scan; the home page's dialog has no chat behind it.
                                if (getActivity() instanceof ChatActivity) {
                                    ((ChatActivity) getActivity()).scanCode();
                                }
                                // Passes the text after the last "/"; for example "alipay/qr/XYZ"
                                // gives "XYZ", and text with no "/" gives lastIndexOf -1, so the
                                // whole text is passed.
                                AliPayUtils.startAlipayClient(getActivity(), rawResult.getText().substring(rawResult.getText().lastIndexOf("/") + 1));
                            }
                        } else {
                            ToastUtils.showMsg("未安装支付宝");
                        }
                    }
                }
            });
            // Consumes the long press as soon as decoding starts, even though the outcome arrives
            // later in the callback.
            return true;
        }
        return false;
    }
}
