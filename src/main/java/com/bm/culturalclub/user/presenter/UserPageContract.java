/*
 * Pairs a user-list view with its presenter. getUserPageList requests users by type, optional
 * mobiles and page into showUserList, and focusUser reports the resulting follow state as 1 or 0.
 */
package com.bm.culturalclub.user.presenter;

import com.bm.culturalclub.user.bean.UserListBean;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;

public interface UserPageContract
{
	interface ContractView extends BaseView<Presenter>
	{
		void showUserList(UserListBean userList);

        void showUserFocus(int focusStatus);
    }
	
	abstract class Presenter extends BasePresenter<ContractView>
	{
		public abstract void getUserPageList(int type,String mobiles,int currentPage);
		
		public abstract void focusUser(String focusId, String status);
	}
}
