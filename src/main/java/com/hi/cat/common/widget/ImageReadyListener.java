/*
 * Glide request listener for a CircleGradualImageView. When the drawable is ready it posts a
 * redraw of the view, which may be done from any thread. On failure it leaves handling to Glide's
 * default path.
 */
package com.hi.cat.common.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageReadyListener implements RequestListener<Drawable> {

    final CircleGradualImageView view;

    ImageReadyListener(CircleGradualImageView view) {
        this.view = view;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        view.postInvalidate();
        // Returning true tells Glide the event is handled, so Glide does not hand the resource to
        // the target itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on and notify the target of the failure.
        return false;
    }
}
