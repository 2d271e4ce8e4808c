/*
 * Shows one image full screen while a progress bar tracks its download. onCreate hides the title
 * and status bars and starts the shared Universal Image Loader with default settings. It then
 * reads the image URL from the "path" intent extra and loads it into a TouchImageView whose
 * maximum zoom is set to 100. The loading listener shows the progress bar when a load starts. It
 * hides the bar when the load completes, fails or is cancelled, so the bar never stays on screen
 * after loading ends.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.evreren.urdunews.clicks.TouchImageView;

public class ColViewFullScreen extends Activity {
	TouchImageView touchImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));


		setContentView(R.layout.image_view_full_screen);

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// The bar is made visible before loading begins, so it shows even before onLoadingStarted
		// fires.
		progressBar.setVisibility(View.VISIBLE);

		String image_path = getIntent().getStringExtra("path");

		final ImageView img = (ImageView) findViewById(R.id.Col_img);

		touchImage = (TouchImageView) findViewById(R.id.Col);
		touchImage.setMaxZoom(100f);

		imageLoader.displayImage(image_path, touchImage,new ImageLoadingListener() {

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				progressBar.setVisibility(View.VISIBLE);	
			}
		});


	}


}
