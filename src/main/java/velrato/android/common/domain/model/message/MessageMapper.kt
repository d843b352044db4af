package velrato.android.common.domain.model.message

import javax.inject.Inject

/**
 * Maps messages of the stream; the message requester holds one (the view component sets it).
 */
class MessageMapper @Inject constructor()
