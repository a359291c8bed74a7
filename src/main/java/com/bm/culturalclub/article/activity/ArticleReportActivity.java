/*
 * Collects a report on the item named by the "id" intent extra: the user picks one of three preset
 * reasons or a fourth free-text reason, attaches one to three pictures, and submits them through
 * the presenter. The reason click handlers fill the shared reason field. The picture handlers open
 * the gallery only once a reason exists, and picIndex remembers which of the three slots opened it
 * so onActivityResult can store the returned path and preview in that slot. Submit rebuilds the
 * picture list from the three path fields, and reportSuccess closes the screen when the contract
 * reports success.
 */
package com.bm.culturalclub.article.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.article.presenter.ArticleReportContract;
import com.bm.culturalclub.article.presenter.ArticleReportPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ArticleReportActivity extends BaseActivity<ArticleReportContract.View, ArticleReportContract.Presenter> implements ArticleReportContract.View {

    @BindView(R.id.ll_add_pic)
    LinearLayout addPicLl;
    @BindView(R.id.cb_reason1)
    CheckBox reasonCb1;
    @BindView(R.id.cb_reason2)
    CheckBox reasonCb2;
    @BindView(R.id.cb_reason3)
    CheckBox reasonCb3;
    @BindView(R.id.cb_reason4)
    CheckBox reasonCb4;

    @BindView(R.id.iv_pic1)
    ImageView picIv1;
    @BindView(R.id.iv_pic2)
    ImageView picIv2;
    @BindView(R.id.iv_pic3)
    ImageView picIv3;

    @BindView(R.id.et_other)
    EditText otherEt;

    @BindView(R.id.tv_reason1)
    TextView reasonTv1;
    @BindView(R.id.tv_reason2)
    TextView reasonTv2;
    @BindView(R.id.tv_reason3)
    TextView reasonTv3;

    @BindView(R.id.iv_delete1)
    ImageView deleteIv1;
    @BindView(R.id.iv_delete2)
    ImageView deleteIv2;
    @BindView(R.id.iv_delete3)
    ImageView deleteIv3;

    @BindView(R.id.tv_count)
    TextView countTv;

    /**
     * Reason text sent with the report. It is set from a preset label, or copied from otherEt when
     * the fourth option is checked at picture or submit time, and it is cleared when the fourth
     * option is chosen.
     */
    private String reason;
    private String newsId;
    /**
     * Local file path of the picture in each slot; null until a picture is chosen, and reset to an
     * empty string on delete.
     */
    private String picPath1;
    private String picPath2;
    private String picPath3;
    private PhotoUtils photoUtils;

    /**
     * Slot (0, 1 or 2) whose picture click opened the gallery; onActivityResult reads it to decide
     * which path and image view to update.
     */
    private int picIndex = 0;
    private int picSize = 0;

    /**
     * Read from the "type" intent extra, defaulting to 1, and passed unchanged to the presenter.
     */
    private int type = 1;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("编辑举报原因");

        // Width of one picture slot: screen width minus 60dp, split three ways. For example, a
        // 1080 px screen where dp2px(60) yields 180 gives (1080 - 180) / 3 = 300 px.
        picSize = (int) ((ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(60)) / 3f);
        // The picture row's height is set to one slot width.
        addPicLl.getLayoutParams().height = picSize;
        newsId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        photoUtils = new PhotoUtils();

        otherEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count of the free-text reason after every edit.
                countTv.setText(otherEt.getText().length() + "");
            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_article_report;
    }

    @Override
    protected ArticleReportContract.Presenter getPresenter() {
        return new ArticleReportPresenter(this, mDataRepository);
    }

    /**
     * Single handler for every clickable view. The switch on the view id keeps the four reason
     * rows exclusive, guards picture selection, clears slots and validates the form before submit.
     */
    @OnClick({R.id.tv_commit, R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4, R.id.iv_pic1, R.id.iv_pic2
            , R.id.iv_pic3, R.id.iv_delete1, R.id.iv_delete2, R.id.iv_delete3})
    void onClick(View v) {
        switch (v.getId()) {
            // Preset reason: check only this box, take the label text as the reason and lock the
            // free-text field.
            case R.id.ll_reason1:
                reasonCb1.setChecked(true);
                reasonCb2.setChecked(false);
                reasonCb3.setChecked(false);
                reasonCb4.setChecked(false);
                reason = reasonTv1.getText().toString();

                otherEt.setEnabled(false);
                break;
            case R.id.ll_reason2:
                reasonCb1.setChecked(false);
                reasonCb2.setChecked(true);
                reasonCb3.setChecked(false);
                reasonCb4.setChecked(false);
                reason = reasonTv2.getText().toString();

                otherEt.setEnabled(false);
                break;
            case R.id.ll_reason3:
                reasonCb1.setChecked(false);
                reasonCb2.setChecked(false);
                reasonCb3.setChecked(true);
                reasonCb4.setChecked(false);
                reason = reasonTv3.getText().toString();

                otherEt.setEnabled(false);
                break;
            // The free-text option starts with an empty reason; the typed text is copied in only
            // when a picture or submit is clicked.
            case R.id.ll_reason4:
                reasonCb1.setChecked(false);
                reasonCb2.setChecked(false);
                reasonCb3.setChecked(false);
                reasonCb4.setChecked(true);
                reason = "";
                otherEt.setEnabled(true);
                break;
            case R.id.iv_pic1:
                // A reason is required before picking a picture. With the fourth option checked,
                // the typed text must be non-empty and becomes the reason; otherwise a preset must
                // already have been chosen.
                if (reasonCb4.isChecked()) {
                    if (StringUtils.isEmpty(otherEt.getText().toString())) {
                        ToastUtils.showMsg("输入举报原因后才可以添加图片");
                        return;
                    }

                    reason = otherEt.getText().toString();
                }

                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showMsg("选择举报原因后才可添加图片");
                    return;
                }

                // Recorded before opening the gallery so the result lands in the first slot.
                picIndex = 0;
                photoUtils.openGallery(this, false);
                break;
            case R.id.iv_delete1:
                // Deleting restores the add-picture icon and hides the delete button; the cleared
                // path fails the isEmpty check on submit and is skipped.
                picPath1 = "";
                picIv1.setImageResource(R.drawable.icon_add_pic);
                deleteIv1.setVisibility(View.GONE);
                break;
            case R.id.iv_pic2:
                if (reasonCb4.isChecked()) {
                    if (StringUtils.isEmpty(otherEt.getText().toString())) {
                        ToastUtils.showMsg("输入举报原因后才可以添加图片");
                        return;
                    }

                    reason = otherEt.getText().toString();
                }

                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showMsg("选择举报原因后才可添加图片");
                    return;
                }

                picIndex = 1;
                photoUtils.openGallery(this, false);
                break;
            case R.id.iv_delete2:
                picPath2 = "";
                picIv2.setImageResource(R.drawable.icon_add_pic);
                deleteIv2.setVisibility(View.GONE);
                break;
            case R.id.iv_pic3:
                if (reasonCb4.isChecked()) {
                    if (StringUtils.isEmpty(otherEt.getText().toString())) {
                        ToastUtils.showMsg("输入举报原因后才可以添加图片");
                        return;
                    }

                    reason = otherEt.getText().toString();
                }

                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showMsg("选择举报原因后才可添加图片");
                    return;
                }

                picIndex = 2;
                photoUtils.openGallery(this, false);
                break;
            case R.id.iv_delete3:
                picPath3 = "";
                picIv3.setImageResource(R.drawable.icon_add_pic);
                deleteIv3.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                // Same reason checks as for pictures, with submit-specific messages.
                if (reasonCb4.isChecked()) {
                    if (StringUtils.isEmpty(otherEt.getText().toString())) {
                        ToastUtils.showMsg("请填写举报原因");
                        return;
                    }

                    reason = otherEt.getText().toString();
                }

                if (StringUtils.isEmpty(reason)) {
                    ToastUtils.showMsg("请选择举报原因");
                    return;
                }

                // Paths are collected in slot order, skipping empty slots. Filling slots 1 and 3
                // sends the two-item list [picPath1, picPath3].
                List<String> picPaths = new ArrayList<>();
                if (!StringUtils.isEmpty(picPath1)) {
                    picPaths.add(picPath1);
                }
                if (!StringUtils.isEmpty(picPath2)) {
                    picPaths.add(picPath2);
                }
                if (!StringUtils.isEmpty(picPath3)) {
                    picPaths.add(picPath3);
                }

                // At least one picture is required before the report is sent.
                if (picPaths.size() == 0) {
                    ToastUtils.showMsg("请添加图片");
                    return;
                }

                mPresenter.reportArticle(newsId, reason, picPaths, type);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        Bitmap bitmap = BitmapFactory.decodeFile(localMedia.getPath());
                        if (picIndex == 0) {
                            picPath1 = localMedia.getPath();
                            picIv1.setImageBitmap(bitmap);
                            deleteIv1.setVisibility(View.VISIBLE);
                        } else if (picIndex == 1) {
                            picPath2 = localMedia.getPath();
                            picIv2.setImageBitmap(bitmap);
                            deleteIv2.setVisibility(View.VISIBLE);
                        } else if (picIndex == 2) {
                            picPath3 = localMedia.getPath();
                            picIv3.setImageBitmap(bitmap);
                            deleteIv3.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void reportSuccess() {
        ToastUtils.showMsg("提交成功");
        setResult(RESULT_OK);
        finish();
    }
}
