package com.duowan.mktv.service;

import com.androidquery.callback.AjaxCallback;

/**
 * Callback for requests whose answer nobody reads (counters, stats).
 */
final class EmptyBytesCallback extends AjaxCallback<byte[]> {
}
