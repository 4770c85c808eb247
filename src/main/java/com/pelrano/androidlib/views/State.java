/*
 * Interaction modes for the touch image view; ScaleListener sets ZOOM when a pinch begins and NONE
 * when it ends.
 */
package com.pelrano.androidlib.views;

enum State {

    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
