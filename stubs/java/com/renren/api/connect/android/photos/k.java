package com.renren.api.connect.android.photos;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): the answer to a photo upload.
 */
public class k {
    private final long photoId;

    public k(long photoId) {
        this.photoId = photoId;
    }

    /** The id of the uploaded photo. */
    public long a() {
        return photoId;
    }
}
