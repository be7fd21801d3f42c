/*
 * Runs a quiet search after every edit of the search box, resetting the shared page number to 1
 * first. It calls search(false), which skips the empty-keyword toast and passes no progress bar.
 */
package cn.zendalia.home;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final PersonFindFragment fragment;
	SearchTextWatcher(PersonFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		PersonFindFragment.pageNumber = 1;
		fragment.search(false);
	}

}
