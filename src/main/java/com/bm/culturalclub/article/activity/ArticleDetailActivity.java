/*
 * Shows one article. The article body loads as a web page in a WebView, and the native sections
 * below it are filled from presenter callbacks: the column card, author card, attachments, ad
 * banner, featured and all-comments lists, and the comment input. initViewsAndEvents builds the
 * adapters, listeners and RxManager subscriptions, reads the "id" extra into newsId, then requests
 * the detail and the first page of both comment lists; answers arrive through the show* methods of
 * ArticleDetailContract.View. detailBean and columnBean hold the latest server state and are
 * changed in place by later callbacks, so click handlers read their next action from them. Dialog
 * buttons route back through onClickListener.
 */
package com.bm.culturalclub.article.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.article.bean.ArticleColumnBean;
import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.ArticleDetailBean;
import com.bm.culturalclub.article.bean.AttachBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.article.bean.FileTypeBean;
import com.bm.culturalclub.article.bean.ReplyCommentItemBean;
import com.bm.culturalclub.article.fragment.ArticleMoreDialog;
import com.bm.culturalclub.article.fragment.ArticleShareDialog;
import com.bm.culturalclub.article.presenter.ArticleDetailContract;
import com.bm.culturalclub.article.presenter.ArticleDetailPresenter;
import com.bm.culturalclub.center.activity.MoreCommentActivity;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.center.activity.ReplyCommentActivity;
import com.bm.culturalclub.center.service.MyDownloadService;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.common.db.bean.DownloadBean;
import com.bm.culturalclub.common.utils.AliPayUtils;
import com.bm.culturalclub.common.utils.DownloadFileUtil;
import com.bm.culturalclub.common.utils.ShareUtils;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.library.utils.AppUtils;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.decode.QRDecode;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * 文章详情
 */

