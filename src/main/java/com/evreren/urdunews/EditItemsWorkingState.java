/*
 * Holds two buttons and an image together with a remembered visibility flag for each, so callers
 * can hide or show a view and later ask what they last set. Each visibility setter writes the flag
 * and the view in one step. Hidden means INVISIBLE, so a hidden view keeps its space in the
 * layout.
 */
package com.evreren.urdunews;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class EditItemsWorkingState {

	private Button cross;
	private Button cut;
	private ImageView black;
	/**
	 * The flags start false whatever the views really show. They only follow calls made through
	 * this class, not changes made to the views elsewhere.
	 */
	private boolean crossVisibility;
	private boolean cutVisibility;
	private boolean blackVisibility;

	public EditItemsWorkingState(Button cross, Button cut, ImageView black) {
		this.cross = cross;
		this.cut = cut;
		this.black = black;
	}

	/**
	 * Swapping in a new view does not apply the stored flag to it; call the matching visibility
	 * setter afterwards to sync it.
	 */
	public void setCross(Button cross) {
		this.cross = cross;
	}

	public void setCut(Button cut) {
		this.cut = cut;
	}

	public void setBlack(ImageView black) {
		this.black = black;
	}

	public void setBlackVisibility(boolean visible) {
		blackVisibility = visible;
		black.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean getBlackVisibility() {
		return blackVisibility;
	}

	public void setCrossVisibility(boolean visible) {
		crossVisibility = visible;
		cross.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean getCrossVisibility() {
		return crossVisibility;
	}

	public void setCutVisibility(boolean visible) {
		cutVisibility = visible;
		cut.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean getCutVisibility() {
		return cutVisibility;
	}

}
