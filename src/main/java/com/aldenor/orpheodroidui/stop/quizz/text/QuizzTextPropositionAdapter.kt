/*
 * RecyclerView adapter for a quiz's text propositions. Each row shows the proposition's text and,
 * when there is one, a thumbnail that DownloadManager fetches and that is decoded from the
 * recorded file. All rows share one height, which setItemHeight changes. A click paints the rows
 * of the right answers and then calls the optional listener.
 */
package com.aldenor.orpheodroidui.stop.quizz.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidcontroller.persistence.PreferencesDataPersistence
import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.list.ListThumbnailFormat
import com.aldenor.orpheodroidutils.ImageFactory

/**
 * Each item view is tagged with its proposition's index. A click paints the items of the right
 * answers (their keys are proposition indexes) with colorRightAnswer, then calls the listener.
 */
class QuizzTextPropositionAdapter(
    private val propositions: Collection<TextProposition>,
    private val format: ListThumbnailFormat,
    private val rightKeys: List<String>,
    private val colorRightAnswer: Int
) : RecyclerView.Adapter<QuizzTextPropositionAdapter.ViewHolder>() {

    private var onItemClickListener: ((View) -> Unit)? = null
    /**
     * Stays WRAP_CONTENT until setItemHeight is called; that call rebinds every row so that views
     * already shown get the new height.
     */
    private var itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.stop_quizz_texts_item_image)
        val text: TextView = view.findViewById(R.id.stop_quizz_texts_item_text)
    }

    fun setOnItemClickListener(listener: ((View) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setItemHeight(height: Int) {
        itemHeight = height
        notifyDataSetChanged()
    }

    override fun getItemCount() = propositions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // This when must cover every ListThumbnailFormat, so a new format needs a layout branch
        // here.
        val layout = when (format) {
            ListThumbnailFormat.LeftAlign -> R.layout.stop_quizz_texts_item_left
        }
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt uses get on a List and walks the iterator on other collections.
        val proposition = propositions.elementAt(position)
        // The tag is the Int index; the click handler compares its toString against rightKeys, so
        // index 2 matches "2".
        holder.itemView.tag = proposition.index
        holder.itemView.layoutParams.height = itemHeight
        holder.text.text = proposition.text
        // This is set on every bind because holders are reused across rows with and without
        // thumbnails.
        holder.image.visibility = if (proposition.thumbnail == null) View.GONE else View.VISIBLE
        proposition.thumbnail?.let { loadThumbnail(holder.image, it) }
        holder.itemView.setOnClickListener { view ->
            val list = view.parent as ViewGroup
            // Only the RecyclerView's attached children are visited, so rows scrolled off screen
            // are not painted.
            for (item in (0 until list.childCount).map { list.getChildAt(it) }) {
                if (item.tag.toString() in rightKeys) item.setBackgroundColor(colorRightAnswer)
            }
            onItemClickListener?.invoke(view)
        }
    }

    private fun loadThumbnail(imageView: ImageView, asset: Asset) {
        val context = imageView.context
        val dataPersistence = PreferencesDataPersistence(context)
        // The handler runs on DownloadManager's worker thread. The path is then read from the same
        // persistence, which answers synchronously, and the bitmap is decoded on that thread.
        DownloadManager.getInstance().downloadAsset(context, asset, dataPersistence, DownloadAssetHandler {
            dataPersistence.getSourceByUri(asset.sourceList[0].uri, PersistenceHandler { source ->
                val bitmap = ImageFactory.createBitmapFromFilePath(context, source.filePath)
                // setImageBitmap has to run on the view's UI thread; a null bitmap from a failed
                // decode clears the image.
                imageView.post { imageView.setImageBitmap(bitmap) }
            })
        })
    }
}
