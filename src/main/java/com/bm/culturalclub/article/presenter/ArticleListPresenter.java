package com.bm.culturalclub.article.presenter;

import android.content.Context;

import com.bm.culturalclub.article.bean.ArticleListBean;
import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article list presenter. Loads pages of 10 articles and the banners with location "1".
 */
public class ArticleListPresenter extends ArticleListContract.Presenter {

    private Context mContext;
    private DataRepository mRepository;

    public ArticleListPresenter(Context mContext, DataRepository mRepository) {
        this.mContext = mContext;
        this.mRepository = mRepository;
    }

    /**
     * @param page          页码
     * @param type          1 首次加载  2 再次刷新或加载更多
     * @param loadDirection 1 追加到列表后面  2 插入到轮播图之后，原样交还给 showArticleList
     */
    @Override
    public void getPageList(int page, int type, final int loadDirection) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "" + page);
        params.put("pageSize", "10");
        params.put("type", "" + type);
        mRepository.getDataManager().loadPostJsonInfo("news/getByPage.do", params)
                .subscribe(new HttpSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        ArticleListBean bean = JsonUtil.getModel(s, ArticleListBean.class);
                        if (null != view) {
                            if (bean != null) {
                                view.showArticleList(bean, loadDirection);
                            } else {
                                view.pageListFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != view) {
                            view.pageListFail();
                        }
                    }
                });
    }

    @Override
    public void getBannerList() {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("location", "1");
        mRepository.getDataManager().loadPostJsonInfo("banner/list.do", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        /*空数组"[]"不处理*/
                        if (s != null && s.length() > 2) {
                            List<BannerBean> list = JsonUtil.getListModel(s, BannerBean[].class);
                            if (null != view) {
                                view.showBanners(list);
                            }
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
