package com.github.shadowsocks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes a Base64 string as image bytes; BitmapFactory returns null for bytes it cannot decode,
 * which this non-null return type does not allow for.
 */
fun String.toBitmap(): Bitmap {
    val bytes = Base64.decode(this,Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes,0,bytes.size)
}
