/*
 * Loads a column's details and pages of its articles from POST JSON endpoints, and handles
 * following: on the server through followColumn and cancelSub, or locally through SubColumnDao in
 * subColumnLocal. Each request shows the progress dialog and hides it again in onCompleted or
 * onError, since an Rx subscriber receives only one of the two. Every callback checks that the
 * view is still attached before using it. getColumnInfo merges the local subscription table into
 * the result when the user is not logged in, so the local and server paths report the same follow
 * state.
 */
package com.bm.culturalclub.column.presenter;

import android.content.Context;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.column.bean.ColumnArticleListBean;
import com.bm.culturalclub.column.bean.ColumnDetailBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ColumnDetailPresenter extends ColumnDetailContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;
    /**
     * Local store of followed columns; read by getColumnInfo and toggled by subColumnLocal.
     */
    private SubColumnDao subColumnDao;

    public ColumnDetailPresenter(Context mContext, DataRepository mRepository) {
        this.mContext= mContext;
        this.mRepository = mRepository;
        // Built on the repository's database helper, so it shares that database with the rest of
        // the data layer.
        subColumnDao = new SubColumnDao(mRepository.getDatabaseHelper());
    }

    @Override
    public void getColumnInfo(String columnId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        mRepository.getDataManager().loadPostJsonInfo("column/detail.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        ColumnDetailBean bean = JsonUtil.getModel(s, ColumnDetailBean.class);
                        if (null != view) {

                            // Only for logged-out users does a local row force isSub to 1; for
                            // logged-in users the server's value stands.
                            if (!MyApplication.getMyApp().isLogin() && subColumnDao.getColumn(bean.getColumnId()) != null) {
                                //没登陆，从本地查看是否已订阅
                                bean.setIsSub(1);
                            }

                            view.showColumnDetail(bean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != view) {
                            view.hideProgressDialog();

                        }
                    }
                });

    }

    @Override
    public void followColumn(String columnId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        mRepository.getDataManager().loadPostJsonInfo("column/columnSub.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {

                        if (null != view) {
                            // Any successful response counts as followed; the body is not parsed.
                            view.showFollowStatus(1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != view) {
                            view.hideProgressDialog();

                        }
                    }
                });

    }

    @Override
    public void subColumnLocal(ColumnDetailBean bean) {
        // Works as a toggle: an existing local row is deleted and 0 is reported, otherwise a row
        // is saved and 1 is reported. A null bean changes nothing and only shows a toast.
        if (bean != null) {
            //本地已订阅，则取消
            ColumnListItemBean col = subColumnDao.getColumn(bean.getColumnId());
            if (col != null) {
                subColumnDao.deleteColumn(col);
                if(view!=null){
                    view.showFollowStatus(0);
                }
            } else {
                //未订阅，则订阅
                subColumnDao.saveColumn(bean.getColumnId(),bean.getImg(),bean.getName(),""
                        ,""+bean.getSubNum(),""+bean.getNewsNum(),bean.getLastUpdate(),bean.getHasAudio());
                if(view!=null){
                    view.showFollowStatus(1);
                }
            }
        } else {
            ToastUtils.showMsg("订阅失败");
        }
    }

    @Override
    public void getPageColumnArticle(String columnId, String desc, final int page) {
        // Only the first page shows a blocking dialog, so load-more does not cover the list. An
        // error on a later page still calls hideProgressDialog.
        if (page == 1 && view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("desc", desc);
        params.put("currentPage", "" + page);
        // Pages are fixed at 10 articles each.
        params.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("column/getNewsPage.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (page == 1 && view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        ColumnArticleListBean bean = JsonUtil.getModel(s, ColumnArticleListBean.class);
                        if (null != view) {
                            view.showArticleList(bean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != view) {
                            view.hideProgressDialog();
                            // Lets the view stop its refresh or load-more indicators after a
                            // failed page.
                            view.pageListFail();
                        }
                    }
                });

    }

    @Override
    public void cancelSub(String columnId) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        // Unfollowing goes to the user-centre endpoint, and success is reported as status 0
        // without reading the body.
        mRepository.getDataManager().loadPostJsonInfo("userCenter/delSub.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (null != view) {
                            view.showFollowStatus(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != view) {
                            view.hideProgressDialog();

                        }
                    }
                });

    }
}
