/*
 * Handles the back button on the person search screen by hiding the soft keyboard and then
 * toggling the main activity's side menu.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.service.KtvApi;

final class FindBackClickListener implements View.OnClickListener {

	final PersonFindFragment fragment;
	FindBackClickListener(PersonFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View v) {
		KtvApi.hideKeyboard(fragment.getActivity());//点击返回的时候，隐藏键盘
		// The cast assumes the host activity is a MainActivity, and any other host throws
		// ClassCastException.
		final MainActivity main = (MainActivity)fragment.getActivity();
		main.toggleMenu();
	}

}
