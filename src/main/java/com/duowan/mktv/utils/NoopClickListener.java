/*
 * Click listener with an empty handler, for buttons whose only effect is closing their dialog.
 */
package com.duowan.mktv.utils;

import android.content.DialogInterface;

/**
 * 无任何操作的点击监听。
 */
final class NoopClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
