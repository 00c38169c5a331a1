/*
 * DisplayImage first records which address the view asked for. It then either sets a cached bitmap
 * at once or clears the view and downloads on a new thread. The decoded bitmap is cached and
 * posted to the main looper, where it is set only if the record still names that address. The
 * cache belongs to one loader; the record is static and shared.
 */
package com.tortatro.thealtius;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Loads the picture at an address off the main thread and sets it on the view on the main thread.
 * Loaded pictures stay in a memory cache until clearCache. A view shows only the picture of the
 * address last asked for it, by whichever loader: an adapter's reused view may have asked for
 * another address before.
 */
public class ImageLoader {
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let a discarded view drop out of the record without being removed.
	 */
	private static final Map<ImageView, String> asked = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		asked.put(imageView, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Clearing keeps a reused view from showing its last picture during the download.
		imageView.setImageDrawable(null);
		Thread load = new Thread() {
			@Override
			public void run() {
				try {
					HttpResponse response = new DefaultHttpClient()
							.execute(new HttpGet(url));
					byte[] bytes = EntityUtils.toByteArray(response.getEntity());
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length);
					// Bytes that do not decode are neither cached nor shown.
					if (bitmap == null)
						return;
					cache.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							if (url.equals(asked.get(imageView)))
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		load.start();
	}

	public void clearCache() {
		cache.clear();
	}
}
