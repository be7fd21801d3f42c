/*
 * Receives an AccompInfoResult from a request and hands it to the owning AccompSearchAdapter,
 * which appends the data and then reports it ready.
 */
package cn.zendalia.activity;

import cn.zendalia.model.AccompInfo.AccompInfoResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class AccompInfoCallback extends AjaxCallback<AccompInfoResult>
{
	final AccompSearchAdapter owner;
	
	AccompInfoCallback(AccompSearchAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void callback(String url, AccompInfoResult object, AjaxStatus status)
	{
		// A null result is stored as it is.
		owner.result = object;
		owner.appendLoadedData();
		owner.onDataReady();
	}
}
