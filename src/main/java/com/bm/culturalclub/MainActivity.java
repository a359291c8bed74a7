/*
 * Runs the app's main screen: a FragmentNavigator swaps tab fragments into the container and stays
 * in step with the BottomNavigatorView, while a left DrawerLayout shows the user's avatar,
 * counters and shortcuts to personal pages. Login state from MyApplication decides which drawer
 * views are visible and whether a tap opens its page or the login screen. The UserCenter presenter
 * fetches counts, profile and unread messages and answers through the show methods. Named events
 * on the repository's RxManager refresh data, queue a tab for the next resume, sync local lists
 * after login, or log the user out. After permission is granted, a location client saves the city
 * and reports coordinates once, and a Timer runs an online check every five minutes; onDestroy
 * stops both.
 */
package com.bm.culturalclub;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bm.culturalclub.center.activity.CreateArticleActivity;
import com.bm.culturalclub.center.activity.CreateColumnActivity;
import com.bm.culturalclub.center.activity.DraftActivity;
import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.center.activity.MyArticleActivity;
import com.bm.culturalclub.center.activity.MyAskAnswerActivity;
import com.bm.culturalclub.center.activity.MyCollectionActivity;
import com.bm.culturalclub.center.activity.MyColumnActivity;
import com.bm.culturalclub.center.activity.MyDownloadActivity;
import com.bm.culturalclub.center.activity.MyMessageActivity;
import com.bm.culturalclub.center.activity.MyQRCodeActivity;
import com.bm.culturalclub.center.activity.MySubscribeActivity;
import com.bm.culturalclub.center.activity.ScanActivity;
import com.bm.culturalclub.center.activity.SearchActivity;
import com.bm.culturalclub.center.activity.SettingActivity;
import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.center.bean.UserCountBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.presenter.UserCenterContract;
import com.bm.culturalclub.center.presenter.UserCenterPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.common.db.dao.DownloadDao;
import com.bm.culturalclub.common.utils.RuntimeRationale;
import com.bm.culturalclub.common.widget.BottomNavigatorView;
import com.bm.culturalclub.common.widget.FragmentAdapter;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.video.fragment.VideoFragment;
import com.bm.library.base.InitBase;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.bm.library.widgets.CircleImageView;
import com.bm.library.widgets.fragmentNavigator.FragmentNavigator;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * Serves both as the view of the UserCenter contract and as the bottom-tab click listener, so
 * presenter results and tab taps both arrive in this class.
 */
