/*
 * Delayed step of the home switch posted by MainActivityCallback. If IndexFragment is already
 * current, it returns that fragment's pager to the first page; otherwise it shows the home
 * fragment. In both cases it then calls finishTabSwitch.
 */
package cn.zendalia.activity;

import cn.zendalia.home.IndexFragment;

final class MainSwitchRunnable implements Runnable {

	final MainActivityCallback parent;

	MainSwitchRunnable(MainActivityCallback callback) {
		this.parent = callback;
	}

	@Override
	public final void run() {
		// The casts require the activity's context to be the MainActivity itself.
		if (((MainActivity)parent.activity.getContext()).getCurrentFragment() instanceof IndexFragment) {
			((IndexFragment)((MainActivity)parent.activity.getContext()).getCurrentFragment()).viewPager.setCurrentItem(0);
		} else {
			((MainActivity)parent.activity.getContext()).showHomeFragment();
		}
		MainActivity.finishTabSwitch(parent.activity);
	}
}
