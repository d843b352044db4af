package velrato.android.ui.activity.presentation.screen.training.summary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng

/**
 * The map of a training's GPS path.
 */
class GpsPathMapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {

        /**
         * Map clicks are taken here and do nothing, so a click on the path map doesn't open the
         * maps app.
         */
        @JvmStatic
        fun handleMapClick(latLng: LatLng) = Unit
    }
}
