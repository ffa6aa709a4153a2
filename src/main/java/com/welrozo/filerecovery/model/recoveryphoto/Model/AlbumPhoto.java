/*
 * A plain holder filled through setters. Nothing checks the values, and the photo list is stored
 * as passed, not copied.
 */
package com.welrozo.filerecovery.model.recoveryphoto.Model;

import java.util.ArrayList;

/**
 * The images the scan found in one folder.
 */
public class AlbumPhoto {
    private String str_folder;
    private long lastModified;
    /**
     * Null until setListPhoto is called, yet the album list screen reads its size.
     */
    private ArrayList<PhotoModel> listPhoto;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public ArrayList<PhotoModel> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(ArrayList<PhotoModel> listPhoto) {
        this.listPhoto = listPhoto;
    }
}
