package cn.zendalia.views;

import android.view.View;
import android.widget.AbsListView;

/**
 * Clears both star images when a row is scrapped, releasing the drawables it held.
 */
final class HotStarRecycler implements AbsListView.RecyclerListener {
    final HotStarView hotStarView;

    HotStarRecycler(HotStarView hotstarview) {
        hotStarView = hotstarview;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        if(view != null && view.getTag() != null){
		    Object obj = view.getTag();
		    if(obj instanceof HotStarViewHolder){
		        HotStarViewHolder holder = (HotStarViewHolder)obj;
		        if(holder.leftImage != null)
		            holder.leftImage.setImageDrawable(null);
		        if(holder.rightImage != null)
		            holder.rightImage.setImageDrawable(null);
		    }
		}
    }
}
