/*
 * Backs a list of category rows with two parallel lists, the names in mcat_text and one
 * EditItemsWorkingState per name in Arr_EditItems, built one-to-one in init. getView inflates or
 * reuses a row, shows or hides its edit, cross and cut controls from that row's state flags,
 * attaches a pager of fixed strings, and then hands the row's real widgets to the state object.
 * onRemove and onDrop change both lists at the same index, so the index of a name keeps matching
 * the index of its state. Callers must pass layout and id arrays in the index order getView reads
 * them.
 */
package com.galsaren.DragNDrop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evreren.urdunews.EditItemsWorkingState;
import com.evreren.urdunews.R;

import java.util.ArrayList;

/**
 * Acts as its own RemoveListener and DropListener, so remove and drop callbacks edit the adapter's
 * lists directly; neither callback calls notifyDataSetChanged.
 */
public final class DragNDropAdapter extends BaseAdapter implements
		RemoveListener, DropListener {
	/**
	 * The cat_text list is kept by reference, so removals and moves made here also change the
	 * caller's list.
	 */
	public DragNDropAdapter(Context c, int[] itemlayouts, int[] itemids,
			ArrayList<String> cat_text) {
		init(c, itemlayouts, itemids, cat_text);
	}

	private void init(Context context, int[] itemlayouts, int[] itemids,
			ArrayList<String> cat_text) {
		mInflater = LayoutInflater.from(context);
		mcontext = context;
		mIds = itemids;
		mLayouts = itemlayouts;
		mcat_text = cat_text;
		// Builds one state per name, with all three controls hidden; the new Button and ImageView
		// objects are detached placeholders that getView later replaces with the row's inflated
		// widgets. With three names the logged sizes are 1, 2, 3.
		for (String str : cat_text) {

			EditItemsWorkingState state = new EditItemsWorkingState(new Button(
					mcontext), new Button(mcontext), new ImageView(mcontext));
			state.setBlackVisibility(false);
			state.setCrossVisibility(false);
			state.setCutVisibility(false);
			Arr_EditItems.add(state);
			Log.e("length", "" + Arr_EditItems.size());
		}
	}

	@Override
	public int getCount() {
		// The count comes from the names; Arr_EditItems has the same length as long as only
		// onRemove and onDrop change the lists.
		return mcat_text.size();
	}

	/**
	 * indexOf returns the first match or -1 when absent, so duplicate names all map to the index
	 * of the first one.
	 */
	public int getposition(String s) {
		return mcat_text.indexOf(s);
	}

	@Override
	public EditItemsWorkingState getItem(int position) {
		// Returns the row's edit state, not its name; use getItemName for the text.
		return Arr_EditItems.get(position);
	}

	public String getItemName(int position) {
		return mcat_text.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes after any remove or drop above it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Reused rows carry their ViewHolder in the tag, which avoids repeated findViewById calls.
		// mIds is read as 0 text, 1 pager, 2 edit icon, 3 cross, 4 cut, and only mLayouts[0] is
		// inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(mLayouts[0], null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(mIds[0]);
			holder.cat_edit = (ImageView) convertView.findViewById(mIds[2]);
			holder.cat_cross = (Button) convertView.findViewById(mIds[3]);
			holder.cat_cut = (Button) convertView.findViewById(mIds[4]);
			holder.mPager = (ViewPager) convertView.findViewById(mIds[1]);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/** SETTING IMAGES VIEW FOR EDITING EFFECT **/

		if (Arr_EditItems.get(position).getBlackVisibility()) {
			// Visibility and focusability are set together; INVISIBLE still keeps the control's
			// space, so rows keep the same layout whether or not editing is shown.
			holder.cat_edit.setVisibility(View.VISIBLE); // SHOW EDIT ICON
			holder.cat_edit.setFocusable(true);
		} else {
			holder.cat_edit.setVisibility(View.INVISIBLE);
			holder.cat_edit.setFocusable(false);
		}
		
		Log.e("Arr_EditItems.get(position).getBlackVisibility()", ""	+Arr_EditItems.get(position).getBlackVisibility());

		if (Arr_EditItems.get(position).getCrossVisibility()) {
			holder.cat_cross.setVisibility(View.VISIBLE);
			holder.cat_cross.setFocusable(true);

		} else {
			holder.cat_cross.setVisibility(View.INVISIBLE);
			holder.cat_cross.setFocusable(false);
		}
		// The listener is reassigned on every bind, replacing the one a recycled row had, so the
		// toast reports the position currently shown. Returning false leaves the touch unconsumed,
		// so the button's normal handling still runs.
		holder.cat_cross.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Toast.makeText(mcontext, "CROSS => " + position,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		});

		// Same rule as the edit icon and cross: the flag in this row's state decides visibility
		// and focus.
		if (Arr_EditItems.get(position).getCutVisibility()) {
			holder.cat_cut.setVisibility(View.VISIBLE); // SHOW CUT ICON
			holder.cat_cut.setFocusable(true);
		} else {
			holder.cat_cut.setVisibility(View.INVISIBLE);
			holder.cat_cut.setFocusable(false);
		}

		// Rebound per call for the same reason as the cross listener, and it also returns false so
		// the event continues to the button.
		holder.cat_cut.setOnTouchListener(new View.OnTouchListener() {

			// Setting on Touch Listener for handling events
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Toast.makeText(mcontext, "CUT => " + position,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		});
		// A fresh list of six identical fixed strings is built on every bind and becomes the
		// pager's content.
		ArrayList<String> Arr_str = new ArrayList<String>();
		Arr_str.add(new String(
				"\u00d8\u00aa\u00d8\u00a7\u00d8\u00b2\u00db\ufffd \u00d8\u00aa\u00d8\u00b1\u00db\u0152\u00d9\u2020 \u00d8\u00ae\u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00da\u00ba\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00db\u0152\u00da\u00a9\u00d9\u2020\u00da\u00af \u00d9\u2020\u00db\u0152\u00d9\u02c6\u00d8\u00b2\u00d8\u0152 \u00d9\u02c6\u00db\u0152\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d8\u00a2\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d9\ufffd\u00db\u0152\u00da\u2020\u00d8\u00b1 \u00d8\u00a7\u00d9\u02c6\u00d8\u00b1 \u00d8\u00aa\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00d9\u02c6\u00da\u00ba \u00da\u00a9\u00db\u2019 \u00d9\u201e\u00db\u0152\u00db\u2019 \u00d8\u00a8\u00db\u0152 \u00d8\u00a8\u00db\u0152 \u00d8\u00b3\u00db\u0152 \u00d8\u00a7\u00d8\u00b1\u00d8\u00af\u00d9\u02c6 \u00da\u00a9\u00db\u0152 \u00d9\u02c6\u00db\u0152\u00d8\u00a8 \u00d8\u00b3\u00d8\u00a7\u00d8\u00a6\u00d9\u00b9 \u00d9\u00be\u00d8\u00b1 \u00d8\u00a2\u00d8\u00a6\u00db\u0152\u00da\u00ba"));
		Arr_str.add(new String(
				"\u00d8\u00aa\u00d8\u00a7\u00d8\u00b2\u00db\ufffd \u00d8\u00aa\u00d8\u00b1\u00db\u0152\u00d9\u2020 \u00d8\u00ae\u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00da\u00ba\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00db\u0152\u00da\u00a9\u00d9\u2020\u00da\u00af \u00d9\u2020\u00db\u0152\u00d9\u02c6\u00d8\u00b2\u00d8\u0152 \u00d9\u02c6\u00db\u0152\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d8\u00a2\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d9\ufffd\u00db\u0152\u00da\u2020\u00d8\u00b1 \u00d8\u00a7\u00d9\u02c6\u00d8\u00b1 \u00d8\u00aa\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00d9\u02c6\u00da\u00ba \u00da\u00a9\u00db\u2019 \u00d9\u201e\u00db\u0152\u00db\u2019 \u00d8\u00a8\u00db\u0152 \u00d8\u00a8\u00db\u0152 \u00d8\u00b3\u00db\u0152 \u00d8\u00a7\u00d8\u00b1\u00d8\u00af\u00d9\u02c6 \u00da\u00a9\u00db\u0152 \u00d9\u02c6\u00db\u0152\u00d8\u00a8 \u00d8\u00b3\u00d8\u00a7\u00d8\u00a6\u00d9\u00b9 \u00d9\u00be\u00d8\u00b1 \u00d8\u00a2\u00d8\u00a6\u00db\u0152\u00da\u00ba"));
		Arr_str.add(new String(
				"\u00d8\u00aa\u00d8\u00a7\u00d8\u00b2\u00db\ufffd \u00d8\u00aa\u00d8\u00b1\u00db\u0152\u00d9\u2020 \u00d8\u00ae\u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00da\u00ba\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00db\u0152\u00da\u00a9\u00d9\u2020\u00da\u00af \u00d9\u2020\u00db\u0152\u00d9\u02c6\u00d8\u00b2\u00d8\u0152 \u00d9\u02c6\u00db\u0152\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d8\u00a2\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d9\ufffd\u00db\u0152\u00da\u2020\u00d8\u00b1 \u00d8\u00a7\u00d9\u02c6\u00d8\u00b1 \u00d8\u00aa\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00d9\u02c6\u00da\u00ba \u00da\u00a9\u00db\u2019 \u00d9\u201e\u00db\u0152\u00db\u2019 \u00d8\u00a8\u00db\u0152 \u00d8\u00a8\u00db\u0152 \u00d8\u00b3\u00db\u0152 \u00d8\u00a7\u00d8\u00b1\u00d8\u00af\u00d9\u02c6 \u00da\u00a9\u00db\u0152 \u00d9\u02c6\u00db\u0152\u00d8\u00a8 \u00d8\u00b3\u00d8\u00a7\u00d8\u00a6\u00d9\u00b9 \u00d9\u00be\u00d8\u00b1 \u00d8\u00a2\u00d8\u00a6\u00db\u0152\u00da\u00ba"));
		Arr_str.add(new String(
				"\u00d8\u00aa\u00d8\u00a7\u00d8\u00b2\u00db\ufffd \u00d8\u00aa\u00d8\u00b1\u00db\u0152\u00d9\u2020 \u00d8\u00ae\u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00da\u00ba\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00db\u0152\u00da\u00a9\u00d9\u2020\u00da\u00af \u00d9\u2020\u00db\u0152\u00d9\u02c6\u00d8\u00b2\u00d8\u0152 \u00d9\u02c6\u00db\u0152\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d8\u00a2\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d9\ufffd\u00db\u0152\u00da\u2020\u00d8\u00b1 \u00d8\u00a7\u00d9\u02c6\u00d8\u00b1 \u00d8\u00aa\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00d9\u02c6\u00da\u00ba \u00da\u00a9\u00db\u2019 \u00d9\u201e\u00db\u0152\u00db\u2019 \u00d8\u00a8\u00db\u0152 \u00d8\u00a8\u00db\u0152 \u00d8\u00b3\u00db\u0152 \u00d8\u00a7\u00d8\u00b1\u00d8\u00af\u00d9\u02c6 \u00da\u00a9\u00db\u0152 \u00d9\u02c6\u00db\u0152\u00d8\u00a8 \u00d8\u00b3\u00d8\u00a7\u00d8\u00a6\u00d9\u00b9 \u00d9\u00be\u00d8\u00b1 \u00d8\u00a2\u00d8\u00a6\u00db\u0152\u00da\u00ba"));
		Arr_str.add(new String(
				"\u00d8\u00aa\u00d8\u00a7\u00d8\u00b2\u00db\ufffd \u00d8\u00aa\u00d8\u00b1\u00db\u0152\u00d9\u2020 \u00d8\u00ae\u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00da\u00ba\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00db\u0152\u00da\u00a9\u00d9\u2020\u00da\u00af \u00d9\u2020\u00db\u0152\u00d9\u02c6\u00d8\u00b2\u00d8\u0152 \u00d9\u02c6\u00db\u0152\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d8\u00a2\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d9\ufffd\u00db\u0152\u00da\u2020\u00d8\u00b1 \u00d8\u00a7\u00d9\u02c6\u00d8\u00b1 \u00d8\u00aa\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00d9\u02c6\u00da\u00ba \u00da\u00a9\u00db\u2019 \u00d9\u201e\u00db\u0152\u00db\u2019 \u00d8\u00a8\u00db\u0152 \u00d8\u00a8\u00db\u0152 \u00d8\u00b3\u00db\u0152 \u00d8\u00a7\u00d8\u00b1\u00d8\u00af\u00d9\u02c6 \u00da\u00a9\u00db\u0152 \u00d9\u02c6\u00db\u0152\u00d8\u00a8 \u00d8\u00b3\u00d8\u00a7\u00d8\u00a6\u00d9\u00b9 \u00d9\u00be\u00d8\u00b1 \u00d8\u00a2\u00d8\u00a6\u00db\u0152\u00da\u00ba"));
		Arr_str.add(new String(
				"\u00d8\u00aa\u00d8\u00a7\u00d8\u00b2\u00db\ufffd \u00d8\u00aa\u00d8\u00b1\u00db\u0152\u00d9\u2020 \u00d8\u00ae\u00d8\u00a8\u00d8\u00b1\u00d9\u02c6\u00da\u00ba\u00d8\u0152 \u00d8\u00a8\u00d8\u00b1\u00db\u0152\u00da\u00a9\u00d9\u2020\u00da\u00af \u00d9\u2020\u00db\u0152\u00d9\u02c6\u00d8\u00b2\u00d8\u0152 \u00d9\u02c6\u00db\u0152\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d8\u00a2\u00da\u02c6\u00db\u0152\u00d9\u02c6\u00d8\u0152 \u00d9\ufffd\u00db\u0152\u00da\u2020\u00d8\u00b1 \u00d8\u00a7\u00d9\u02c6\u00d8\u00b1 \u00d8\u00aa\u00d8\u00ac\u00d8\u00b2\u00db\u0152\u00d9\u02c6\u00da\u00ba \u00da\u00a9\u00db\u2019 \u00d9\u201e\u00db\u0152\u00db\u2019 \u00d8\u00a8\u00db\u0152 \u00d8\u00a8\u00db\u0152 \u00d8\u00b3\u00db\u0152 \u00d8\u00a7\u00d8\u00b1\u00d8\u00af\u00d9\u02c6 \u00da\u00a9\u00db\u0152 \u00d9\u02c6\u00db\u0152\u00d8\u00a8 \u00d8\u00b3\u00d8\u00a7\u00d8\u00a6\u00d9\u00b9 \u00d9\u00be\u00d8\u00b1 \u00d8\u00a2\u00d8\u00a6\u00db\u0152\u00da\u00ba"));
		// A new MyPagerAdapter is created on each bind. Its index argument is
		// getposition(getItemName(position)), which equals position unless an earlier row has the
		// same name: with names [A, B, A], position 2 yields 0.
		ViewPager myPager = (ViewPager) convertView
				.findViewById(R.id.category_pager);
		MyPagerAdapter adapter = new MyPagerAdapter(mcontext, Arr_str,
				getposition(getItemName(position)));
		myPager.setAdapter(adapter);
		// Sets the pager's minimum width to the full screen width in pixels.
		DisplayMetrics metrics = mcontext.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		myPager.setMinimumWidth(width);
		// The state now points at the widgets on screen, so later visibility changes made through
		// the state reach this row. Because rows are recycled, a widget may still be referenced by
		// the state of a position it showed earlier.
		Arr_EditItems.get(position).setBlack(holder.cat_edit);
		Arr_EditItems.get(position).setCross(holder.cat_cross);
		Arr_EditItems.get(position).setCut(holder.cat_cut);
		// The row's label is taken straight from the name list at this position.
		holder.text.setText(mcat_text.get(position));

		return convertView;
	}

	@Override
	public void onRemove(int which) {
		// Out-of-range indices are ignored: with three names, which = 3 or -1 leaves both lists
		// unchanged.
		if (which < 0 || which >= mcat_text.size())
			return;
		mcat_text.remove(which);
		Arr_EditItems.remove(which);
	}

	@Override
	public void onDrop(int from, int to) {
		// Removes, then inserts at to, applying the same steps to both lists so they stay aligned;
		// to is an index in the list after the removal. With [A, B, C, D], from 0 to 2 gives [B,
		// C, A, D]. from must be in [0, size) and to in [0, size - 1].
		String movedName = mcat_text.get(from);
		mcat_text.remove(from);
		mcat_text.add(to, movedName);

		EditItemsWorkingState movedState = Arr_EditItems.get(from);
		Arr_EditItems.remove(from);
		Arr_EditItems.add(to, movedState);

	}

	private LayoutInflater mInflater;
	/**
	 * Used for toasts, display metrics and the placeholder widgets created in init.
	 */
	Context mcontext;
	private ArrayList<String> mcat_text;
	/**
	 * View ids looked up in each row, in the index order listed in getView.
	 */
	private int[] mIds;
	/**
	 * Only the first layout is inflated.
	 */
	private int[] mLayouts;
	int[] mHorizontalScrool;
	// edit-icon state of each category row
	ArrayList<EditItemsWorkingState> Arr_EditItems = new ArrayList<EditItemsWorkingState>();

	/**
	 * Caches a row's child views and is stored as the row's tag so reused rows skip the lookups.
	 */
	static class ViewHolder {
		TextView text;
		ViewPager mPager;
		ImageView cat_edit;
		Button cat_cross;
		Button cat_cut;

	}

}
