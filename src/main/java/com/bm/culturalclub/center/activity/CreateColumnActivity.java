/*
 * Gathers a new column's name, summary and cover and passes them on without creating anything
 * itself. Text watchers keep live character counters, and a dialog chooses camera or album.
 * onActivityResult stores the picked picture as the cover path and shows it. Create checks that
 * all three are filled and opens ChooseArticleActivity; this screen stays open until the
 * "create_column" event arrives on the repository's RxManager, which finishes it.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.fragment.ChoosePictureFragment;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.base.BasePresenter;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import rx.functions.Action1;

/**
 * 创建专栏: name, summary and cover of a new column. The column itself is created in
 * ChooseArticleActivity once its articles are picked (extras name, brief, pic).
 */
public class CreateColumnActivity extends BaseActivity implements BaseDialogFragment.DialogFragmentInterface {
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_brief)
    EditText briefEt;
    @BindView(R.id.rl_add_pic)
    RelativeLayout addPicRl;
    @BindView(R.id.ll_add)
    LinearLayout addLl;
    @BindView(R.id.iv_pic)
    ImageView picIv;
    @BindView(R.id.tv_name_count)
    TextView nameCountTv;
    @BindView(R.id.tv_desc_count)
    TextView descCountTv;

    /**
     * Used by the picture dialog's buttons to open the camera or the album.
     */
    private PhotoUtils photoUtils;
    /**
     * Null until a picture is picked; create is refused while it is empty.
     */
    private String picPath; // 封面

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, since this screen sends no request of its own.
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_create_column;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("创建专栏");
        photoUtils = new PhotoUtils();
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length against 20; typing "abc" shows 3/20. Spaces count here even
                // though the create check trims them.
                nameCountTv.setText(s.length() + "/20");
            }
        });
        briefEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same counter for the summary, against 200.
                descCountTv.setText(s.length() + "/200");
            }
        });
        // ChooseArticleActivity posts this once the column exists; the form is done then.
        mDataRepository.getRxManager().on("create_column", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.rl_add_pic, R.id.tv_create})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_pic:
                // This activity is passed as the dialog's listener, so its camera and album taps
                // arrive in onClickListener.
                ChoosePictureFragment choosePictureFragment = new ChoosePictureFragment();
                choosePictureFragment.setDialogFragmentInterface(this);
                choosePictureFragment.show(getSupportFragmentManager(), "pic");
                break;
            case R.id.tv_create:
                // The name is trimmed, so one made only of spaces counts as empty, and the trimmed
                // text is what is sent on.
                if (StringUtils.isEmpty(nameEt.getText().toString().trim())) {
                    ToastUtils.showMsg("请输入专栏名称");
                    return;
                }
                if (StringUtils.isEmpty(briefEt.getText().toString().trim())) {
                    ToastUtils.showMsg("请输入专栏简介");
                    return;
                }
                // A cover is required; picPath is set only after a successful pick.
                if (StringUtils.isEmpty(picPath)) {
                    ToastUtils.showMsg("请上传专栏封面");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("name", nameEt.getText().toString().trim());
                bundle.putString("brief", briefEt.getText().toString().trim());
                bundle.putString("pic", picPath);
                // The form is not finished here, so pressing back from the next screen returns to
                // it with its fields intact.
                startActivity(ChooseArticleActivity.class, bundle);
                break;
        }
    }

    /**
     * Called for taps in ChoosePictureFragment: tv_take opens the camera and tv_album the album;
     * other views are ignored.
     */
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
        // Only a successful pick from the picture selector is handled; a cancelled pick leaves the
        // earlier cover in place.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first chosen item is kept, using its compressed file; a new pick
                // replaces the old cover.
                picPath = selectList.get(0).getCompressPath();
                // The add placeholder is hidden and the picture is shown in its place, from the
                // same file as picPath.
                addLl.setVisibility(View.GONE);
                picIv.setVisibility(View.VISIBLE);
                picIv.setImageBitmap(BitmapFactory.decodeFile(picPath));
            }
        }
    }
}
