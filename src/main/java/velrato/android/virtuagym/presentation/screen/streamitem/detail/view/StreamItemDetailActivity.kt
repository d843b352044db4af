/*
 * Shows one stream item and lets the user like it and comment on it. onCreate reads the item JSON,
 * its type and its id from the intent, wires the like and send buttons, draws the like state, sets
 * the activity result and starts loading comments. A like changes the local item only after the
 * server accepts it, and each change also rewrites the result. A sent comment reloads the whole
 * list. All requests and the user-click subscription share one composite, which onPause clears.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemComment
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemDetailRequester
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A post or message with its likes and comments; the user can like it and comment. The item,
 * changed or not, goes back to the caller as "extra_stream_item" (request code 17).
 */
class StreamItemDetailActivity : FitnessBaseActivity() {

    @Inject
    lateinit var requester: StreamItemDetailRequester

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var bus: StreamItemDetailBus

    private val subscriptions = CompositeSubscription()
    private lateinit var streamItem: StreamItem
    private lateinit var entityType: StreamItem.Type

    /**
     * Comments are the only view type registered, under StreamItemComment.VIEW_TYPE.
     */
    private val adapter = object : MultiViewTypeAdapter() {
        override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
            put(StreamItemComment.VIEW_TYPE, StreamItemDetailCommentItemDelegateAdapter())
        }
    }

    /**
     * Used in every request path; a missing extra reads as 0.
     */
    private val entityId: Long
        get() = intent.getLongExtra("extra_entity_id", 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_item_detail)
        Injector.obtain(this).inject(this)

        streamItem = Gson().fromJson(intent.getStringExtra("extra_entity_json"), StreamItem::class.java)
        // A missing type extra falls back to SOCIAL_UPDATE, which the requester maps to
        // socialupdate/<id>.
        entityType = intent.getSerializableExtra("extra_entity_type") as StreamItem.Type? ?: StreamItem.Type.SOCIAL_UPDATE

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        findViewById<Button>(R.id.like_button).setOnClickListener { toggleLike() }
        findViewById<Button>(R.id.send).setOnClickListener { sendComment() }
        showLikes()
        // The result is set before any change, so leaving right away still returns RESULT_OK with
        // the unchanged item.
        setItemResult()
        loadComments()
    }

    override fun onResume() {
        super.onResume()
        // The bus carries Long ids while the navigator takes an Int, hence toInt.
        subscriptions.add(bus.subscribeToUserClicks { navigator.openUserProfile(it.toInt()) })
    }

    override fun onPause() {
        super.onPause()
        // Clearing also cancels a like, comment or load still in flight, so its callbacks do not
        // run.
        subscriptions.clear()
    }

    private fun loadComments() {
        subscriptions.add(requester.getComments(entityType, entityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.updateItems(it) }, { Logger.error(it) }))
    }

    /**
     * The requested state is the opposite of the current one, and the count moves only on success.
     * An item with 4 likes and not liked becomes 5 and liked; a failure leaves both as they were
     * and shows a toast.
     */
    private fun toggleLike() {
        val update = streamItem.socialUpdate
        val liked = !update.isLiked
        subscriptions.add(requester.setLiked(entityType, entityId, liked)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                update.isLiked = liked
                update.likeCount += if (liked) 1 else -1
                showLikes()
                setItemResult()
            }, {
                Logger.error(it)
                Toast.makeText(this, R.string.error_action_requires_network, Toast.LENGTH_SHORT).show()
            }))
    }

    private fun sendComment() {
        val input = findViewById<EditText>(R.id.comment_input)
        val text = input.text.toString().trim()
        // The text is trimmed first, so a comment of only spaces sends nothing.
        if (text.isEmpty()) return
        subscriptions.add(requester.addComment(entityType, entityId, text)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                input.setText("")
                // The new comment is not inserted locally; the list is fetched again. The input is
                // emptied only on success, so text that failed to send can be sent again.
                loadComments()
            }, {
                Logger.error(it)
                Toast.makeText(this, R.string.error_action_requires_network, Toast.LENGTH_SHORT).show()
            }))
    }

    private fun showLikes() {
        val update = streamItem.socialUpdate
        findViewById<TextView>(R.id.like_count).text =
            resources.getQuantityString(R.plurals.social_like_count, update.likeCount, update.likeCount)
        findViewById<Button>(R.id.like_button).setText(if (update.isLiked) R.string.social_unlike else R.string.social_like)
    }

    private fun setItemResult() {
        // Called again after each accepted like change, so the returned extra holds the latest
        // like state.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_stream_item", streamItem))
    }
}