public class ArticleDetailActivity extends BaseActivity<ArticleDetailContract.View, ArticleDetailContract.Presenter> implements BaseDialogFragment.DialogFragmentInterface,
        ArticleDetailContract.View {

    @BindView(R.id.wv_detail)
    WebView mWebView;
    @BindView(R.id.pb_webview)
    ProgressBar webProgress;
    /**
     * Not bound by ButterKnife; it is assigned only in the showReply branch of initViewsAndEvents
     * from the inflated zoom view, so it stays null when that branch is not taken.
     */
    TextView sizeTv;
    @BindView(R.id.ll_native)
    LinearLayout nativeLl;

    @BindView(R.id.iv_image)
    ImageView articleIv;
    @BindView(R.id.iv_article_ads)
    ImageView adsIv;
    @BindView(R.id.rl_article_ads)
    RelativeLayout adsRl;
    @BindView(R.id.ll_pay)
    LinearLayout payLl;
    @BindView(R.id.iv_zan_pic)
    ImageView zanPicIv;
    @BindView(R.id.iv_zan)
    ImageView zanIv;
    @BindView(R.id.iv_top)
    ImageView topIv;

    //文章专栏
    @BindView(R.id.ll_article_column)
    LinearLayout columnLl;
    @BindView(R.id.iv_column_pic)
    ImageView columnIv;
    @BindView(R.id.tv_column_name)
    TextView columnNameTv;
    @BindView(R.id.tv_column_count)
    TextView columnCountTv;
    @BindView(R.id.tv_column_follow)
    TextView columnFollowTv;

    //作者信息
    @BindView(R.id.ll_author_info)
    LinearLayout authorLl;
    @BindView(R.id.iv_author_head)
    ImageView authorHeadIv;
    @BindView(R.id.tv_author_name)
    TextView authorNameTv;
    @BindView(R.id.tv_follow)
    TextView followTv;
    @BindView(R.id.tv_author_brief)
    TextView authorBriefTv;

    //附件
    @BindView(R.id.ll_file_divider)
    LinearLayout fileDividerLl;
    @BindView(R.id.rv_attachment)
    RecyclerView attachmentRv;
    private List<String> attachmentList;
    private CommonAdapter<AttachBean> attachmentAdapter;


    //置顶
    @BindView(R.id.ll_top_10)
    LinearLayout topLl;
    @BindView(R.id.rv_top_10)
    RecyclerView topRv;
    private CommonAdapter<CommentItemBean> topAdapter;
    //全部评论
    @BindView(R.id.ll_all_comment)
    LinearLayout commentLl;
    @BindView(R.id.rv_all_comment)
    RecyclerView commentRv;
    @BindView(R.id.tv_comment_count)
    TextView commentCountTv;
    private CommonAdapter<CommentItemBean> commentAdapter;
    @BindView(R.id.ll_comment)
    LinearLayout replyLl;
    @BindView(R.id.et_input)
    EditText inputEt;
    //滚动视图
    @BindView(R.id.sv_content)
    NestedScrollView scrollView;

    /**
     * Guards the long-press decode in onLongClick: while this is null or empty, a long press does
     * nothing and returns false.
     */
    private String qrUrl;
    /**
     * Read from the "id" extra near the end of initViewsAndEvents and passed to every presenter
     * request about this article; the listeners read it when they fire, not when they are built.
     */
    private String newsId;
    /**
     * Both flags default to true and are overwritten from the "show" and "comment" extras; they
     * choose which sections and which title-bar button appear.
     */
    private boolean showReply = true;
    private boolean showComment = true;

    /**
     * Null until showArticleDetail runs; most handlers check it for null before acting, and
     * collect, like, follow and report results are written back into it so the next tap toggles
     * correctly.
     */
    private ArticleDetailBean detailBean;
    /**
     * First entry of the detail's columns list, or null when the article has none; the column
     * click and subscribe handlers toast or return early in that case.
     */
    private ArticleColumnBean columnBean;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Records which list's like button was tapped last: true for topAdapter, false for
     * commentAdapter. showCommentFavorStatus reads it to decide which adapter to refresh.
     */
    private boolean isTopClick = false;//是否点击置顶
    /**
     * 0 means the page is at its normal text size and 1 means it is enlarged; each tap on the zoom
     * view flips it and calls the page script in the matching direction.
     */
    private int textSize = 0;


    @Override
    protected ArticleDetailContract.Presenter getPresenter() {
        // mDataRepository comes from BaseActivity; this view is handed in so the presenter can
        // call the show* methods back.
        return new ArticleDetailPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // With no network the screen closes before any view wiring or request, so none of the
        // setup below runs.
        if (!AppUtils.isNetworkConnected(mContext)) {
            ToastUtils.showMsg("暂无网络");
            finish();
            return;
        }
        setTitleName("文章详情");
        // Created before anything else because share() uses it as soon as a share dialog button is
        // pressed.
        shareUtils = new ShareUtils(this);
        initWebView();
        // Sending a comment from the keyboard goes through here rather than through a button.
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an ENTER key-down submits. When the IME sends an action with a null
                // KeyEvent the method returns false and nothing is sent.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!MyApplication.getMyApp().isLogin()) {
                        startLogin();
                        AppUtils.hideSoftInput(inputEt);
                        return true;
                    }
                    // An isComment of "2" blocks commenting. While detailBean is still null the
                    // check is skipped and the comment is sent anyway.
                    if (detailBean != null && !TextUtils.isEmpty(detailBean.getIsComment())) {
                        if ("2".equals(detailBean.getIsComment())) {
                            ToastUtils.showMsg("该文章禁止评论");
                            return true;
                        }
                    }
                    // Blank input is ignored but the key is still consumed. The field is cleared
                    // at once; the lists are refreshed later in showCommentStatus when the
                    // presenter reports success.
                    if (!StringUtils.isEmpty(inputEt.getText().toString())) {
                        mPresenter.commentArticle(newsId, inputEt.getText().toString(), null);
                        AppUtils.hideSoftInput(inputEt);
                        inputEt.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) articleIv.getLayoutParams();
        // The image height follows the screen width in the ratio 2222/750. For a 1080 px wide
        // screen: 1080 × 2222 / 750 = 3199.68, which is truncated to 3199 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) * 2222 / 750.00f);
        articleIv.setLayoutParams(layoutParams);
        // These extras must be read before the visibility branch further down, which depends on
        // them.
        showReply = getIntent().getBooleanExtra("show", true);
        showComment = getIntent().getBooleanExtra("comment", true);
        // Each attachment row shows a file-type badge, a download icon reflecting isDownload, and
        // download and share buttons.
        attachmentAdapter = new CommonAdapter<AttachBean>(this, R.layout.item_article_attachment) {
            @Override
            protected void convert(com.valdevik.rvhelper.base.ViewHolder holder, AttachBean attach, int position) {
                holder.setText(R.id.tv_name, attach.getName());
                String url = attach.getUrl();
                if (!StringUtils.isEmpty(url)) {
                    // The suffix is whatever follows the last dot, so "docs/report.pdf" gives
                    // "pdf". A URL with no dot gives index -1 + 1 = 0, and the whole URL becomes
                    // the suffix.
                    String suffixes = url.substring(url.lastIndexOf(".") + 1);
                    FileTypeBean fileTye = DownloadFileUtil.getFileTye(suffixes);
                    holder.setText(R.id.tv_attachment_flag, fileTye.getTypeFlag());
                    holder.setBackgroundRes(R.id.tv_attachment_flag, fileTye.getBackground());
                }
                // isDownload is set by the "download" event handler below, which then refreshes
                // the adapter so this icon switches to the finished state.
                if (attach.isDownload()) {
                    holder.setImageResource(R.id.iv_download, R.drawable.icon_xiazai_wanc);
                } else {
                    holder.setImageResource(R.id.iv_download, R.drawable.icon_download);
                }
                holder.setOnClickListener(R.id.iv_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download itself runs in MyDownloadService, which receives the whole
                        // AttachBean. This row changes only when a "download" event arrives whose
                        // attachId matches.
                        Intent intent = new Intent(mContext, MyDownloadService.class);
                        intent.putExtra("attach", attach);
                        mContext.startService(intent);
                    }
                });
                holder.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                            return;
                        }
                        // Sharing an attachment requires login; the presenter receives only the
                        // file URL.
                        mPresenter.shareDoc(attach.getUrl());
                    }
                });
            }
        };
        // With nested scrolling off, this list scrolls together with the outer NestedScrollView
        // instead of on its own. The same is done for the two comment lists.
        attachmentRv.setNestedScrollingEnabled(false);
        attachmentRv.setLayoutManager(new LinearLayoutManager(this));
        attachmentRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(10), ContextCompat.getColor(this, R.color.textColorF8)));
        attachmentRv.setAdapter(attachmentAdapter);
        // Ad height is (screen width − 20 dp) × 360 / 1029. For example, 1080 px wide at 3×
        // density gives (1080 − 60) × 360 / 1029 ≈ 356.9, so 356 px.
        int adsHeight = (int) ((ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(20)) * 360 / 1029f);
        adsRl.getLayoutParams().height = adsHeight;
        // Featured comments. The binding matches commentAdapter except that the like button sets
        // isTopClick to true.
        topAdapter = new CommonAdapter<CommentItemBean>(this, R.layout.item_article_comment) {

            @Override
            protected void convert(com.valdevik.rvhelper.base.ViewHolder holder, CommentItemBean comment, int position) {
                holder.setImageUrl(R.id.iv_avatar, comment.getCreatorThumb(), R.drawable.icon_avatar_default);
                // Any non-zero isLike shows the selected heart. showCommentFavorStatus writes the
                // server's status here and then rebinds.
                if (comment.getIsLike() != 0) {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan_sel);
                } else {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan);
                }
                holder.setText(R.id.tv_name, comment.getCreatorName());
                holder.setText(R.id.tv_time, comment.getCreateTime());
                holder.setText(R.id.tv_desc, comment.getComment());
                // Nested replies are rebuilt on every bind, because the holder may be reused for
                // another comment.
                addReplyView(holder.getView(R.id.ll_article_reply), comment.getChildren());
                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                            return;
                        }
                        // Set before the request so that showCommentFavorStatus refreshes this
                        // list and not the all-comments list.
                        isTopClick = true;
                        mPresenter.favorComment(comment);
                    }
                });

                holder.setOnClickListener(R.id.iv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                            return;
                        }
                        // Users cannot dislike their own comment. The creator id is compared with
                        // the logged-in user id.
                        if (comment.getCreator().equals(MyApplication.getMyApp().getLoginUserId())) {
                            ToastUtils.showMsg("不能点踩自己");
                            return;
                        }
                        // isReport 0 opens the dislike-reason screen for this comment with type 1.
                        // A "c_report" event later sets isReport to 1, so a second tap only shows
                        // the "已点踩" toast.
                        if (comment.getIsReport() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", comment.getCommentId());
                            bundle.putInt("type", 1);
                            startActivity(DislikeReasonActivity.class, bundle);
                        } else {
                            ToastUtils.showMsg("已点踩");
                        }

                    }
                });
                // Opening the commenter's profile needs no login.
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", comment.getCreator());
                        startActivity(HomePageActivity.class, bundle);
                    }
                });
            }

        };
        // Tapping a comment row opens ReplyCommentActivity with the article id, comment id, text
        // and author name. Login is required.
        topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("commentId", bean.getCommentId());
                bundle.putString("content", bean.getComment());
                bundle.putString("userName", bean.getCreatorName());
                bundle.putInt("type", 1);
                startActivity(ReplyCommentActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                return false;
            }
        });
        topRv.setLayoutManager(new LinearLayoutManager(this));
        topRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(this, R.color.textColorEA)));
        topRv.setAdapter(topAdapter);
        topRv.setNestedScrollingEnabled(false);

        // All comments for the article, page 1 only. It shares the row layout and handlers with
        // topAdapter.
        commentAdapter = new CommonAdapter<CommentItemBean>(this, R.layout.item_article_comment) {

            @Override
            protected void convert(com.valdevik.rvhelper.base.ViewHolder holder, CommentItemBean comment, int position) {
                holder.setImageUrl(R.id.iv_avatar, comment.getCreatorThumb(), R.drawable.icon_avatar_default);
                if (comment.getIsLike() != 0) {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan_sel);
                } else {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan);
                }
                holder.setText(R.id.tv_name, comment.getCreatorName());
                holder.setText(R.id.tv_time, comment.getCreateTime());
                holder.setText(R.id.tv_desc, comment.getComment());
                addReplyView(holder.getView(R.id.ll_article_reply), comment.getChildren());
                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                            return;
                        }
                        // Cleared so that the favor callback refreshes this list rather than the
                        // featured one.
                        isTopClick = false;
                        mPresenter.favorComment(comment);
                    }
                });
                holder.setOnClickListener(R.id.iv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                            return;
                        }
                        if (comment.getCreator().equals(MyApplication.getMyApp().getLoginUserId())) {
                            ToastUtils.showMsg("不能点踩自己");
                            return;
                        }
                        if (comment.getIsReport() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", comment.getCommentId());
                            bundle.putInt("type", 1);
                            startActivity(DislikeReasonActivity.class, bundle);
                        } else {
                            ToastUtils.showMsg("已点踩");
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", comment.getCreator());
                        startActivity(HomePageActivity.class, bundle);
                    }
                });
            }
        };
        commentRv.setNestedScrollingEnabled(false);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(this, R.color.textColorEA)));
        commentRv.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("commentId", bean.getCommentId());
                bundle.putString("content", bean.getComment());
                bundle.putString("userName", bean.getCreatorName());
                bundle.putInt("type", 1);
                startActivity(ReplyCommentActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CommentItemBean bean, int position) {
                return false;
            }
        });

        // oldScrollY − scrollY > 0 means scrollY decreased, i.e. the user is moving back toward
        // the top. Going from 500 to 400 gives 100, which hides the back-to-top button; any other
        // change, including 0, shows it.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (oldScrollY - scrollY > 0) {//向上滑动，隐藏，反之显示
                    if (topIv.getVisibility() == View.VISIBLE) {
                        topIv.setVisibility(View.GONE);
                    }
                } else {
                    if (topIv.getVisibility() == View.GONE) {
                        topIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The pay section is always hidden; nothing in this screen shows it again.
        payLl.setVisibility(View.GONE);
        // Without "show", the ad, pay and author sections are hidden. Only when comments are also
        // enabled does a "more" icon go into the title bar, and it opens the share dialog
        // directly.
        if (!showReply) {
            adsRl.setVisibility(View.GONE);
            payLl.setVisibility(View.GONE);
            authorLl.setVisibility(View.GONE);
            if (showComment) {
                ImageView moreIv = new ImageView(this);
                // The icon is built in code, so its 20 dp square size is set here rather than in a
                // layout.
                moreIv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20)));
                moreIv.setImageResource(R.drawable.icon_user_more);
                setRightTitleView(moreIv);
                moreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleShareDialog dialog = new ArticleShareDialog();
                        dialog.setDialogFragmentInterface(ArticleDetailActivity.this);
                        dialog.show(getSupportFragmentManager(), "share");
                    }
                });
            }
        } else {
            // With "show" enabled, the title bar instead gets a zoom toggle whose "+"/"-" label
            // lives in sizeTv.
            View zoomView = getLayoutInflater().inflate(R.layout.v_title_zoom, null);
            sizeTv = zoomView.findViewById(R.id.tv_size);
            setRightTitleView(zoomView);
            zoomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tap: textSize goes 0 → 1, the label becomes "-", and the page's
                    // changSize("bigger") runs. The next tap reverses all of it. The script's
                    // return value is ignored.
                    if (textSize == 0) {
                        textSize = 1;
                        sizeTv.setText("-");
                        mWebView.evaluateJavascript("changSize(\"bigger\")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    } else {
                        textSize =0;
                        sizeTv.setText("+");
                        mWebView.evaluateJavascript("changSize(\"smaller\")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                }
            });
        }

        // Any "c_refresh" event reloads page 1 of both comment lists, the same pair of requests
        // made at startup.
        mDataRepository.getRxManager().on("c_refresh", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.pageCommentList(newsId, "2", 1);
                mPresenter.pageCommentList(newsId, "1", 1);
            }
        });
        // The payload is cast to DownloadBean. Only the first attachment with an equal attachId is
        // marked and the list redrawn; a null payload or an empty list changes nothing.
        mDataRepository.getRxManager().on("download", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o != null) {
                    DownloadBean bean = (DownloadBean) o;
                    if (attachmentAdapter.getDatas() != null) {
                        for (AttachBean attach : attachmentAdapter.getDatas()) {
                            if (bean.getAttachId().equals(attach.getAttachId())) {
                                attach.setDownload(true);
                                attachmentAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
        // The payload is compared with each comment id. Rows are not redrawn because isReport is
        // read only when the dislike button is clicked, not when a row is bound.
        mDataRepository.getRxManager().on("c_report", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (topAdapter.getDatas() != null) {
                    for (CommentItemBean bean : topAdapter.getDatas()) {
                        if (bean.getCommentId().equals(o)) {
                            bean.setIsReport(1);
                            break;
                        }
                    }
                }
                if (commentAdapter.getDatas() != null) {
                    for (CommentItemBean bean : commentAdapter.getDatas()) {
                        if (bean.getCommentId().equals(o)) {
                            bean.setIsReport(1);
                            return;
                        }
                    }
                }
            }
        });
        newsId = getIntent().getStringExtra("id");
        mPresenter.getArticleDetail(newsId);
        // Page 1 of type "2" feeds the featured list and type "1" feeds the all-comments list (see
        // showCommentList). With comments disabled, the column, featured and comment sections are
        // hidden and nothing is requested.
        if (showComment) {
            mPresenter.pageCommentList(newsId, "2", 1);
            mPresenter.pageCommentList(newsId, "1", 1);
        } else {
            columnLl.setVisibility(View.GONE);
            topLl.setVisibility(View.GONE);
            commentLl.setVisibility(View.GONE);
        }

        // The read is reported only for a logged-in user.
        if (MyApplication.getMyApp().isLogin()) {
            mPresenter.readNews(newsId);
        }
        imageLoaderUtil = new ImageLoaderUtil();
        // The article body is a web page keyed by newsId. The native sections stay hidden until
        // the page's progress reaches 100 (see initWebView).
        mWebView.loadUrl("http://www.app-portal.example/dist/index.html#/docdatile?newsId=" + newsId);

    }


    /**
     * ButterKnife sends every listed view id here; each case handles one of them.
     */
    @OnClick({R.id.iv_more, R.id.iv_top, R.id.iv_ask, R.id.tv_follow, R.id.iv_zan, R.id.tv_column_follow, R.id.ll_article_column, R.id.rl_article_ads, R.id.iv_author_head, R.id.tv_more_comment})
    void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.iv_ask:
                startActivity(AskQuestionActivity.class);
                break;
            case R.id.iv_author_head://个人主页
                if (detailBean != null) {
                    bundle = new Bundle();
                    bundle.putString("id", detailBean.getAuthor());
                    startActivity(HomePageActivity.class, bundle);
                }
                break;
            case R.id.tv_more_comment:
                bundle = new Bundle();
                // "center" is passed as the inverse of showReply, so the comment list opened from
                // here follows the same mode as this screen.
                bundle.putBoolean("center", !showReply);
                bundle.putString("id", newsId);
                bundle.putInt("type", 1);
                startActivity(MoreCommentActivity.class, bundle);
                break;
            case R.id.iv_zan:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                if (detailBean != null) {
                    // The current isLike is passed so the presenter can toggle it. The new state
                    // comes back through showArticleFavorStatus.
                    mPresenter.favorArticle(newsId, detailBean.getIsLike());
                }
                break;
            case R.id.iv_top:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.iv_more:
                // In reply mode, the more dialog is primed with the collect and follow state when
                // the detail has loaded. Otherwise the share dialog opens. Both dialogs call back
                // into onClickListener.
                if (showReply) {
                    moreDialog = new ArticleMoreDialog();
                    if (detailBean != null) {
                        moreDialog.setData(detailBean.getIsCollect(), detailBean.getIsFocusAuthor());
                    }
                    moreDialog.setDialogFragmentInterface(this);
                    moreDialog.show(getSupportFragmentManager(), "more");
                } else {
                    ArticleShareDialog dialog = new ArticleShareDialog();
                    dialog.setDialogFragmentInterface(this);
                    dialog.show(getSupportFragmentManager(), "share");
                }
                break;
            case R.id.rl_article_ads://广告跳转
                // The banner is made visible only when getStaticgraph() is non-null with a
                // non-empty appType, so in practice a tap here has that object.
                if (detailBean == null) return;
                bundle = new Bundle();
                // linkType "1" is an in-app target: adBusinessStatus "3" opens
                // ActivityFinishActivity; otherwise withinLinkType "4" opens SignActivity;
                // anything else opens the activity web page with token, uuid and activityId. Any
                // other linkType loads abroadLink as an ad page.
                if (detailBean.getStaticgraph().getLinkType().equals("1")) {
                    if (!TextUtils.isEmpty(detailBean.getStaticgraph().getAdBusinessStatus()) && "3".equals(detailBean.getStaticgraph().getAdBusinessStatus())) {
                        bundle.putString("id", detailBean.getStaticgraph().getWithinLinkId());
                        bundle.putString("type", detailBean.getStaticgraph().getWithinLinkType());
                        bundle.putString("from", "8");
                        startActivity(ActivityFinishActivity.class, bundle);
                    } else if (!TextUtils.isEmpty(detailBean.getStaticgraph().getWithinLinkType()) && "4".equals(detailBean.getStaticgraph().getWithinLinkType())) {
                        bundle.putString("id", detailBean.getStaticgraph().getWithinLinkId());
                        bundle.putString("type", "8");
                        startActivity(SignActivity.class, bundle);
                    } else {
                        bundle.putInt("type", MyWebViewActivity.WEB_ACTIVITY);
                        bundle.putString("title", "活动");
                        // backFinish is true only when withinLinkType is "2".
                        bundle.putBoolean("backFinish", "2".equals(detailBean.getStaticgraph().getWithinLinkType()));
                        bundle.putString("url", "https://www.app-portal.example/dist/index.html#/activity?token=" + MyApplication.get(mContext).getToken() + "&uuid=" + MyApplication.get(mContext).getUuid() + "&activityId=" + detailBean.getStaticgraph().getWithinLinkId());
                        startActivity(MyWebViewActivity.class, bundle);
                    }
                } else {
                    bundle.putString("title", "");
                    bundle.putString("url", detailBean.getStaticgraph().getAbroadLink());
                    bundle.putInt("type", MyWebViewActivity.WEB_ADS);
                    startActivity(MyWebViewActivity.class, bundle);
                }
                break;
            case R.id.ll_article_column://文章专栏文章列表
                if (columnBean == null) return;
                bundle = new Bundle();
                // The empty-string concatenation turns columnId into the String that the bundle
                // needs.
                bundle.putString("id", columnBean.getColumnId() + "");
                startActivity(ColumnDetailActivity.class, bundle);
                break;
            case R.id.tv_column_follow://订阅专栏
                // Logged-out users are not sent to login here; the subscription is stored locally
                // through followColumnLocal.
                if (!MyApplication.getMyApp().isLogin()) {
                    if (columnBean != null) {
                        mPresenter.followColumnLocal(columnBean);
                    } else {
                        ToastUtils.showMsg("文章没有专栏");
                    }
                    return;
                }
                if (columnBean != null) {
                    // Whether to subscribe or cancel is decided by the button text, which
                    // showArticleDetail and showColumnStatus keep in step. Changing either label
                    // text breaks this check.
                    if (columnFollowTv.getText().toString().equals("订阅专栏")) {
                        mPresenter.followColumn(columnBean.getColumnId());
                    } else {
                        mPresenter.cancelSub(columnBean.getColumnId());
                    }
                } else {
                    ToastUtils.showMsg("文章没有专栏");
                }
                break;
            case R.id.tv_follow://关注作者
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                if (detailBean != null) {
                    // The current follow state is passed so the presenter can toggle it. The
                    // result comes back through showUserFocus.
                    mPresenter.focusUser(detailBean.getAuthor(), detailBean.getIsFocusAuthor());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can finish a share flow that returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 1111 is the request code used when launching ArticleReportActivity. A successful report
        // sets isReport to "1", so the next report attempt shows "只能举报一次".
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (detailBean != null) {
                detailBean.setIsReport("1");
            }
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_article_detail;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field nulled before the base class tears down.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Clears the container first, because bound holders are reused. Then one row is inflated per
     * reply with its author, the replied-to name and the text; two replies give two rows. A null
     * or empty list hides the container.
     */
    private void addReplyView(LinearLayout layout, List<ReplyCommentItemBean> list) {
        layout.removeAllViews();
        if (list != null && list.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            for (ReplyCommentItemBean bean : list) {
                View itemView = getLayoutInflater().inflate(R.layout.item_comment_reply, null);
                TextView childTv = itemView.findViewById(R.id.tv_child);
                TextView parentTv = itemView.findViewById(R.id.tv_parent);
                TextView commentTv = itemView.findViewById(R.id.tv_comment);
                childTv.setText(bean.getCreatorName());
                parentTv.setText(bean.getPassCreatorName());
                commentTv.setText(bean.getComment());
                layout.addView(itemView);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned only when the more dialog is opened in reply mode; the shown code never reads it
     * back.
     */
    private ArticleMoreDialog moreDialog;

    @OnLongClick({R.id.iv_zan_pic})
    boolean onLongClick() {
        // Needs qrUrl set and an image in zanPicIv; the drawable is assumed to be a
        // BitmapDrawable. The method returns true as soon as decoding starts, and the result
        // arrives later in the listener.
        if (!StringUtils.isEmpty(qrUrl)) {
            if (zanPicIv.getDrawable() != null) {
                QRDecode.decodeQR(((BitmapDrawable) zanPicIv.getDrawable()).getBitmap(), new OnScannerCompletionListener() {
                    @Override
                    public void onScannerCompletion(Result result, ParsedResult parsedResult, Bitmap bitmap) {
                        // A null decode result means no QR code was found, so the reward code is
                        // reported as no longer valid.
                        if (result == null) {
                            ToastUtils.showMsg("打赏码已经失效，暂时不能打赏");
                            return;
                        }
                        if (AliPayUtils.hasInstalledAlipayClient(ArticleDetailActivity.this)) {
                            if (!StringUtils.isEmpty(result.getText())) {
                                // The decoded text must contain "alipay", compared
                                // case-insensitively, or it is treated as invalid.
                                if (!result.getText().toLowerCase().contains("alipay")) {
                                    ToastUtils.showMsg("打赏码已经失效，暂时不能打赏");
                                    return;
                                }
                                // The scan is reported to the presenter only for a logged-in user,
                                // but the payment app opens either way.
                                if (MyApplication.getMyApp().isLogin()) {
                                    mPresenter.scanCode(detailBean.getAuthor());
                                }
                                // Only the part after the last "/" is passed on; "x/y/CODE"
                                // becomes "CODE".
                                AliPayUtils.startAlipayClient(ArticleDetailActivity.this, result.getText().substring(result.getText().lastIndexOf("/") + 1));
                            }
                        } else {
                            ToastUtils.showMsg("未安装支付宝");
                        }

                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Callback from ArticleMoreDialog and ArticleShareDialog. ll_opt1–3 are follow, collect and
     * report, and ll_share1–4 pick the share platform.
     */
    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_opt1:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                if (detailBean != null) {
                    mPresenter.focusUser(detailBean.getAuthor(), detailBean.getIsFocusAuthor());
                }
                break;
            case R.id.ll_opt2:
                // Logged-out users can still collect; the article is stored locally through
                // collectArticleLocal.
                if (!MyApplication.getMyApp().isLogin()) {
                    if (detailBean != null) {
                        mPresenter.collectArticleLocal(detailBean);
                    }
                    return;
                }
                if (detailBean != null) {
                    // isCollect "0" means not collected. Cancelling needs the collectionId that
                    // showCollectStatus saved; without it the cancel is refused with a toast.
                    if (detailBean.getIsCollect().equals("0")) {
                        mPresenter.collectArticle(newsId);
                    } else {
                        if (!StringUtils.isEmpty(detailBean.getCollectionId())) {
                            mPresenter.cancelCollect(detailBean.getCollectionId());
                        } else {
                            ToastUtils.showMsg("取消收藏失败");
                        }
                    }
                }
                break;
            case R.id.ll_opt3:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                // Authors cannot report their own article.
                if (detailBean != null && detailBean.getAuthor().equals(MyApplication.getMyApp().getLoginUserId())) {
                    ToastUtils.showMsg("不能举报自己");
                    return;
                }
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getIsReport()) && "1".equals(detailBean.getIsReport())) {
                    ToastUtils.showMsg("只能举报一次");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", newsId);
                bundle.putInt("type", 1);
                // Started for a result with code 1111 so onActivityResult can record that the
                // report was made.
                startActivityForResult(ArticleReportActivity.class, bundle, 1111);
                break;
            case R.id.ll_share1:
                // Each share button maps to one platform; share() does nothing until the detail
                // has loaded.
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share2:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share3:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share4:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    private ShareUtils shareUtils;

    /**
     * Type "1" fills the all-comments list and its count; every other type fills the featured
     * list. A totalRecord of 0 hides that section; 12 shows "全部评论（12）".
     */
    @Override
    public void showCommentList(String type, ArticleCommentListBean bean) {
        if (type.equals("1")) {//全部评论
            if (bean.getTotalRecord() > 0) {
                commentLl.setVisibility(View.VISIBLE);
                commentAdapter.setNewDatas(bean.getResults());
                commentCountTv.setText("全部评论（" + bean.getTotalRecord() + "）");
            } else {
                commentLl.setVisibility(View.GONE);
            }
        } else {//精彩评论
            if (bean.getTotalRecord() > 0) {
                topLl.setVisibility(View.VISIBLE);
                topAdapter.setNewDatas(bean.getResults());
            } else {
                topLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only status 1 counts as success. It reloads page 1 of both lists so the new comment appears.
     */
    @Override
    public void showCommentStatus(int status) {
        if (status == 1) {
            ToastUtils.showMsg("提交成功");
            mPresenter.pageCommentList(newsId, "2", 1);
            mPresenter.pageCommentList(newsId, "1", 1);
        }
    }

    /**
     * The server's status is written into the same bean the adapter holds; isTopClick chooses
     * which adapter redraws.
     */
    @Override
    public void showCommentFavorStatus(int status, CommentItemBean bean) {
        bean.setIsLike(status);
        if (isTopClick) {
            topAdapter.notifyDataSetChanged();
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The detail is stored first, so handlers can act on it even if the view updates below change
     * nothing.
     */
    @Override
    public void showArticleDetail(ArticleDetailBean detailBean) {
        this.detailBean = detailBean;
        if (detailBean != null) {
            // Any isLike other than "0" shows the selected icon; showArticleFavorStatus uses the
            // same rule.
            if (!detailBean.getIsLike().equals("0")) {
                zanIv.setImageResource(R.drawable.icon_zan_sel);
            } else {
                zanIv.setImageResource(R.drawable.icon_xin);
            }
            // Only the first column is shown and kept in columnBean. An article with no columns
            // hides the column card.
            if (detailBean.getColumns() != null && detailBean.getColumns().size() > 0) {
                columnBean = detailBean.getColumns().get(0);
                ImageLoader loader = new ImageLoader.Builder()
                        .url(columnBean.getImg())
                        .placeHolder(R.drawable.icon_default)
                        .imgView(columnIv)
                        .strategy(0)
                        .transformType(2)
                        .build();
                imageLoaderUtil.loadImage(this, loader);
                columnNameTv.setText(columnBean.getColumnName());
                columnCountTv.setText(columnBean.getSubNum() + "人订阅");
                // The label set here is what the subscribe click reads to choose between follow
                // and cancel.
                if (columnBean.getIsSub().equals("0")) {
                    columnFollowTv.setText("订阅专栏");
                } else {
                    columnFollowTv.setText("已订阅");
                }
            } else {
                columnLl.setVisibility(View.GONE);
            }
            ImageLoader loader = new ImageLoader.Builder()
                    .url(detailBean.getAuthorThumb())
                    .placeHolder(R.drawable.icon_avatar_default)
                    .imgView(authorHeadIv)
                    .strategy(0)
                    .transformType(0)
                    .build();
            imageLoaderUtil.loadImage(this, loader);
            authorNameTv.setText(detailBean.getAuthorName());
            // The author card is hidden when the logged-in user is the author. The follow label is
            // set only for a logged-in user viewing someone else's article, and only if the follow
            // state is present.
            if (MyApplication.getMyApp().isLogin() && MyApplication.getMyApp().getLoginUserId().equals(detailBean.getAuthor())) {
                authorLl.setVisibility(View.GONE);
            }
            if (MyApplication.getMyApp().isLogin() && !MyApplication.getMyApp().getLoginUserId().equals(detailBean.getAuthor())) {
                if (!TextUtils.isEmpty(detailBean.getIsFocusAuthor())) {
                    if (detailBean.getIsFocusAuthor().equals("0")) {
                        followTv.setText("关注");
                    } else {
                        followTv.setText("已关注");
                    }
                }
            }

            authorBriefTv.setText(detailBean.getAuthorSummary());
            // When there are no attachments, the divider and list are hidden; nothing in this
            // screen shows them again.
            if (detailBean.getAttachs() == null || detailBean.getAttachs().size() == 0) {
                fileDividerLl.setVisibility(View.GONE);
                attachmentRv.setVisibility(View.GONE);
            }

            // The adapter gets the list even when it is null or empty.
            attachmentAdapter.setNewDatas(detailBean.getAttachs());
            // The ad banner appears only in reply mode, and only when an ad object with a
            // non-empty appType is present.
            if (showReply) {
                if (detailBean.getStaticgraph() != null && !TextUtils.isEmpty(detailBean.getStaticgraph().getAppType())) {
                    adsRl.setVisibility(View.VISIBLE);
                    ImageLoader adsLoader = new ImageLoader.Builder()
                            .url(detailBean.getStaticgraph().getUrl())
                            .placeHolder(R.drawable.icon_default_long)
                            .imgView(adsIv)
                            .strategy(0)
                            .transformType(0)
                            .build();
                    imageLoaderUtil.loadImage(this, adsLoader);
                }
            }
        }
    }

    @Override
    public void showCollectStatus(int status, String collectionId) {
        if (status == 1) {
            ToastUtils.showMsg("已添加收藏");
        } else {
            ToastUtils.showMsg("已取消收藏");
        }
        if (detailBean != null) {
            detailBean.setIsCollect("" + status);
            detailBean.setCollectionId(collectionId);
        }
    }

    @Override
    public void showArticleFavorStatus(int status) {
        if (detailBean != null) {
            detailBean.setIsLike(status + "");
            if (!detailBean.getIsLike().equals("0")) {
                zanIv.setImageResource(R.drawable.icon_zan_sel);
            } else {
                zanIv.setImageResource(R.drawable.icon_xin);
            }
        }
    }

    @Override
    public void showColumnStatus(int status) {
        if (status == 1) {
            columnFollowTv.setText("已订阅");
            ToastUtils.showMsg("订阅成功");
        } else {
            columnFollowTv.setText("订阅专栏");
            ToastUtils.showMsg("取消订阅");
        }
    }

    @Override
    public void showUserFocus(int status) {
        detailBean.setIsFocusAuthor("" + status);
        if (status == 1) {
            followTv.setText("已关注");
            ToastUtils.showMsg("已关注");
        } else {
            followTv.setText("关注");
            ToastUtils.showMsg("已取消关注");
        }
    }

    /**
     * Must run before loadUrl. JavaScript is enabled because the zoom toggle calls changSize
     * inside the page.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setJavaScriptEnabled(true);//设置可以运行JS脚本
        settings.setDomStorageEnabled(true);
        //设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        //扩大比例的缩放,流式布局
        settings.setUseWideViewPort(true);
        //设置布局方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With caching off, every opening fetches the article page fresh.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollBarEnabled(false);//垂直滚动条不显示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // webProgress is checked for null before use. At 100 the bar hides and the native
                // sections are revealed, so they appear only once the page has loaded.
                if (webProgress == null) return;
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                    if (nativeLl.getVisibility() == View.GONE) {
                        nativeLl.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Below 100, the bar is shown again if it was hidden and moved to the new
                    // value.
                    if (webProgress.getVisibility() == View.GONE)
                        webProgress.setVisibility(View.VISIBLE);
                    webProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            //防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded in this same WebView, and returning true stops them from
                // opening elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hiding the bar here too covers pages that finish without reporting progress 100.
                if (webProgress == null) return;
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    /**
     * Builds the share link from the detail's newsId and adds its title, image and summary.
     * Nothing is shared while the detail is still null.
     */
    private void share(SHARE_MEDIA media) {
        if (detailBean != null) {
            shareUtils.share(media, "http://www.app-portal.example/dist/article.html?newsId=" + detailBean.getNewsId(), detailBean.getTitle(), detailBean.getImg(), detailBean.getSummary());
        }
    }


}
