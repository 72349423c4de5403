package de.brateria.bilderausderwissenschaft

import android.content.Intent
import android.net.Uri
import android.os.Looper

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import java.io.File

// Writes TourML for the tests and starts MainActivity on it, as the app itself starts.

/** A real PNG, as a file: URL, for the tours' images. */
val imageUrl: String = File("src/main/res/drawable/placeholder.png").toURI().toString()

/**
 * Values go into the XML as given, so they must already be valid XML text.
 */
fun tour(body: String, theme: String = "") =
    """<tourml:Tour xmlns:tourml="http://tapintomuseums.org/TourML" tourml:id="t">
    <tourml:TourMetadata><tourml:PropertySet>$theme</tourml:PropertySet></tourml:TourMetadata>$body</tourml:Tour>"""

fun property(name: String, value: String) = """<tourml:Property tourml:name="$name">$value</tourml:Property>"""

/**
 * Properties go in the order given, and the asset references come after the PropertySet.
 */
fun stop(id: String, view: String, title: String, vararg properties: Pair<String, String>, assetRefs: String = "") =
    """<tourml:Stop tourml:id="$id" tourml:view="$view"><tourml:Title>$title</tourml:Title>
    <tourml:PropertySet>${properties.joinToString("") { property(it.first, it.second) }}</tourml:PropertySet>$assetRefs</tourml:Stop>"""

fun assetRef(id: String, usage: String) = """<tourml:AssetRef tourml:id="$id" tourml:usage="$usage"/>"""

fun asset(id: String) = """<tourml:Asset tourml:id="$id"><tourml:Source tourml:uri="$imageUrl"/></tourml:Asset>"""

fun connection(from: String, to: String, priority: Int, usage: String) =
    """<tourml:Connection tourml:srcId="$from" tourml:destId="$to" tourml:priority="$priority" tourml:usage="$usage"/>"""

/**
 * Each call makes a new temp file and returns its file: URL for the intent.
 */
fun write(tourml: String): String {
    val file = File.createTempFile("tour", ".xml")
    file.writeText(tourml)
    return file.toURI().toString()
}

/**
 * Starts MainActivity on the tour and waits until its first stop is open.
 */
fun start(tourml: String): MainActivity {
    // The tour reaches MainActivity as the intent's data URL.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(write(tourml)))
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
    return activity
}

/**
 * Runs the main looper until the condition holds, for work that other threads hand it.
 */
fun waitFor(condition: () -> Boolean) {
    // After 10 seconds without the condition, the check below throws.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Tasks posted to the main looper, including ones from other threads, run only when it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep lets other threads post more work before the next pass.
        Thread.sleep(10)
    }
}
