/*
 * Handles a toggle change on one title row by making that row the only selected item and asking
 * the server to set it as the user's title.
 */
package cn.zendalia.activity;

import android.widget.CompoundButton;

import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

final class DesignationCheckListener implements 
		CompoundButton.OnCheckedChangeListener {
	private final int position;
	final DesignationAdapter adapter;

	DesignationCheckListener(DesignationAdapter designationAdapter,int position) {
		this.adapter = designationAdapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		Logger.verbose(this, "checkedchange " + position);
		// isChecked is not read: toggling a row either way clears is_selected on every item, sets
		// it to 1 on this row, redraws, and sends this row's "id" to updateMyTitle. Any exception,
		// such as a JSONException from put, is logged and skips the remaining steps.
		try {
			for(int i = 0;i < adapter.items.length();i++){
				adapter.items.optJSONObject(i).put("is_selected", 0);
			}
			adapter.items.optJSONObject(position).put("is_selected", 1);
			adapter.notifyDataSetChanged();
			DesignationSetCallback callback = new DesignationSetCallback(this);
			KtvApi.updateMyTitle(adapter.activity.getContext(),callback, adapter.items.optJSONObject(position)
							.optString("id"));
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}
}
