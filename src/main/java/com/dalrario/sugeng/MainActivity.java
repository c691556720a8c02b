/*
 * Hosts three tab pages in a pager driven by a tab indicator, and keeps them in step with the
 * login state. On creation it builds the pager, registers a local receiver for login and logout
 * broadcasts, fetches user info if a user is logged in, and checks for an app update. A login
 * broadcast fetches user info again and asks the home page to reload its loan limit. Fetched user
 * info is stored in the application before the third page is refreshed. Choosing the second or
 * third tab while logged out opens the login screen, and logging out or resuming while logged out
 * returns to the first tab.
 */
package com.dalrario.sugeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.entity.UserInfo;
import com.dalrario.sugeng.entity.VersionInfo;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.RequestCallback;
import com.dalrario.sugeng.http.task.CheckVersionTask;
import com.dalrario.sugeng.http.task.GetUserInfoTask;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.model.login.LoginActivity;
import com.dalrario.sugeng.util.Tools;
import com.dalrario.sugeng.view.fragment.HomeFragment;
import com.dalrario.sugeng.view.fragment.MineFragment;
import com.dalrario.sugeng.view.fragment.ReplyFragment;
import com.framework.app.component.dialog.CommonNoticeDialog;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.ExitAppUtil;
import com.framework.app.component.widget.HackyViewPager;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

	/**
	 * Intent extra key read in onNewIntent; the value TYPE_BORROW brings the first tab forward.
	 */
	public static final String EXTRAS_TYPE = "extras_type";
	public static final String TYPE_BORROW = "type_borrow";
	private AlphaTabsIndicator alphaTabsIndicator;
	private BroadcastReceiver mReceiver;
	private String mType;
	private MainAdapter mainAdapter;

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	@Override
	protected void onBtnFinish() {}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		HackyViewPager mViewPger = (HackyViewPager) findViewById(R.id.mViewPager);
		mViewPger.setLocked(true);
		mainAdapter = new MainAdapter(getSupportFragmentManager());
		mViewPger.setAdapter(mainAdapter);
		// All three pages are created up front, so refreshView after a login always finds MineFragment's views.
		mViewPger.setOffscreenPageLimit(2);
		// The adapter also serves as the page listener, so onPageSelected runs its login and badge
		// checks for each page the pager selects.
		mViewPger.addOnPageChangeListener(mainAdapter);
		alphaTabsIndicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);
		alphaTabsIndicator.setViewPager(mViewPger);

		registerReceiver();

		if(TApplication.getInstance().isUserLogin()){ // 获取用户信息
			httpGetUserInfo();
		}

		httpGetVersion(); //检查版本更新
	}

	private void httpGetVersion(){
		CheckVersionTask task = new CheckVersionTask();
		task.setBeanClass(VersionInfo.class, BaseHttpTask.TYPE_OBJ);
		task.setCallBack(new RequestCallback<VersionInfo>() {
			@Override
			public void onStart() {}

			@Override
			public void onFinish() {}

			@Override
			public void onError(String statusCode, String error) {

			}

			@Override
			public void onSuccess(String statusCode, final VersionInfo result) {
				// Only an update flag of exactly "yes" shows the dialog; answering Yes hands the
				// download URL to whatever app handles ACTION_VIEW.
				if(result.getUpdate().equals("yes")){
					showChoiceDialog("更新提示", result.getUpdateLog(), new CommonNoticeDialog.DialogButtonInterface() {
						@Override
						public void onDialogButtonClick(CommonNoticeDialog.DialogResult dialogResult) {
							if(dialogResult == CommonNoticeDialog.DialogResult.Yes){
								Uri uri = Uri.parse(result.getDownloadUrl());
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						}
					});
				}
			}
		});
		task.doPostWithJSON(mContext, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra leaves mType null and the current tab unchanged.
		mType = intent.getStringExtra(EXTRAS_TYPE);
		if (mType != null) {
			if (mType.equals(TYPE_BORROW)) {
				toggleFragment(0);
			}
		}
	}

	private void registerReceiver() {

		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				switch (intent.getAction()) {
					case "user_login_success":
						httpGetUserInfo();
						// getItem returns the list entry, which instantiateItem has replaced with
						// the pager's live fragment, so the reload reaches the instance on screen.
						if (mainAdapter.getItem(0) != null) {
							((HomeFragment) mainAdapter.getItem(0)).getLoanLimit();
						}

						break;
					case "user_logout_success":
						// After logout the first tab is shown, as the other two open the login
						// screen when logged out.
						alphaTabsIndicator.setTabCurrenItem(0);
						break;
				}
			}

		};

		IntentFilter filter = new IntentFilter("user_login_success");
		filter.addAction("user_logout_success");
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive;
		// onDestroy unregisters it through the same manager.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
	}

	/**
	 * 切换fragment
	 * 
	 * @param type 页面下标
	 */
	public void toggleFragment(int type) {
		// Moving the indicator moves the pager too, so onPageSelected runs for the new page.
		alphaTabsIndicator.setTabCurrenItem(type);
	}

	private void unregisterReceiver() {
		// mReceiver is set only by registerReceiver, so the check skips unregistering when nothing
		// was registered.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
		}
	}

	/**
	 * 获取用户信息
	 */
	private void httpGetUserInfo() {

		GetUserInfoTask mGetUserInfoTask = new GetUserInfoTask();

		mGetUserInfoTask.setBeanClass(UserInfo.class, BaseHttpTask.TYPE_OBJ);
		mGetUserInfoTask.setCallBack(new RequestCallback<UserInfo>() {

			@Override
			public void onError(String errCode, String retMsg) {}

			@Override
			public void onFinish() {}

			@Override
			public void onStart() {}

			@Override
			public void onSuccess(String errCode, UserInfo data) {
				// Stored in the application first, then the third page is refreshed.
				TApplication.getInstance().setUserInfo(data);
				if (mainAdapter.getItem(2) != null) {
					((MineFragment) mainAdapter.getItem(2)).refreshView();
				}
			}
		});

		mGetUserInfoTask.doPostWithJSON(mContext, false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the user leaves the login screen opened by onPageSelected without logging in,
		// resuming here moves back from the second or third tab to the first.
		if(!TApplication.getInstance().isUserLogin()){
			alphaTabsIndicator.setTabCurrenItem(0);
		}
	}

	/**
	 * 管理fragment的adapter
	 * 
	 */
	private class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
		/**
		 * Created here, and replaced by the ones the pager shows when it restores them after the
		 * activity is recreated. The casts elsewhere rely on this order: 0 is HomeFragment, 1 is
		 * ReplyFragment, 2 is MineFragment.
		 */
		private List<Fragment> fragments = new ArrayList<Fragment>();
		private String[] titles = new String[] { "借款", "还款", "我的" };

		public MainAdapter(FragmentManager fm) {
			super(fm);
			fragments.add(HomeFragment.newInstance());
			fragments.add(ReplyFragment.newInstance());
			fragments.add(MineFragment.newInstance());
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment the FragmentManager already holds under this pager's tag,
			// if any, and otherwise the one from getItem.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			// Always 3, as the constructor adds three fragments and nothing removes any.
			return fragments.size();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (0 == position) {
				// Each visit to the first tab lowers its badge by one, e.g. 3 becomes 2.
				alphaTabsIndicator.getTabView(0).showNumber(alphaTabsIndicator.getTabView(0).getBadgeNumber() - 1);
			} else if (1 == position) {
				if (TApplication.getInstance().isUserLogin()) {
					// The current item here is the second tab, so only its badge is cleared.
					alphaTabsIndicator.getCurrentItemView().removeShow();
				} else {
					ActivityUtil.next(MainActivity.this, LoginActivity.class);
				}
			} else if (2 == position) {

				if (TApplication.getInstance().isUserLogin()) {
					// Clears the badges on every tab, not just the third.
					alphaTabsIndicator.removeAllBadge();
				} else {
					ActivityUtil.next(MainActivity.this, LoginActivity.class);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	@Override
	public void onBackPressed() {
		// Nothing else happens on back and super is not called, so a single press neither finishes
		// the activity nor exits; the app exits only when Tools reports a double press.
		if (Tools.isDoubleClickBack(mContext)) {
			ExitAppUtil.getInstance().exit();
		}
	}
}
