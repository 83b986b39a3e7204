// Stand-in for the Cast framework's RemoteMediaClient (no cast device here): it keeps the media last loaded.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

import java.io.Serializable;

public class RemoteMediaClient implements Serializable {
    private MediaInfo mediaInfo;

    /**
     * The media is only kept here, while the Cast SDK sends it to the device to play.
     */
    public void load(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
