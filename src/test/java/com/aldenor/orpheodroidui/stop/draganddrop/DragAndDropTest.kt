/*
 * Robolectric tests of drag and drop and of MediaHelper. The tests cover a drop listener that
 * feeds an AnswerConsumer, the action that starts dragging an option, and MediaHelper's download,
 * playback and error reporting.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Looper
import android.view.DragEvent
import android.view.View
import android.view.ViewRootImpl
import android.widget.LinearLayout

import com.aldenor.orpheodroidcontroller.persistence.PreferencesDataPersistence
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.Source
import com.aldenor.orpheodroidui.exception.MediaPlayerException
import com.aldenor.orpheodroidui.stop.draganddrop.view_model.DragLocalState

import de.brateria.bilderausderwissenschaft.*

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowWindowManagerGlobal
import org.robolectric.shadows.util.DataSource

import java.io.File
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DragAndDropTest {

    private val activity = Robolectric.setupActivity(Activity::class.java)

    /**
     * Builds a drag event with this action and local state, dispatches it to the view and returns
     * whether it was handled.
     */
    private fun drag(view: View, action: Int, state: DragLocalState) =
        view.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(state).build())

    @Test
    fun answerDropListenerTakesTheDroppedAnswerWhileItsTargetIsFree() {
        val target = View(activity)
        activity.setContentView(target)
        var free = true
        val consumed = ArrayList<Int>()
        AnswerDropListener(target, 0, object : AnswerConsumer {
            override fun consumeAnswer(answerIndex: Int) {
                consumed.add(answerIndex)
            }

            override fun isFree() = free
        })
        // Answer index 3 is what the consumer must receive on the drop.
        val state = DragLocalState(View(activity), false, 3)

        assertTrue(drag(target, DragEvent.ACTION_DRAG_STARTED, state))
        assertTrue(drag(target, DragEvent.ACTION_DROP, state))
        assertEquals(listOf(3), consumed)
        // A drop that is taken must also mark the shared local state as dropped.
        assertTrue(state.isDropped())
        free = false
        // Once the target is no longer free, the listener must refuse a new drag at its start.
        assertFalse(drag(target, DragEvent.ACTION_DRAG_STARTED, state))
    }

    @Test
    fun sourceDragAttachActionStartsADragOfTheOptionOnlyWithABitmap() {
        val source = View(activity)
        val target = View(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(source); addView(target) })
        val shadowView = ScaledView(activity)
        var detached = 0
        val drag = SourceDrag(SourceDrag.Option(2), object : SourceDrag.Listener {
            override fun getShadowView(view: View) = shadowView

            override fun answerDetached() {
                detached++
            }
        })
        // The lambda handles only drops, so the target answers true to ACTION_DROP.
        val action = SourceDragAttachAction({ _, event -> event.action == DragEvent.ACTION_DROP }, drag, source)

        // While the shadow view has no bitmap, the action must not detach the option, yet the
        // target already accepts drops.
        action(target)
        assertEquals(0, detached)
        assertTrue(drag(target, DragEvent.ACTION_DROP, DragLocalState(source, false, 2)))

        // A 400 by 200 bitmap lets the action start a real drag.
        shadowView.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888))
        action(target)
        assertEquals(1, detached)
        // The clip data carries option index 2 as text.
        assertEquals("2", ShadowWindowManagerGlobal.getLastDragClipData()!!.getItemAt(0).text)
        // View.startDragAndDrop stores its local state on the ViewRootImpl; it is read here by
        // reflection to check the answer index and that the state is not yet dropped.
        val state = ViewRootImpl::class.java.getDeclaredField("mLocalDragState")
            .apply { isAccessible = true }.get(source.viewRootImpl) as DragLocalState
        assertEquals(2, state.answerIndex)
        assertFalse(state.isDropped())
    }

    @Test
    fun mediaHelperDownloadsLoadsAndPlaysAnAsset() {
        val dataPersistence = PreferencesDataPersistence(activity)
        // imageUrl is a file URI, so the download copies a local file, whose bytes are compared
        // below.
        val asset = Asset("a").apply { sourceList.add(Source(imageUrl)) }

        assertEquals(asset, MediaHelper.downloadAsset(activity, asset, dataPersistence).blockingGet().asset)
        val path = MediaHelper.getLoadSource(dataPersistence, asset).blockingGet().filePath
        assertArrayEquals(File(URI(imageUrl)).readBytes(), File(path).readBytes())

        // A fake medium lasting 1000 ms that prepares at once.
        val media = ShadowMediaPlayer.MediaInfo(1000, 0)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), media)
        // Starting at 400 ms, the player needs 600 more ms to reach the 1000 ms end, which is what
        // the idleFor below supplies.
        val played = MediaHelper.createMediaPlayer(path, 400).test()
        val player = played.values().single()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying)
        assertEquals(400, player.currentPosition)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        played.assertComplete()
        // After completion the player must have been released, which puts its shadow in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)

        // The same medium now fails 100 ms into playback with extra 7. Played with no offset
        // given, it fails after 100 ms of idling, and the error reaches the observer as a
        // MediaPlayerException.
        media.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 7)
        val failed = MediaHelper.createMediaPlayer(path).test()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        failed.assertError { it is MediaPlayerException && it.extra == 7 }
    }
}
