// Stand-in for the Cast framework's SessionManager (no cast device here, so it holds no session).
package com.google.android.gms.cast.framework;

public class SessionManager {
}
