/*
 * Callbacks for the four scroll directions, plus a nested show/hide pair for reacting to them, for
 * example by hiding a view while scrolling down.
 */
package com.dalrario.sugeng.widget.floatingview.listener;

public interface ScrollDirectionListener {
    void onScrollUp();

    void onScrollDown();

    void onScrollLeft();

    void onScrollRight();

    public interface ScrollViewListener {
        void show();
        void hide();
    }
}
