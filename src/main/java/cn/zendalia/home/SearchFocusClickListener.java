/*
 * Gives the search box focus when it is tapped.
 */
package cn.zendalia.home;

import android.view.View;

final class SearchFocusClickListener implements View.OnClickListener {

	final PersonFindFragment fragment;
	SearchFocusClickListener(PersonFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View v) {
		fragment.searchEditText.requestFocus();
	}

}
