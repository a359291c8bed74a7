/*
 * Reads a QR code out of a picture the user picks from the album and hands its text to the
 * presenter for login. Tapping choose opens the gallery through PhotoUtils, and the picker's reply
 * arrives in onActivityResult. There the first item's path is loaded as a bitmap, shown, and
 * decoded by QRDecode. The decode callback writes the text into the result view and calls
 * scanLogin. The presenter reports back through sendSuccess, which toasts and closes the screen.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.presenter.ScanLoginContract;
import com.bm.culturalclub.center.presenter.ScanLoginPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.decode.QRDecode;

import java.util.List;

/**
 * 扫一扫: logs the web site in from its login QR code. The code is read from a picture chosen in
 * the album; its text is what ScanLoginPresenter posts to.
 */
public class ScanActivity extends BaseActivity<ScanLoginContract.ContractView, ScanLoginContract.Presenter> implements ScanLoginContract.ContractView {
    @BindView(R.id.iv_pic)
    ImageView picIv;
    @BindView(R.id.tv_result)
    TextView resultTv;

    /**
     * Created in initViewsAndEvents; onClick relies on it being set before any tap.
     */
    private PhotoUtils photoUtils;

    @Override
    protected ScanLoginContract.Presenter getPresenter() {
        return new ScanLoginPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_scan;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("扫一扫");
        photoUtils = new PhotoUtils();
    }

    @OnClick({R.id.tv_choose})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose:
                // The picker's result comes back through onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                photoUtils.openGallery(this, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first keeps the base class's own result handling. Cancelled picks and
        // other request codes stop here with nothing shown.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used, even if the list holds more.
            if (selectList != null && selectList.size() > 0) {
                // The original file is decoded: compression can blur the code's modules.
                String path = selectList.get(0).getPath();
                // Falls back to the compressed copy when the original path is empty; if both are
                // empty, decode shows the read-failure toast.
                if (StringUtils.isEmpty(path)) {
                    path = selectList.get(0).getCompressPath();
                }
                decode(path);
            }
        }
    }

    private void decode(String path) {
        // decodeFile returns null for a missing or unreadable file, so an empty path and a bad
        // file both end in the same toast.
        Bitmap bitmap = StringUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtils.showMsg("图片读取失败");
            return;
        }
        picIv.setImageBitmap(bitmap);
        // Placeholder until the callback fires; the callback replaces it with the code's text or
        // the no-code message.
        resultTv.setText("正在识别…");
        QRDecode.decodeQR(bitmap, new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                // The callback may arrive after the user left the screen or the views were
                // unbound; in that case nothing is touched.
                if (isFinishing() || resultTv == null) {
                    return;
                }
                // A null result means no code was found in the picture.
                if (rawResult == null || StringUtils.isEmpty(rawResult.getText())) {
                    resultTv.setText("未识别到二维码");
                    ToastUtils.showMsg("未识别到二维码");
                    return;
                }
                resultTv.setText(rawResult.getText());
                // Sent unchanged; nothing here checks the text's form before the login request.
                mPresenter.scanLogin(rawResult.getText());
            }
        });
    }

    @Override
    public void sendSuccess() {
        // Called by the presenter only once login succeeded; the screen then closes.
        ToastUtils.showMsg("登录成功");
        finish();
    }
}
