package com.renren.api.connect.android.photos;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): a photo to upload and its
 * caption.
 */
public class j {
    private File file;
    private String caption = "";

    /** The photo file, which must exist. */
    public void a(File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        this.file = file;
    }

    /** The caption. */
    public void a(String caption) {
        this.caption = caption;
    }

    public File getFile() {
        return file;
    }

    public String getCaption() {
        return caption;
    }
}
