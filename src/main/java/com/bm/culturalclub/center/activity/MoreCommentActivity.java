/*
 * Shows a news item's comments in two lists: a top section filled from flag "2" requests and a
 * paged main list filled from flag "1" requests. Pull-to-refresh, the "c_refresh" event and a
 * successful top or delete all reload both lists from page 1. The presenter reports back through
 * showCommentList, showCommentFavorStatus, pageListFail, topSuccess and deleteCommentSuccess, and
 * page, totalPage and commentList carry paging state between those calls. With the "center" extra,
 * rows show option controls and the main list gets a two-item swipe menu for topping and deleting.
 * isTopClick records which list a like came from, and needRefresh makes onDestroy post
 * "c_refresh".
 */
package com.bm.culturalclub.center.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.valdevik.rvhelper.divider.RecycleViewDivider;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.DislikeReasonActivity;
import com.bm.culturalclub.article.bean.ArticleCommentListBean;
import com.bm.culturalclub.article.bean.CommentItemBean;
import com.bm.culturalclub.article.bean.ReplyCommentItemBean;
import com.bm.culturalclub.center.presenter.MoreCommentContract;
import com.bm.culturalclub.center.presenter.MoreCommentPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @描述 全部评论列表
 */

public class MoreCommentActivity extends BaseActivity<MoreCommentContract.View, MoreCommentContract.Presenter> implements MoreCommentContract.View {

