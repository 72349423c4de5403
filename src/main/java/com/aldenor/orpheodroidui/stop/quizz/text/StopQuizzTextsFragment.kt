/*
 * Shows a quiz stop whose answers are text and/or image propositions read from the stop's TourML
 * properties, with an optional question image. onCreateView binds the views; onViewCreated reads
 * the display settings and the four proposition slots, builds the adapter through initPropositions
 * and then starts the stop's asset download. When the question image arrives, initializeBitmap
 * loads its stored source and displayImage shows it and hides the progress bar. Item clicks are
 * handled only between onStart and onStop, and item heights are recomputed after layout and on
 * every configuration change.
 */
package com.aldenor.orpheodroidui.stop.quizz.text

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.list.ListItemMarginDecoration
import com.aldenor.orpheodroidui.stop.list.ListThumbnailFormat
import com.aldenor.orpheodroidui.stop.list.grid.CustomGridLayoutManager
import com.aldenor.orpheodroidui.stop.list.grid.GridItemMarginDecoration
import com.aldenor.orpheodroidui.stop.quizz.StopQuizzFragment
import com.aldenor.orpheodroidutils.ImageFactory

open class StopQuizzTextsFragment : StopQuizzFragment() {

    /**
     * A LinkedHashSet keeps insertion order, so propositions reach the adapter in slot order 1 to
     * 4.
     */
    protected var propositions: MutableSet<TextProposition> = LinkedHashSet()

    protected lateinit var propositionsAdapter: QuizzTextPropositionAdapter
    protected var propositionImageFormat: ListThumbnailFormat =
        ListThumbnailFormat.LeftAlign
    /**
     * Overwritten in onViewCreated, where a missing mode property means grid, not list.
     */
    protected var propositionGridMode = false
    protected var propositionItemMargin = 0

    protected var bitmapQuestion: Bitmap? = null
    protected lateinit var questionImageView: ImageView
    protected lateinit var recyclerPropositions: RecyclerView
    protected lateinit var propositionsContainer: ViewGroup
    protected lateinit var pg: ProgressBar

    // ////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    // ////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate layout
        val view: View = inflater.inflate(R.layout.stop_quizz_texts, container, false)

        // Map proposition container
        propositionsContainer = view.findViewById(R.id.stop_quizz_texts_layout_propositions)

        // Map question view
        questionTextView = view.findViewById(R.id.stop_quizz_texts_question)

        // Map question content image
        questionImageView = view.findViewById(R.id.stop_quizz_texts_question_image)

        // Map proposition items
        recyclerPropositions = view.findViewById(
            R.id.stop_quizz_texts_recycler_propositions
        )

        // Map progress bar
        pg = view.findViewById(R.id.stop_quizz_texts_pg)

        return view
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        propositionItemMargin = resources.getDimensionPixelSize(
            R.dimen.list_item_divider_height
        )

        // Get proposition display mode
        var mode: String? = TourMLManager.getInstance().getProperty(
            mStop, "quizz_propositions_mode"
        )
        // A missing property gives grid; otherwise only "grid" in any letter case gives grid, so
        // "GRID" means grid and "list" or any other value means list.
        propositionGridMode = if (mode != null) mode.equals(
            "grid",
            ignoreCase = true
        ) else true

        // Get proposition thumbnail format
        mode = TourMLManager.getInstance().getProperty(
            mStop,
            "quizz_propositions_thumbnail_type"
        )
        // valueOf needs the exact, case-sensitive name of a ListThumbnailFormat constant and
        // throws IllegalArgumentException otherwise; a null or blank property keeps LeftAlign.
        if (!mode.isNullOrBlank()) {
            propositionImageFormat = ListThumbnailFormat.valueOf(mode)
        }

        // Question text color
        val textColor: Int = ThemeManager.getInstance().getColor(
            "theme_quizz_txt_color", Color.BLACK
        )
        questionTextView!!.setTextColor(textColor)

        // Overide MovementMethod to enable text scrolling
        // using touch
        questionTextView!!.movementMethod = ScrollingMovementMethod()

