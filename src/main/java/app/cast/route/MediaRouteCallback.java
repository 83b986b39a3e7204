package app.cast.route;

import androidx.mediarouter.media.MediaRouter;

/**
 * Inherits all behaviour from MediaRouter.Callback and adds no members of its own.
 */
public class MediaRouteCallback extends MediaRouter.Callback {
}