@InitBase(true)
public class MainActivity extends BaseActivity<UserCenterContract.ContractView, UserCenterContract.Presenter>
        implements BottomNavigatorView.OnBottomNavigatorViewItemClickListener, UserCenterContract.ContractView {

    /**
     * Tab shown when no saved state restores another one; it is handed to the navigator before its
     * onCreate.
     */
    private static final int DEFAULT_POSITION = 0;
    /**
     * Tab to show on the next resume; it is written by setCurrentTab and by the "main" event, and
     * onResume compares it with the navigator's position.
     */
    private int currentIndex = 0;
    /**
     * Period of the online check in milliseconds: 300*1000 = 300,000 ms, five minutes, used both
     * as the first delay and as the interval.
     */
    private int duration = 300*1000;

    @BindView(R.id.v_top_navigator)
    BottomNavigatorView bottomNavigatorView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.iv_main_head)
    ImageView mainHeadIv;
    @BindView(R.id.iv_left_head)
    CircleImageView leftHeadIv;
    @BindView(R.id.tv_left_name)
    TextView leftNameTv;
    @BindView(R.id.ll_status_user)
    LinearLayout userStatusLl;
    @BindView(R.id.ll_status_visitor)
    LinearLayout visitorStatusLl;
    @BindView(R.id.iv_vip)
    ImageView vipIv;
    @BindView(R.id.tv_flag)
    TextView flagTv;
    @BindView(R.id.tv_unread)
    TextView unreadTv;

    /**
     * Drawer counters. initUserInfo hides the draft, article, column, answer and download counters
     * for visitors. The collection and subscribe counters stay visible and show local counts while
     * the user is logged out.
     */
    @BindView(R.id.tv_left_draft_count)
    TextView draftCountTv;
    @BindView(R.id.tv_left_article_count)
    TextView articleCountTv;
    @BindView(R.id.tv_left_column_count)
    TextView columnCountTv;
    @BindView(R.id.tv_left_collection_count)
    TextView collectionCountTv;
    @BindView(R.id.tv_left_subscribe_count)
    TextView subscribeCountTv;
    @BindView(R.id.tv_left_download_count)
    TextView downloadCountTv;
    @BindView(R.id.tv_left_answer_count)
    TextView answerCountTv;
    /**
     * Its text also stands for the login state of the exit row: onClick compares it with the login
     * label to choose between opening login and logging out.
     */
    @BindView(R.id.tv_exit)
    TextView exitTv;


    /**
     * Owns fragment switching; it must be created and given onCreate before setCurrentTab or any
     * position query.
     */
    private FragmentNavigator mNavigator;
    /**
     * Id from the last user-count response, passed to the own profile page; it is null until the
     * first response arrives.
     */
    private String userId;
    /**
     * Detailed profile forwarded to the draft and settings pages; seeded from MyApplication at
     * creation and replaced by showUserInfo.
     */
    private UserInfoBean infoBean;
    /**
     * Local download store; it is only read for its row count in setLeftInfo.
     */
    private DownloadDao downloadDao;
    private ImageLoaderUtil imageLoaderUtil;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarColor(R.color.topGray);

        // FragmentAdapter supplies the fragment for each position, and R.id.container is the view
        // they are placed in.
        mNavigator = new FragmentNavigator(getSupportFragmentManager(), new FragmentAdapter(), R.id.container);
        mNavigator.setDefaultPosition(DEFAULT_POSITION);
        // Passing savedInstanceState lets the navigator restore its last position after
        // recreation, so this call must precede getCurrentPosition below.
        mNavigator.onCreate(savedInstanceState);

        bottomNavigatorView.setOnBottomNavigatorViewItemClickListener(this);
        // Brings the bar highlight and currentIndex in line with the restored position.
        setCurrentTab(mNavigator.getCurrentPosition());

        imageLoaderUtil = new ImageLoaderUtil();
        // The DAO is built on the repository's database helper and must exist before any count
        // response reaches setLeftInfo.
        downloadDao = new DownloadDao(mDataRepository.getDatabaseHelper());

        // Asks for location and storage permissions; the location client is only created and
        // started if they are granted.
        getLocation();

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Refreshes the detailed profile each time the drawer fully opens, for logged-in
                // users only.
                if (MyApplication.getMyApp().isLogin()){
                    mPresenter.getUserInfo();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // These subscriptions are keyed by event name on the shared RxManager; whoever posts the
        // name triggers the matching action here.
        mDataRepository.getRxManager().on("userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.getUserInfo();
            }
        });

        mDataRepository.getRxManager().on("main", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The payload is cast to int, so it must be an Integer tab index; it takes effect
                // on the next onResume, not at once.
                currentIndex = (int) o;
            }
        });

        mDataRepository.getRxManager().on("login_ok", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Reads three local id lists kept while the user was logged out and uploads them
                // as comma-joined strings, but only if at least one list is non-empty; for example
                // ["a","b"], [] and ["c"] become "a,b", "" and "c".
                List<String> collection = mPresenter.getLocalData(1);
                List<String> find = mPresenter.getLocalData(2);
                List<String> sub = mPresenter.getLocalData(3);
                if (collection.size() > 0 || find.size() > 0 || sub.size() > 0){
                    mPresenter.syncData( TextUtils.join(",", collection),TextUtils.join(",", find)
                            ,TextUtils.join(",", sub));
                }

                // Restarts the online-check timer so its five-minute period begins at login.
                startCount();
            }
        });

        mDataRepository.getRxManager().on("notLogin", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // A not-logged-in signal clears local login state through the same path as a
                // user-initiated logout.
                exitLogin();
            }
        });

        // Uses the cached profile until the drawer or the "userInfo" event fetches a fresh one.
        infoBean = MyApplication.getMyApp().getInfoBean();
        // The timer starts even for visitors; each tick checks login itself before calling the
        // presenter.
        startCount();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the login-dependent layout on every return, because login or logout may have
        // happened in another activity.
        initUserInfo();
        // Requests the drawer counts; the answer arrives in showUserCount, which may in turn ask
        // for the unread count.
        mPresenter.getCenterIndex();

        // Applies a tab that the "main" event chose while this activity was not in front.
        if (currentIndex!=mNavigator.getCurrentPosition()){
            setCurrentTab(currentIndex);
        }
    }

    @Override
    protected UserCenterContract.Presenter getPresenter() {
        // The presenter gets this view and the shared repository.
        return new UserCenterPresenter(this, mDataRepository);
    }

    @Override
    public void onBackPressed() {
        // The video fragment gets the back press first; when it returns true, the press is
        // consumed and nothing else happens.
        if (mNavigator.getCurrentFragment() instanceof VideoFragment &&
                ((VideoFragment) mNavigator.getCurrentFragment()).onBackPressed()) {
            return;
        }

        // Next, back closes an open drawer; only with the drawer closed does it reach the default
        // handling that finishes the activity.
        if (drawer.isDrawerOpen(Gravity.LEFT)){
            drawer.closeDrawer(Gravity.LEFT);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates if they are still running, since the listener only stops them
        // after a city arrives or after 30 misses.
        if (mLocationClient!=null){
            mLocationClient.stop();
            mLocationClient = null;
        }
        // Cancels the periodic check; a Timer's thread keeps running until it is cancelled.
        if (task!=null){
            task.cancel();
            task = null;
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * One ButterKnife handler for the drawer rows and top-bar controls. Most rows send visitors to
     * login and return early, leaving the drawer open.
     */
    @OnClick({R.id.ll_left_draft, R.id.ll_left_article, R.id.ll_left_column, R.id.ll_left_collection,
            R.id.ll_left_subscribe, R.id.ll_left_answer, R.id.ll_left_download, R.id.ll_left_code,
            R.id.iv_left_head, R.id.rl_home_msg, R.id.iv_main_head, R.id.ll_home_search, R.id.ll_exit, R.id.iv_option, R.id.ll_setting})
    void onClick(View v){
        Bundle bundle;
        switch (v.getId()){
            case R.id.iv_left_head:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                bundle = new Bundle();
                // The profile page is told it shows the user's own profile and gets the id from
                // the last count response.
                bundle.putBoolean("self", true);
                bundle.putString("id", userId);
                startActivity(HomePageActivity.class, bundle);
                drawer.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_left_draft:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                bundle = new Bundle();
                // The profile is attached only once it is loaded; otherwise the draft page gets a
                // bundle without the "info" key.
                if (infoBean!=null){
                    bundle.putSerializable("info", infoBean);
                }

                startActivity(DraftActivity.class, bundle);
                drawer.closeDrawer(Gravity.LEFT);
                break;

            case R.id.ll_left_article:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                startActivity(MyArticleActivity.class);
                drawer.closeDrawer(Gravity.LEFT);
                break;

            case R.id.ll_left_download:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                startActivity(MyDownloadActivity.class);
                drawer.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_left_answer:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                startActivity(MyAskAnswerActivity.class);
                drawer.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ll_left_column:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                startActivity(MyColumnActivity.class);
                drawer.closeDrawer(Gravity.LEFT);
                break;

            // Collection and subscription pages open for visitors too, which matches the local
            // counts the drawer shows while logged out.
            case R.id.ll_left_collection:
                drawer.closeDrawer(Gravity.LEFT);
                startActivity(MyCollectionActivity.class);
                break;

            case R.id.ll_left_subscribe:
                drawer.closeDrawer(Gravity.LEFT);
                startActivity(MySubscribeActivity.class);
                break;

            case R.id.ll_left_code:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                drawer.closeDrawer(Gravity.LEFT);
                startActivity(MyQRCodeActivity.class);
                break;

            case R.id.iv_main_head:
                drawer.openDrawer(Gravity.LEFT);
                break;

            // The message entry sits in the top bar, so no drawer is closed here.
            case R.id.rl_home_msg:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                startActivity(MyMessageActivity.class);
                break;

            case R.id.ll_home_search:
                startActivity(SearchActivity.class);
                break;

            case R.id.ll_exit:
                // Decides by the label: when it reads the login text, the user is already logged
                // out and the login page opens; otherwise the user is logged out.
                if ("登录".equals(exitTv.getText().toString())){
                    startActivity(LoginActivity.class);
                    drawer.closeDrawer(Gravity.LEFT);
                }else {
                    exitLogin();
                }
                break;

            case R.id.iv_option:
                showOptionMenu(v);
                break;

            // Unlike the other drawer rows, settings leaves the drawer open.
            case R.id.ll_setting:
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                bundle = new Bundle();
                if (infoBean!=null){
                    bundle.putSerializable("info", infoBean);
                }
                startActivity(SettingActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onBottomNavigatorViewItemClick(int position, View v) {
        // Tapping the tab that is already selected scrolls its fragment to the top before
        // reselecting; the cast assumes each tab fragment is a BaseFragment.
        if (position == mNavigator.getCurrentPosition()) {
            BaseFragment selectedFragment = (BaseFragment) mNavigator.getCurrentFragment();
            selectedFragment.scrollToTop();
        }

        setCurrentTab(position);
    }

    /**
     * Keeps the navigator, the bar highlight and currentIndex in agreement, so tab changes should
     * go through here.
     */
    public void setCurrentTab(int position) {
        mNavigator.showFragment(position);
        bottomNavigatorView.select(position);
        currentIndex = position;
    }

    /**
     * Shows an action popup under the tapped control and dims the window until the popup is
     * dismissed.
     */
    private void showOptionMenu(View v){
        View menuView = getLayoutInflater().inflate(R.layout.l_main_option, null);
        // Passing true makes the popup focusable, so a back press or an outside tap dismisses it.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set along with outside touchability, so outside
        // taps dismiss the popup on platform versions that require a background for this.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        PopupWindowCompat.showAsDropDown(popupWindow, v, 0, 0, Gravity.CENTER_HORIZONTAL);
        // Dims the whole window to alpha 0.44 with FLAG_DIM_BEHIND; the dismiss listener below
        // undoes both.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.44f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and clears the dim flag; this runs on every dismissal,
                // including the dismiss calls in the item handlers.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        menuView.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item dismisses the popup first, so the dim is cleared before the login
                // screen or the next page appears.
                popupWindow.dismiss();
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                // The scanner opens only after camera permission is granted; RuntimeRationale
                // handles the explanation step, and a denial shows a toast asking the user to
                // grant it in system settings.
                AndPermission.with(MainActivity.this).runtime().permission(Permission.CAMERA)
                        .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startActivity(ScanActivity.class);
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        ToastUtils.showMsg("获取权限失败，请打开系统设置自行授权");
                    }
                }).start();
            }
        });

        menuView.findViewById(R.id.tv_new_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                // Creating a column does not open directly: the user's articles are fetched, and
                // showMyArticle decides what happens.
                mPresenter.getPageArticle();
            }
        });

        menuView.findViewById(R.id.tv_new_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!MyApplication.getMyApp().isLogin()){
                    startLogin();
                    return;
                }
                startActivity(CreateArticleActivity.class);
            }
        });
    }

    /**
     * Logs out locally: it sets the login label, removes the token, empties the stored user id,
     * applies the visitor layout, shows local counts and posts "login" so other subscribers can
     * react.
     */
    private void exitLogin(){
        exitTv.setText("登录");
        MyApplication.get(MainActivity.this).removeToken();
        MyApplication.get(MainActivity.this).setUserId("");
        initUserInfo();
        // String concatenation turns the count into text before it reaches setText.
        collectionCountTv.setText(""+mPresenter.getLocalCollectCount());
        subscribeCountTv.setText(""+mPresenter.getLocalSubCount());
        mDataRepository.getRxManager().post("login", null);
    }

    /**
     * Switches the drawer between the user and visitor layouts by login state. The visitor branch
     * also resets both avatars and hides the flag; for users, the avatar, name and badge are left
     * to setLeftInfo.
     */
    private void initUserInfo(){
        if (MyApplication.getMyApp().isLogin()){
            userStatusLl.setVisibility(View.VISIBLE);
            visitorStatusLl.setVisibility(View.GONE);
            draftCountTv.setVisibility(View.VISIBLE);
            articleCountTv.setVisibility(View.VISIBLE);
            columnCountTv.setVisibility(View.VISIBLE);
            answerCountTv.setVisibility(View.VISIBLE);
            downloadCountTv.setVisibility(View.VISIBLE);
            exitTv.setText("退出登录");
        }else {
            leftHeadIv.setImageResource(R.drawable.icon_avatar_default);
            mainHeadIv.setImageResource(R.drawable.icon_avatar_default);
            userStatusLl.setVisibility(View.GONE);
            visitorStatusLl.setVisibility(View.VISIBLE);
            draftCountTv.setVisibility(View.GONE);
            articleCountTv.setVisibility(View.GONE);
            columnCountTv.setVisibility(View.GONE);
            answerCountTv.setVisibility(View.GONE);
            downloadCountTv.setVisibility(View.GONE);
            flagTv.setVisibility(View.GONE);
            exitTv.setText("登录");
        }
    }

    /**
     * Fills the drawer from a count response. Avatar, name and badge are set only when the bean
     * has a non-empty user id. Counters are set whenever the bean is non-null, and the download
     * count is set even when the bean is null.
     */
    private void setLeftInfo(UserCountBean bean){
        if (bean!=null){
            if (!StringUtils.isEmpty(bean.getUserId())){
                // The same thumbnail is loaded twice, once into the drawer avatar and once into
                // the top-bar head, both with the default placeholder.
                ImageLoader left = new ImageLoader.Builder().url(bean.getThumb())
                        .placeHolder(R.drawable.icon_avatar_default).imgView(leftHeadIv)
                        .strategy(0).transformType(0).build();
                imageLoaderUtil.loadImage(MainActivity.this, left);

                ImageLoader main = new ImageLoader.Builder().url(bean.getThumb())
                        .placeHolder(R.drawable.icon_avatar_default).imgView(mainHeadIv)
                        .strategy(0).transformType(0).build();
                imageLoaderUtil.loadImage(MainActivity.this, main);

                leftNameTv.setText(bean.getNickName());

                // A value of "2" shows the vip badge and hides the flag; any other value does the
                // opposite.
                if (bean.getIsValidate().equals("2")){
                    vipIv.setVisibility(View.VISIBLE);
                    flagTv.setVisibility(View.GONE);
                }else {
                    vipIv.setVisibility(View.GONE);
                    flagTv.setVisibility(View.VISIBLE);
                }
            }

            draftCountTv.setText(bean.getDraftNum());
            articleCountTv.setText(bean.getNewsNum());
            columnCountTv.setText(bean.getColumnNum());
            collectionCountTv.setText(bean.getCollectionNum());
            subscribeCountTv.setText(bean.getSubNum());
            answerCountTv.setText(bean.getAskNum());
        }

        // The download count comes from the local database, not from the server.
        downloadCountTv.setText(""+downloadDao.count());
    }

    /**
     * Stores the user id and avatar application-wide, then fills the drawer. If the server returns
     * an empty user id while the app counts as logged in, the token is removed and the visitor
     * layout is applied.
     */
    @Override
    public void showUserCount(UserCountBean bean) {
        if (bean!=null){
            userId = bean.getUserId();
            MyApplication.get(MainActivity.this).setUserId(userId);
            MyApplication.get(MainActivity.this).setAvatar(bean.getThumb());
            setLeftInfo(bean);
            // Example: a response with userId "" while a token exists removes the token, shows the
            // visitor layout, then the logged-out branch below shows local counts and skips the
            // unread request.
            if (StringUtils.isEmpty(bean.getUserId()) && MyApplication.getMyApp().isLogin()){
                MyApplication.get(MainActivity.this).removeToken();
                initUserInfo();
            }
        }

        if (!MyApplication.getMyApp().isLogin()){
            collectionCountTv.setText(""+mPresenter.getLocalCollectCount());
            subscribeCountTv.setText(""+mPresenter.getLocalSubCount());
        }

        if (MyApplication.getMyApp().isLogin()){
            mPresenter.getUnreadCount();
        }
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // Kept here for the draft and settings pages and in MyApplication, so a recreated activity
        // starts with it.
        infoBean = bean;
        MyApplication.getMyApp().setInfoBean(bean);
    }

    @Override
    public void showMsgCount(String count) {
        // An empty or non-positive count hides the badge but keeps its space; for example "0"
        // hides it and "3" shows "3".
        if (TextUtils.isEmpty(count) || Integer.parseInt(count)<=0){
            unreadTv.setVisibility(View.INVISIBLE);
        }else {
            unreadTv.setText(count);
            unreadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMyArticle(MyArticlePageBean bean) {
        // More than one article, that is at least two, opens column creation; otherwise a dialog
        // explains that a column needs at least two articles.
        if (bean.getResults().size()>1){
            startActivity(CreateColumnActivity.class);
        }else {
            new AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("创建专栏至少需要您创建两篇文章哦！您还没有达到最低标准，先去创建自己的文章吧！")
                    .setPositiveButton("我知道了", null)
                    .show();
        }
    }

    /**
     * Created only in the permission-granted callback; null before that and after updates are
     * stopped.
     */
    private LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();

    /**
     * Receives a fix every 5000 ms while the client runs. The first fix with a city saves it under
     * "city", sends latitude and longitude as strings for a logged-in user with a non-empty id,
     * and stops the client, so location is reported once.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            int type = location.getLocType();
            if (location!=null && !TextUtils.isEmpty(location.getCity())){
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float radius = location.getRadius();
                String coordinateType = location.getCoorType();
                SpUtil.putString(mContext, "city", location.getCity());
                if (MyApplication.getMyApp().isLogin() && !TextUtils.isEmpty(MyApplication.getMyApp().getLoginUserId())){
                    mPresenter.updateLocation(MyApplication.getMyApp().getLoginUserId(), ""+latitude, ""+longitude);
                }
                if (mLocationClient!=null){
                    mLocationClient.stop();
                    mLocationClient = null;
                }
            }else {
                // Counts fixes without a city; the 30th such miss stops the client, about 30 × 5 s
                // = 150 s of attempts at the configured span.
                retryCount++;
                if (retryCount>=30){
                    if (mLocationClient!=null){
                        mLocationClient.stop();
                        mLocationClient = null;
                    }
                }
            }
        }
    }

    /**
     * Requests the location and storage permission groups; the client is created, configured and
     * started only in the granted callback.
     */
    private void getLocation(){
        AndPermission.with(this).runtime().permission(Permission.Group.LOCATION, Permission.Group.STORAGE)
                .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // The client is built on the application context and gets the shared listener
                // before its options are set.
                mLocationClient = new LocationClient(getApplicationContext());
                mLocationClient.registerLocationListener(myListener);

                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，Hight_Accuracy：高精度
                option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
                // The 5000 ms span yields repeated fixes, which is what lets the listener retry
                // until a city arrives.
                option.setScanSpan(5000);//可选，设置发起定位请求的间隔，int类型，单位ms
                option.setOpenGps(true);//可选，设置是否使用gps
                option.setLocationNotify(true);//可选，设置是否当GPS有效时输出GPS结果
                option.setIgnoreKillProcess(true);//可选，设置stop的时候是否不杀死定位SDK的进程

                option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，参数为false即收集
                option.setWifiCacheTimeOut(5*60*1000);//可选，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
                option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，参数为false即过滤
                // Address data is requested because the listener treats an empty city as a failed
                // fix.
                option.setIsNeedAddress(true);
                mLocationClient.setLocOption(option);
                mLocationClient.start();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // On denial, the denied permission names are joined with "、" into the settings
                // message.
                String text = TextUtils.join("、", Permission.transformText(mContext, permissions));
                ToastUtils.showMsg(mContext.getString(R.string.message_permission_setting, text));
            }
        }).start();
    }

    /**
     * Misses counted by the listener since the client started.
     */
    int retryCount = 0;
    private TimerTask task;
    private Timer timer;
    /**
     * Cancels any earlier task and timer before creating new ones, so repeated calls leave one
     * schedule from this method.
     */
    private void startCount(){
        if (task!=null){
            task.cancel();
            task = null;
        }
        if (timer!=null){
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (MyApplication.getMyApp().isLogin()){
                    mPresenter.checkOnline();
                }
            }
        };
        // The first run comes after one full period, five minutes after the call, then every five
        // minutes on the timer's own thread.
        timer.scheduleAtFixedRate(task, duration, duration);
    }

    /**
     * Layout that holds the drawer, navigator, container and the views bound above.
     */
    @Override
    protected int getContentViewID() {
        return R.layout.ac_main;
    }
}
