package com.duowan.mktv.activity;

final class ShowDialogTask extends ActivityTask {
    final UIActivity activity2;
    
    /**
     * The task is posted from inside super, so run must not rely on activity2.
     */
    ShowDialogTask(UIActivity uiActivity, BaseActivity activity) {
        super(activity);
        this.activity2 = uiActivity;
    }
    
    // may run inside the super constructor on the UI thread, before activity2 is assigned
    public final void run() {
        ((UIActivity) this.activity).progressDialog.show();
    }
}
