package com.aldenor.orpheodroidcontroller.persistence

import com.aldenor.orpheodroidmodel.SourceDB

/**
 * DownloadManager reads the result as soon as the call returns, so the handler must run before
 * then.
 */
interface IDataPersistence {

    /**
     * Calls the handler with the source recorded for the uri, or with null when there is none.
     */
    fun getSourceByUri(uri: String?, handler: PersistenceHandler)

    fun saveSource(source: SourceDB)
}
