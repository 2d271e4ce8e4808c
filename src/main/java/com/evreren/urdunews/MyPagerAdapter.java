/*
 * Adapter that turns a list of News items into news_box rows. Each getView call inflates a new row
 * and sets the heading from HTML. The heading is right-aligned when any character falls outside
 * Basic Latin. The item's image is loaded through the shared Universal Image Loader instance, and
 * a progress bar is toggled by the load callbacks. Only the five-argument constructor sets up the
 * fonts, imageLoader and NewsSoure, so rows with an image need that constructor.
 */
package com.evreren.urdunews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

class MyPagerAdapter extends BaseAdapter {

	private Context mcontext;
	ArrayList<News> mNews;
	public ImageLoader imageLoader;
	private DisplayImageOptions options;
	ArrayList<String> imageLargeUrlList;
	int previousSize;
	private NewsSoure newsSource;
	News newNewsVal = new News();
	int parent_position;
	private String catName;
	Typeface umajallab;
	Typeface unassim;
	private int online;

	public MyPagerAdapter(Context context, ArrayList<News> imageUrlList) {
		this.mcontext = context;
		this.mNews = imageUrlList;

	}

	public MyPagerAdapter(Context context, ArrayList<News> imageUrlList,
			int position, String catname, int online) {
		this.mcontext = context;
		this.mNews = imageUrlList;
		previousSize = mNews.size();
		this.parent_position = position;
		umajallab = Typeface.createFromAsset(context.getAssets(),
				"fonts/majallab.ttf");
		unassim = Typeface.createFromAsset(context.getAssets(),
				"fonts/nassim.ttf");
		imageLoader = ImageLoader.getInstance();
		// init runs on every construction, with the default configuration built from the
		// application context.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(context.getApplicationContext()));
		newsSource = new NewsSoure(mcontext);
		this.catName = catname;
		this.online = online;
	}

	@Override
	public int getCount() {
		return mNews.size();

	}

	/**
	 * Returns the position itself, not the News item, so callers must index mNews themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The options are rebuilt for each row; they cache images in memory and on disk, so
		// scrolling back does not fetch them again.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a fresh row.
		View view = inflater.inflate(R.layout.news_box, null);

		TextView news_txt = (TextView) view.findViewById(R.id.news_heading);
		
		news_txt.setText(Html.fromHtml(mNews.get(position).getNewsHeading()));
		// right-align headings that contain non-Latin (e.g. Urdu) characters
		for (char c : mNews.get(position).getNewsHeading().toCharArray()) {
			// The first character outside Basic Latin triggers right alignment and stops the scan.
			// For example, "Hello" keeps its default gravity, while any Urdu letter, or even "é",
			// switches the heading to RIGHT.
			if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
				news_txt.setGravity(Gravity.RIGHT);
				break;
			}
		}
		ImageView img = (ImageView) view.findViewById(R.id.news_picture);

		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.progressBar1);
		String imageName = mNews.get(position).getNewsImageURL();
		// Blank names and the "anyType{}" text that ksoap2 produces for empty values fall back to
		// the no_image drawable.
		if (!imageName.equalsIgnoreCase("")
				&& !imageName.equalsIgnoreCase("anyType{}")) {

			// Spaces become %20 so the path works as a URL; for example, "my pic.jpg" becomes
			// "my%20pic.jpg".
			String newsImagePath = Util.doesImageExist(imageName, mNews
					.get(position).getDate(), "m").replaceAll(" ", "%20");

			// The progress bar appears when loading starts and is hidden on failure, completion or
			// cancellation.
			imageLoader.displayImage(newsImagePath, img, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							progressBar.setVisibility(View.VISIBLE);

						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							progressBar.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							progressBar.setVisibility(View.GONE);

						}
					});
		} else {
			img.setBackgroundResource(R.drawable.no_image);
			progressBar.setVisibility(View.GONE);
		}

		// Every heading uses the bold majallab typeface; a null typeface from the two-argument
		// constructor leaves the default font.
		news_txt.setTypeface(umajallab, Typeface.BOLD);

		return view;
	}


}
