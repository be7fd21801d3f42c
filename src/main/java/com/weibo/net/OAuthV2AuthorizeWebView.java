/*
 * Opens a full-screen WebView with JavaScript and zoom turned on. It loads the URL passed in the
 * launching intent's "url" extra and hands page events to AuthorizeWebViewClient, which receives
 * this activity.
 */
package com.weibo.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tencent.weibo.oauth.TencentOAuth;

public class OAuthV2AuthorizeWebView extends Activity
{
	private String url;
	
	TencentOAuth authHelper;
	
	String callbackUrl;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    LinearLayout webLayout = new LinearLayout( this );
	    WebView webView = new WebView( this );
	    // FILL_PARENT on both axes makes the web view fill the whole layout.
	    webLayout.addView( webView, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
	    setContentView( webLayout );
	    Intent intent_in = getIntent();
	    // The extra is required, because url.toString() below throws when it is missing.
	    url = intent_in.getStringExtra( "url" );
	    
	    WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled( true );
		webSettings.setSupportZoom( true );
		webView.requestFocus();
		
		webView.loadUrl( url );
		System.out.println( url.toString() );
		
		Log.i("OAuthV1AuthorizeWebView","WebView Starting....");
	
		
		webView.setWebViewClient( new AuthorizeWebViewClient( this ) );
    }

}
