// Stand-in for the com.luck.picture.lib picture selector (not served by any registry): one picked picture.
package com.luck.picture.lib.entity;

/**
 * A picked picture. The system pickers behind this stand-in neither crop nor compress, so only the
 * original path is set.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "', cut=false, compressed=false}";
    }
}
