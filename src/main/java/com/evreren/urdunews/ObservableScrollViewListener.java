/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets.
 */
package com.evreren.urdunews;

public interface ObservableScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);   
}
