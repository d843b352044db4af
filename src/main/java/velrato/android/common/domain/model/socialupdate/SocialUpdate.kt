package velrato.android.common.domain.model.socialupdate

/**
 * An update in the social stream.
 */
class SocialUpdate
