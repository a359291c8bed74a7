/*
 * Drives the user-centre screen by posting form maps to the server and reading two local database
 * tables. Each network method posts through the repository's data manager, parses the JSON reply
 * with JsonUtil, and passes the resulting bean or string to the attached view. The local methods
 * count rows and collect ids from a collection DAO and a subscribed-column DAO, which share the
 * repository's database helper. The two sides meet in syncData: ids gathered with getLocalData are
 * posted, and a successful reply wipes both local tables through clearLocalData. Only
 * getCenterIndex shows a progress dialog.
 */
package com.bm.culturalclub.center.presenter;

import android.content.Context;

import com.bm.culturalclub.center.bean.CollectionBean;
import com.bm.culturalclub.center.bean.MyArticlePageBean;
import com.bm.culturalclub.center.bean.UserCountBean;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.db.dao.MyCollectionDao;
import com.bm.culturalclub.common.db.dao.SubColumnDao;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterPresenter extends UserCenterContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;
    /**
     * Holds the locally stored article and video collections that getLocalData reads, syncData
     * uploads and clearLocalData deletes.
     */
    private MyCollectionDao collectionDao;
    /**
     * Holds the locally stored column subscriptions, read, uploaded and deleted the same way as
     * the collections.
     */
    private SubColumnDao subColumnDao;

    public UserCenterPresenter(Context mContext, DataRepository mRepository) {
        this.mContext = mContext;
        this.mRepository = mRepository;
        // Both DAOs are built here from the repository's database helper, so the repository must
        // already be able to supply it when the presenter is constructed.
        this.collectionDao = new MyCollectionDao(mRepository.getDatabaseHelper());
        this.subColumnDao = new SubColumnDao(mRepository.getDatabaseHelper());
    }

    @Override
    public void getCenterIndex() {
        // The view is checked against null here and in every callback, because it is read when
        // each line runs, not when the request starts.
        if (view != null) {
            view.showProgressDialog();
        }
        // No form fields are sent; the request body is an empty map.
        final Map<String, String> params = new HashMap<>();
        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/index.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    // On success the dialog is hidden here and on failure in onError; Rx delivers
                    // only one of these terminal events, so the dialog is hidden once.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        UserCountBean bean = JsonUtil.getModel(s, UserCountBean.class);
                        if (view != null) {
                            view.showUserCount(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base subscriber's error handling before hiding the dialog.
                        super.onError(e);
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void getUserInfo() {
        final Map<String, String> params = new HashMap<>();
        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/userInfo.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    // This request shows no dialog, so completion has nothing to undo.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        UserInfoBean bean = JsonUtil.getModel(s, UserInfoBean.class);
                        if (view != null) {
                            view.showUserInfo(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUnreadCount() {
        final Map<String, String> params = new HashMap<>();
        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/messageCnt.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String s) {
                        if (view != null) {
                            // The value of the "messageCount" field is passed to the view as a
                            // string, without parsing it into a number.
                            view.showMsgCount(JsonUtil.getString(s, "messageCount"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    @Override
    public int getLocalCollectCount() {
        // Narrows the DAO's long row count to an int for the contract.
        return (int) collectionDao.count();
    }

    @Override
    public int getLocalSubCount() {
        return (int) subColumnDao.count();
    }

    @Override
    public void syncData(String newsIds, String videoIds, String columnIds) {
        Map<String, String> map = new HashMap<>();
        // An id string that StringUtils.isEmpty reports as empty is left out of the map rather
        // than sent as an empty field; if all three are empty, an empty map is still posted.
        if (!StringUtils.isEmpty(newsIds)) {
            map.put("newsIds", newsIds);
        }
        if (!StringUtils.isEmpty(videoIds)) {
            map.put("videoIds", videoIds);
        }
        if (!StringUtils.isEmpty(columnIds)) {
            map.put("columnIds", columnIds);
        }
        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/sync.do", map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        // The reply body is not inspected: any successful response clears both
                        // local tables. On error nothing is deleted, so the local rows remain and
                        // can be sent again.
                        clearLocalData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public List<String> getLocalData(int type) {
        List<String> result = new ArrayList<>();
        // Type 1 selects articles and 2 selects videos; any other value falls through to columns,
        // so 0 and 3 both return column ids.
        if (type == 1) {
            //新闻
            List<CollectionBean> newsBeanList = collectionDao.getAllArticles();
            if (newsBeanList != null) {
                for (CollectionBean bean:newsBeanList) {
                    // Ids are collected in the order the DAO returns them, and an empty or null
                    // list gives an empty result.
                    result.add(bean.getBussinessId());
                }
            }

        } else if (type == 2) {
            //视频
            List<CollectionBean> videoBeanList = collectionDao.getAllVideos();
            if (videoBeanList != null) {
                for (CollectionBean bean:videoBeanList) {
                    result.add(bean.getBussinessId());
                }
            }
        } else {
            //专栏
            List<ColumnListItemBean> columnListItemBeen = subColumnDao.getAllColumn();
            if (columnListItemBeen !=  null) {
                for (ColumnListItemBean bean: columnListItemBeen) {
                    // The column id is turned into a string by concatenation, so 42 becomes "42".
                    result.add(bean.getColumnId() + "");
                }
            }

        }
        return result;
    }

    /**
     * 同步数据库
     */
    private void clearLocalData() {
        // Removes every collection row, articles and videos alike, and then every subscribed
        // column.
        collectionDao.deleteCollection();
        subColumnDao.deleteAllColumn();
    }

    @Override
    public void updateLocation(String userId, String latitude,String longitude) {
        Map<String, String> map = new HashMap<>();
        // All three fields are always put, with no emptiness check, unlike syncData.
        map.put("userId",userId);
        map.put("latitude",latitude);
        map.put("longitude",longitude);

        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/updateInfo.do", map)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The reply is ignored; the view is not told of the outcome.
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void checkOnline() {
        final Map<String, String> params = new HashMap<>();
        mRepository.getDataManager()
                .loadPostJsonInfo("consu/online.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void getPageArticle() {
        final Map<String, String> params = new HashMap<>();
        // Always asks for the first page of ten items with type "3". No paging state is kept, so
        // repeated calls fetch the same page.
        params.put("pageSize","10");
        params.put("pageCurrent","1");
        params.put("type","3");
        mRepository.getDataManager()
                .loadPostJsonInfo("userCenter/myNews.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        MyArticlePageBean pageBean = JsonUtil.getModel(s,MyArticlePageBean.class);
                        if (view != null) {
                            view.showMyArticle(pageBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
