/*
 * Stacks one full-width ImageView for each path in the imagePaths extra inside the container.
 * ImageLoader fills each view. Tapping an image opens ColViewFullScreen with that path.
 */
package com.evreren.urdunews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class NewsImagesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_images);

		LinearLayout container = (LinearLayout) findViewById(R.id.imagesContainer);
		ImageLoader imageLoader = new ImageLoader(this);
		// 200 density-independent pixels turned into real pixels, e.g. 400 on a screen whose
		// density is 2.0.
		int height = (int) (200 * getResources().getDisplayMetrics().density);
		// The launching intent must carry this list; the loop below reads it directly.
		ArrayList<String> paths = getIntent().getStringArrayListExtra("imagePaths");

		// path is final so each click listener keeps its own image's path.
		for (final String path : paths) {
			ImageView img = new ImageView(this);
			img.setAdjustViewBounds(true);
			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(NewsImagesActivity.this, ColViewFullScreen.class);
					i.putExtra("path", path);
					startActivity(i);
				}
			});
			container.addView(img);
			imageLoader.DisplayImage(path, img);
		}
	}
}
