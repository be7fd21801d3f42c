package cn.zendalia.home;

import android.view.View;

import cn.zendalia.activity.MainActivity;

/**
 * Opens or closes the side menu; it only works when the fragment is hosted by MainActivity, or the
 * cast fails.
 */
final class MainMenuClickListener2 implements View.OnClickListener {

	final IndexFragment fragment;
	MainMenuClickListener2(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		final MainActivity main = (MainActivity)fragment.getActivity();
		main.toggleMenu();
	}

}
