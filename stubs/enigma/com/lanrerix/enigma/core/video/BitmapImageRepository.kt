// Stand-in for the Enigma player SDK: thumbnails ("sprites") for seeking. The sprite images are the URLs of the
// asset metadata's "sprites" entries, spread evenly over the duration; activate reports them, getSprite fetches
// the one at a position off the main thread and answers on the main looper (null when there is none).
package com.lanrerix.enigma.core.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.lanrerix.enigma.core.context.Exposure
import com.lanrerix.enigma.core.player.timeline.ITimelinePosition
import okhttp3.Request

interface ISpriteRepository {
    fun activate(onSprites: (List<String>) -> Unit)

    fun getSprite(position: ITimelinePosition?, listener: BitmapImageRepository.BitmapSpriteListener)
}

class BitmapImageRepository internal constructor(private val urls: List<String>, private val durationMs: Long) : ISpriteRepository {
    fun interface BitmapSpriteListener {
        fun onSprite(bitmap: Bitmap?)
    }

    private val main = Handler(Looper.getMainLooper())

    override fun activate(onSprites: (List<String>) -> Unit) = onSprites(urls)

    override fun getSprite(position: ITimelinePosition?, listener: BitmapSpriteListener) {
        if (urls.isEmpty() || position == null || durationMs <= 0) return listener.onSprite(null)
        val url = urls[(position.start * urls.size / durationMs).toInt().coerceIn(0, urls.lastIndex)]
        Exposure.io.execute {
            val bitmap = runCatching {
                Exposure.http.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
            }.getOrNull()
            main.post { listener.onSprite(bitmap) }
        }
    }
}
