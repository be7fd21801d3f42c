package cn.zendalia.activity;

import android.view.inputmethod.InputMethodManager;

import cn.zendalia.views.DoneCallback;

/**
 * Done callback that closes the slide view and dismisses the soft keyboard.
 */
final class KeyboardHideListener implements DoneCallback {
	KeyboardHideListener(RecordPlayActivity recordplayactivity) {
		activity = recordplayactivity;
	}

	@Override
	public final void onDone() {
		// The slide view hides before the keyboard is dismissed; the keyboard call needs the edit
		// text's window token.
		activity.slideView.hide();
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(), 0);
	}

	final RecordPlayActivity activity;
}
