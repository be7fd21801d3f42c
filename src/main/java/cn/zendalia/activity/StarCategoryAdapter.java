/*
 * Lists star categories as rows whose text comes from the string resource ids passed in, one row
 * per id.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;

final class StarCategoryAdapter extends BaseAdapter {

    private Context context;

    private int[] titleIds;

    public StarCategoryAdapter(Context context2, int[] ints) {
        super();
        context = context2;
        titleIds = ints;
    }

    public final int getCount() {
        // A null id array gives an empty list, so getView is not reached while the array is null.
        return titleIds == null ? 0 : titleIds.length;

    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row is inflated against the parent with attachToRoot false, so the layout's
            // parameters apply; a reused row only gets new text.
            convertView  = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.item_star_category, parent, false);


        }
        if (position < titleIds.length) {
            ((TextView) convertView.findViewById(R.id.text)).setText(context.getString(titleIds[position]));
        }
        return convertView;

    }
}
