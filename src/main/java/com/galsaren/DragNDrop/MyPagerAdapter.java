/*
 * Pager adapter that shows each string as a plain TextView page. Pages are built on demand and
 * removed when the pager drops them. The list is read live, so after a change the caller must
 * notify the adapter.
 */
package com.galsaren.DragNDrop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {

	private Context mcontext;
	private ArrayList<String> mTexts;
	int position;

	public MyPagerAdapter(Context context, ArrayList<String> texts, int position) {
		this.mcontext = context;
		this.mTexts = texts;
		this.position = position;
	}

	@Override
	public int getCount() {
		return mTexts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is built every time a page is needed; nothing is reused.
		TextView text = new TextView(mcontext);
		text.setText(mTexts.get(position));
		container.addView(text);
		return text;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view is its own key object, so the match is by identity.
		return view == object;
	}

}
