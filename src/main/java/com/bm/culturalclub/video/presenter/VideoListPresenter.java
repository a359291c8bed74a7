/*
 * Loads pages of the video list and toggles video likes through the repository's data manager,
 * reporting to the attached view only while it is non-null. getPageList shows no progress dialog
 * and has no onCompleted handler. Its results reach the view through showVideoList, and errors
 * through pageListFail. favorVideo shows and hides a dialog and uses the same like toggle as
 * VideoDetailPresenter.
 */
package com.bm.culturalclub.video.presenter;

import android.content.Context;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.video.bean.VideoListBean;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoListPresenter extends VideoListContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public VideoListPresenter(Context context, DataRepository repository) {
        mContext = context;
        mRepository = repository;

    }


    @Override
    public void getPageList(int pageIndex) {
        Map map = new HashMap<>();
        // The index is sent as a string with a fixed size: pageIndex 2 sends currentPage "2" and
        // pageSize "10".
        map.put("currentPage", pageIndex + "");
        map.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("video/list.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String result) {
                VideoListBean videoListBean = JsonUtil.getModel(result, VideoListBean.class);
                if (view != null) {
                    view.showVideoList(videoListBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first; then the view is told the page failed so it
                // can react.
                super.onError(e);
                if (view != null) {
                    view.pageListFail();
                }
            }
        });
    }

    @Override
    public void favorVideo(String videoId, final String isLike) {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoId", videoId);
        mRepository.getDataManager().loadPostJsonInfo("video/addOrCancleLike.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String result) {
                if (view != null) {
                    // isLike is the state before the toggle: "0" reports 1 (now liked), and
                    // anything else, including null, reports 0.
                    if (isLike != null && isLike.equals("0")) {
                        view.showVideoFavorStatus(1);
                    } else {
                        view.showVideoFavorStatus(0);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideProgressDialog();
                }
            }
        });
    }
}
