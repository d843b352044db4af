package velrato.android.virtuagym.presentation.screen.composepost.view

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.composepost.presenter.ComposePostPresenter
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.android.synthetic.main.activity_compose_post.*

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

/**
 * Activity for creating a post to your wall (either your own, another user's or a group's).
 */
class ComposePostActivity : FitnessBaseActivity(), ComposePostPresenter.View, ImagePickerController.ActivityStarter, ImagePickerController.Listener {

    @Inject lateinit var imagePickerController: ImagePickerController
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var presenter: ComposePostPresenter

    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    private var progressDialog: ProgressDialog? = null
    private var toOptions = arrayListOf<String>()
    private lateinit var adapter: ArrayAdapter<String>

    private var postImage: Bitmap? = null

    private var isSharedIntent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_post)
        Injector.obtain(this).inject(this)

        keyboardHelper.init(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar!!.setTitle(R.string.social_post_title)
        toolbar.applyStatusBarPadding()

        scroll_view.addToolbarScrollElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Set image of user composing the post.
        val imageLoadRequest = imageLoader.load(userDetails.getAvatarUrl(), ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)
        imageLoadRequest.circleCrop()
        imageLoadRequest.into(image)

        // Set name of user composing the post.
        username.text = userDetails.getFullName()

        // Check whether we are opening from a shared (implicit) intent.
        val intent = intent
        val action = intent.action
        val type = intent.type
        // Shared content is only taken when the social feature is enabled and the intent is
        // ACTION_SEND with a MIME type; isSharedIntent is set even when no text or image can be
        // read.
        if (VelratoAppBase.getEnvironment().isSocialEnabled() && Intent.ACTION_SEND == action && type != null) {
            isSharedIntent = true
            // Only "text/plain" is handled as text; other text types are ignored.
            if ("text/plain" == type) {
                // Incoming shared text from an implicit intent.
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (!sharedText.isNullOrEmpty()) {
                    post.setText(sharedText)
                }
            } else if (type.startsWith("image/")) {
                // Incoming image from an implicit intent.
                val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (imageUri != null) {
                    try {
                        // Decodes the whole image into memory on the main thread; an unreadable
                        // stream is reported with the upload error snackbar.
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                        showPostImage(bitmap)
                    } catch (e: IOException) {
                        showUploadImageError()
                    }

                }
            }
        }

        camera_button.setOnClickListener { internalOpenCamera() }
        gallery_button.setOnClickListener { internalOpenGallery() }
        close_image.setOnClickListener { removePostImage() }

        presenter.view = this
        presenter.targetId = getTargetId()
        presenter.targetType = presenter.view.getType()
        presenter.targetName = presenter.view.getTargetName()
        // A missing or non-positive id, or an explicit OWN_USER type, falls back to posting on the
        // current user's own wall, so targetId is always positive afterwards.
        if (presenter.targetId <= 0 || presenter.targetType == Type.OWN_USER) {
            presenter.targetType = Type.OWN_USER
            presenter.targetId = presenter.userDetails.getUserId()
            presenter.targetName = presenter.userDetails.getFullName()
        }
        // A group given in the intent is fixed: its name is shown as text and no spinner is
        // offered. The GROUP check inside the else branch below cannot be true, because GROUP was
        // handled here.
        if (presenter.targetType == Type.GROUP) {
            presenter.view.showTargetName(presenter.targetName)
            presenter.view.showImagePickHolder()
        } else {
            presenter.view.setupTargetSpinner()
            if (presenter.targetType == Type.GROUP) {
                presenter.setupGroupTarget()
            } else if (presenter.targetType == Type.ANOTHER_USER) {
                presenter.setupUserTarget()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_compose)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While the progress dialog is showing, send falls through to the default handling, so a
        // second tap cannot send the post twice.
        val isProgressDialogShown = progressDialog?.isShowing == true

        return when {
            item.itemId == R.id.send && !isProgressDialogShown -> {
                // Empty text is consumed silently; nothing is sent and no dialog appears.
                if (post.text.isNullOrEmpty()) {
                    return true
                }
                presenter.analyticsInteractor.logEvent(AnalyticsEvent.ACTION_COMMUNITY_POST)
                // With an image, the post is sent by the presenter's upload callbacks rather than
                // sendPost here.
                val bitmap = presenter.view.getPostImage()
                if (bitmap != null) {
                    try {
                        presenter.imageUploadRequester.uploadImage(bitmap)
                            .l({ presenter.onImageUploaded(it) }, { presenter.onImageUploadFailed(it) })
                    } catch (e: Throwable) {
                        Logger.error(e)
                        presenter.view.showUploadImageError()
                    }
                } else {
                    presenter.sendPost()
                }
                presenter.view.showProgressDialog()
                presenter.view.hideKeyboard()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COMPOSE_POST)
    }

    override fun internalOpenCamera() {
        imagePickerController.openCamera(this)
    }

    override fun internalOpenGallery() {
        imagePickerController.openGallery(this)
    }

    /**
     * Returns the type and id of the posted entity to the caller as RESULT_OK.
     */
    override fun setResultEntity(entityType: Type, id: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra("result_extra_entity_type", entityType)
        returnIntent.putExtra("result_extra_entity_id", id)
        setResult(RESULT_OK, returnIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Result of selecting a user or group as the post target.
            requestCode == 8 -> {
                if (data != null) {
                    when (resultCode) {
                        602 -> {
                            val item = Gson().fromJson(data.getStringExtra("extra_social_search_item"), SearchGroupsItem::class.java)

                            presenter.targetType = Type.GROUP
                            presenter.targetId = item.id
                            presenter.targetName = item.name

                            presenter.setupGroupTarget()
                        }
                        601 -> {
                            val item = Gson().fromJson(data.getStringExtra("extra_social_search_item"), UserListItem::class.java)

                            presenter.targetType = Type.ANOTHER_USER
                            presenter.targetId = item.id
                            presenter.targetName = item.fullName

                            presenter.setupUserTarget()
                        }
                    }
                } else {
                    to_spinner.setSelection(0)
                }
            }
            imagePickerController.isImagePickerRequest(requestCode) -> {
                imagePickerController.handleActivityResult(requestCode, resultCode, data, this)
                // The picker holder is shown after any picker result, including a cancelled one.
                presenter.view.showImagePickHolder()
            }
        }
    }

    override fun showTargetName(targetName: String) {
        to_text_view.visible()
        to_text_view.text = targetName
    }

    override fun setupTargetSpinner() {
        to_spinner.visible()
        // Community-restricted users see the spinner but cannot change the target.
        if (userDetails.isCommunityRestricted()) {
            to_spinner.setEnabled(false)
        }

        val androidPostToOptions = resources.getStringArray(R.array.post_to_options)
        // Copied into a mutable list because target names are later inserted at index 0.
        toOptions = ArrayList(androidPostToOptions.asList())

        adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, toOptions)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        to_spinner.adapter = adapter
        to_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val presenter = presenter
                // When a target option was added at the top, all other options shift down by one.
                if (position == 0 && presenter.hasTargetOption()) {
                    if (presenter.targetType == Type.GROUP) {
                        presenter.view.showImagePickHolder()
                    } else {
                        presenter.view.hideImagePickHolder()
                    }
                } else if (position == 0 && !presenter.hasTargetOption() || position == 1 && presenter.hasTargetOption()) {
                    presenter.view.showImagePickHolder()
                } else if (position == 1 && !presenter.hasTargetOption() || position == 2 && presenter.hasTargetOption()) {
                    presenter.navigator.openSearchUsers(true)
                } else if (position == 2 && !presenter.hasTargetOption() || position == 3 && presenter.hasTargetOption()) {
                    presenter.navigator.openSocialSearchGroups(true, true)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Nothing.
            }
        }
    }

    override fun showUploadImageError() {
        Snackbar.make(post, R.string.upload_image_error, Snackbar.LENGTH_LONG).show()
    }

    override fun addGroupOption(groupname: String) {
        toOptions.add(0, groupname)
        refreshToOptions()
    }

    fun refreshToOptions() {
        // Only keep the most recently added target option.
        if (toOptions.size > 4) {
            // GROUP is 1, so with five entries this drops index 1, the previously added target,
            // leaving the newest at index 0 and the three fixed options after it.
            toOptions.removeAt(GROUP)
        }
        adapter.notifyDataSetChanged()

        // Selecting index 0 fires onItemSelected, which shows or hides the image picker for the
        // new target.
        to_spinner.setSelection(0)
    }

    override fun showProgressDialog() {
        progressDialog = ProgressDialog.show(this, resources.getString(R.string.please_wait), resources.getString(R.string.social_sending_post), true)
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun addUserOption(userName: String) {
        toOptions.add(0, userName)
        refreshToOptions()
    }

    override fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(post.windowToken, 0)
    }

    override fun removePostImage() {
        // Clearing postImage means the next send goes through sendPost without an upload.
        hidePostImage()
    }

    override fun showPostImage(bitmap: Bitmap) {
        image_holder.visible()
        post_image.setImageBitmap(bitmap)
        // Kept so send can check for an image; hidePostImage resets it to null.
        postImage = bitmap
    }

    override fun hidePostImage() {
        image_holder.gone()
        postImage = null
    }

    override fun showSendError(error: String?) {
        // The raw error text is appended after the localized message; a null error shows as
        // "null".
        Snackbar.make(post, resources.getString(R.string.social_sending_post_error) + " Error: " + error, Snackbar.LENGTH_LONG).show()
    }

    override fun hasSharedContent(): Boolean {
        return isSharedIntent
    }

    override fun showImagePickHolder() {
        image_pick_holder.visible()
    }

    override fun hideImagePickHolder() {
        image_pick_holder.gone()
    }

    override fun getType(): Type {
        val intent = intent
        // Missing or unset type defaults to OWN_USER.
        val type = intent.getSerializableExtra(EXTRA_TYPE) as Type?
        return type ?: Type.OWN_USER
    }

    override fun getTargetId(): Int {
        val intent = intent
        // 0 means no target id was given, which onCreate treats as the own wall.
        return intent.getIntExtra(EXTRA_ID, 0)
    }

    override fun getTargetName(): String {
        val intent = intent
        // A missing name becomes an empty string.
        return intent.getStringExtra(EXTRA_NAME) ?: ""
    }

    override fun getPostText(): String {
        return post.text.toString()
    }

    override fun getPostImage(): Bitmap? {
        return postImage
    }

    override fun getSelectedTargetPosition(): Int {
        return to_spinner.selectedItemPosition
    }

    override fun getCoroutineScope(): CoroutineScope {
        // Work started through this scope is cancelled when the activity is destroyed.
        return lifecycleScope
    }

    enum class Type {
        OWN_USER,
        ANOTHER_USER,
        GROUP
    }

    companion object {
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_ID = "extra_id"
        const val EXTRA_NAME = "extra_name"

        /**
         * Index removed from toOptions when a second target option is added.
         */
        const val GROUP = 1
    }
}
