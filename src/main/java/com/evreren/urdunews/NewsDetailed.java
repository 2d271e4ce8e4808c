/*
 * Shows a swipeable pager of the articles in one category, read from static lists in NewsActivity
 * indexed by the parent position and opened at the child position, both taken from the intent
 * extras. Swiping keeps the current article's title, id, description and image URL in fields that
 * the share and like actions use. Near the end of the loaded list, a background task fetches the
 * next batch after the last id and appends it to the shared list. The like button posts a like or
 * unlike and flips the item's isLiked string. Ads load only when online, and analytics start and
 * stop with the activity.
 */
package com.evreren.urdunews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evreren.urdunews.sharing.MySharingDialog;
import com.evreren.urdunews.sharing.SampleList;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewsDetailed extends SherlockFragmentActivity {

	private PagerAdapterNewsDetail pagerAdapter;
	ViewPager pager;
	/**
	 * Static indices into NewsActivity.newsArrayList (keyed by parent as a string) and
	 * ListCategory, and child follows the selected page.
	 */
	public static int parent;
	public static int child;
	private DisplayMetrics metrics;
	ImageView menuViewButton;
	ImageView IVLike;

	private ProgressBar loadMorePro;
	private String newsTitle;
	private String newsId;
	private String newsDescription;
	private String newsImageUrl;
	private static final String PENDING_PUBLISH_KEY = "YOUR_FACEBOOK_APP_ID";
	private boolean pendingPublishReauthorization = false;
	private ConnectionDetector cd;
	private ProfileDataSource profileSource;
	/**
	 * Guard that allows one load-more task at a time: set when a task starts and cleared in its
	 * onPostExecute.
	 */
	Boolean MoreNewsChecker=false;
	/**
	 * Created in onCreate but only executed from the page listener, so the back and menu handlers
	 * can call isCancelled without a null check.
	 */
	private NewsDetailReload newsReload;
	// Ads
	private AdView adView = null;
	private LinearLayout adsLayout;
	private LinearLayout shareLayout;
	Bundle extras;
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Back cancels any pending load, plays the slide-out animation and finishes, and the return
	 * value consumes the back key while other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(R.anim.right_slide_out, R.anim.hold);
			if (!newsReload.isCancelled()) {
				newsReload.cancel(true);
			}
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {

		// adView stays null when the device was offline in loadAds.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	/**
	 * Shared by the like and unlike tasks, each of which overwrites them on every request.
	 */
	HttpClient httpclient;
	HttpPost httppost;

	HttpResponse response;
	StringBuffer buffer;
	Session session;
	boolean pendingShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);

		setContentView(R.layout.news_detailed_page);

		try {
			// Logs a base64 SHA digest of each signing certificate of this package, and lookup or
			// digest failures are ignored.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		cd = new ConnectionDetector(this);
		profileSource = new ProfileDataSource(this);
		loadMorePro = (ProgressBar) findViewById(R.id.loadMoreProgress);

		extras = getIntent().getExtras();
		newsReload = new NewsDetailReload();

		// getInt returns 0 for a missing key, which opens the first category or article.
		parent = extras.getInt("parent_position");
		NewsActivity.ParrentPositioning=parent;
		child = extras.getInt("child_position");
		NewsActivity.ChildPositioning=child;
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The pager is built only when both the category's article list and the category list have
		// items, otherwise the activity finishes and returns before any article fields are read.
		if(NewsActivity.newsArrayList.get(parent+"").size() >0 &&NewsActivity.ListCategory.size()>0)
		{
			if(NewsActivity.newsArrayList.get(parent+"").isEmpty()||NewsActivity.ListCategory.isEmpty()){

			}
			else
			{
				pagerAdapter = new PagerAdapterNewsDetail(getSupportFragmentManager(), getApplicationContext(),NewsActivity.newsArrayList.get(parent+""),NewsActivity.ListCategory.get(parent).getCategoryName());
				pager = (ViewPager) findViewById(R.id.pager_DetailedPage);
				pager.setAdapter(pagerAdapter);

			}

		}else
		{
			finish();
			return;
		}

		// child must be a valid index into the category's list, or these lookups throw.
		newsTitle = NewsActivity.newsArrayList.get(parent + "").get(child).getNewsHeading();
		newsId = NewsActivity.newsArrayList.get(parent + "").get(child).getNewsId();
		newsDescription = NewsActivity.newsArrayList.get(parent + "").get(child).getNewsDetail();
		String imageName = NewsActivity.newsArrayList.get(parent + "").get(child).getNewsImageURL();
		newsImageUrl = Util.doesImageExist(imageName, NewsActivity.newsArrayList.get(parent + "").get(child).getDate(), "m");

		shareLayout = (LinearLayout) findViewById(R.id.share_linear);
		// Keeps the share button at least a third of the screen width.
		shareLayout.setMinimumWidth(metrics.widthPixels / 3);
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});

        if (savedInstanceState != null) {
            pendingPublishReauthorization = 
                savedInstanceState.getBoolean(PENDING_PUBLISH_KEY, false);
        }
		// Set before the listener is registered, so the opening position does not trigger
		// onPageSelected or a load-more check.
		pager.setCurrentItem(child);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {


				// When offline, a swipe leaves the article fields unchanged, so share and like
				// still act on the previously selected article.
				if (cd.isConnectingToInternet()) {
					int newsListCount = NewsActivity.totalNewsListSize.get(parent);
					Log.e("newsListCount", "" + newsListCount);
					// The server-side total comes from the first item's totalNews, with null
					// treated as "0", and parseInt throws on any text that is not a number.
					int TotalNewsSize=Integer.parseInt(NewsActivity.newsArrayList.get(parent+"").get(0).totalNews!=null?NewsActivity.newsArrayList.get(parent+"").get(0).totalNews:"0");
					Log.e("newsLimit", "" + TotalNewsSize);
					Log.e(" Pakistan.newsArrayList.get(parent+ ).size()", "" + NewsActivity.newsArrayList.get(parent + "").size());
					NewsActivity.ChildPositioning=child;
					NewsActivity.ParrentPositioning=parent;
					// Loads more when the page is one of the last two and the list is short of the
					// total by more than two, e.g. size 20 with total 50 triggers on pages 18 and
					// 19, while total 21 never triggers because 20 is not below 19.
					if (position >= NewsActivity.newsArrayList.get(parent + "").size() - 2&& NewsActivity.newsArrayList.get(parent+"").size()<TotalNewsSize-2 && !MoreNewsChecker) {
						MoreNewsChecker=true;
						try{
							Log.e("id for get more",""+NewsActivity.newsArrayList.get(parent+"").get(NewsActivity.newsArrayList.get(parent+"").size()-1).getNewsId());
							newsReload = new NewsDetailReload();
							// Passes the category name and the id of the last loaded article, so
							// the service returns the items after it.
							newsReload.execute(NewsActivity.ListCategory.get(parent).getCategoryName(),NewsActivity.newsArrayList.get(parent + "").get(NewsActivity.newsArrayList.get(parent+"").size()-1).getNewsId());
							
						}catch(Exception e)
						{
							System.out.println("Error in webservice of news: "+e.toString());
						}
						Log.e("Service: ", "Called");
					}
					// child is updated after the load check, so the like handler and task
					// callbacks use the page now shown.
					child = position;
					NewsActivity.newsArrayList.get(parent + "").get(child).getIsLiked();
					newsTitle = NewsActivity.newsArrayList.get(parent + "").get(position).getNewsHeading();
					newsId = NewsActivity.newsArrayList.get(parent + "").get(position).getNewsId();
					newsDescription = NewsActivity.newsArrayList.get(parent + "").get(position).getNewsDetail();
					String imageName = NewsActivity.newsArrayList.get(parent + "").get(position).getNewsImageURL();
					newsImageUrl = Util.doesImageExist(imageName, NewsActivity.newsArrayList.get(parent + "").get(position).getDate(), "m");
				}

			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		menuViewButton = (ImageView) findViewById(R.id.menuViewButton);
		menuViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The menu button closes the page the same way as the back key.
				if (!newsReload.isCancelled()) {
					newsReload.cancel(true);
				}
				finish();
			}
		});
		IVLike = (ImageView) findViewById(R.id.likeImg);
		IVLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A LogIn.id of "0" shows the login prompt, and otherwise the item's isLiked
				// string decides whether to unlike or like.
				if (LogIn.id.equals("0")) {
					showLoginBox(NewsDetailed.this);
				} else if ("true".equals(NewsActivity.newsArrayList.get(parent + "").get(child).getIsLiked())) {
					new NewsUnLiked().execute(newsId);
				} else {
					new NewsLiked().execute(newsId);
				}
			}
		});
		loadAds();	
	}

	/**
	 * Ads are skipped when there is no connection, which leaves adView null for onDestroy.
	 */
	private void loadAds() {
		if (cd.isConnectingToInternet()) {
			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			// Create an ad.
			adView = new AdView(this);
			adView.setAdUnitId(VarUtil.admobId);
			adView.setAdSize(AdSize.BANNER);
			adsLayout.addView(adView);

			// Initiate a generic request to load it with an ad.
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
		}
	}

	/**
	 * Offers to open the LogIn screen, and Cancel just dismisses the dialog.
	 */
	public void showLoginBox(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("DAILY").setMessage("You must Login to use this feature").setPositiveButton("Login", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(context, LogIn.class);
				startActivity(i);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	 private void share(){

		// Strips HTML to plain text and cuts it to 9999 characters when it reaches 10000, e.g. a
		// 12000-character body is posted as its first 9999 characters.
		String newsDet = Html.fromHtml(newsDescription).toString();
		String postedDesc=newsDet;
		if(newsDet.length()>=10000)
		{
			postedDesc = newsDet.substring(0, 9999);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Removes any share dialog already showing so only one exists, and adding to the back
		// stack lets Back dismiss the new one.
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		Bundle valBun = new Bundle(); 
		valBun.putString("newsTitle", newsTitle);
		valBun.putString("newsDet", postedDesc);
		valBun.putString("newsPic", newsImageUrl);
		// The shared link is the formatted title followed directly by the article id.
		valBun.putString("newsUrl", "http://www.news-portal.example/news/"+newsTitleFormat(newsTitle)+newsId);

		DialogFragment newFragment = new MySharingDialog();
		newFragment.setArguments(valBun);
		// Show the dialog.
		newFragment.show(ft, "dialog");

	}
	/**
	 * Replaces spaces, hyphens, slashes and colons with underscores and appends a hyphen, e.g.
	 * "Rain: city-wide" becomes "Rain__city_wide-", and with id 123 the URL ends in
	 * "Rain__city_wide-123".
	 */
	public static String newsTitleFormat(String newsTitle) {
		String urlNewsTitle=newsTitle.replaceAll(" ","_").replaceAll("-","_").replaceAll("/","_").replaceAll(":","_");
		urlNewsTitle=urlNewsTitle+"-";
		return urlNewsTitle;
	}

@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
}


@Override
protected void onRestart() {
	super.onRestart();
	Log.e("Activity stats: ", "onRestart called ");
	// Refreshes the pager on return so it reflects changes made to the shared list while the
	// activity was stopped.
	pagerAdapter.notifyDataSetChanged();

}


	/**
	 * Posts newsId and LogIn.id as form fields and returns the text of the first <string> element
	 * in the XML reply, or "" when the request or parsing fails or no such element exists.
	 */
	private class NewsLiked extends AsyncTask<String, String, String> {

		String finalMessage = "";

		@Override
		protected String doInBackground(String... params) {

			try {
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost("http://www.news-portal.example/WebServiceForMobileApp.asmx/newNewsLike");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
				nameValuePairs.add(new BasicNameValuePair("newsId", params[0]));
				nameValuePairs.add(new BasicNameValuePair("userId", LogIn.id));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				response = httpclient.execute(httppost);
				InputStream inputStream = response.getEntity().getContent();
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = factory.newDocumentBuilder();
				Document doc = db.parse(inputStream);

				if (doc != null) {
					NodeList nl = doc.getElementsByTagName("string");
					if (nl.getLength() > 0) {
						Node node = nl.item(0);
						finalMessage = node.getTextContent();
					}
				}
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return finalMessage;
		}

		protected void onPreExecute() {

		}

		protected void onPostExecute(String Details) {
			// Only a "Done" reply, in any letter case, changes the flag, so an empty result from a
			// failure leaves the item as it was.
			if (Details.equalsIgnoreCase("Done")) {
				// Marks the item at child as it stands when the reply arrives.
				NewsActivity.newsArrayList.get(parent + "").get(child).setIsLiked("true");
			}

		}
	}

	/**
	 * Same request and parsing as NewsLiked but against the remove endpoint, and "Done" sets
	 * isLiked to "false".
	 */
	private class NewsUnLiked extends AsyncTask<String, String, String> {

		String finalMessage = "";

		@Override
		protected String doInBackground(String... params) {

			try {
				httpclient = new DefaultHttpClient();
				httppost = new HttpPost("http://www.news-portal.example/WebServiceForMobileApp.asmx/removeNewsLike");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
				nameValuePairs.add(new BasicNameValuePair("newsId", params[0]));
				nameValuePairs.add(new BasicNameValuePair("userId", LogIn.id));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				response = httpclient.execute(httppost);
				InputStream inputStream = response.getEntity().getContent();
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = factory.newDocumentBuilder();
				Document doc = db.parse(inputStream);

				if (doc != null) {
					NodeList nl = doc.getElementsByTagName("string");
					if (nl.getLength() > 0) {
						Node node = nl.item(0);
						finalMessage = node.getTextContent();
					}
				}
			} catch (Exception e) {
				System.out.println("Exception : " + e.getMessage());
			}
			return finalMessage;
		}

		protected void onPreExecute() {

		}

		protected void onPostExecute(String Details) {
			if (Details.equalsIgnoreCase("Done")) {
				NewsActivity.newsArrayList.get(parent + "").get(child).setIsLiked("false");
			}

		}
	}
	/**
	 * Takes the category name and the last loaded news id, and returns the next batch from
	 * NewsService.CallMore.
	 */
	private class NewsDetailReload extends AsyncTask<String, String, ArrayList<News>> {

		@Override
		protected ArrayList<News> doInBackground(String... params) {
			return new NewsService().CallMore(params[0],params[1]);
		}

		protected void onPreExecute() {
			// Shows the load-more spinner until onPostExecute hides it.
			loadMorePro.setVisibility(View.VISIBLE);
		}

		protected void onPostExecute(ArrayList<News> newsResult) {
			loadMorePro.setVisibility(View.GONE);
			Log.e("===================== get response","----------------------->");
			Log.e("Response ","");
			for(News listnews:newsResult)
			{
				Log.e("id",""+listnews.NewsId);
			}
			Log.e("=====================","----------------------->");
			// Cleared before the result is checked, so a failed load can be retried on the next
			// swipe.
			MoreNewsChecker=false;
			// a failed call returns one item carrying its error, which is not news
			if (newsResult.get(0).getExceptionInService().equals("")) {
				// Appends to the shared list that the pager adapter reads, and records the changed
				// category in ParentToNotify before refreshing the pager.
				NewsActivity.newsArrayList.get(parent+"").addAll(newsResult);
				NewsActivity.ParentToNotify=parent;
				pagerAdapter.notifyDataSetChanged();
			}
			
            
		}
	}

}
