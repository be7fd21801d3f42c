/*
 * Gives every activity OrmLite's helper handling for OrmHelper and starts TelnetoService in each
 * onCreate, so each newly created activity requests the service again.
 */
package com.duowan.mktv.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.zendalia.data.OrmHelper;
import cn.zendalia.service.TelnetoService;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;

public abstract class BaseActivity extends OrmLiteBaseActivity<OrmHelper> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, TelnetoService.class));
    }
}
