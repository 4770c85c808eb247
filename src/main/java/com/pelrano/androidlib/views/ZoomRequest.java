/*
 * Holds the parameters of one zoom on a TouchImageView: the target zoom level, the focus point and
 * the scale type. All of them are public mutable fields set by the constructor.
 */
package com.pelrano.androidlib.views;

import android.widget.ImageView;

/**
 * Holds information about a zoom request.
 */
class ZoomRequest {

    final TouchImageView view;
    public float endZoom;
    public float focusX;
    public float focusY;
    public ImageView.ScaleType scaleType;

    public ZoomRequest(TouchImageView view, float endZoom, float focusX, float focusY, ImageView.ScaleType scaleType) {
        this.view = view;
        this.endZoom = endZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
