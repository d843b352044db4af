package velrato.android.common.domain.model.club.customhomescreensettings

/**
 * How a club's custom home screen looks; the colors are hex without a leading hash.
 */
class CustomHomeScreenSettings(
    val clubId: Long,
    val backgroundColor: String,
    val useBackgroundImage: Boolean,
    val backgroundImage: String,
    val backgroundOverlayColor: String,
    val backgroundOverlayOpacity: Float,
    val itemsPerRow: Int
)
