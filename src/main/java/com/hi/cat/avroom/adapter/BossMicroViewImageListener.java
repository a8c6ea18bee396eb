/*
 * Sizes and shows a boss seat's tag image after Glide decodes it, fixing the view's height to the
 * owning adapter's spanCount value and scaling the width to keep the drawable's aspect ratio.
 */
package com.hi.cat.avroom.adapter;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BossMicroViewImageListener implements RequestListener<Drawable> {

    final MicroViewAdapter.BossMicroViewHolder holder;

    BossMicroViewImageListener(MicroViewAdapter.BossMicroViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        float sourceHeight = resource.getIntrinsicHeight() + 0F, sourceWidth = resource.getIntrinsicWidth();
        // The width is spanCount times width over height. For a drawable 60 wide and 20 tall with
        // spanCount 30, 30 / (20 / 60) rounds to 90.
        int width = Math.round(holder.adapter.spanCount / (sourceHeight / sourceWidth)),
                height = holder.adapter.spanCount;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tagImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.tagImage.setLayoutParams(layoutParams);

        holder.tagImage.setImageDrawable(resource);

        // Returning true tells Glide the resource is handled here, so the target does not set it
        // again.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
