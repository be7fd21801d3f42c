package cn.zendalia.activity;

import android.view.inputmethod.InputMethodManager;

import cn.zendalia.views.DoneCallback;

/**
 * Done callback run when the comment layer closes: the singer photos behind it play again and the
 * soft keyboard is dismissed.
 */
final class KeyboardHideListener implements DoneCallback {
	KeyboardHideListener(RecordPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		// The keyboard call needs the edit text's window token.
		activity.slideView.start();
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(), 0);
	}

	final RecordPlayActivity activity;
}
