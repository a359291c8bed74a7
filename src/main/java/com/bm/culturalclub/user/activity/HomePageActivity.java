/*
 * Shows one user's profile page: a banner sized from the screen width, a profile header with
 * follow and fan counts, and a three-tab pager of that user's articles, columns and answers that
 * share one load-more footer. initViewsAndEvents runs the setup: it reads the user id and self
 * flag from the intent, builds the fragments and pager, and requests the appreciation code.
 * onResume then asks the presenter for profile data each time the page returns. Presenter results
 * arrive through showUserInfo, showUserFocus, showQrCode and askStatus, which fill centerBean and
 * qrCode for the click handlers to read later. The oneself flag switches the page between
 * own-profile and other-user behavior.
 */
package com.bm.culturalclub.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.activity.ArticleReportActivity;
import com.bm.culturalclub.center.activity.ChatActivity;
import com.bm.culturalclub.center.activity.MyFollowActivity;
import com.bm.culturalclub.center.adapter.QuestionPagerAdapter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseDialogFragment;
import com.bm.culturalclub.user.bean.UserCenterBean;
import com.bm.culturalclub.user.fragment.OptMoreDialog;
import com.bm.culturalclub.user.fragment.PayDialog;
import com.bm.culturalclub.user.fragment.UserAnswerFragment;
import com.bm.culturalclub.user.fragment.UserArticleFragment;
import com.bm.culturalclub.user.fragment.UserColumnFragment;
import com.bm.culturalclub.user.presenter.HomePageContract;
import com.bm.culturalclub.user.presenter.HomePagePresenter;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 用户主页
 */
public class HomePageActivity extends BaseActivity<HomePageContract.ContractView, HomePageContract.Presenter> implements BaseDialogFragment.DialogFragmentInterface, HomePageContract.ContractView {


