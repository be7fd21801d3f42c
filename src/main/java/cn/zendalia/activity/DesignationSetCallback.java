/*
 * Handles the set-title response: when "result" is 0 it shows a short toast and finishes the
 * activity reached through the listener and its adapter; a null body or any other result does
 * nothing.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class DesignationSetCallback extends AjaxCallback {
	final DesignationCheckListener listener;

	DesignationSetCallback(DesignationCheckListener designationCheckListener) {
		this.listener = designationCheckListener;
	}

	public void callback(String url, Object object, AjaxStatus status) {
		JSONObject json = (JSONObject) object;
		if(json == null){
			return;
		}
		
		if(json.optInt("result", -1) == 0){
			Toast.makeText(listener.adapter.activity.getContext(), "设置称号成功", Toast.LENGTH_SHORT).show();
			listener.adapter.activity.finish();
		}
	}
}
