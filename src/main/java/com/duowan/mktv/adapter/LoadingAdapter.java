/*
 * Async loading adapter whose loading row is the full-screen loading indicator, labelled with the
 * progressing string; init runs right after the superclass constructor.
 */
package com.duowan.mktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.zendalia.R;

public abstract class LoadingAdapter extends AsyncLoadAdapter {
    public LoadingAdapter(Context context, ListAdapter adapter) {
        super(context, adapter);
        init();
    }

    @Override
    protected final View createLoadingView(ViewGroup viewGroup) {
        // With a null root, the layout's own root layout parameters are not applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.fullscreen_loading_indicator, null);
        ((TextView)inflate.findViewById(R.id.current_action)).setText(R.string.progressing);
        inflate.setVisibility(View.VISIBLE);
        return inflate;
    }
}
