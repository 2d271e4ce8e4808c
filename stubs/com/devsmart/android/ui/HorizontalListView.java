// Stand-in for devsmart's HorizontalListView (the library is not served): a small horizontal AdapterView with only the members this app calls.
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private AdapterViewScrollListener scrollListener;
	private int scrollX;
	private float downX;
	private int downScrollX;
	private boolean dragging;
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillChildren();
		}

		@Override
		public void onInvalidated() {
			fillChildren();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		scrollX = 0;
		fillChildren();
	}

	public void setAdapterScrollListenrer(AdapterViewScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public int getLastVisiblePosition() {
		int last = -1;
		for (int i = 0; i < getChildCount() && getChildAt(i).getLeft() < getWidth(); i++)
			last = i;
		return last;
	}

	/**
	 * Builds a view for every item at once, with no recycling, unlike devsmart's view, which
	 * builds only the children in sight.
	 */
	private void fillChildren() {
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null)
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, i, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), 0,
					child.getLayoutParams().width);
			child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x - scrollX, 0, x - scrollX + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
	}

	private int contentWidth() {
		int width = 0;
		for (int i = 0; i < getChildCount(); i++)
			width += getChildAt(i).getMeasuredWidth();
		return width;
	}

	/**
	 * The content follows the finger, with no fling after release, unlike devsmart's view, which
	 * flings through a Scroller. An up with no drag clicks the child under it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScrollX = scrollX;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop)
				dragging = true;
			int newX = Math.max(0, Math.min(contentWidth() - getWidth(), downScrollX + (int) (downX - event.getX())));
			if (dragging && newX != scrollX) {
				int oldX = scrollX;
				scrollX = newX;
				for (int i = 0; i < getChildCount(); i++)
					getChildAt(i).offsetLeftAndRight(oldX - newX);
				invalidate();
				if (scrollListener != null)
					scrollListener.onScrollChanged(this, newX, 0, oldX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < getChildCount() && !dragging; i++) {
				View child = getChildAt(i);
				if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
					performItemClick(child, i, adapter.getItemId(i));
					break;
				}
			}
			break;
		}
		super.dispatchTouchEvent(event);
		return true;
	}
}
