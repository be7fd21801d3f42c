/*
 * Clears the images of a hot star row when the list moves it to its scrap heap, so scrapped rows
 * stop holding their drawables.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.AbsListView;

final class HotStarRecycler implements AbsListView.RecyclerListener {
    final HotStarView hotStarView;

    HotStarRecycler(HotStarView view) {
        hotStarView = view;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        if(view != null && view.getTag() != null){
		    Object tag = view.getTag();
		    if(tag instanceof HotStarViewHolder){
		        HotStarViewHolder holder = (HotStarViewHolder)tag;
		        // The first-row holder leaves rightImage null, so each image is checked on its
		        // own.
		        if(holder.leftImage != null)
		            holder.leftImage.setImageDrawable(null);
		        if(holder.rightImage != null)
		            holder.rightImage.setImageDrawable(null);
		    }
		}
    }
}
