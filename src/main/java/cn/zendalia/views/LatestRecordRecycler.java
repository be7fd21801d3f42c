/*
 * Clears the left and right images held by a ViewHolder2 tag when the list scraps a latest record
 * row, so scrapped rows stop holding their drawables.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AbsListView;

final class LatestRecordRecycler implements AbsListView.RecyclerListener {
    final LatestRecordView latestRecordView;

    LatestRecordRecycler(LatestRecordView view) {
        latestRecordView = view;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        if(view != null && view.getTag() != null){
		    Object tag = view.getTag();
		    // Rows tagged with anything else are left as they are.
		    if(tag instanceof ViewHolder2){
		        ViewHolder2 holder = (ViewHolder2)tag;
		        if(holder.leftImage != null)
		            holder.leftImage.setImageDrawable(null);
		        if(holder.rightImage != null)
		            holder.rightImage.setImageDrawable(null);
		    }
		}
    }
}
