package app.cast.route;

import androidx.mediarouter.media.g_2;

/**
 * Inherits all behaviour from g_2.a_2 and adds no members of its own.
 */
public class MediaRouteCallback extends g_2.a_2 {
}
