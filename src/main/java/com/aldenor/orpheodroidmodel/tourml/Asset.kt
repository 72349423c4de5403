/*
 * An asset by id; DownloadManager fetches only its first source.
 */
package com.aldenor.orpheodroidmodel.tourml

class Asset(val id: String) {
    val sourceList = ArrayList<Source>()
}
