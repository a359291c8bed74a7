/*
 * Second verification step: it collects the user's real name, ID number and a photo of the ID,
 * checks them, and hands all three to step three as extras. The photo comes from a
 * ChoosePictureFragment dialog that calls back into onClickListener, which opens the camera or the
 * gallery through PhotoUtils. The chosen image comes back in onActivityResult and sets picPath.
 * Like the other steps, this screen finishes on the "verify" event.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.fragment.ChoosePictureFragment;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import rx.functions.Action1;

public class VerifyStepTwoActivity extends BaseActivity implements BaseDialogFragment.DialogFragmentInterface {
    @BindView(R.id.rl_add_pic)
    RelativeLayout addPicRl;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_credential_no)
    EditText credentialNoEt;
    @BindView(R.id.ll_add)
    LinearLayout addLl;
    @BindView(R.id.iv_pic)
    ImageView picIv;

    private PhotoUtils photoUtils;
    /**
     * Null until a picture is picked; the next step stays blocked while it is empty.
     */
    private String picPath;//身份证图片

    @Override
    protected int getContentViewID() {
        return R.layout.ac_verify_step2;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("实名认证");
        // Sizes the picture area to a 321:140 width-to-height ratio of the screen width minus 40
        // dp. For example, a 1080 px screen at density 3 gives (1080 - 120) * 140 / 321f ≈ 418.7,
        // truncated to 418 px.
        int height = (int) ((ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(40)) * 140 / 321f);
        addPicRl.getLayoutParams().height = height;
        photoUtils = new PhotoUtils();
        mDataRepository.getRxManager().on("verify", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_next, R.id.rl_add_pic})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_pic:
                ChoosePictureFragment choosePictureFragment = new ChoosePictureFragment();
                choosePictureFragment.setDialogFragmentInterface(this);
                choosePictureFragment.show(getSupportFragmentManager(), "pic");
                break;
            case R.id.tv_next:
                // The checks run in order and stop at the first failure: name present, ID number
                // present, ID number at least 15 characters (14 is rejected, 15 or 18 pass), then
                // a picture chosen.
                if (StringUtils.isEmpty(nameEt.getText().toString())) {
                    ToastUtils.showMsg("请输入真是姓名");
                    return;
                }
                if (StringUtils.isEmpty(credentialNoEt.getText().toString())) {
                    ToastUtils.showMsg("请输入身份证号码");
                    return;
                }
                if (credentialNoEt.getText().length() < 15) {
                    ToastUtils.showMsg("请输入正确的身份证号码");
                    return;
                }
                if (StringUtils.isEmpty(picPath)) {
                    ToastUtils.showMsg("请上传身份证明");
                    return;
                }
                Bundle mBundle = new Bundle();
                // The values are read from the fields at tap time, so edits made just before
                // tapping are included.
                mBundle.putString("name", nameEt.getText().toString());
                mBundle.putString("number", credentialNoEt.getText().toString());
                mBundle.putString("picPath", picPath);
                startActivity(VerifyStepThreeActivity.class, mBundle);
                break;
        }
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_take:
                photoUtils.openCamera(this, false);
                break;
            case R.id.tv_album:
                photoUtils.openGallery(this, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) or another request code changes nothing, so
        // any earlier picture stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // picture selector result
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Only the first item is used, and its compressed path is the one later
                        // passed on. The add-picture row is then hidden and the decoded file shown
                        // in picIv.
                        picPath = selectList.get(0).getCompressPath();
                        addLl.setVisibility(View.GONE);
                        picIv.setVisibility(View.VISIBLE);
                        picIv.setImageBitmap(BitmapFactory.decodeFile(picPath));
                    }
                    break;
            }
        }
    }

}
