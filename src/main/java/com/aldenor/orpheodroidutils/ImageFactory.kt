package com.aldenor.orpheodroidutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ImageFactory {

    /**
     * Null when the file is not an image that can be decoded.
     */
    fun createBitmapFromFilePath(context: Context?, filePath: String): Bitmap? {
        // Decodes at the file's full pixel size, with no downsampling.
        return BitmapFactory.decodeFile(filePath)
    }
}
