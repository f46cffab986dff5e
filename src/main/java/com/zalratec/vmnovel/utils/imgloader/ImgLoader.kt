package com.zalratec.vmnovel.utils.imgloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.R
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads images from URLs into views.
 */
object ImgLoader {
    private val client = OkHttpClient()

    @JvmStatic
    fun loadImg(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url).into(imageView)
    }

    /** A book cover, or the placeholder cover when the book has none. */
    @JvmStatic
    fun loadBookCover(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) imageView.setImageResource(R.drawable.app_book_cover) else loadImg(imageView, url)
    }

    /** Fetches the image, sets it on the view and tells the callback (on the main thread) whether it loaded. */
    @JvmStatic
    fun loadListener(url: String?, imageView: ImageView, callback: (Boolean) -> Unit) {
        // A plain thread, because getBitmap blocks on the network and must stay off the main
        // thread.
        Thread {
            val bitmap = getBitmap(url)
            // post hands the result back to the view's thread, where the view may be touched; the
            // callback gets false on any failure.
            imageView.post {
                if (bitmap != null) imageView.setImageBitmap(bitmap)
                callback(bitmap != null)
            }
        }.start()
    }

    /** Fetches and decodes the image on the calling thread; null when it cannot be had. */
    @JvmStatic
    fun getBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            // use closes the response even when reading or decoding throws.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val bytes = response.body()?.bytes()
                if (response.isSuccessful && bytes != null) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
