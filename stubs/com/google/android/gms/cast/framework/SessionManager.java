// Stand-in for the Cast framework's SessionManager (no cast device here): it holds one session, connected or not.
package com.google.android.gms.cast.framework;

public class SessionManager {
    private final CastSession session = new CastSession();

    /**
     * This is never null here, while the Cast SDK returns null when no cast session is active.
     */
    public CastSession getCurrentCastSession() {
        return session;
    }
}
