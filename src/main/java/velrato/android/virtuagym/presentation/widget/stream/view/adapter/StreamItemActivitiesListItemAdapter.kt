/*
 * Fills a list with one row per done activity: its name, its duration formatted from seconds, and
 * its image when a non-empty URL exists. The adapter gets its dependencies from the application
 * component at construction, and each bind looks up the row's views by id.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.socialupdate.SocialUpdateActivity
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The list of a stream item's done activities: each with its image, name and duration.
 */
class StreamItemActivitiesListItemAdapter(private val activities: List<SocialUpdateActivity>) :
    RecyclerView.Adapter<StreamItemActivitiesListItemAdapter.ViewHolder>() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter

    init {
        // Injection runs in the constructor, so the loader and formatter are ready before the
        // first bind.
        Injector.component().inject(this)
    }

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = activities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.view_holder_stream_item_activity, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val activity = activities[position]
        holder.itemView.findViewById<TextView>(R.id.stream_item_activity_name).text = activity.name
        holder.itemView.findViewById<TextView>(R.id.stream_item_activity_duration).text =
            durationFormatter.format(Duration(activity.duration, TimeUnit.SECONDS))
        // A null or empty URL skips the load, so the image view keeps whatever it showed before.
        activity.imageUrl?.takeIf { it.isNotEmpty() }?.let {
            imageLoader.builder(it).into(holder.itemView.findViewById<ImageView>(R.id.stream_item_activity_image))
        }
    }
}
