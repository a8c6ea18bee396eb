/*
 * Dialog button callback for picking a photo from the gallery. It enables compression with a size
 * limit of 512000 on the activity's photo helper and then opens the gallery picker.
 */
package com.hi.cat.ui.user;

import com.hi.cat.libcommon.widget.DialogButton;
import com.jph.takephoto.compress.CompressConfig;

/**
 * Desc: 点击从相册选择后的监听
 */

class GalleryOptionListener implements DialogButton.ButtonClickListener {

    final UserModifyPhotosActivity activity;

    GalleryOptionListener(UserModifyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        CompressConfig config = new CompressConfig.Builder().create();
        config.setMaxSize(512000);
        // Compression must be enabled before the pick call so that it applies to the image chosen.
        activity.getTakePhoto().onEnableCompress(config, true);//开启压缩功能
        activity.getTakePhoto().onPickFromGallery();
    }

}
