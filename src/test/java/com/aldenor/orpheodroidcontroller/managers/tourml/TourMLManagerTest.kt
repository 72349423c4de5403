/*
 * Loads a generated TourML tour through TourMLManager and checks its connection, property and
 * asset lookups.
 */
package com.aldenor.orpheodroidcontroller.managers.tourml

import de.brateria.bilderausderwissenschaft.*

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TourMLManagerTest {

    @Test
    fun followsConnectionsByPriorityAndGivesNullForWhatIsAbsent() {
        val manager = TourMLManager.getInstance()
        val tour = manager.loadTour(
            write(
                tour(
                    stop("a", "qcm", "A", "p" to "v", assetRefs = assetRef("x", "image")) +
                        stop("b", "quizz_texts", "B") + stop("c", "quizz_texts", "C") + asset("x") +
                        connection("a", "c", 2, "next") + connection("a", "b", 1, "next") +
                        connection("a", "a", 0, "other") + connection("b", "c", 0, "next")
                )
            )
        )
        val a = tour.stops[0]

        // Only a's "next" connections count. c at priority 2 and b at priority 1 sort to b, c; a→a
        // has usage "other", and b→c starts at another stop.
        assertEquals(listOf("b", "c"), manager.getNextStopsByUsage(tour, a, "next").map { it.id })
        assertEquals("v", manager.getProperty(a, "p"))
        assertNull(manager.getProperty(a, "q"))
        assertEquals("x", manager.getAsset(tour, a, "image")?.id)
        // No AssetRef of a has usage "sound", so getAsset returns null before it searches the
        // assets.
        assertNull(manager.getAsset(tour, a, "sound"))
    }
}
