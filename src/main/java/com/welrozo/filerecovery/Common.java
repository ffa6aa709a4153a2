/*
 * Both checks lower-case the whole path, then let FilenameUtils compare the extension of its last
 * name with a fixed list. A null path throws.
 */
package com.welrozo.filerecovery;

import org.apache.commons.io.FilenameUtils;

import java.util.Locale;

/**
 * File type checks by the name's extension, ignoring case.
 */
public class Common {

    public static boolean isImageFile(String path) {
        return FilenameUtils.isExtension(path.toLowerCase(Locale.ROOT), new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"});
    }

    public static boolean isAudioFile(String path) {
        return FilenameUtils.isExtension(path.toLowerCase(Locale.ROOT), new String[]{"mp3", "wav", "m4a", "aac", "ogg", "amr", "flac"});
    }
}
