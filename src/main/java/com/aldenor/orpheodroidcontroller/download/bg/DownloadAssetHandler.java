/*
 * Callback that DownloadManager runs on its worker thread once an asset's source is stored.
 */
package com.aldenor.orpheodroidcontroller.download.bg;

public interface DownloadAssetHandler {
    void onDownloadedAsset(DownloadAsset downloadAsset);
}
