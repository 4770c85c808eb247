package com.pelrano.androidlib.views;

import android.view.ScaleGestureDetector;

/**
 * ScaleListener processes scaling gesture events and applies them to the TouchImageView.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /**
     * The view whose state and zoom this listener changes; it is fixed at construction.
     */
    final TouchImageView view;

    ScaleListener(TouchImageView view) {
        this.view = view;
    }

    /**
     * Switches the view to the zoom state when a scale gesture begins.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.setState(State.ZOOM);
        // Returning true tells the detector to keep delivering scale events for this gesture.
        return true;
    }

    /**
     * Scales the image around the gesture's focus point and notifies the listener, if any.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the last consumed event, so each call applies only the change
        // since then.
        view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
        
        if (view.listener != null) {
        	view.listener.onScaleChanged();
        }
        
        // Returning true marks the factor as consumed, so the next factor is measured from this
        // event.
        return true;
    }

    /**
     * When the gesture ends outside the allowed zoom range, animates the zoom back to the
     * nearest boundary.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        
        view.setState(State.NONE);
        
        // Zoom inside [minZoom, maxZoom] is left alone. For example, with maxZoom 5, a gesture
        // ending at 5.2 animates back to 5.
        boolean animateToZoomBoundary = false;
        float targetZoom = view.currentZoom;
        if (view.currentZoom > view.maxZoom) {
            targetZoom = view.maxZoom;
            animateToZoomBoundary = true;

        } else if (view.currentZoom < view.minZoom) {
            targetZoom = view.minZoom;
            animateToZoomBoundary = true;
        }
        
        if (animateToZoomBoundary) {
            // The snap-back zooms around the view's centre, not the gesture focus.
            ZoomAnimation animation = new ZoomAnimation(view, targetZoom, view.viewWidth / 2, view.viewHeight / 2, true);
            view.compatPostOnAnimation(animation);
        }
    }
}
