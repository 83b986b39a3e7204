package app.cast.route;

/**
 * Neither accessor ever returns normally, so callers must not depend on its results.
 */
public class MediaRouteStatus  {
  // Always throws a NullPointerException.
  public final int getRouteState() { throw null; }
  // Always throws a NullPointerException.
  public final int getRouteVolume() { throw null; }
}
