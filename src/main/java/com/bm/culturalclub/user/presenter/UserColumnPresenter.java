/*
 * Fetches one page of columns for a given author and sort code, and passes the parsed
 * ColumnListBean to the view. It uses the same request shape as the article list but a different
 * endpoint. There is no progress dialog, a failure reaches the view only as pageListFail, and the
 * empty onCompleted adds nothing after onNext.
 */
package com.bm.culturalclub.user.presenter;

import android.content.Context;

import com.bm.culturalclub.column.bean.ColumnListBean;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UserColumnPresenter extends UserColumnContract.Presenter {
    private Context mContext;
    private DataRepository mRepository;

    public UserColumnPresenter(Context context, DataRepository mRepository) {
        mContext = context;
        this.mRepository = mRepository;
    }

    @Override
    public void getPageColumn(String author, String desc, int page) {
        Map map = new HashMap();
        // author is the listed user's id, desc the sort code.
        map.put("author", author);
        map.put("desc", desc);
        // The page number is sent as decimal text with a fixed size of ten, so page 4 becomes
        // currentPage "4" and pageSize "10".
        map.put("currentPage", page + "");
        map.put("pageSize", "10");
        mRepository.getDataManager().loadPostJsonInfo("consu/getColumnPage.do", map).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String json) {
                // The full response is mapped onto ColumnListBean, and nothing is shown when the
                // view is gone.
                ColumnListBean columnList = JsonUtil.getModel(json, ColumnListBean.class);
                if (view != null) {
                    view.showPageColumn(columnList);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only pageListFail reaches the view, and the Throwable itself goes no further
                // than the superclass call.
                super.onError(e);
                if (view != null) {
                    view.pageListFail();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
