/*
 * Callback for a drag-and-drop move, given the item's old and new positions.
 */
package com.galsaren.DragNDrop;

public interface DropListener {
	void onDrop(int from, int to);
}
