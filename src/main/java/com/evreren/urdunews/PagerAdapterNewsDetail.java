/*
 * Pages through a list of News, inflating one news_detail view per position with its image, date,
 * source, heading and body. The list is held by reference, and getCount reads its size directly.
 * Tapping the main image opens NewsImagesActivity with the main image path followed by the item's
 * other images. Views are identified by identity, because instantiateItem returns the view it
 * adds. saveState returns null, so no paging state is kept.
 */
package com.evreren.urdunews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class PagerAdapterNewsDetail extends PagerAdapter
{
	 private Context mcontext;
	 protected FragmentManager fragmentManager;		
	 ArrayList<News> arr_news;
	 int child_position;
	 Typeface fontNassim, umajallab;
	 String cat_name;
	 public ImageLoader imageLoader;
		
	 @Override
     public int getCount()
	 {
		     return arr_news.size();
	 }
	 
	 /**
	  * The font is loaded from assets once and shared by every page. ImageLoader receives the
	  * application context so it does not hold on to the pager's context.
	  */
	 public PagerAdapterNewsDetail(FragmentManager fm,Context context, ArrayList<News> arr,String _category)
	 {
		 mcontext = context;
		 arr_news = arr;
		 cat_name = _category;
		 this.fragmentManager= fm;	     	     		     
		 
		 umajallab = Typeface.createFromAsset(context.getAssets(), "fonts/majallab.ttf");		   
		
		 imageLoader=new ImageLoader(context.getApplicationContext());
	 }
	 
	 @Override
     public Object instantiateItem(ViewGroup container, int position) 
	 {
		 LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View view = inflater.inflate(R.layout.news_detail, null);
		 // Holds the most recent position. Every use below happens within this call, before the
		 // next page overwrites it.
		 child_position = position;
	     
	     ImageView img = (ImageView)view.findViewById(R.id.newsMainImage);
	     String newsImagePath = arr_news.get(child_position).getNewsImageURL();
	     
	     // An empty path or the literal "anyType{}" shows the no_image background, and such a page
	     // gets no tap handler.
	     if(!(newsImagePath.equalsIgnoreCase("") || newsImagePath.equalsIgnoreCase("anyType{}"))){
	         // The path is resolved through Util.doesImageExist with the item's date and "b", and
	         // spaces are then encoded as %20 so the path can be used as a URL.
	         newsImagePath = Util.doesImageExist(newsImagePath, arr_news.get(child_position).getDate(), "b").replaceAll(" ", "%20");
	     
	         imageLoader.DisplayImage(newsImagePath, img);

		        // The list is built once per page and captured by the listener, so a tap always
		        // sends the images of the page it was built for.
		        ArrayList<String> totalImages = new ArrayList<>();
				totalImages.add(newsImagePath);
				ArrayList<String> otherImages = arr_news.get(child_position).getNewsOtherImages();
				for(String path: otherImages){
					totalImages.add(path);
				}


		        img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(mcontext, NewsImagesActivity.class);
						// Needed because mcontext may not be an Activity, and starting an activity
						// from another kind of context requires a new task.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putStringArrayListExtra("imagePaths", totalImages);
						mcontext.startActivity(i);
					}
		        });
        }
        else
        {
            img.setBackgroundResource(R.drawable.no_image);
        }             
	          	         	        
        TextView newsDate = (TextView)view.findViewById(R.id.txtVNewsDate);
        newsDate.setText(arr_news.get(child_position).getDate());
        
        	        
        TextView newsSource = (TextView)view.findViewById(R.id.txtVNewsSource);
        newsSource.setText("Source: " + arr_news.get(child_position).getSource());
        
        	        
        TextView NewsHeading = (TextView)view.findViewById(R.id.txtVHeadingNews);
        	        
        NewsHeading.setText(Html.fromHtml(arr_news.get(child_position).getNewsHeading()));
		// Shadow with radius 25, offset 15 pixels horizontally and 0 vertically.
		NewsHeading.setShadowLayer(25, 15, 0, Color.BLACK);

		NewsHeading.setTypeface(umajallab);
		      
		
        TextView NewsDetail = (TextView)view.findViewById(R.id.txtVNewsDetail);
        	        
        NewsDetail.setText(Html.fromHtml(arr_news.get(child_position).getNewsDetail()));
        	        	 
		NewsDetail.setTypeface(umajallab);


		// right-align texts that contain non-Latin characters
		char[] chars = arr_news.get(child_position).getNewsDetail().toCharArray();
		// A single character outside Basic Latin, such as one Urdu letter in otherwise English
		// text, right-aligns the whole view.
		for (char ch : chars) {
			if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.BASIC_LATIN) {
				NewsDetail.setGravity(Gravity.RIGHT);
				break;
			}
		}

		chars = arr_news.get(child_position).getNewsHeading().toCharArray();
		for (char ch : chars) {
			if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.BASIC_LATIN) {
				NewsHeading.setGravity(Gravity.RIGHT);
				break;
			}
		}
		
		// The view must be added to the container here, because ViewPager only shows the views its
		// adapter adds.
		container.addView(view);		
		return view;
	  }
    
    /**
     * Older overload taking a plain View. It casts the container to ViewPager before removing the
     * page.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

	@Override
	public Parcelable saveState() {
	    return null;
	}

	@Override
	public void startUpdate(View arg0) {}

	/**
	 * Removes the page view that instantiateItem returned for this position.
	 */
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
