/*
 * Drives the compose-post screen through its View interface: the screen sets targetId, targetType
 * and targetName, and the setup methods add a chosen user or group as the first target option.
 * Sending either follows an image upload reported through onImageUploaded or onImageUploadFailed,
 * or is called directly without an image. sendPost resolves the final target, sends through
 * ComposePostRequester inside the view's coroutine scope, closes the progress dialog on every
 * outcome and on success reports the entity back and finishes the screen.
 */
package velrato.android.virtuagym.presentation.screen.composepost.presenter

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.await
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.composepost.model.ComposePostRequester
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity.Type
import javax.inject.Inject

/**
 * Composes a post for the own wall, another user's wall or a group: picks the target, uploads the
 * image first when there is one and sends the post.
 */
class ComposePostPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var imageUploaderInteractor: ImageUploaderInteractor
    @Inject lateinit var composePostRequester: ComposePostRequester

    /**
     * Must be assigned before any other method runs, as it is lateinit.
     */
    lateinit var view: View

    /**
     * These defaults mean the own wall until the screen sets another target.
     */
    var targetId: Int = 0
    var targetType: Type = Type.OWN_USER
    var targetName: String = ""

    /** Whether a chosen user or group stands at the top of the target options. */
    private var targetOptionAdded = false

    interface View {
        fun internalOpenCamera()
        fun internalOpenGallery()
        fun setResultEntity(entityType: Type, id: Int)
        fun showTargetName(targetName: String)
        fun setupTargetSpinner()
        fun showUploadImageError()
        fun addGroupOption(groupname: String)
        fun addUserOption(userName: String)
        fun showProgressDialog()
        fun dismissProgressDialog()
        fun hideKeyboard()
        fun removePostImage()
        fun showPostImage(bitmap: Bitmap)
        fun hidePostImage()
        fun showSendError(error: String?)
        fun hasSharedContent(): Boolean
        fun showImagePickHolder()
        fun hideImagePickHolder()
        fun getType(): Type
        fun getTargetId(): Int
        fun getTargetName(): String
        fun getPostText(): String
        fun getPostImage(): Bitmap?
        fun getSelectedTargetPosition(): Int
        fun getCoroutineScope(): CoroutineScope
    }

    fun hasTargetOption() = targetOptionAdded

    /** Offers the chosen group as the first target option; the flag is set first, as adding selects it. */
    fun setupGroupTarget() {
        targetOptionAdded = true
        view.addGroupOption(targetName)
    }

    /** Offers the chosen user as the first target option. */
    fun setupUserTarget() {
        targetOptionAdded = true
        view.addUserOption(targetName)
    }

    fun onImageUploaded(filename: String) {
        sendPost(filename)
    }

    /**
     * Closes the progress dialog before showing the error, as every failed send below does too.
     */
    fun onImageUploadFailed(throwable: Throwable) {
        Logger.logException(throwable)
        view.dismissProgressDialog()
        view.showUploadImageError()
    }

    /**
     * Sends the post to the chosen target: the group given by the caller, the user or group at the
     * top of the options when it is selected, else the own wall.
     */
    fun sendPost(imageFilename: String? = null) {
        // Trace: a post opened for a group (GROUP, no option added) always goes to that group;
        // with an added user or group option, position 0 picks it and any other position picks the
        // own wall; USER without an added option also falls back to the own wall.
        val toChosenTarget = (targetType == Type.GROUP && !targetOptionAdded) ||
            (targetOptionAdded && view.getSelectedTargetPosition() == 0)
        val type = if (toChosenTarget) targetType else Type.OWN_USER
        val id = if (toChosenTarget) targetId else userDetails.getUserId()
        // The text is read before launching, so edits made after the tap are not sent.
        val text = view.getPostText()
        view.getCoroutineScope().launch {
            try {
                // await suspends until the Rx Single emits; a network error surfaces as the
                // exception caught below.
                val response = composePostRequester.sendPost(type, id, text, imageFilename).await()
                view.dismissProgressDialog()
                if (response.isSuccessful) {
                    view.setResultEntity(type, id)
                    // A post shared from another app continues in this app's home screen.
                    if (view.hasSharedContent()) {
                        navigator.openHome()
                    }
                    // The screen finishes only after success; on failure it stays open.
                    navigator.finish()
                } else {
                    // An unsuccessful response shows its body as the error text.
                    view.showSendError(response.body)
                }
            } catch (throwable: Throwable) {
                Logger.logException(throwable)
                view.dismissProgressDialog()
                view.showSendError(throwable.message)
            }
        }
    }
}
