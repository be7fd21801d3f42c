package com.renren.api.connect.android.feed;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): the answer to publishing a
 * feed, the id of the new post.
 */
public class FeedPublishResponseBean {
    private final long postId;

    public FeedPublishResponseBean(long postId) {
        this.postId = postId;
    }

    public long getPostId() {
        return postId;
    }
}
