package com.aldenor.orpheodroidcontroller.download.bg

import android.content.Context
import android.util.Log

import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.AssetRef
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour

import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

class DownloadManager private constructor() {

    /**
     * One worker thread: downloads run one at a time in call order, so a repeat call for a uri
     * sees the record the earlier call saved.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Fetches the asset's first source into the app's files on a background thread, records it in
     * the persistence, then calls the handler on that thread. A source already recorded is not
     * fetched again; a failed fetch is logged and gets no callback.
     */
    fun downloadAsset(
        context: Context, asset: Asset, dataPersistence: IDataPersistence?,
        handler: DownloadAssetHandler, assetRef: AssetRef? = null
    ) {
        // The asset needs at least one source; only the first is fetched.
        val uri = asset.sourceList[0].uri
        val file = File(context.filesDir, URLEncoder.encode(uri, "UTF-8"))
        executor.execute {
            var recorded: SourceDB? = null
            // Relies on the handler running before getSourceByUri returns; a later call would
            // leave recorded null and fetch again.
            dataPersistence?.getSourceByUri(uri, PersistenceHandler { recorded = it })
            if (recorded == null) {
                try {
                    URL(uri).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                } catch (e: IOException) {
                    Log.e("DownloadManager", "Cannot download $uri", e)
                    // Nothing is recorded, so a later call for this uri fetches again.
                    return@execute
                }
                dataPersistence?.saveSource(SourceDB(uri, file.path))
            }
            handler.onDownloadedAsset(DownloadAsset(asset, assetRef))
        }
    }

    /**
     * Downloads the asset that each AssetRef of the stop names, handing the AssetRef on.
     */
    fun downloadStopAssets(
        context: Context?, tour: Tour, stop: Stop, dataPersistence: IDataPersistence?,
        handler: DownloadAssetHandler
    ) {
        for (assetRef in stop.assetRefs) {
            // An AssetRef that names no asset of the tour is skipped.
            val asset = tour.assets.firstOrNull { it.id == assetRef.id } ?: continue
            // context must be non-null once any AssetRef names an asset.
            downloadAsset(context!!, asset, dataPersistence, handler, assetRef)
        }
    }

    companion object {
        private val instance = DownloadManager()

        fun getInstance() = instance
    }
}
