/*
 * Empties a PersonFindFragment's search box when its delete button is tapped.
 */
package cn.zendalia.home;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

	final PersonFindFragment fragment;
	ClearTextClickListener(PersonFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View v) {
		// setText fires SearchTextWatcher, so search(false) then hides this delete button without
		// showing a toast.
		fragment.searchEditText.setText("");
	}

}
