package com.duowan.mktv.activity;

final class DismissDialogTask extends ActivityTask {
    final UIActivity activity3;
    
    /**
     * The task is posted from inside super, so run must not rely on activity3.
     */
    DismissDialogTask(UIActivity uiActivity, BaseActivity activity) {
        super(activity);
        this.activity3 = uiActivity;
    }
    
    // may run inside the super constructor on the UI thread, before activity3 is assigned
    public final void run() {
        // Checks again on the UI thread because finish may have cleared the dialog since the post.
        if (((UIActivity) this.activity).progressDialog != null)
            ((UIActivity) this.activity).progressDialog.dismiss();
    }
}
