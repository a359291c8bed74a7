/*
 * Shows one paged list of users whose kind comes from type, lets the viewer follow or unfollow
 * each user, and opens a user's home page on tap. A pull to refresh or a load-more goes through
 * getUserList to the presenter, which answers through showUserList, or through showUserFocus for
 * follow taps. For type 3, the first refresh asks for the contacts permission and reads phone
 * numbers into mobiles before any request is made. page, totalPage and clickPosition are shared
 * between the UI callbacks and the presenter replies, and hideProgressDialog stops the refresh
 * animation even when a request fails.
 */
package com.bm.culturalclub.user.fragment;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.valdevik.rvhelper.adapter.CommonAdapter;
import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.culturalclub.common.utils.RuntimeRationale;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.user.bean.HotUserBean;
import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.culturalclub.user.presenter.UserPageContract;
import com.bm.culturalclub.user.presenter.UserPagePresenter;
import com.bm.library.utils.StringUtils;
import com.bm.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * description: 用户栏目的一页：1 热门用户  2 每日推荐  3 通讯录好友
 */
public class UserPageFragment extends BaseFragment<UserPageContract.ContractView, UserPageContract.Presenter> implements UserPageContract.ContractView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_user)
    RecyclerView userRv;

    /**
     * userList gathers every loaded page and is handed to the adapter after each reply.
     */
    private CommonAdapter<HotUserBean> mAdapter;
    private List<HotUserBean> userList;

    /**
     * Saved in onSaveInstanceState and read back in onCreate, so a recreated fragment keeps its
     * list kind; the default is 1.
     */
    private int type = 1;
    /**
     * page is the last page shown and totalPage comes from the latest reply; onLoadMore compares
     * the two to decide whether to fetch more.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * 通讯录中的手机号，逗号分隔，只在 type 3 时使用
     */
    private String mobiles;
    /**
     * Set on each follow tap and read when the presenter's reply reaches showUserFocus.
     */
    private int clickPosition;

    /**
     * When the fragment is recreated, the value comes back through onCreate instead of this call.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The second argument is the fallback, so a bundle without "type" leaves the current
            // value unchanged.
            type = savedInstanceState.getInt("type", type);
        }
    }

    @Override
    protected UserPageContract.Presenter getPresenter() {
        return new UserPagePresenter(mContext, mDataRepository);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_user_page;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mAdapter = new CommonAdapter<HotUserBean>(mContext, R.layout.item_user_page) {
            @Override
            protected void convert(ViewHolder holder, final HotUserBean bean, final int position) {
                // Exactly one of the two follow views is visible: "0" shows the follow button, and
                // any other value, null included, shows the followed view.
                if ("0".equals(bean.getIsFocus())) {
                    holder.setVisible(R.id.tv_follow, true);
                    holder.setVisible(R.id.tv_follow_on, false);
                } else {
                    holder.setVisible(R.id.tv_follow, false);
                    holder.setVisible(R.id.tv_follow_on, true);
                }
                // This runs after the check above and overrides it, so the logged-in user's own
                // row shows neither button. With no login, the id is empty and every row keeps its
                // button.
                if (!StringUtils.isEmpty(MyApplication.getMyApp().getLoginUserId()) && MyApplication.getMyApp().getLoginUserId().equals(bean.getUserId())) {
                    holder.setVisible(R.id.tv_follow, false);
                    holder.setVisible(R.id.tv_follow_on, false);
                }
                holder.setImageUrl(R.id.iv_head, bean.getThumb(), R.drawable.icon_avatar_default);
                holder.setText(R.id.tv_name, bean.getNickName());
                holder.setText(R.id.tv_desc, bean.getSummary());
                // A null count is shown as "0", for example "文章  0".
                holder.setText(R.id.tv_article_no, "文章  " + (bean.getNewsNum() == null ? "0" : bean.getNewsNum()));
                holder.setText(R.id.tv_column_count, "专栏  " + (bean.getColumnNum() == null ? "0" : bean.getColumnNum()));
                // One listener serves both buttons; it passes the row's current isFocus value to
                // the presenter along with the user id.
                View.OnClickListener focusListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no one is logged in, the listener opens login and sends no request.
                        if (!MyApplication.getMyApp().isLogin()) {
                            startLogin();
                            return;
                        }
                        // Recorded before the request so that showUserFocus knows which row to
                        // update.
                        clickPosition = position;
                        mPresenter.focusUser(bean.getUserId(), bean.getIsFocus());
                    }
                };
                holder.setOnClickListener(R.id.tv_follow, focusListener);
                holder.setOnClickListener(R.id.tv_follow_on, focusListener);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HotUserBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HotUserBean bean, int position) {
                Bundle bundle = new Bundle();
                // The home page receives the user id under the key "id".
                bundle.putString("id", bean.getUserId());
                startActivity(HomePageActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, HotUserBean bean, int position) {
                return false;
            }
        });
        userRv.setLayoutManager(new LinearLayoutManager(mContext));
        userRv.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches the next page only while the shown page is below the total; for example,
                // page 2 of 3 requests page 3, and page 3 of 3 goes to the else branch.
                if (page < totalPage) {
                    getUserList(page + 1);
                } else {
                    // Ends the load-more after 10 ms, marked successful and with no more data, so
                    // the footer stops offering more.
                    refreshLayout.finishLoadMore(10, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset first, so that a reply without a page number is still treated as page 1
                // and replaces the list.
                page = 1;
                // Contacts are read only while mobiles is null, so later refreshes reuse the
                // numbers already read.
                if (type == 3 && mobiles == null) {
                    readContacts();
                } else {
                    getUserList(1);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void getUserList(int currentPage) {
        // Only type 3 sends phone numbers; every other type passes null.
        mPresenter.getUserPageList(type, type == 3 ? mobiles : null, currentPage);
    }

    /**
     * 读取通讯录中的手机号后再请求通讯录好友
     */
    private void readContacts() {
        // On grant, contacts are read and page 1 is requested. On denial, the refresh ends and
        // mobiles stays null, so the next refresh asks for the permission again.
        AndPermission.with(this).runtime().permission(Manifest.permission.READ_CONTACTS)
                .rationale(new RuntimeRationale()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                mobiles = queryMobiles();
                // When no numbers are found, the spinner is stopped and no request is sent.
                if (TextUtils.isEmpty(mobiles)) {
                    refreshLayout.finishRefresh();
                    ToastUtils.showMsg("通讯录中没有联系人");
                    return;
                }
                getUserList(1);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                refreshLayout.finishRefresh();
                ToastUtils.showMsg("获取权限失败，请打开系统设置自行授权");
            }
        }).start();
    }

    private String queryMobiles() {
        // LinkedHashSet drops duplicates while keeping contact order; for example, "123 4567" and
        // "+861234567" both normalize to "1234567" and are kept once.
        Set<String> numbers = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            // Only the NUMBER column is requested, so index 0 below is that column.
            cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (number == null) {
                        continue;
                    }
                    // Strips spaces and dashes, then a leading "+86": "+86 123-4567" becomes
                    // "+861234567" and then "1234567".
                    number = number.replace(" ", "").replace("-", "");
                    if (number.startsWith("+86")) {
                        number = number.substring(3);
                    }
                    // Skips numbers that contained only spaces, dashes or "+86".
                    if (number.length() > 0) {
                        numbers.add(number);
                    }
                }
            }
        } catch (SecurityException e) {
            // A SecurityException from the query is printed, and the numbers gathered so far,
            // possibly none, are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally, so the cursor is released even if reading throws partway
                // through.
                cursor.close();
            }
        }
        // Joined with commas, for example "111,222"; when no numbers were found, the result is "".
        return TextUtils.join(",", numbers);
    }

    @Override
    public void showUserList(UserListBean bean) {
        // Both spinners stop before anything else, even for a null reply.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean == null) {
            return;
        }
        // A positive page number in the reply replaces page; zero or a negative value keeps the
        // current page.
        page = bean.getPageNo() > 0 ? bean.getPageNo() : page;
        // Taken as is; onLoadMore compares page against this value.
        totalPage = bean.getTotalPage();
        if (userList == null) {
            userList = new ArrayList<>();
        }
        // Page 1 replaces the list and later pages append to it; replies for pages 1 and 2 with 10
        // users each leave 20 rows.
        if (page == 1) {
            userList.clear();
        }
        if (bean.getResults() != null) {
            userList.addAll(bean.getResults());
        }
        mAdapter.setData(userList);
    }

    @Override
    public void showUserFocus(int focusStatus) {
        // The bounds check covers a list that shrank after the tap, for example after a refresh
        // returned fewer rows.
        if (mAdapter.getDatas() != null && clickPosition < mAdapter.getDatas().size()) {
            // Stored as text, so a status of 0 becomes "0", which convert() then shows as the
            // follow button.
            mAdapter.getDatas().get(clickPosition).setIsFocus(focusStatus + "");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgressDialog() {
        // The views are null after onDestroyView unbinds them, which is why the check below is
        // needed.
        super.hideProgressDialog();
        // 请求结束（包括失败）时收起刷新
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Null once the view is unbound.
        if (userRv != null) {
            userRv.scrollToPosition(0);
        }
    }
}
