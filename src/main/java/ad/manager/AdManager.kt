/*
 * Holds the one image loader that ad views use to fill pictures from urls. The app sets it, and
 * readers get it from this shared object.
 */
package ad.manager

import android.content.Context
import android.widget.ImageView

object AdManager {

    /** Loads a picture from url into imageView; the app supplies one. */
    interface ImageLoader {
        fun loadImage(context: Context, imageView: ImageView, url: String)
    }

    object AdConfig {
        private var imageLoader: ImageLoader? = null

        /** Null when the app set none: ad pictures are then left empty. */
        fun getImageLoader(): ImageLoader? = imageLoader

        /**
         * Passing null clears the loader, so later ad pictures stay empty.
         */
        fun setImageLoader(loader: ImageLoader?) {
            imageLoader = loader
        }
    }
}
