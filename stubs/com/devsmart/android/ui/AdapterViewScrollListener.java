// Stand-in for devsmart's AdapterViewScrollListener (the library is not served): only the members this app calls.
package com.devsmart.android.ui;

public interface AdapterViewScrollListener {
	void onScrollChanged(HorizontalListView scrollView, int x, int y, int oldx, int oldy);
}
