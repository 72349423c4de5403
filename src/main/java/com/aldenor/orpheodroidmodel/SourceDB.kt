package com.aldenor.orpheodroidmodel

/**
 * A downloaded source: the uri it was fetched from and the local file that holds it.
 */
class SourceDB(val uri: String, val filePath: String)
