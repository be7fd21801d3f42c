package com.duowan.mktv.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

/**
 * Callback for posts whose answer is only written to the log.
 */
final class LoggingBytesCallback extends AjaxCallback<byte[]> {

    @Override
    public void callback(String url, byte[] data, AjaxStatus status) {
        // data is null on a failed request and logs as "null"; new String uses the platform
        // charset.
        Logger.verbose(AbstractAPI.TAG, "ajaxPost done url = " + url + ", code = " + status.getCode()
                + ", answer = " + (data == null ? null : new String(data)));
    }
}
