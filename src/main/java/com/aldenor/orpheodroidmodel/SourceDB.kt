/*
 * A downloaded source: its uri and the local file holding it.
 */
package com.aldenor.orpheodroidmodel

class SourceDB(val uri: String, val filePath: String)
