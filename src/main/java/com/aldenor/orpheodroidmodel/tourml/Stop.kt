package com.aldenor.orpheodroidmodel.tourml

/**
 * The view names the stop type that shows it.
 */
class Stop(val id: String, val view: String) {
    var title: String? = null
    /**
     * Keys are Property names; a repeated name keeps the last value.
     */
    val properties = HashMap<String, String>()
    val assetRefs = ArrayList<AssetRef>()
}
