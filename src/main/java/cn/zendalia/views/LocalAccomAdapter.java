/*
 * Backs the local accompaniment list with its own list of LocalAccompInfo items, each shown as a
 * row with song name, singer and a status button. Callers read rows through getInfoAt, since
 * getItem and getItemId return fixed placeholders.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;

import java.util.ArrayList;
import java.util.List;

public final class LocalAccomAdapter extends BaseAdapter {
    final LocalAccomView accomView;
    private List<LocalAccompInfo> items = new ArrayList<LocalAccompInfo>();
    private LayoutInflater inflater;

    public LocalAccomAdapter(LocalAccomView view, Context context) {
        accomView = view;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored and leaves the current items in place; otherwise the elements are
     * copied in, so later changes to the caller's list do not reach the adapter.
     */
    public final void replaceItems(List<LocalAccompInfo> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing, so stale positions can
     * be checked by the caller.
     */
    public final LocalAccompInfo getInfoAt(int position) {
        if (position < 0 || position >= items.size())
            return null;
        else
            return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        // Recycled rows are reused as they are; every shown field is set again from the item
        // below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_local_accom, viewgroup, false);
        }
        LocalAccompInfo localAccInfo = items.get(position);
        TextView songName = (TextView) view.findViewById(R.id.accom_song_name);
        songName.setText(localAccInfo.name);
        TextView songNick = (TextView) view.findViewById(R.id.accom_singer_name);
        songNick.setText(localAccInfo.singername);
        AccompStatusButton statusButton = (AccompStatusButton) view
                .findViewById(R.id.accomp_status_button);
        statusButton.bind(localAccInfo);
        return view;
    }

    /**
     * Does not call notifyDataSetChanged, so the list keeps showing old rows until the next
     * notification.
     */
    public final void clearItems() {
        items.clear();
    }
}
