/*
 * Loads a user list and toggles following for the user-list view. Both methods show the progress
 * dialog first and hide it in whichever of onCompleted or onError ends the request.
 * getUserPageList sends the type and page with a fixed page size of 1000, and adds mobiles only
 * when it is given. It passes the parsed UserListBean on, and a failure produces no list callback.
 * focusUser reports the flip of the status it receives.
 */
package com.bm.culturalclub.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.data.net.HttpSubscriber;
import com.bm.library.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class UserPagePresenter extends UserPageContract.Presenter
{
	private Context mContext;
	private DataRepository mRepository;

	public UserPagePresenter(Context context,DataRepository mRepository)
	{
		mContext = context;
		this.mRepository = mRepository;
	}
	
	@Override
	public void getUserPageList(int type, String mobiles, int currentPage)
	{
		if (view != null) {
            view.showProgressDialog();
        }
		Map map = new HashMap();
		map.put("type", type+"");
		// TextUtils.isEmpty is true for both null and "", and in either case the mobiles key is
		// left out of the request.
		if(!TextUtils.isEmpty(mobiles)){
			map.put("mobiles", mobiles);
		}
		map.put("currentPage", currentPage +"");
		// For example, type 2, empty mobiles and page 1 send type "2", currentPage "1" and
		// pageSize "1000".
		map.put("pageSize", 1000+"");
		mRepository.getDataManager().loadPostJsonInfo("consu/list.do", map).subscribe(new HttpSubscriber<String>() {
			
			@Override
			public void onNext(String json)
			{
				// The whole response is mapped onto UserListBean. The dialog stays up until
				// onCompleted hides it.
				UserListBean userList= JsonUtil.getModel(json, UserListBean.class);
				if (view != null) {
					view.showUserList(userList);
				}
			}
			
			@Override
			public void onError(Throwable e)
			{
				// A failure only hides the dialog, because this contract has no list-failure
				// callback to report through.
				super.onError(e);
				if (view != null) {
					view.hideProgressDialog();
				}
			}
			
			@Override
			public void onCompleted()
			{
				if (view != null) {
					view.hideProgressDialog();
				}
				
			}
		});
	}

    @Override
    public void focusUser(String focusId, final String status)
    {
        if (view != null) {
            view.showProgressDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("focusId", focusId);
        mRepository.getDataManager().loadPostJsonInfo("consu/focus.do", map).subscribe(new HttpSubscriber<String>()
        {
            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onNext(String json) {
                if (view != null) {
                    // A status of "0" shows 1, and any other value or null shows 0, whatever the
                    // response contains.
                    if(status != null && status.equals("0")){
                        view.showUserFocus(1);
                    }else{
                        view.showUserFocus(0);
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
