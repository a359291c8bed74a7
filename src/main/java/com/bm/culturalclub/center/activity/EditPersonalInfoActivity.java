/*
 * Lets the user view and edit a profile: the views are filled from a UserInfoBean passed in the
 * intent extra "info", and each row opens a picker, another screen or a photo chooser whose result
 * is written back into the views. Industry and job lists come from the presenter through
 * showIndustry, where the flag given to getIndustry decides whether the industry picker or the job
 * picker opens. Picked ids and the new avatar path are kept in fields, because the views only hold
 * display text. The title-bar button reads all views and fields in updateInfo and hands them to
 * the presenter, and updateSuccess then closes the screen.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.IndustryBean;
import com.bm.culturalclub.center.bean.JobBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.fragment.ChoosePictureFragment;
import com.bm.culturalclub.center.presenter.EditInfoContract;
import com.bm.culturalclub.center.presenter.EditInfoPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.bm.library.widgets.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts both as the presenter's view and as the callback of the picture-choice dialog, so
 * onClickListener below receives that dialog's button clicks.
 */
public class EditPersonalInfoActivity extends BaseActivity<EditInfoContract.ContractView, EditInfoContract.Presenter> implements EditInfoContract.ContractView, BaseDialogFragment.DialogFragmentInterface {


    @BindView(R.id.iv_head)
    CircleImageView headIv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.tv_nick)
    EditText nickEt;
    @BindView(R.id.tv_sex)
    TextView sexTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_birthday)
    TextView birthdayTv;
    @BindView(R.id.tv_industry)
    TextView industryTv;
    @BindView(R.id.tv_job)
    TextView jobTv;
    @BindView(R.id.et_desc)
    EditText descEt;

    private PhotoUtils photoUtils;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Compressed path of the newly chosen avatar; it stays null unless an image is picked on this
     * screen, and updateInfo sends it as is.
     */
    private String imagePath;

    /**
     * Profile handed in by the caller; when it is null, showInfo leaves every view empty.
     */
    private UserInfoBean infoBean;

    /**
     * Jobs of the current industry; null until an industry is picked or looked up by name, and
     * once set it lets the job row open its picker without another request.
     */
    private List<JobBean> jobList;
    /**
     * Set only by the pickers on this screen, so a profile saved without picking an industry or
     * job sends null for these ids.
     */
    private String industryId;
    private String jobId;

    @Override
    protected EditInfoContract.Presenter getPresenter() {
        return new EditInfoPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Read before showInfo runs at the end of this method, which depends on it.
        infoBean = (UserInfoBean) getIntent().getSerializableExtra("info");
        setTitleName("个人信息");
        TextView rightTv = new TextView(this);
        rightTv.setText("完成");
        rightTv.setTextColor(Color.WHITE);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setRightTitleView(rightTv);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo();
            }
        });
        // Both helpers must exist before showInfo, which loads the avatar through imageLoaderUtil.
        photoUtils = new PhotoUtils();
        imageLoaderUtil = new ImageLoaderUtil();
        showInfo();
    }

    @OnClick({R.id.ll_city, R.id.ll_sex, R.id.ll_birthday, R.id.ll_industry, R.id.ll_job, R.id.iv_head})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // The dialog reports its button clicks to this activity through onClickListener.
                ChoosePictureFragment fragment = new ChoosePictureFragment();
                fragment.setDialogFragmentInterface(this);
                fragment.show(getSupportFragmentManager(), "pic");
                break;
            case R.id.ll_birthday:
                chooseBirthday();
                break;
            case R.id.ll_city:
                // Request code 100 is matched in onActivityResult, which reads the "city" extra
                // from the result.
                startActivityForResult(SetCityActivity.class, null, 100);
                break;
            case R.id.ll_industry:
                // Flag 1 makes showIndustry open the industry picker.
                mPresenter.getIndustry(1);
                break;
            case R.id.ll_job:
                // A job can only be chosen after an industry, judged by the shown industry text.
                if (StringUtils.isEmpty(industryTv.getText().toString())) {
                    ToastUtils.showMsg("请先选择行业");
                    return;
                }
                // When the industry text came from the stored profile rather than the picker,
                // jobList is still null, so the list is fetched with flag 2 and getJobs finds the
                // jobs by industry name.
                if (jobList == null) {
                    mPresenter.getIndustry(2);
                    return;
                }
                chooseJob(jobList);
                break;
            case R.id.ll_sex:
                chooseSex();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                // Only a successful result that carries data updates the city text.
                cityTv.setText(data.getStringExtra("city"));
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Only the first selected item is used, and its compressed path becomes the new
                // avatar.
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && localMediaList.size() > 0) {
                    imagePath = localMediaList.get(0).getCompressPath();
                    ImageLoader loader = new ImageLoader.Builder().url(imagePath).placeHolder(R.drawable.icon_avatar_default).
                            imgView(headIv).strategy(3).transformType(0).build();
                    imageLoaderUtil.loadImage(this, loader);
                }
            }
        }
    }

    @Override
    public void updateSuccess() {
        ToastUtils.showMsg("修改成功");
        finish();
    }

    @Override
    public void showIndustry(int flag, List<IndustryBean> data) {
        // The flag echoes what getIndustry was called with: 1 from the industry row, 2 from the
        // job row.
        if (flag == 1) {
            chooseIndustry(data);
        } else {
            getJobs(industryTv.getText().toString(), data);
        }
    }

    private void showInfo() {
        if (infoBean != null) {
            ImageLoader loader = new ImageLoader.Builder().url(infoBean.getThumb()).placeHolder(R.drawable.icon_avatar_default).
                    imgView(headIv).strategy(0).transformType(0).build();
            imageLoaderUtil.loadImage(this, loader);
            nameEt.setText(infoBean.getNickName());
            nickEt.setText(infoBean.getNickName());
            // A validateStatus of 2 locks the nick and description fields: they cannot take focus,
            // and a tap shows a dialog instead.
            if(infoBean.getValidateStatus()==2){
                nickEt.setFocusable(false);
                descEt.setFocusable(false);
                nickEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您已完成实名认证，如需修改请联系工作人员?").setPositiveButton("确定",null).show();
                    }
                });
                descEt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您已完成实名认证，如需修改请联系工作人员?").setPositiveButton("确定",null).show();
                    }
                });
            }
            // A stored sex of "1" shows the first label and any other non-empty value shows the
            // second; updateInfo maps the labels back to "1" and "2".
            if (!StringUtils.isEmpty(infoBean.getSex()))
                sexTv.setText(infoBean.getSex().equals("1") ? "男" : "女");
            if (!StringUtils.isEmpty(infoBean.getCityName())) {
                cityTv.setText(infoBean.getCityName());
            }
            if (!StringUtils.isEmpty(infoBean.getBirthday())) {
                birthdayTv.setText(infoBean.getBirthday());
            }
            if (!StringUtils.isEmpty(infoBean.getIndustryName())) {
                industryTv.setText(infoBean.getIndustryName());
            }
            if (!StringUtils.isEmpty(infoBean.getJobName())) {
                jobTv.setText(infoBean.getJobName());
            }
            if (!StringUtils.isEmpty(infoBean.getSummary())) {
                descEt.setText(infoBean.getSummary());
            }
        }
    }

    /**
     * 选择性别
     */
    private void chooseSex() {
        List<String> mList = new ArrayList<>();
        mList.add("男");
        mList.add("女");
        final SinglePicker<String> picker = new SinglePicker<>(this, mList);
        picker.setCanceledOnTouchOutside(true);
        // The picker always starts on the first entry, whatever the current text is.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setCancelTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                sexTv.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 选择生日
     */
    public void chooseBirthday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;// 注：月份需要加1，不然会少一个月
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The range runs from 1900-01-01 to today and the wheel starts on today, so future dates
        // cannot be chosen.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(false);
        picker.setCancelTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings are joined as the picker gives them, for example "1990", "05"
                // and "07" become "1990-05-07", and this text is later sent unchanged.
                birthdayTv.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 选择行业
     */
    private void chooseIndustry(List<IndustryBean> datas) {
        final SinglePicker<IndustryBean> picker = new SinglePicker<>(this, datas);
        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setCancelTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<IndustryBean>() {
            @Override
            public void onItemPicked(int index, IndustryBean item) {
                industryTv.setText(item.getInsturyName());
                // The jobs of the picked industry are cached, and the previous job id and text are
                // cleared because they belonged to the old industry.
                jobList = item.getJobs();
                industryId = item.getInsturyId();
                jobId = null;
                jobTv.setText("");
            }
        });
        picker.show();
    }

    /**
     * Takes the jobs of the first industry whose name exactly equals the shown text; only jobList
     * is filled here, and industryId is left as it was.
     */
    private void getJobs(String industryName, List<IndustryBean> data) {
        if (data != null) {
            for (IndustryBean bean : data) {
                if (bean.getInsturyName().equals(industryName)) {
                    jobList = bean.getJobs();
                    break;
                }
            }
        }
        // This path runs only when jobList was null, so if no name matched it is still null and a
        // toast is shown instead of a picker.
        if (jobList != null) {
            chooseJob(jobList);
        } else {
            ToastUtils.showMsg("没有数据");
        }
    }

    /**
     * 选择职业
     */
    private void chooseJob(List<JobBean> data) {
        // An empty or missing job list shows a toast rather than an empty picker.
        if (data == null || data.size() == 0) {
            ToastUtils.showMsg("没有数据");
            return;
        }
        final SinglePicker<JobBean> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(true);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setCancelTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setTextColor(ContextCompat.getColor(this, R.color.textColor333));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<JobBean>() {
            @Override
            public void onItemPicked(int index, JobBean item) {
                jobTv.setText(item.getJobName());
                jobId = item.getJobId();
            }
        });
        picker.show();
    }

    private void updateInfo() {
        String sex = null;
        // The first label maps to "1" and the other to "2"; with no sex shown, null is sent.
        if (!StringUtils.isEmpty(sexTv.getText().toString())) {
            sex = sexTv.getText().toString().equals("男") ? "1" : "2";
        }
        // City and birthday are sent as their display text and may be empty strings, while
        // imagePath, industryId and jobId may be null when nothing was picked here.
        mPresenter.updateUserInfo(nickEt.getText().toString(), imagePath, sex, cityTv.getText().toString(), birthdayTv.getText().toString(),
                industryId, jobId, descEt.getText().toString());
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_edit_info;
    }

    @Override
    public void onClickListener(View view) {
        // The ids belong to the picture-choice dialog's buttons; each opens the camera or the
        // gallery with its second argument set to true.
        switch (view.getId()) {
            case R.id.tv_take://拍照
                //走相机
                photoUtils.openCamera(this, true);
                break;
            case R.id.tv_album://从相册里面取
                photoUtils.openGallery(this, true);
                break;
        }
    }
}
