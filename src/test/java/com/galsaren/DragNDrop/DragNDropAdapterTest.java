/*
 * Builds one DragNDropAdapter over four category names with the category_edit_row layout and
 * checks the rows it makes. It also checks that onRemove and onDrop change the shared names list
 * and the per-row EditItemsWorkingState objects together. Each row's state object is reached
 * through getItem, and changing its flags updates a row already shown.
 */
package com.galsaren.DragNDrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evreren.urdunews.EditItemsWorkingState;
import com.evreren.urdunews.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category rows of DragNDropAdapter, and its remove and drop rules. */
@RunWith(RobolectricTestRunner.class)
public class DragNDropAdapterTest {
	private final ArrayList<String> names = new ArrayList<>(Arrays.asList("Pakistan", "World", "Sports", "Business"));
	private final DragNDropAdapter adapter = new DragNDropAdapter(RuntimeEnvironment.getApplication(),
			new int[] { R.layout.category_edit_row }, new int[] { R.id.category_row_text, R.id.category_pager,
					R.id.category_edit, R.id.category_cross, R.id.category_cut }, names);

	private View row(int i) {
		// A null convertView asks for a fresh row, with a new FrameLayout as parent each time.
		return adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void rowsShowNamesPagersAndEditState() {
		for (int i = 0; i < names.size(); i++) {
			View row = row(i);
			assertEquals(names.get(i), ((TextView) row.findViewById(R.id.category_row_text)).getText().toString());
			// Each row's pager has six pages.
			assertEquals(6, ((ViewPager) row.findViewById(R.id.category_pager)).getAdapter().getCount());
			assertEquals(View.INVISIBLE, row.findViewById(R.id.category_cross).getVisibility());
		}
		View row = row(1);
		// The flags are set after the row was made, yet still show on it.
		adapter.getItem(1).setCrossVisibility(true);
		adapter.getItem(1).setBlackVisibility(true);
		assertEquals(View.VISIBLE, row.findViewById(R.id.category_cross).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.category_edit).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.category_cut).getVisibility());
		adapter.getItem(1).setCrossVisibility(false);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.category_cross).getVisibility());
	}

	@Test
	public void reusedRowShowsAndFollowsItsNewPosition() {
		adapter.getItem(1).setCrossVisibility(true);
		// Passing row 1 as convertView for position 0 must rebind it. Name and cross come from
		// item 0, and later flag changes on item 0 reach it.
		View reused = adapter.getView(0, row(1), new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("Pakistan", ((TextView) reused.findViewById(R.id.category_row_text)).getText().toString());
		assertEquals(View.INVISIBLE, reused.findViewById(R.id.category_cross).getVisibility());
		adapter.getItem(0).setCutVisibility(true);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.category_cut).getVisibility());
	}

	@Test
	public void removeAndDropKeepNamesAndStatesSideBySide() {
		List<EditItemsWorkingState> states = new ArrayList<>();
		for (int i = 0; i < names.size(); i++)
			states.add(adapter.getItem(i));
		adapter.getItem(2).setCrossVisibility(true);
		adapter.onRemove(1);
		// Out-of-range removes change nothing: -1, and 3 once only three items remain.
		adapter.onRemove(-1);
		adapter.onRemove(3);
		assertEquals(Arrays.asList("Pakistan", "Sports", "Business"), names);
		assertEquals(3, adapter.getCount());
		// States move with their names: old item 2 is now at 1.
		assertSame(states.get(2), adapter.getItem(1));
		assertSame(states.get(3), adapter.getItem(2));
		// Dropping from 1 to 0 moves Sports to the front and shifts Pakistan's state to index 1.
		adapter.onDrop(1, 0);
		assertEquals(Arrays.asList("Sports", "Pakistan", "Business"), names);
		assertSame(states.get(0), adapter.getItem(1));
		View moved = row(0);
		assertEquals("Sports", ((TextView) moved.findViewById(R.id.category_row_text)).getText().toString());
		// The cross flag set earlier on Sports' state moved with it.
		assertEquals(View.VISIBLE, moved.findViewById(R.id.category_cross).getVisibility());
	}
}
