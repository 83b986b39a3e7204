// Stand-in for the Cast framework's session (no cast device here). Serializable, because the app hands the
// session on to the next details screen as an intent extra. It is connected or not; only a test's own call to
// setConnected connects it, as choosing a device would.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.Serializable;

/**
 * This class is Serializable only in this stub; the Cast SDK's CastSession is not.
 */
public class CastSession implements Serializable {
    private boolean connected;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The device's player while connected, else null. */
    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
