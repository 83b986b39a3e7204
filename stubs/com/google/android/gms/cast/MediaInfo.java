// Stand-in for the Cast SDK's MediaInfo (no cast device here): the address of the media to play.
package com.google.android.gms.cast;

import java.io.Serializable;

/**
 * This class is Serializable only in this stub; the Cast SDK's MediaInfo is not.
 */
public class MediaInfo implements Serializable {
    private final String contentId;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public static class Builder {
        private final String contentId;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId);
        }
    }
}
