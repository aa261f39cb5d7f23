// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library:v2.x): not served by any registry; only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Opens no camera or gallery; the result list is always empty. */
public class PictureSelector {

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return new ArrayList<>();
    }
}
