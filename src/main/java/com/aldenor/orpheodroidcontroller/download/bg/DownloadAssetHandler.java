package com.aldenor.orpheodroidcontroller.download.bg;

/**
 * Called by DownloadManager on its own thread once an asset is on the device.
 */
public interface DownloadAssetHandler {
    void onDownloadedAsset(DownloadAsset downloadAsset);
}
