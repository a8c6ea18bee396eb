// Stand-in for TakePhoto (not served): hands on to the system's picker and camera intents, writes the picture to a file, compresses it as configured and answers through TakeResultListener (crop options are taken, the picture goes on uncropped).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.online.rapworld.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The flag showCompressDialog passed to onEnableCompress is dropped in this stub, so no progress
 * dialog appears while compressing; the library shows one while it compresses when the flag is
 * true.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 1003;
    private static final int RC_PICK = 1006;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        pick(null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri);
    }

    private void pick(Uri outPutUri) {
        this.outPutUri = outPutUri;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RC_PICK);
    }

    /**
     * Without EXTRA_OUTPUT the camera answers with a small bitmap, so no file provider is needed.
     */
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("outPutUri");
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("compressConfig", compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        File file = outPutUri != null ? new File(outPutUri.getPath()) : new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        TImage image = TImage.of(file.getPath());
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                if (requestCode == RC_PICK) {
                    try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                } else {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            if (compressConfig != null) image.setCompressPath(compress(file).getPath());
        } catch (Exception e) {
            listener.takeFail(TResult.of(image), activity.getString(R.string.msg_take_photo_failed));
            return;
        }
        listener.takeSuccess(TResult.of(image));
    }

    /**
     * Halves the picture until its longest side fits maxPixel, then lowers the JPEG quality until it fits maxSize.
     */
    private File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) throw new IOException("not a picture: " + source);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= compressConfig.getMaxSize() || quality <= 10) break;
        }
        File compressed = new File(activity.getCacheDir(), "compress_" + source.getName());
        try (OutputStream out = new FileOutputStream(compressed)) {
            bytes.writeTo(out);
        }
        return compressed;
    }
}
