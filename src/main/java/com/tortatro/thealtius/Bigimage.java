/*
 * Shows one image full-screen in a WebView. The "image" extra plus ".jpg" becomes an img tag in
 * generated HTML, and the page's script scales that image to fit the window. Relative names are
 * resolved against the app's drawable resources. A close button finishes the activity, and
 * setZoomControlGone keeps pinch zoom while hiding the on-screen zoom buttons.
 */
package com.tortatro.thealtius;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;

public class Bigimage extends Activity {
	private WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		String link = getIntent().getStringExtra("image");

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");
		ViewGroup mContainer = (ViewGroup) findViewById(
				android.R.id.content).getRootView();

		MainActivity.setAppFont(mContainer, font);
		wv = (WebView) findViewById(R.id.webview);
		wv.reload();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);

		wv.setBackgroundColor(Color.BLACK);
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		wv.setWebViewClient(new WebViewClient());
		// display() fits the image by aspect ratio. A 400x200 image (ratio 2) in a 360x640 window
		// (ratio 0.5625) is the wider one, so its width becomes 360, its height 180, and a top of
		// (640-180)/2 = 230 centres it vertically. A taller image gets the window height and a
		// left margin instead.
		String htmlString = "<html><head><script type=\"text/javascript\" >function display(img){"
				+
				"var imgOrigH = document.getElementById('image').offsetHeight;"
				+
				"var imgOrigW = document.getElementById('image').offsetWidth;"
				+
				"var bodyH = window.innerHeight;"
				+
				"var bodyW = window.innerWidth;"
				+
				"if((imgOrigW/imgOrigH) > (bodyW/bodyH)){"
				+
				"document.getElementById('image').style.width = bodyW + 'px';"
				+
				"document.getElementById('image').style.top = (bodyH - document.getElementById('image').offsetHeight)/2  + 'px';"
				+
				"}else{"
				+
				"document.getElementById('image').style.height = bodyH + 'px';"
				+
				"document.getElementById('image').style.marginLeft = (bodyW - document.getElementById('image').offsetWidth)/2  + 'px';"
				+ "}}</script></head><body><img id=\"image\" src=\"" + TextUtils.htmlEncode(String.valueOf(link))
				+ ".jpg\" onload=\"display()\" style=\"position:relative\" /></body></html>";

		wv.clearCache(true);
		wv.clearHistory();
		// The base URL makes a relative src such as "name.jpg" load from the app's drawable
		// resources.
		wv.loadDataWithBaseURL("file:///android_res/drawable/", htmlString,
				null, null, null);

		wv.refreshDrawableState();

		Button cross = (Button) findViewById(R.id.cross);
		cross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Built-in zoom is switched on before the reflection below, so pinch zoom keeps working
		// once its buttons are hidden.
		wv.getSettings().setBuiltInZoomControls(true);
		setZoomControlGone(wv);
		wv.freeMemory();
		wv.clearCache(true);
	}

	/**
	 * Replaces WebView's private mZoomButtonsController with a new controller whose controls are
	 * already GONE. Any reflection failure is printed, and the default buttons stay as they were.
	 */
	public void setZoomControlGone(View view) {
		Field mZoomButtonsController;
		try {
			mZoomButtonsController = WebView.class
					.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsControlle = new ZoomButtonsController(
					view);
			mZoomButtonsControlle.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomButtonsController.set(view, mZoomButtonsControlle);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

}
