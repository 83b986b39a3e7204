/*
 * Declares an empty public class with no fields or methods.
 */
package app.cast.route;

public class MediaRouteBase {
}
