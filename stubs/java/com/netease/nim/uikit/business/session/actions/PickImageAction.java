// Stand-in for the NetEase IM UI kit (not served): picks a picture from the gallery or the camera and hands it over as a file in the cache dir.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PickImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;
    private final boolean multiSelect;
    private final boolean takePhoto;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect, boolean takePhoto) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
        this.takePhoto = takePhoto;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        // This stub goes straight to the camera or to the system picker, chosen by takePhoto; the
        // kit's action first shows its own dialog offering both.
        Intent intent = takePhoto ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (takePhoto) {
                File file = newFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                onPicked(file);
            } else if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    onPicked(copy(data.getClipData().getItemAt(i).getUri()));
                }
            } else {
                onPicked(copy(data.getData()));
            }
        } catch (IOException e) {
            Log.e("PickImageAction", "picture not read", e);
        }
    }

    private File newFile() {
        return new File(getActivity().getCacheDir(), "nim_image_" + System.nanoTime() + ".jpg");
    }

    private File copy(Uri uri) throws IOException {
        File file = newFile();
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