        // Set text
        questionTextView!!.text = HtmlCompat.fromHtml(
            question ?: "",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // Set text size
        questionTextView!!.setTextSize(FontSize.subtitle1)

        // Proposition container color
        propositionsContainer.setBackgroundColor(
            ThemeManager.getInstance().getColor(
                "theme_quizz_color_tabs_propositions", Color.TRANSPARENT
            )
        )
        // Show progess during load
        pg.visibility = View.VISIBLE

        // Get proposition map
        var index = 1
        // Reads the four fixed slots, indices 1 to 4.
        while (index < 5) {
            // Get text
            val text: String = TourMLManager.getInstance().getProperty(
                mStop,
                "quizz_proposition_text_" + index
            ) ?: ""

            // Get image
            val thumbnail: Asset? = TourMLManager.getInstance().getAsset(
                mTour,
                mStop,
                "quizz_proposition_image_" + index
            )

            // If text or image is not blank, add content to list
            if (text.isNotBlank() || thumbnail != null) {
                // A slot with blank text and no image is skipped, but the kept ones hold their own
                // index, so filled slots 1, 2 and 4 give items numbered 1, 2 and 4.
                propositions.add(TextProposition(index, text, thumbnail))
            }
            index++
        }

        // Remove image part if blank
        val questionImage: Asset? = TourMLManager.getInstance().getAsset(
            mTour, mStop,
            "quizz_question_image"
        )
        // Hides the whole image area when no question image is declared; displayImage separately
        // hides only the image view.
        if (questionImage == null)
            view.findViewById<View>(R.id.stop_quizz_texts_question_layout_image).visibility = View.GONE

        // Init propositions items
        initPropositions()

        // Download assets and set image in bitmap
        DownloadManager.getInstance().downloadStopAssets(context, mTour,
            mStop, dataPersistence, object : DownloadAssetHandler {
                // Called for each downloaded asset of the stop; only those whose usage text
                // contains "quizz_question_image" go on, as a substring match.
                override fun onDownloadedAsset(download: DownloadAsset) {
                    val assetRef = download.assetRef
                    val assetUsage = assetRef?.usage
                    if (assetUsage == null || !assetUsage.contains("quizz_question_image")) return

                    // View updates are posted to the UI thread; if the fragment has no activity
                    // the update is dropped.
                    activity?.runOnUiThread {
                        initializeBitmap(download.asset)
                    }
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // The adapter exists here because initPropositions runs in onViewCreated; clearing the
        // listener in onStop means clicks reach onAnswerViewClicked only while the fragment is
        // started.
        propositionsAdapter.setOnItemClickListener {
            view -> onAnswerViewClicked(view)
        }
    }

    override fun onStop() {
        super.onStop()
        propositionsAdapter.setOnItemClickListener(null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation or resize can change the recycler height, so the per-item height is
        // recomputed.
        updatePropositionsSize()
    }

    // ////////////////////////////////////////////////////////////////////
    // INITIALIZATION
    // ////////////////////////////////////////////////////////////////////
    protected fun initializeBitmap(asset: Asset) {
        // With no persistence handler nothing is loaded and displayImage is never called, so the
        // progress bar stays visible.
        if (dataPersistence != null) {
            // Only the first source of the asset is used; an asset with no sources passes a null
            // URI.
            dataPersistence!!.getSourceByUri(
                asset.sourceList.firstOrNull()?.uri,
                object : PersistenceHandler {
                    override fun onSuccessLoadSource(source: SourceDB?) {
                        bitmapQuestion = if (source != null) ImageFactory.createBitmapFromFilePath(
                            context, source.filePath
                        ) else null
                        // A null source leaves bitmapQuestion null, which makes displayImage hide
                        // the image view.
                        displayImage()
                    }
                }
            )
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // DISPLAY
    // ////////////////////////////////////////////////////////////////////
    protected fun displayImage() {
        // Hide progess
        pg.visibility = View.GONE
        // The progress bar is hidden first in both branches, so it goes away even when no bitmap
        // could be built.
        if (bitmapQuestion != null) {
            questionImageView.setImageBitmap(bitmapQuestion)
        } else {
            questionImageView.visibility = View.GONE
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // PROPOSITIONS
    // ////////////////////////////////////////////////////////////////////
    protected fun initPropositions() {
        // Collect keys of the right answers
        val keys: List<String> = ArrayList<String>(
            answers
                .filterValues { it }
                .keys
        )

        // Create adapter and display content
        propositionsAdapter = QuizzTextPropositionAdapter(
            propositions,
            propositionImageFormat, keys, colorRightAnswer
        )
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size.
        recyclerPropositions.setAdapter(propositionsAdapter)
        recyclerPropositions.setHasFixedSize(true)

        // If mode grid, then create GridLayoutManager
        if (propositionGridMode) {
            // Grid mode uses two columns, which matches the halving in updatePropositionsSize.
            recyclerPropositions.setLayoutManager(
                CustomGridLayoutManager(
                    context, 2
                )
            )
            // Decorations add up on each call, so initPropositions is meant to run once per view
            // creation.
            recyclerPropositions.addItemDecoration(
                GridItemMarginDecoration(
                    propositionItemMargin
                )
            )
        }
        // Otherwise, create classic list layout manager
        else {
            recyclerPropositions.setLayoutManager(LinearLayoutManager(context))
            recyclerPropositions.addItemDecoration(
                ListItemMarginDecoration(
                    propositionItemMargin
                )
            )
        }
        // Item heights depend on the layout manager chosen above, so sizing comes after it.
        updatePropositionsSize()
    }

    protected fun updatePropositionsSize() {
        // Posting defers the work until after layout; before that getHeight returns 0 and items
        // would get a negative or zero height.
        recyclerPropositions.post {
            // Get number of item to display
            val itemCount = if (propositionGridMode) Math.ceil(
                propositions.size / 2.0
            ).toInt() else propositions.size

            // Get total space between items
            val totalSpace = (itemCount - 1) * propositionItemMargin

            // Compute item height
            val viewHeight: Int = recyclerPropositions.getHeight()
            // Each row gets an equal share of the measured height once the gaps are taken out. For
            // example, 3 propositions in grid mode give 2 rows; with a 400 px view and a 10 px
            // margin that is (400 - 10) / 2 = 195 px per item. An empty proposition set has no items
            // to size.
            if (itemCount > 0) propositionsAdapter.setItemHeight((viewHeight - totalSpace) / itemCount)
        }
    }
}
