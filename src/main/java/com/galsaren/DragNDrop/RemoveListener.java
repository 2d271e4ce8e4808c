/*
 * Callback to remove the item at the given position.
 */
package com.galsaren.DragNDrop;

public interface RemoveListener {
	void onRemove(int which);
}
