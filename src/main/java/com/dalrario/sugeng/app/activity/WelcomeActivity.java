/*
 * Shows three full-screen guide images in a swipeable pager. When a drag on the last page ends
 * idle with no settle in between, it opens the main screen and records that the guide has been
 * seen. The adapter hands out the same prebuilt ImageViews, and a page listener tracks drag and
 * settle states to tell a finished swipe from a further drag at the end.
 */
package com.dalrario.sugeng.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrario.sugeng.MainActivity;
import com.dalrario.sugeng.R;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.dalrario.sugeng.util.SharedPreferencesUtil;
import com.framework.app.component.utils.ActivityUtil;
import com.framework.app.component.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * 
 */
public class WelcomeActivity extends BaseActivity {
	// 图片资源id
	private static final int[] IMAGE_RES_IDS = {
			R.drawable.intro_01,
			R.drawable.intro_02,
			R.drawable.intro_03 };

	private ViewPager mViewPager;
	private List<ImageView> mImageViewList;

	@Override
	protected void initView(Bundle savedInstanceState) {
		LoggerUtil.d(TAG, "onCreate");
		setContentView(R.layout.activity_welcome);
		initViews();
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	@Override
	protected void onBtnFinish() {
	}

	private void initViews() {
		LoggerUtil.d(TAG, "initViews");
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mImageViewList = new ArrayList<ImageView>();
		// Builds one view per resource id; FIT_XY stretches each image to fill the page.
		for (int i = 0; i < IMAGE_RES_IDS.length; i++) {
			ImageView image = new ImageView(mContext);
			image.setImageResource(IMAGE_RES_IDS[i]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageViewList.add(image);
		}
		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(mImageViewList.get(position));
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return mImageViewList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Adds the cached view for this position and returns it as the page key, which
				// isViewFromObject compares by identity.
				container.addView(mImageViewList.get(position));
				return mImageViewList.get(position);
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// False only while a drag is in progress that has not yet turned into a settle.
			boolean scrollState = false;

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// 停在最后一页且不是刚拖动过来时进入主页
					if (mViewPager.getCurrentItem() == (mViewPager.getAdapter().getCount() - 1) && !scrollState) {
						// Reached only when idle directly follows a drag. Swiping from index 1 to
						// 2 goes DRAGGING (false), SETTLING (true), IDLE, so nothing happens. A
						// later drag on index 2 that ends in IDLE without SETTLING lands here. The
						// intent extras are forwarded to the main screen.
						ActivityUtil.next(WelcomeActivity.this, MainActivity.class, getIntent().getExtras(), true);
						// Makes SplashActivity open the main screen directly on later starts.
						SharedPreferencesUtil.getInstance().putBoolean("flag_is_first_start", false);
					}
					scrollState = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					scrollState = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					scrollState = true;
					break;
				}
			}
		});
	}
}
