// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library:v2.x): not served by any registry; only the members the app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
