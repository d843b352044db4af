package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import javax.inject.Inject

/**
 * The list of a stream item's activities: the members the app component injects. The stream's
 * items and views that it lists are not built yet, so nothing else of it is called.
 */
class StreamItemActivitiesListItemAdapter {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter
}
