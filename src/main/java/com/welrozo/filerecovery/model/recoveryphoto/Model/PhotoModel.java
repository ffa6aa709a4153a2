/*
 * Fixed at construction: a path, a modified time and a size as an int, each set once by the
 * constructor.
 */
package com.welrozo.filerecovery.model.recoveryphoto.Model;

/**
 * One image found by the scan.
 */
public class PhotoModel {
    private String pathPhoto;
    private long lastModified;
    private int sizePhoto;

    public PhotoModel(String pathPhoto, long lastModified, int sizePhoto) {
        this.pathPhoto = pathPhoto;
        this.lastModified = lastModified;
        this.sizePhoto = sizePhoto;
    }

    public long getLastModified() {
        return lastModified;
    }
}
