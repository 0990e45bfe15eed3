/*
 * Shows a Wikipedia article for the label passed in the "name" intent extra inside an embedded
 * WebView, below an action bar titled with that label and beside a banner ad. onCreate sets up the
 * ad and the action bar. It then maps a few event labels to article titles before gotoPage appends
 * the result to the base address. The Callback client keeps clicked links inside the WebView, and
 * the home button closes the activity.
 */
package com.sylalor.athan.ramadantimes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

public class QCP_Wikipedia_Activity extends AppCompatActivity {

	private ActionBar mActionBar;
	private String str_name;
	private WebView webView;

	private QCP_SharedPreference qcp_sharedPreference;

	private AdView adView;

	/**
	 * Base article address. gotoPage appends the name directly, so "Ramadan" ends in
	 * /wiki/Ramadan. By string concatenation, a null name would be appended as "null".
	 */
	private String URL ="https://en.wikipedia.org/wiki/";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qcp_open_browser_activty);

		qcp_sharedPreference=QCP_SharedPreference.getInstance(this);

		str_name=getIntent().getStringExtra("name");

		adView = (AdView)findViewById(R.id.adView);
		if ("MuslimAthan".equals("MuslimAthan")) {
			qcp_sharedPreference.getString("device_ID_MD5");
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
			// The banner becomes visible only once an ad arrives and is removed from the layout if
			// loading fails.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					adView.setVisibility(View.GONE);
				}

			});
		}else {
			adView.setVisibility(View.GONE);
		}
		// -----------------------------------------------------------
		// ActionBar
		mActionBar = getSupportActionBar();
		// Without the extra, the action bar keeps its default title.
		if (str_name != null) {
			mActionBar.setTitle(str_name);
			mActionBar.setSubtitle("");
		}
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		// -----------------------------------------------------------


		if("Al-Hijira".equalsIgnoreCase(str_name)){
			str_name="Islamic New Year";
		}else if("Ramadan (start)".equalsIgnoreCase(str_name)){
			str_name="Ramadan";
		}else if("Eid-Ul-Fitr (~)".equalsIgnoreCase(str_name)){
			str_name="Eid al-Fitr";
		}else if("Waqf Al Arafa - Hajj".equalsIgnoreCase(str_name)){
			str_name="Day of Arafah";
		}

		webView = (WebView) findViewById(R.id.webView_open);

		gotoPage();

	}


	private void gotoPage() {

		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new Callback());
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl(URL+str_name);
	}

	private class Callback extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false lets this WebView load the clicked link itself instead of passing it
			// to another app.
			return (false);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean flag = false;

		switch (item.getItemId()) {
		case android.R.id.home:

			// The up arrow finishes this activity and reports the item as handled.
			finish();

			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
		}

		return flag;

	}

}