    /**
     * Main paged list, assigned by MoreCommentActivity_ViewBinding; its swipe menu is chosen in
     * initViewsAndEvents from isFromCenter.
     */
    @BindView(R.id.rv_all_comment)
    SwipeMenuRecyclerView commentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_comment_count)
    TextView countTv;
    @BindView(R.id.ll_top_10)
    LinearLayout topLl;

    @BindView(R.id.rv_top_10)
    RecyclerView topRv;

    /**
     * Read from the "center" intent extra; when true, rows show ll_option and the main list gets
     * the top/delete swipe menu.
     */
    private boolean isFromCenter = false;
    /**
     * Backing list of the main adapter, created on the first flag "1" result and cleared whenever
     * a result reports page 1; swipe-menu positions index into it.
     */
    private List<CommentItemBean> commentList;
    private CommonAdapter<CommentItemBean> mAdapter;
    private CommonAdapter<CommentItemBean> topAdapter;
    /**
     * Last page the server reported; load-more asks for page + 1 only while page is below
     * totalPage.
     */
    private int page = 1;
    private int totalPage = 1;
    private String newsId;
    /**
     * Comment type from the intent, default 1, sent with paging and like requests; main-list
     * dislike and reply also use it, while the top list sends 1 for those.
     */
    private int type=1;

    /**
     * Set true by a like in the top list and false by one in the main list, just before the
     * request, so showCommentFavorStatus redraws the list the click came from.
     */
    private boolean isTopClick=false;
    /**
     * Set after a like, top or delete succeeds; onDestroy then posts "c_refresh".
     */
    private boolean needRefresh=false;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_more_comment;
    }

    @Override
    protected MoreCommentContract.Presenter getPresenter() {
        return new MoreCommentPresenter(this, mDataRepository);
    }

    /**
     * Reads the intent extras first because the adapters and the swipe-menu choice depend on
     * isFromCenter and type. It then builds both lists, hooks refresh and bus events, and ends
     * with autoRefresh to load the first page.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("评论");

        isFromCenter = getIntent().getBooleanExtra("center", false);
        newsId = getIntent().getStringExtra("id");
        type= getIntent().getIntExtra("type",1);
        // Binds rows of the top list. In center mode it relabels tv_top "取消置顶", and its dislike
        // and reply screens get type 1.
        topAdapter = new CommonAdapter<CommentItemBean>(this, R.layout.item_article_comment1) {

            @Override
            protected void convert(ViewHolder holder, CommentItemBean bean, int position) {
                holder.setImageUrl(R.id.iv_avatar,bean.getCreatorThumb(),R.drawable.icon_avatar_default);
                // Any nonzero isLike shows the selected icon; 0 shows the plain one.
                if (bean.getIsLike()!=0){
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan_sel);
                }else {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan);
                }
                holder.setText(R.id.tv_name, bean.getCreatorName());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_desc, bean.getComment());
                // also clears replies left over from a recycled view
                addReplyView(holder.getView(R.id.ll_article_reply),bean.getChildren());

                if (isFromCenter) {
                    holder.setVisible(R.id.ll_option, true);
                    holder.setText(R.id.tv_top,"取消置顶");
                } else {
                    holder.setVisible(R.id.ll_option, false);
                }


                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Likes need a login; otherwise the login screen opens and no request is
                        // sent.
                        if (!MyApplication.getMyApp().isLogin()){
                            startLogin();
                            return;
                        }
                        // Marks the top adapter as the one to redraw when showCommentFavorStatus
                        // arrives.
                        isTopClick=true;
                        mPresenter.favorComment(bean,type);
                    }
                });

                holder.setOnClickListener(R.id.iv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()){
                            startLogin();
                            return;
                        }
                        // Users cannot dislike their own comment; getCreator is compared with the
                        // logged-in id, so it must not be null here.
                        if (bean.getCreator().equals(MyApplication.getMyApp().getLoginUserId())){
                            ToastUtils.showMsg("不能点踩自己");
                            return;
                        }

                        // isReport 0 means not yet disliked, so the reason screen opens; the
                        // "c_report" handler below sets it to 1 for a matching id, and later taps
                        // only show a toast.
                        if (bean.getIsReport()==0){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getCommentId());
                            bundle.putInt("type",1);
                            startActivity(DislikeReasonActivity.class, bundle);
                        }else {
                            ToastUtils.showMsg("已点踩");
                        }
                    }
                });

                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getCreator());
                        startActivity(HomePageActivity.class,bundle);
                    }
                });

                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete asks for confirmation first; on success deleteCommentSuccess
                        // reloads both lists.
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否删除评论").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteComment(bean.getCommentId());
                            }
                        }).setNegativeButton("取消",null).show();
                    }
                });

                holder.setOnClickListener(R.id.tv_top, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the top request without confirmation; topSuccess reloads both
                        // lists.
                        mPresenter.topComment(bean.getCommentId());
                    }
                });

            }
        };

        // Tapping a top-list row opens the reply screen for that comment, with type fixed to 1; a
        // login is required first.
        topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentItemBean item, int position) {
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("commentId", item.getCommentId());
                bundle.putString("content", item.getComment());
                bundle.putString("userName", item.getCreatorName());
                bundle.putInt("type",1);
                startActivity(ReplyCommentActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CommentItemBean item, int position) {

                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        topRv.setLayoutManager(new LinearLayoutManager(this));
        // One-dp divider in textColorEA between rows, the same as on the main list.
        topRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(this, R.color.textColorEA)));
        topRv.setAdapter(topAdapter);
        // Takes this list out of the nested-scrolling chain, as is also done for the main list.
        topRv.setNestedScrollingEnabled(false);


        // Binds rows of the main paged list with the same layout as the top adapter. tv_top keeps
        // its layout text, and dislike and reply pass the intent's type.
        mAdapter = new CommonAdapter<CommentItemBean>(MoreCommentActivity.this, R.layout.item_article_comment1) {
            @Override
            protected void convert(ViewHolder holder, CommentItemBean bean, int position) {
                holder.setImageUrl(R.id.iv_avatar,bean.getCreatorThumb(),R.drawable.icon_avatar_default);
                if (bean.getIsLike()!=0){
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan_sel);
                }else {
                    holder.setImageResource(R.id.iv_zan, R.drawable.icon_zan);
                }
                holder.setText(R.id.tv_name, bean.getCreatorName());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_desc, bean.getComment());
                // also clears replies left over from a recycled view
                addReplyView(holder.getView(R.id.ll_article_reply),bean.getChildren());
                if (isFromCenter) {
                    holder.setVisible(R.id.ll_option, true);
                } else {
                    holder.setVisible(R.id.ll_option, false);
                }

                holder.setOnClickListener(R.id.iv_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()){
                            startLogin();
                            return;
                        }
                        // Marks the main adapter as the one to redraw when the like result
                        // arrives.
                        isTopClick=false;
                        mPresenter.favorComment(bean,type);
                    }
                });

                holder.setOnClickListener(R.id.iv_foot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!MyApplication.getMyApp().isLogin()){
                            startLogin();
                            return;
                        }
                        if (bean.getCreator().equals(MyApplication.getMyApp().getLoginUserId())){
                            ToastUtils.showMsg("不能点踩自己");
                            return;
                        }

                        if (bean.getIsReport()==0){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getCommentId());
                            // Unlike the top list, the dislike screen receives the intent's type.
                            bundle.putInt("type",type);
                            startActivity(DislikeReasonActivity.class, bundle);
                        }else {
                            ToastUtils.showMsg("已点踩");
                        }

                    }
                });

                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getCreator());
                        startActivity(HomePageActivity.class,bundle);
                    }
                });

                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否删除评论").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteComment(bean.getCommentId());
                            }
                        }).setNegativeButton("取消",null).show();
                    }
                });

                holder.setOnClickListener(R.id.tv_top, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.topComment(bean.getCommentId());
                    }
                });

            }
        };
        // Opens the reply screen for a main-list comment with the intent's type; a login is
        // required first.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentItemBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentItemBean item, int position) {
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("newsId", newsId);
                bundle.putString("commentId", item.getCommentId());
                bundle.putString("content", item.getComment());
                bundle.putString("userName", item.getCreatorName());
                bundle.putInt("type",type);
                startActivity(ReplyCommentActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, CommentItemBean item, int position) {

                return false;
            }
        });


        commentRv.setNestedScrollingEnabled(false);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1), ContextCompat.getColor(this, R.color.textColorEA)));
        // Only center mode gets the two-item menu; the empty creator adds no menu items.
        commentRv.setSwipeMenuCreator(isFromCenter ? swipeMenuCreator : noSwipeMenuCreator);
        // Menu clicks are resolved against commentList by adapter position in
        // mMenuItemClickListener.
        commentRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        commentRv.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while more remain. For example, page 2 of 3 asks for
                // page 3, while page 3 of 3 ends load-more after 10 ms, marked successful with no
                // more data.
                if (page < totalPage) {
                    mPresenter.pageCommentList(newsId, "1", page + 1,type, false);
                } else {
                    refreshLayout.finishLoadMore(10,true,true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and reloads both the top list (flag "2") and the main list
                // (flag "1"); the last argument is false here and true for reloads triggered by
                // events or actions.
                page = 1;
                mPresenter.pageCommentList(newsId, "2", page,type, false);
                mPresenter.pageCommentList(newsId, "1", page,type, false);
            }
        });

        // Any "c_refresh" posted on the repository's RxManager reloads both lists from page 1.
        mDataRepository.getRxManager().on("c_refresh", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                mPresenter.pageCommentList(newsId, "2", page,type, true);
                mPresenter.pageCommentList(newsId, "1", page,type, true);
            }
        });
        // The payload is a comment id. The top list is searched before the main list, and the
        // search stops at the first match, so only one bean is marked. Nothing is redrawn; the
        // flag only changes what the next dislike tap does.
        mDataRepository.getRxManager().on("c_report", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (topAdapter.getDatas()!=null){
                    for (CommentItemBean bean : topAdapter.getDatas()) {
                        if (bean.getCommentId().equals(o)){
                            bean.setIsReport(1);
                            return;
                        }
                    }
                }
                if (mAdapter.getDatas()!=null){
                    for (CommentItemBean bean : mAdapter.getDatas()) {
                        if (bean.getCommentId().equals(o)){
                            bean.setIsReport(1);
                            return;
                        }
                    }
                }

            }
        });

        // Starts the refresh indicator and the onRefresh handler above, which loads page 1 of both
        // lists.
        refreshLayout.autoRefresh();
    }

    /**
     * Rebuilds the reply block from scratch, so a recycled row never keeps old replies. Each reply
     * gets one item_comment_reply view showing the replier, the replied-to name and the text. A
     * null or empty list hides the block.
     */
    private void addReplyView(LinearLayout layout, List<ReplyCommentItemBean> data) {
        layout.removeAllViews();
        if (data!=null&&data.size()>0){
            layout.setVisibility(View.VISIBLE);
            for (ReplyCommentItemBean item:data){
                // Inflated with a null parent, so the row's root layout params are not applied and
                // addView uses the container's defaults.
                View view = getLayoutInflater().inflate(R.layout.item_comment_reply ,null);
                TextView tvChild = view.findViewById(R.id.tv_child);
                TextView tvParent = view.findViewById(R.id.tv_parent);
                TextView tvComment = view.findViewById(R.id.tv_comment);
                tvChild.setText(item.getCreatorName());
                tvParent.setText(item.getPassCreatorName());
                tvComment.setText(item.getComment());
                layout.addView(view);
            }
        }else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Right-side menu with two full-height 56dp items. Their order sets the positions read by
     * mMenuItemClickListener: 0 tops, 1 deletes.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = DensityUtils.dp2px(56);

            SwipeMenuItem topItem = new SwipeMenuItem(MoreCommentActivity.this)
                    .setBackgroundColorResource(R.color.textColor42)
                    .setText("精选\n置顶")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(topItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(MoreCommentActivity.this).setBackgroundColorResource(R.color.topOrange)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };
    /**
     * Adds no items, so rows outside center mode have no swipe menu.
     */
    private SwipeMenuCreator noSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        }
    };
    /**
     * Closes the menu, then maps the adapter position into commentList. A delete from here runs
     * without the confirmation dialog that the row's delete button shows.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            CommentItemBean bean = commentList.get(adapterPosition);
            if (menuBridge.getPosition() == 0) {
                mPresenter.topComment(bean.getCommentId());
            } else if (menuBridge.getPosition() == 1) {
                mPresenter.deleteComment(bean.getCommentId());
            }
        }
    };

    @Override
    public void showCommentList(String flag, ArticleCommentListBean result) {
        // Flag "2" fills the top section, which is shown only when totalRecord is positive; any
        // other flag is handled as a main-list page.
        if (flag.equals("2")) {
            if (result.getTotalRecord()>0){
                topLl.setVisibility(View.VISIBLE);
                topAdapter.setNewDatas(result.getResults());
            }else {
                topLl.setVisibility(View.GONE);
            }

        } else {
            // Stops both indicators because the same callback serves both refresh and load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Paging state comes from the response, not the request, so page always matches what
            // was returned.
            this.page = result.getPageNo();
            this.totalPage = result.getTotalPage();
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            // Page 1 replaces the list and updates the header; for example, totalRecord 25 shows
            // 用户评论(25). Later pages are appended.
            if (this.page == 1) {
                commentList.clear();
                countTv.setText("用户评论(" + result.getTotalRecord() + ")");
            }
            if (result.getResults() != null) {
                commentList.addAll(result.getResults());
            }
            // The same list object is passed every time, with all pages loaded so far.
            mAdapter.setNewDatas(commentList);
        }
    }

    @Override
    public void showCommentFavorStatus(int status,CommentItemBean bean) {
        bean.setIsLike(status);
        if (isTopClick){
            topAdapter.notifyDataSetChanged();
        }else {
            mAdapter.notifyDataSetChanged();
        }

        needRefresh=true;
    }

    @Override
    public void pageListFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void topSuccess() {
        ToastUtils.showMsg("置顶成功");
        page=1;
        mPresenter.pageCommentList(newsId, "2", page,type, true);
        mPresenter.pageCommentList(newsId, "1", page,type, true);
        needRefresh=true;
    }


    @Override
    public void deleteCommentSuccess() {
        ToastUtils.showMsg("删除成功");
        page=1;
        mPresenter.pageCommentList(newsId, "2", page,type, true);
        mPresenter.pageCommentList(newsId, "1", page,type, true);
        needRefresh=true;
    }

    @Override
    protected void onDestroy() {
        if (needRefresh){
            mDataRepository.getRxManager().post("c_refresh",null);
        }
        super.onDestroy();
    }
}
