// Stand-in for PictureSelector (not served): a chosen picture. path is the picture as a local file,
// compressPath the file to upload (made smaller, turned upright and cropped when asked; the same
// file when nothing had to change).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
