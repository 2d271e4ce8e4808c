/*
 * Loads images from URLs into ImageViews. A hit in the memory cache is shown at once. Otherwise
 * one of three pool threads downloads and decodes the image, caches it, and posts back to the main
 * thread to set it. If the download fails, the view shows the no_image drawable instead. The cache
 * is static, so every instance shares it, and no entry is ever removed.
 */
package com.evreren.urdunews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	/**
	 * Synchronized because pool threads write to it while the main thread reads.
	 */
	private static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				// Failed downloads are not cached, so a later call for the same URL tries again.
				if (result != null) {
					memoryCache.put(url, result);
				}
				// Views may only be changed on the main thread, hence the post through a
				// main-looper handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							imageView.setImageBitmap(result);
						} else {
							imageView.setImageResource(R.drawable.no_image);
						}
					}
				});
			}
		});
	}
}
