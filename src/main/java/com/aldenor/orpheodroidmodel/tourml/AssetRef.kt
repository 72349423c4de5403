/*
 * A stop's reference to an asset id, tagged with its usage.
 */
package com.aldenor.orpheodroidmodel.tourml

class AssetRef(val id: String, val usage: String)
