package com.aldenor.orpheodroidcontroller.managers.tourml

import android.util.Xml

import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.AssetRef
import com.aldenor.orpheodroidmodel.tourml.Connection
import com.aldenor.orpheodroidmodel.tourml.Source
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour

import org.xmlpull.v1.XmlPullParser

import java.io.InputStream
import java.net.URL

class TourMLManager private constructor() {

    /**
     * The tour that the last call to loadTour read.
     */
    var tour: Tour? = null
        private set

    /**
     * Reads the TourML document at the url (http or file); blocks, so it is called off the main
     * thread.
     */
    fun loadTour(url: String): Tour {
        // tour is set only after a full parse; a failed read leaves the previous tour in place.
        val loaded = URL(url).openStream().use { parse(it) }
        tour = loaded
        return loaded
    }

    private fun parse(input: InputStream): Tour {
        // Namespace prefixes are dropped, so "tourml:Stop" and "Stop" read alike.
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null encoding lets the parser take it from the document itself.
        parser.setInput(input, null)
        // Text after the first colon, or the whole name: "tourml:Stop" gives "Stop".
        fun localName(name: String) = name.substringAfter(':')
        // The first attribute with that local name; a missing attribute reads as the empty string.
        fun attribute(name: String) = (0 until parser.attributeCount)
            .firstOrNull { localName(parser.getAttributeName(it)) == name }
            ?.let { parser.getAttributeValue(it) } ?: ""

        val tour = Tour()
        var stop: Stop? = null
        var asset: Asset? = null
        // The property set being read: the tour's metadata or the current stop's
        var properties: MutableMap<String, String>? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Closing a Stop or TourMetadata clears the scope, so a Property outside one, or a
            // Title or AssetRef outside a Stop, is dropped.
            if (parser.eventType == XmlPullParser.END_TAG) {
                when (localName(parser.name)) {
                    "Stop", "TourMetadata" -> { stop = null; properties = null }
                    "Asset" -> asset = null
                }
            }
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // nextText leaves the parser on the element's end tag, which the next loop step passes
            // over. A non-numeric or missing priority reads as 0.
            when (localName(parser.name)) {
                "TourMetadata" -> properties = tour.properties
                "Stop" -> stop = Stop(attribute("id"), attribute("view")).also {
                    tour.stops.add(it)
                    properties = it.properties
                }
                "Title" -> stop?.title = parser.nextText()
                "Property" -> properties?.put(attribute("name"), parser.nextText())
                "AssetRef" -> stop?.assetRefs?.add(AssetRef(attribute("id"), attribute("usage")))
                "Asset" -> asset = Asset(attribute("id")).also { tour.assets.add(it) }
                "Source" -> asset?.sourceList?.add(Source(attribute("uri")))
                "Connection" -> tour.connections.add(
                    Connection(
                        attribute("srcId"), attribute("destId"),
                        attribute("priority").toIntOrNull() ?: 0, attribute("usage")
                    )
                )
            }
        }
        return tour
    }

    /**
     * The stops that the tour's connections with this usage lead to from the stop, by ascending
     * priority.
     */
    fun getNextStopsByUsage(tour: Tour, stop: Stop, usage: String): List<Stop> {
        // sortedBy is stable, so equal priorities keep document order. A connection to an unknown
        // stop id is dropped. E.g. a→c at 2 and a→b at 1 give [b, c].
        return tour.connections
            .filter { it.srcId == stop.id && it.usage == usage }
            .sortedBy { it.priority }
            .mapNotNull { connection -> tour.stops.firstOrNull { it.id == connection.destId } }
    }

    fun getProperty(stop: Stop, name: String): String? {
        return stop.properties[name]
    }

    /**
     * The asset that the stop's AssetRef with this usage names, or null.
     */
    fun getAsset(tour: Tour, stop: Stop, usage: String): Asset? {
        val assetRef = stop.assetRefs.firstOrNull { it.usage == usage } ?: return null
        // Only the first AssetRef with that usage counts; if its id names no asset, the result is
        // null.
        return tour.assets.firstOrNull { it.id == assetRef.id }
    }

    companion object {
        private val instance = TourMLManager()

        fun getInstance() = instance
    }
}
