package com.dm.zbar.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the ZBar scanner library and the camera (neither is served here). The camera's
 * frame is the picture file named by the system property "scanner.frame"; ZXing reads the code
 * in it. A code found gives RESULT_OK with its text under SCAN_RESULT, else RESULT_CANCELED.
 */
public class ZBarScannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bitmap frame = BitmapFactory.decodeFile(System.getProperty("scanner.frame"));
			int[] pixels = new int[frame.getWidth() * frame.getHeight()];
			frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(),
					frame.getHeight());
			String text = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
							frame.getWidth(), frame.getHeight(), pixels)))).getText();
			setResult(RESULT_OK, new Intent().putExtra(ZBarConstants.SCAN_RESULT, text));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		// Finishes at once, whereas the library's activity keeps a camera preview open until a
		// code is read.
		finish();
	}
}
