package com.github.shadowsocks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes a Base64 string as image bytes; null when BitmapFactory cannot decode them.
 */
fun String.toBitmap(): Bitmap? {
    val bytes = Base64.decode(this,Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes,0,bytes.size)
}
