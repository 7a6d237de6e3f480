/*
 * Shows a web page from AppConfig.appWallUrl in a full-screen WebView with JavaScript turned on.
 */
package com.renvenix.thaiairport;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class appWall extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.appwall);
        
        WebView wv = (WebView) findViewById(R.id.webViewAppWall);
        wv.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view instead of in an outside browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(AppConfig.appWallUrl);            
	}	
}
