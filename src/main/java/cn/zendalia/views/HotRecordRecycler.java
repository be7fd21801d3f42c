/*
 * Drops the cover images of a hot record row when the list moves it to its scrap heap, so scrapped
 * rows stop holding their drawables.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AbsListView;

final class HotRecordRecycler implements AbsListView.RecyclerListener {
    final HotRecordView hotRecordView;

    HotRecordRecycler(HotRecordView view) {
        hotRecordView = view;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        if(view != null && view.getTag() != null){
		    Object tag = view.getTag();
		    if(tag instanceof HotRecordViewHolder){
		        HotRecordViewHolder holder = (HotRecordViewHolder)tag;
		        // The first-row holder never sets the right cover, hence the separate null checks.
		        if(holder.leftCover != null)
		            holder.leftCover.setImageDrawable(null);
		        if(holder.rightCover != null)
		            holder.rightCover.setImageDrawable(null);
		    }
		}
    }
}
