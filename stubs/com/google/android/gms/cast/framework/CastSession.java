// Stand-in for the Cast framework's session (no cast device here). Serializable, because the app hands the
// session on to the next details screen as an intent extra.
package com.google.android.gms.cast.framework;

import java.io.Serializable;

public class CastSession implements Serializable {
}
