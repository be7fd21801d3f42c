package com.duowan.mktv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * FragmentActivity that holds the database helper from onCreate to onDestroy, as BaseActivity
 * gets it from OrmLiteBaseActivity. The helper class is the type argument of the subclass, for
 * example OrmHelper in BaseFragmentActivity&lt;OrmHelper&gt;.
 */
public abstract class BaseFragmentActivity<H extends OrmLiteSqliteOpenHelper> extends
        FragmentActivity {
    /**
     * Volatile so a read on another thread sees the helper set in onCreate or cleared in
     * onDestroy.
     */
    private volatile H helper;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is taken before super.onCreate, so fragments restored there can already use
        // it.
        if (helper == null) {
            helper = (H) OpenHelperManager.getHelper(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Throws IllegalStateException outside onCreate..onDestroy, when no helper is held.
     */
    public H getHelper() {
        if (helper == null) {
            throw new IllegalStateException("no database helper outside onCreate..onDestroy");
        }
        return helper;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so fragments destroyed there can still use the helper before
        // it is released.
        super.onDestroy();
        // Each getHelper from OpenHelperManager is paired with one release.
        OpenHelperManager.releaseHelper();
        // Cleared so that a later getHelper throws instead of returning a released helper.
        helper = null;
    }
}
