/*
 * Wraps callback-based persistence, download and playback APIs in RxJava types so callers can
 * chain them. getLoadSource and downloadAsset each emit the single result their handler receives.
 * createMediaPlayer builds, prepares and starts a new MediaPlayer for each subscription and emits
 * it once. The stream then completes when playback finishes, or fails with the player's error.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.Context
import android.media.MediaPlayer

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidui.exception.MediaPlayerException

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class MediaHelper {

    companion object {
        /**
         * Only the asset's first source is looked up. An empty sourceList makes the block throw,
         * and Single.create turns that into an error.
         */
        fun getLoadSource(dataPersistence: IDataPersistence, asset: Asset): Single<SourceDB> {
            return Single.create { subscriber ->
                dataPersistence.getSourceByUri(asset.sourceList[0].uri, object : PersistenceHandler {
                    override fun onSuccessLoadSource(source: SourceDB) {
                            subscriber.onSuccess(source)
                    }
                })
            }
        }

        /**
         * The shared DownloadManager instance does the work, and the Single succeeds with whatever
         * DownloadAsset its handler reports.
         */
        fun downloadAsset(context: Context, asset: Asset, dataPersistence: IDataPersistence): Single<DownloadAsset> {
            return Single.create { subscriber ->
                DownloadManager.getInstance().downloadAsset(context, asset, dataPersistence, object : DownloadAssetHandler {
                    override fun onDownloadedAsset(downloadAsset: DownloadAsset) {
                        subscriber.onSuccess(downloadAsset)
                    }
                })
            }
        }

        fun createMediaPlayer(audioFilePath: String, previousPosition: Int = -1): Observable<MediaPlayer> {
            return Observable.create { subscriber ->
                val mediaPlayer = MediaPlayer()

                // Disposing, which completion and errors also do, stops and releases the player.
                subscriber.setDisposable(object : Disposable {

                    var disposed = false

                    override fun isDisposed() = disposed

                    override fun dispose() {
                        disposed = true
                        mediaPlayer.stop()
                        mediaPlayer.release()
                    }
                })

                mediaPlayer.setOnErrorListener { mediaPlayer, type, extra ->
                    subscriber.onError(MediaPlayerException(mediaPlayer, type, extra))
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and the stream ends only once.
                    return@setOnErrorListener true
                }

                mediaPlayer.setOnCompletionListener {
                    subscriber.onComplete()
                }

                // setDataSource and prepare run synchronously on the subscribing thread. If either
                // throws, Observable.create routes the exception to onError, and the disposable
                // then stops and releases the player.
                mediaPlayer.setDataSource(audioFilePath)
                mediaPlayer.prepare()

                // -1 is the default meaning no saved position. Any other value is a millisecond
                // offset, so 15000 resumes playback 15 seconds in.
                if (previousPosition != -1) {
                    mediaPlayer.seekTo(previousPosition)
                }

                mediaPlayer.start()
                // The player is emitted only after start, so subscribers receive one that is
                // already playing.
                subscriber.onNext(mediaPlayer)
            }
        }
    }

}
