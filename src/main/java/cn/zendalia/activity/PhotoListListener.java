/*
 * Receives the loaded photo list and logs an error only when it is empty; a non-empty list needs
 * no action here.
 */
package cn.zendalia.activity;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.OnPhotoListLoadedListener;

import org.json.JSONArray;

final class PhotoListListener implements OnPhotoListLoadedListener
{
	final RecordPlayActivity activity;
	
	PhotoListListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPhotoListLoaded(JSONArray photoArray)
	{
		if (photoArray.length() <= 0)
		{
			Logger.error(this, "empty photo list");
		}
	}
}
