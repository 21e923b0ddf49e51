/*
 * Pages a fixed list of fragments in a ViewPager. Each fragment is added to the FragmentManager
 * the first time its page is needed, and the adapter moves the fragment's view into and out of the
 * pager container itself. Page objects are the fragment views, so isViewFromObject compares views
 * by identity.
 */
package com.ui.home.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
	private FragmentManager fragmentManager;
	private List<Fragment> mFragments;

	public MyViewPagerAdapter(FragmentManager fragmentManager,
			List<Fragment> mFragments) {
		this.mFragments = mFragments;// 构造方法，参数是我们的页卡，这样比较方便。
		this.fragmentManager = fragmentManager;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Only the view is detached; the fragment stays added, so instantiateItem can attach the
		// same view again later.
		container.removeView(mFragments.get(position).getView()); // 删除页卡
	}

	@Override
	public int getCount() {
		return mFragments.size(); // 返回页卡的数量
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = mFragments.get(position);
		if (!fragment.isAdded()) { // 如果fragment还没有added
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// Added without a container id, so the fragment manager does not place the fragment's
			// view; the adapter attaches it to the pager below.
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
			/**
			 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后 会在其宿主Activity的
			 * 主线程(UI线程)里执行一个异步任务 来执行对Fragment的添加,在此要获得添加后的Fragment时
			 * 可能此异步任务还没有完成，仍需要等待 这里使用
			 * FragmentManager.executePendingTransactions() 方法来强制这个任务立即执行
			 */

			fragmentManager.executePendingTransactions();
		}

		// Relies on the fragment's view having been created by now. The parent check skips adding
		// a view that already sits in the container.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView()); // 为viewpager增加布局

		}
		return fragment.getView();

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
