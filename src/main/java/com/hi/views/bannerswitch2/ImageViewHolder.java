/*
 * Holder with nothing of its own, returned by the adapter as the default for every view type.
 */
package com.hi.views.bannerswitch2;

import android.view.View;

import androidx.annotation.NonNull;

public class ImageViewHolder<T> extends BaseViewHolder<T> {
    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
