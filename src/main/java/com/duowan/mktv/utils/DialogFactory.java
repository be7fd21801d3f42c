/*
 * Builds dialogs without showing them, a spinner progress dialog with a resource message and an
 * OK/Cancel confirm dialog, so callers must call show themselves.
 */
package com.duowan.mktv.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.zendalia.R;

public final class DialogFactory {
	/**
	 * A shared listener that does nothing, for buttons that should only close their dialog.
	 */
	public static DialogInterface.OnClickListener defaultListener = new NoopClickListener();
	
	public static ProgressDialog createProgressDialog(Context context, int resId) {
		ProgressDialog ret = new ProgressDialog(context);
		ret.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		ret.setMessage(context.getString(resId));
		return ret;
	}
	
	public static AlertDialog createConfirmDialog(Context context, String msg, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(null);
		builder.setMessage(msg);
		// Both buttons get the same listener, so it must check the which argument to tell OK from
		// Cancel.
		builder.setPositiveButton(R.string.str_ok, okListener) 
			   .setNegativeButton(R.string.str_cancel, okListener);
		return builder.create();			   
	}
}
