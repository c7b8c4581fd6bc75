package de.melvirel.antistotter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the manual page whose URL comes in the extra PFAD, for example
 * file:///android_asset/anleitung.html#Praxis.
 */
public class TextViewActivity extends Activity {

	@Override
	public void onCreate(Bundle bdl) {
		super.onCreate(bdl);

		this.setContentView(R.layout.textview);

		Bundle bdl1 = getIntent().getExtras();
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl(bdl1.getString("PFAD"));
	}
}
