/*
 * Starts the scanner as soon as the screen is created. A successful scan sets the layout and shows
 * the scanned text; anything else finishes the screen.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;

/**
 * Scans a QR code with the scanner and shows its text.
 */
public class ScanCode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(this, ZBarScannerActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// No content view exists until here, so nothing is shown while the scanner runs.
			setContentView(R.layout.qr_text);
			TextView text = (TextView) findViewById(R.id.text);
			text.setText(data.getStringExtra(ZBarConstants.SCAN_RESULT));
		} else {
			finish();
		}
	}
}
