/*
 * PersonFindFragment posts this with a delay, and it focuses the search box and asks the input
 * method manager to show the soft keyboard for it.
 */
package cn.zendalia.home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

	final PersonFindFragment fragment;
	ShowKeyboardRunnable(PersonFindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		// Focus comes first so that the keyboard has a focused field to type into.
		fragment.searchEditText.requestFocus();
		InputMethodManager inputManager =
	                 (InputMethodManager)fragment.getHostContext().getSystemService(Context.INPUT_METHOD_SERVICE);         
		inputManager.showSoftInput(fragment.searchEditText, 2);
	}

}
