/*
 * Handles the search button: it hides the keyboard, resets the shared page number to 1 and runs
 * search(true), which warns on an empty box and passes the progress bar.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.service.KtvApi;

final class SearchButtonClickListener implements View.OnClickListener {

	final PersonFindFragment fragment;
	SearchButtonClickListener(PersonFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View v) {
		
		KtvApi.hideKeyboard(fragment.getActivity());
		PersonFindFragment.pageNumber = 1;
		fragment.search(true);
		
	}

}
