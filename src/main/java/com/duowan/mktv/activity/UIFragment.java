/*
 * Reaches views and context through the host activity; while detached getActivity is null, so
 * findView throws NullPointerException.
 */
package com.duowan.mktv.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class UIFragment extends Fragment {
    public final View findView(int id) {
        return getActivity().findViewById(id);
    }
    
    public final Context getHostContext() {
        return getActivity();
    }
}
