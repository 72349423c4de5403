package com.aldenor.orpheodroidcontroller.persistence

import android.content.Context

import com.aldenor.orpheodroidmodel.SourceDB

/**
 * Keeps the downloaded sources in the app's shared preferences, uri to file path, so they last
 * across restarts.
 */
class PreferencesDataPersistence(context: Context) : IDataPersistence {

    /**
     * One entry per downloaded uri: the key is the uri, the value the file path.
     */
    private val preferences = context.getSharedPreferences("sources", Context.MODE_PRIVATE)

    override fun getSourceByUri(uri: String?, handler: PersistenceHandler) {
        val filePath = preferences.getString(uri, null)
        // A null uri always gives null, whatever is stored.
        handler.onSuccessLoadSource(if (uri != null && filePath != null) SourceDB(uri, filePath) else null)
    }

    override fun saveSource(source: SourceDB) {
        // apply writes to disk in the background, but the next read already sees the new value.
        preferences.edit().putString(source.uri, source.filePath).apply()
    }
}
