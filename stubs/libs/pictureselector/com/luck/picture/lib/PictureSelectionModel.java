// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library:v2.x): not served by any registry; only the members the app calls.
package com.luck.picture.lib;

/** Options of a pick; forResult starts nothing. */
public class PictureSelectionModel {

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean drag) {
        return this;
    }

    public void forResult(int requestCode) {
    }
}
