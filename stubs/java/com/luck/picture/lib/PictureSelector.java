// Stand-in for the com.luck.picture.lib picture selector (not served by any registry): opens the system's image picker and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The picked picture: the content the picker returned, or, for a camera that only returned its
     * thumbnail bitmap, that bitmap saved to a file in the cache directory. Empty without a result.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        String path = data.getDataString();
        if (path == null) {
            path = saveThumbnail(data);
        }
        if (path != null) {
            result.add(new LocalMedia(path));
        }
        return result;
    }

    private static String saveThumbnail(Intent data) {
        Object extra = data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(extra instanceof Bitmap)) {
            return null;
        }
        try {
            // java.io.tmpdir is the app's cache directory on Android.
            File file = File.createTempFile("camera_", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