    /**
     * HomePageActivity_ViewBinding fills each annotated field below from the layout id named in
     * its annotation, and binding throws if any of these ids is missing from the layout.
     */
    @BindView(R.id.iv_home_page)
    ImageView bannerIv;
    @BindView(R.id.stl)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_column)
    ViewPager columnVp;
    @BindView(R.id.sv_content)
    NestedScrollView scrollView;
    @BindView(R.id.tv_follow)
    TextView followTv;
    @BindView(R.id.ll_comment)
    LinearLayout commentLl;
    @BindView(R.id.iv_user_head)
    ImageView headIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_focus_count)
    TextView focusCountTv;
    @BindView(R.id.tv_fans_count)
    TextView fansCountTv;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_vip)
    ImageView vipIv;
    @BindView(R.id.iv_top)
    ImageView topIv;
    /**
     * The three fragments are also kept in their own fields so the load-more listener can reach
     * the right one by tab index.
     */
    private QuestionPagerAdapter pagerAdapter;
    private List<Fragment> fragmentList;
    private UserArticleFragment articleFragment;
    private UserColumnFragment columnFragment;
    private UserAnswerFragment answerFragment;
    /**
     * Tab titles; their order must match the order of fragmentList and the index checks in
     * onLoadMore (0 articles, 1 columns, 2 answers).
     */
    private String[] mTitles = {"文章", "专栏", "问答"};
    private int bannerHeight = 0;
    private String userId;
    /**
     * Last profile delivered by the presenter, null until the first showUserInfo; handlers that
     * read it check for null first.
     */
    private UserCenterBean centerBean;
    private ImageLoaderUtil imageLoaderUtil;
    /**
     * True when the page shows the logged-in user's own profile; code here only ever sets it to
     * true after the intent value.
     */
    private boolean oneself = false;
    /**
     * Appreciation-code URL from showQrCode; null until that callback arrives.
     */
    private String qrCode;

    @Override
    protected HomePageContract.Presenter getPresenter() {
        return new HomePagePresenter(this, mDataRepository);
    }

        @Override
        protected void initViewsAndEvents(Bundle savedInstanceState) {
        imageLoaderUtil = new ImageLoaderUtil();
        oneself = getIntent().getBooleanExtra("self", false);
        // Keeps a 375:135 aspect ratio, e.g. a 1080 px wide screen gives 1080*135 = 145800,
        // divided by 375f is 388.8, cast down to 388 px.
        bannerHeight = (int) (ScreenUtils.getScreenWidth(this) * 135 / 375f);
        userId = getIntent().getStringExtra("id");
        setTitleName("用户主页");
        bannerIv.getLayoutParams().height = bannerHeight;
        // The "more" button is added only when someone is logged in and viewing another user; a
        // logged-in user viewing their own id is marked as oneself instead, and a logged-out
        // viewer gets neither.
        if (!StringUtils.isEmpty(MyApplication.getMyApp().getLoginUserId())) {
            if (!MyApplication.getMyApp().getLoginUserId().equals(userId)) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20)));
                imageView.setImageResource(R.drawable.icon_user_more);
                setRightTitleView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OptMoreDialog dialog = new OptMoreDialog();
                        // The dialog reports its button clicks back through onClickListener below.
                        dialog.setDialogFragmentInterface(HomePageActivity.this);
                        dialog.show(getSupportFragmentManager(), "more");
                    }
                });
            }else{
                oneself = true;
            }
        }
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A drop in scrollY means scrolling toward the top, e.g. old 500 to new 480 gives
                // 20 > 0 and hides the back-to-top button; scrolling down or no change shows it.
                if (oldScrollY - scrollY > 0) {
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
        // Own profile hides the follow button and comment bar; showUserInfo may hide them later
        // when the server reports isSelf.
        if (oneself) {
            followTv.setVisibility(View.GONE);
            commentLl.setVisibility(View.GONE);
        }
        // Pull-to-refresh is disabled, so only the load-more footer at the bottom is active.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Any index other than 0 or 1 goes to the answers tab.
                if (columnVp.getCurrentItem() == 0) {
                    articleFragment.loadMore();
                } else if (columnVp.getCurrentItem() == 1) {
                    columnFragment.loadMore();
                } else {
                    answerFragment.loadMore();
                }
            }
        });
        fragmentList = new ArrayList<>();
        articleFragment = new UserArticleFragment();
        fragmentList.add(articleFragment);
        columnFragment = new UserColumnFragment();
        fragmentList.add(columnFragment);
        answerFragment = new UserAnswerFragment();
        fragmentList.add(answerFragment);

        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList);
        columnVp.setAdapter(pagerAdapter);
        tabLayout.setViewPager(columnVp, mTitles);
        columnVp.setCurrentItem(0);
        // The appreciation code is fetched once per creation, while the user info is fetched on
        // every resume.
        mPresenter.getQrCode(userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume lets the counts and follow state reflect changes made in
        // pages opened from here.
        mPresenter.getUserInfo(userId);
    }

    public void resizeViewPager() {


    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_home_page;
    }


    @OnClick({R.id.iv_top, R.id.ll_like, R.id.ll_fans, R.id.iv_zan, R.id.ll_ask, R.id.tv_follow})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                scrollView.scrollTo(0, 0);
                break;
            case R.id.iv_zan:
                // Covers both a code not yet delivered (null) and an empty one.
                if (StringUtils.isEmpty(qrCode)) {
                    ToastUtils.showMsg("暂无赞赏码");
                    return;
                }
                PayDialog payDialog = new PayDialog();
                payDialog.setPayUrl(qrCode);
                payDialog.show(getSupportFragmentManager(), "pay");
                break;
            case R.id.ll_ask:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                if(centerBean != null) {
                    // The presenter's answer arrives through askStatus, which opens the chat.
                    mPresenter.canAsk(centerBean.getUserId());
                }
                break;
            case R.id.ll_fans://粉丝
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                // Fans use type 2 and follows use type 1; one's own list opens MyFollowActivity
                // without a title, and another user's list opens UserFollowActivity with a title.
                Bundle fansData = new Bundle();
                fansData.putInt("type", 2);
                fansData.putString("id", userId);
                if (oneself) {
                    startActivity(MyFollowActivity.class, fansData);
                } else {
                    fansData.putString("title", "TA的粉丝");
                    startActivity(UserFollowActivity.class, fansData);
                }
                break;
            case R.id.ll_like://关注
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                Bundle followData = new Bundle();
                followData.putInt("type", 1);
                followData.putString("id", userId);
                if (oneself) {
                    startActivity(MyFollowActivity.class, followData);
                } else {
                    followData.putString("title", "TA的关注");
                    startActivity(UserFollowActivity.class, followData);
                }
                break;
            case R.id.tv_follow:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                if(centerBean != null) {
                    // An isFocus of "-1" blocks following; otherwise the presenter gets the
                    // current state and reports the new one through showUserFocus.
                    if("-1".equals(centerBean.getIsFocus())){
                        ToastUtils.showMsg("该用户不能关注");
                        return;
                    }
                    mPresenter.focusUser(userId,centerBean.getIsFocus());
                }
                break;
        }
    }

    @Override
    public void onClickListener(View view) {
        if (!MyApplication.getMyApp().isLogin()) {
            startLogin();
            return;
        }
        if (view.getId() == R.id.tv_report) {//举报
            if (!MyApplication.getMyApp().isLogin()) {
                startLogin();
                return;
            }
            if(centerBean != null){
                // A report already made ("1") stops a second one.
                if(!TextUtils.isEmpty(centerBean.getIsReport()) && "1".equals(centerBean.getIsReport())){
                    ToastUtils.showMsg("只能举报一次");
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", userId);
            bundle.putInt("type", 3);
            // Request code 111 is matched in onActivityResult.
            startActivityForResult(ArticleReportActivity.class,bundle, 111);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the report locally so a repeat tap is blocked before the next profile fetch
        // replaces centerBean.
        if(requestCode == 111 && resultCode == Activity.RESULT_OK && centerBean != null){
            centerBean.setIsReport("1");
        }
    }

    public String getPageUserId() {
        return userId;
    }

    /**
     * With noData, the load-more finishes after 10 ms as successful with no more data, so the
     * footer stops offering more; otherwise it just ends the current load.
     */
    public void finishLoadMore(boolean noData) {
        if (noData) {
            refreshLayout.finishLoadMore(10, true, true);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Clears the no-more-data state so load-more works again.
     */
    public void resetNoMoreData() {
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Current tab index, same numbering as the onLoadMore dispatch.
     */
    public int getPageIndex() {
        return columnVp.getCurrentItem();
    }

    @Override
    public void showUserInfo(UserCenterBean centerBean) {
        if(centerBean == null){
            return;
        }
        this.centerBean = centerBean;
        // The server's isSelf "1" also marks the page as one's own, even when the intent and login
        // check did not.
        if (!TextUtils.isEmpty(centerBean.getIsSelf()) && "1".equals(centerBean.getIsSelf())) {
            oneself = true;
            followTv.setVisibility(View.GONE);
            commentLl.setVisibility(View.GONE);
        }

        ImageLoader imageLoader = new ImageLoader.Builder().url(centerBean.getThumb())
                .placeHolder(R.drawable.icon_avatar_default)
                .imgView(headIv).strategy(0)
                .transformType(0).build();
        imageLoaderUtil.loadImage(this, imageLoader);
        nameTv.setText(centerBean.getNickName());
        focusCountTv.setText(centerBean.getFocusNum());
        fansCountTv.setText(centerBean.getFansNum());
        descTv.setText(centerBean.getSummary());

        // Only "0" shows the follow label; null, empty, "-1" or any other value shows the followed
        // label.
        if (!TextUtils.isEmpty(centerBean.getIsFocus()) && "0".equals(centerBean.getIsFocus())) {
            followTv.setText("关注");
        } else {
            followTv.setText("已关注");
        }

        // An isValidate of 1 hides the badge; any other value shows it.
        if(centerBean.getIsValidate() == 1){
            vipIv.setVisibility(View.GONE);
        }else{
            vipIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showUserFocus(int isFocus) {
        if(centerBean == null){
            return;
        }
        // The int is stored as text, e.g. 0 becomes "0", which shows the follow label and the
        // unfollowed toast; any other value shows followed.
        centerBean.setIsFocus(""+isFocus);
        if(!TextUtils.isEmpty(centerBean.getIsFocus()) && "0".equals(centerBean.getIsFocus())){
            followTv.setText("关注");
            ToastUtils.showMsg("已取消关注");
        }else{
            followTv.setText("已关注");
            ToastUtils.showMsg("已关注");
        }
    }

    @Override
    public void showQrCode(String qrUrl) {
        qrCode = qrUrl;
    }

    @Override
    public void askStatus(String status) {
        // Opens the chat as type 1 with the id and nickname of the profile shown.
        Bundle askData = new Bundle();
        askData.putInt("type", 1);
        askData.putString("id", centerBean.getUserId());
        askData.putString("name", centerBean.getNickName());
        startActivity(ChatActivity.class, askData);
    }
}
