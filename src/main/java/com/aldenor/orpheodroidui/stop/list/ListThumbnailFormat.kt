package com.aldenor.orpheodroidui.stop.list

/**
 * Where a list item shows its thumbnail.
 */
enum class ListThumbnailFormat {
    LeftAlign
}
