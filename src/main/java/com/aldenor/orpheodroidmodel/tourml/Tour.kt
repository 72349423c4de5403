package com.aldenor.orpheodroidmodel.tourml

class Tour {
    /** In document order; the first one opens when the tour starts. */
    val stops = ArrayList<Stop>()
    val assets = ArrayList<Asset>()
    val connections = ArrayList<Connection>()
    /**
     * The TourMetadata properties; ThemeManager reads its colours from here.
     */
    val properties = HashMap<String, String>()
}
