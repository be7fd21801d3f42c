/*
 * Starts RecordPlayActivity for a tapped song-list row, with playMode 8 and an index extra one
 * greater than the row's position.
 */
package cn.zendalia.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.activity.RecordPlayActivity;

final class SongListItemClickListener implements AdapterView.OnItemClickListener {
    final SongListFragment owner;

    SongListItemClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(owner.getHostContext(), RecordPlayActivity.class);
        intent.putExtra("playMode", 8);

        // For example, row 0 sends index 1 and row 2 sends index 3. Any other position starts the
        // activity without an index extra.
        if (position == 0) {
            intent.putExtra("index", 1);
        } else if (position == 1) {
            intent.putExtra("index", 2);
        } else if (position == 2) {
            intent.putExtra("index", 3);
        }
        owner.startActivity(intent);
    }
}
