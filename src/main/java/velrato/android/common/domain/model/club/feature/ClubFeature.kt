package velrato.android.common.domain.model.club.feature

/**
 * A feature of a club by its API key (see ClubFeatureOption), switched on or off.
 */
class ClubFeature(val clubId: Long, val key: String, val isEnabled: Boolean)
