package com.velnemex.ethanol.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * ImageLoader accepts an image URL and display it in a kotlin class or in a java ImageView class.
 * @param context: Context to get the resources and display the image.
 */
class ImageLoader(private val context: Context) {
    /**
     * Load the image in a java ImageView.
     * @param imageUrl: URL of the image to display.
     * @param width: Expected width of the image.
     * @param height: Expected height of the image.
     * @param format: Image format of the image.
     * @param imageView: ImageView to display the image.
     */
    fun loadImage(imageUrl: String? = null, width: Int = 0, height: Int = 0, format: ImageLoaderImageFormat = ImageLoaderImageFormat.Still, imageView: ImageView) {
        // A null or empty URL shows the format's placeholder and starts no network request.
        if (imageUrl != null && imageUrl != "") {
            // Glide loads the image asynchronously, so the view is filled after loadImage returns.
            val loader = Glide.with(context).load(imageUrl)
            loader.into(imageView)
        } else {
            // Square has placeholder 0, and setImageResource(0) leaves the view with no drawable.
            imageView.setImageResource(format.placeholder)
        }
    }

    /**
     * Return the image request for Kotlin.
     * @param imageUrl: URL of the image to display.
     * @param width: Expected width of the image.
     * @param height: Expected height of the image.
     * @param format: Image format of the image.
     */
    fun imageLoader(imageUrl: String? = null, width: Int = 0, height: Int = 0, format: ImageLoaderImageFormat = ImageLoaderImageFormat.Still): RequestBuilder<Drawable>{
        // This returns the request without starting it, so the caller adds options and a target. A
        // null or empty URL is passed to Glide as is, with no placeholder applied here.
        return Glide.with(context).load(imageUrl)
    }
}
