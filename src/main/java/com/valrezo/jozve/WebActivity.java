/*
 * Shows the page at model.e.URL in a WebView titled with model.Text, with JavaScript turned on.
 * The static model must be set before the activity starts, and the static context finishes any
 * earlier instance. A cancellable progress dialog opens when a page starts loading and closes when
 * it finishes or fails; cancelling it stops the load. Load errors show a toast, and links whose
 * scheme the WebView cannot handle go to Config.openUrl.
 */
package com.valrezo.jozve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.SDTCOStyle.Layers.Model;

public class WebActivity extends SDTCOActivity {
	/**
	 * Set by the caller before launching; onCreate reads its Text and URL directly.
	 */
	public static Model model;
	WebView webView;
	ProgressDialog progressDialog;
	static Context context = null;
	
	DialogInterface.OnCancelListener cancel=new DialogInterface.OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancelling the dialog by back press stops the current load and shows a short notice.
			webView.stopLoading();
			Config.showToastDefault(context, "Stop");
		}
	};
	
	WebViewClient client=new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			progressDialog.dismiss();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			progressDialog.dismiss();
			Config.showToastDefault(context, "Err "+errorCode+": "+description);
			
			// let another app handle schemes the WebView cannot load
			if(errorCode== ERROR_UNSUPPORTED_SCHEME){
				try {
					// A failure to open the link elsewhere is ignored; the error toast has already
					// been shown.
					Config.openUrl(context, failingUrl);
				} catch (Exception e) {
				}
			}
			
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	};
	
	View.OnClickListener OnBookmarks = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openBookmark();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_web);
		// Finishes the earlier web screen before this one becomes the current instance.
		if (context != null)
			((Activity) context).finish();
		context = this;
		// Passing a handler keeps the bookmark button visible and makes it open the bookmarks
		// screen.
		super.onCreate(savedInstanceState,OnBookmarks);

		setTitleSDTCO(model.Text);

		// Shown at once and cancellable; its content is replaced by a bare ProgressBar.
		progressDialog = ProgressDialog.show(this, null, null, false, true);
		progressDialog.setContentView(new ProgressBar(this));
	    
		progressDialog.setOnCancelListener(cancel);
		
		
		webView = (WebView) findViewById(R.id.Web_WebView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
	
		
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Config.showToastDefault(WebActivity.this, description);
			}
		});
		webView.setWebViewClient(client);
		webView.loadUrl(model.e.URL);
	}
}
