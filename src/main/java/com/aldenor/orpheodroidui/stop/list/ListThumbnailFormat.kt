/*
 * Layout choice for proposition rows; only left-aligned thumbnails exist.
 */
package com.aldenor.orpheodroidui.stop.list

enum class ListThumbnailFormat {
    LeftAlign
}
