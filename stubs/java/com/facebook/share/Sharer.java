// Stand-in for the Facebook SDK sharer (share service): holds the share result type.
package com.facebook.share;

public interface Sharer {

    /**
     * Unlike the SDK's result, this carries no post id.
     */
    class Result {
    }
}
