// Stand-in for PictureSelector (com.github.LuckSiege.PictureSelector:picture_library:v2.x): not served by any registry; only the members the app calls.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }
}
