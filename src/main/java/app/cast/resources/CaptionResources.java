/*
 * Holds one int constant, assigned in the static initializer rather than inline.
 */
package app.cast.resources;

public final class CaptionResources {
  public static final int caption_preference;

  static {
    caption_preference = 2132082688;
  }
}
