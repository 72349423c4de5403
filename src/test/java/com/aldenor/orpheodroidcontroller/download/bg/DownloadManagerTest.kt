/*
 * Robolectric test of DownloadManager's caching and failure handling through
 * PreferencesDataPersistence, using temp files reached by file URIs.
 */
package com.aldenor.orpheodroidcontroller.download.bg

import com.aldenor.orpheodroidcontroller.persistence.PreferencesDataPersistence
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.Source

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {

    @Test
    fun fetchesASourceOnceAndCallsNothingBackForAFailedFetch() {
        val context = RuntimeEnvironment.getApplication()
        val dataPersistence = PreferencesDataPersistence(context)
        val file = File.createTempFile("asset", ".txt").apply { writeText("first") }
        fun asset(file: File) = Asset(file.name).apply { sourceList.add(Source(file.toURI().toString())) }
        val present = asset(file)
        // This uri names a file that does not exist, so its fetch throws an IOException and is
        // only logged.
        val missing = asset(File(file.path + ".missing"))
        val downloaded = LinkedBlockingQueue<Asset>()
        val handler = DownloadAssetHandler { downloaded.add(it.asset) }

        DownloadManager.getInstance().downloadAsset(context, present, dataPersistence, handler)
        assertEquals(present, downloaded.poll(5, SECONDS))
        // Changing the content shows whether the next download of present fetches again; the
        // stored copy must still read "first".
        file.writeText("second")
        DownloadManager.getInstance().downloadAsset(context, missing, dataPersistence, handler)
        // The single worker runs missing before present, so missing has finished by the time
        // present's callback arrives, and the empty queue proves the failed fetch sent nothing.
        DownloadManager.getInstance().downloadAsset(context, present, dataPersistence, handler)

        assertEquals(present, downloaded.poll(5, SECONDS))
        assertTrue(downloaded.isEmpty())
        // The persistence calls the handler synchronously, so these assertions run inside each
        // call.
        dataPersistence.getSourceByUri(present.sourceList[0].uri) { assertEquals("first", File(it.filePath).readText()) }
        dataPersistence.getSourceByUri(missing.sourceList[0].uri) { assertNull(it) }
    }
}
