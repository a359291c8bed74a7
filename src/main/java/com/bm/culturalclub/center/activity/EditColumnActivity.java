/*
 * Lets the user edit a column's name, summary and cover picture, and manage the articles listed in
 * it. Setup inflates a header holding the editable fields and places it above a swipe-enabled
 * article list. It then asks the presenter for the column details, and the presenter answers
 * through showColumnDetail, showArticleList, deleteSuccess and updateSuccess. The article list is
 * fetched again on every resume and after each removal, so it reflects changes made in
 * ChooseArticleActivity. A picture picked through the choice dialog is kept in picPath and sent
 * with the name and summary when the title-bar button is tapped, after which the screen finishes
 * with RESULT_OK.
 */
package com.bm.culturalclub.center.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.center.fragment.ChoosePictureFragment;
import com.bm.culturalclub.center.presenter.EditColumnContract;
import com.bm.culturalclub.center.presenter.EditColumnPresenter;
import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.utils.PhotoUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class EditColumnActivity extends BaseActivity<EditColumnContract.ContractView, EditColumnContract.Presenter> implements EditColumnContract.ContractView, BaseDialogFragment.DialogFragmentInterface {

    @BindView(R.id.rv_column)
    SwipeMenuRecyclerView swipeRecyclerView;
    /**
     * These header widgets live in the separately inflated header view, not in the activity
     * layout, so they are looked up by hand rather than bound.
     */
    private ImageView columnIv;
    private EditText nameEt;
    private EditText descEt;
    private TextView nameCountTv;
    private TextView descCountTv;
    private TextView articleCountTv;
    /**
     * Column id taken from the launching intent; it is passed to every presenter call and
     * forwarded to ChooseArticleActivity.
     */
    private String id;
    private CommonAdapter<ArticleItemBean> mAdapter;

    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Last details delivered by the presenter, stored even when null.
     */
    private ColumnDetailBean columnDetail;
    private PhotoUtils photoUtils;
    /**
     * Compressed path of the chosen cover image; it stays null until a picture is picked and is
     * passed unchanged to updateColumn.
     */
    private String picPath;

    @Override
    protected EditColumnContract.Presenter getPresenter() {
        return new EditColumnPresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        setTitleName("专栏详情");
        TextView mTextView = new TextView(this);
        mTextView.setText("完成");
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setRightTitleView(mTextView);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields' current text at click time, so the edits typed so far are what
                // gets submitted.
                mPresenter.updateColumn(nameEt.getText().toString(), descEt.getText().toString(), id, picPath);
            }
        });
        View view = getLayoutInflater().inflate(R.layout.v_edit_column_header, null);
        columnIv = view.findViewById(R.id.iv_pic);
        nameEt = view.findViewById(R.id.et_name);
        nameCountTv = view.findViewById(R.id.tv_name_count);
        descEt = view.findViewById(R.id.et_desc);
        descCountTv = view.findViewById(R.id.tv_desc_count);
        articleCountTv = view.findViewById(R.id.tv_article_no);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length after every change, including text set from code in
                // showColumnDetail, so the counter is right from the first load.
                nameCountTv.setText("" + nameEt.getText().length());
            }
        });

        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                descCountTv.setText("" + descEt.getText().length());
            }
        });
        // The choice dialog reports its button clicks back through onClickListener, because this
        // activity is registered as its listener.
        view.findViewById(R.id.rl_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoosePictureFragment choosePictureFragment = new ChoosePictureFragment();
                choosePictureFragment.setDialogFragmentInterface(EditColumnActivity.this);
                choosePictureFragment.show(getSupportFragmentManager(), "pic");
            }
        });
        // Inflating with a null parent leaves the header without layout params, so full width and
        // wrapped height are set explicitly.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter = new CommonAdapter<ArticleItemBean>(this, R.layout.item_column_detail) {
            @Override
            protected void convert(ViewHolder holder, ArticleItemBean articleItemBean, int position) {
                holder.setText(R.id.tv_item_no, position + "");
                holder.setImageUrl(R.id.iv_avatar, articleItemBean.getAuthorThumb(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_title, articleItemBean.getTitle());
                holder.setText(R.id.tv_time, articleItemBean.getCreateTime());
                holder.setText(R.id.tv_read_no, "阅读  " + StringUtils.formatReadNumber(articleItemBean.getReadNum()));
                holder.setText(R.id.tv_comment_count, "评论  " + articleItemBean.getCommentNum());
            }

        };
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is added before the adapter is set.
        swipeRecyclerView.addHeaderView(view);
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        swipeRecyclerView.setAdapter(mAdapter);
        imageLoaderUtil = new ImageLoaderUtil();
        photoUtils = new PhotoUtils();
        // Column details are requested once here, while the articles are requested again on each
        // onResume.
        mPresenter.getColumnInfo(id);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume, so the list loads right after creation and refreshes when
        // the user returns from ChooseArticleActivity.
        mPresenter.getPageColumnArticle(id, "1", 1, 1000);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // 56 dp converted to pixels for the current screen density.
            int width = DensityUtils.dp2px(56);
            SwipeMenuItem deleteItem = new SwipeMenuItem(EditColumnActivity.this)
                    .setBackgroundColorResource(R.color.white)
                    .setImage(R.drawable.icon_lajiton)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Each row gets a single delete item on the right side, and the left menu stays empty.
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The position is captured before the menu closes and is used later inside the dialog
            // callback, so nothing is removed unless the user confirms.
            final int position = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("是否确认移除文章")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is looked up in the adapter's data at confirmation time,
                            // not when the swipe happened.
                            ArticleItemBean columnArticleItem = mAdapter.getDatas().get(position);
                            mPresenter.deleteArticle(id, columnArticleItem.getNewsId());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    };

    @OnClick(R.id.ll_add_article)
    void onClick(View view) {
        if (view.getId() == R.id.ll_add_article) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            startActivity(ChooseArticleActivity.class, bundle);
        }
    }

    @Override
    public void showArticleList(ColumnArticleListBean bean) {
        // The total record count from the page result replaces the count that was shown from the
        // column details.
        articleCountTv.setText("文章（" + bean.getTotalRecord() + "）");
        mAdapter.setNewDatas(bean.getResults());
    }


    @Override
    public void deleteSuccess() {
        // The list is fetched again instead of removing the row locally, so the rows and the count
        // match the server.
        mPresenter.getPageColumnArticle(id, "1", 1, 1000);
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK lets the calling screen know the column was changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showColumnDetail(ColumnDetailBean bean) {
        this.columnDetail = bean;
        // For a null bean the fields keep their current content, and no article request is made
        // from here.
        if (this.columnDetail != null) {
            nameEt.setText(columnDetail.getName());
            descEt.setText(columnDetail.getSummary());
            articleCountTv.setText("文章（" + columnDetail.getNewsNum() + "）");
            ImageLoader loader = new ImageLoader.Builder()
                    .url(columnDetail.getImg())
                    .placeHolder(R.drawable.icon_default)
                    .imgView(columnIv)
                    .strategy(0)
                    .transformType(2)
                    .build();
            imageLoaderUtil.loadImage(mContext, loader);
            // Requests exactly as many articles as the column reports; a count of zero skips the
            // request and leaves the onResume request to fill the list.
            if (columnDetail.getNewsNum() > 0) {
                mPresenter.getPageColumnArticle(id, "1", 1, columnDetail.getNewsNum());
            }

        }
    }

    @Override
    public void onClickListener(View view) {
        // Clicks from any other view in the dialog are ignored.
        switch (view.getId()) {
            case R.id.tv_take:
                photoUtils.openCamera(this,false);
                break;
            case R.id.tv_album:
                photoUtils.openGallery(this,false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the picture unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // Only the first selected item is used; its compressed file is decoded at full
                    // size straight into the header image.
                    picPath = selectList.get(0).getCompressPath();
                    columnIv.setImageBitmap(BitmapFactory.decodeFile(picPath));
                }
            }
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_edit_column;
    }
}
