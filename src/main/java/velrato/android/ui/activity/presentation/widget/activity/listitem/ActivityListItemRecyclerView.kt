package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list that shows activity list items. */
class ActivityListItemRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
