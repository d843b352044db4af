package velrato.android.common.domain.model.socialupdate

import java.io.Serializable

/** An activity that a social update reports done: its name, its duration in seconds and its image. */
class SocialUpdateActivity(val name: String, val duration: Long, val imageUrl: String?) : Serializable
