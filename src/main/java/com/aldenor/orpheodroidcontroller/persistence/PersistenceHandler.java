package com.aldenor.orpheodroidcontroller.persistence;

import com.aldenor.orpheodroidmodel.SourceDB;

/**
 * Receives what IDataPersistence loads; the source is null when the uri is unknown.
 */
public interface PersistenceHandler {
    /**
     * One abstract method, so Kotlin code passes a lambda for it.
     */
    void onSuccessLoadSource(SourceDB source);
}
