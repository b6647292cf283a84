/*
 * Maps player media items to Cast queue items, deriving the Cast id and stream type from the
 * mediaId string. The reverse direction returns a freshly built, empty MediaItem.
 */
package de.velrinex.player.data

import androidx.media3.cast.MediaItemConverter
import androidx.media3.common.MediaItem

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem

class CustomMediaItemConverter : MediaItemConverter {

  override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
    // Keeps only the text after the last colon, so "channel:abc" gives "abc"; an id without a
    // colon is used whole.
    val id = mediaItem.mediaId.split(":").last()
    val streamType = if(mediaItem.mediaId.startsWith("channel")) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
    val mediaInfo = MediaInfo.Builder(id)
      .setEntity(id)
      .setStreamType(streamType)
      .setContentType(mediaItem.localConfiguration!!.mimeType)
      .build()
    return MediaQueueItem.Builder(mediaInfo).build()
  }

  override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
    return MediaItem.Builder()
      .build()
  }
}
