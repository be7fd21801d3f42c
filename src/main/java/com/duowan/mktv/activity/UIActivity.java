/*
 * Base activity that tracks whether it is resumed, shows and dismisses one blocking progress
 * dialog, clears the KtvApi bitmap cache on low memory and hides the soft keyboard. Showing and
 * dismissing go through ShowDialogTask and DismissDialogTask, which read progressDialog on the UI
 * thread.
 */
package com.duowan.mktv.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class UIActivity extends BaseActivity {
    private AlertDialog alertDialog = null;
    /**
     * Package-private so the dialog tasks can read it; it is null before the first showProgress
     * and after finish.
     */
    ProgressDialog progressDialog = null;
    HashMap<Class<?>, Object> objectsByClass;
    ArrayList<Object> objectList;
    protected boolean stopped;
    /**
     * True between onResume and onPause.
     */
    protected boolean resumed;

    public UIActivity() {
        stopped = false;
        objectsByClass = new HashMap<Class<?>, Object>();
        objectList = new ArrayList<Object>();
    }

    public void finish() {
        // With the reference cleared, a later dismissProgress does nothing.
        progressDialog = null;
        alertDialog = null;
        super.finish();
    }

    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Replaces any earlier dialog reference without dismissing it, so call dismissProgress before
     * showing again. The dialog is built on the calling thread, so this must run on the UI thread.
     */
    public final void showProgress(int msg) {
        progressDialog = DialogFactory.createProgressDialog(this, msg);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(null);
        // Constructing the task posts the show; no reference to it is kept.
        new ShowDialogTask(this, this);
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            // Clears any listener set after showProgress, so this dismissal triggers none.
            progressDialog.setOnDismissListener(null);
            new DismissDialogTask(this, this);
        }
    }

    public final Context getContext() {
        return this;
    }

    public void onLowMemory() {
        KtvApi.clearBitmapCache();
        super.onLowMemory();
    }

    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (currentFocus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
