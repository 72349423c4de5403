package com.aldenor.orpheodroidcontroller.download.bg

import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.AssetRef

/**
 * A downloaded asset, with the stop's AssetRef that named it, or null when it was downloaded
 * alone.
 */
class DownloadAsset(val asset: Asset, val assetRef: AssetRef?)
