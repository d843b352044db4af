package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import androidx.recyclerview.widget.RecyclerView

/** The user profile list's header row, holding the profile's UserProfileHeaderView. */
class UserProfileHeaderItemViewHolder(val headerView: UserProfileHeaderView) : RecyclerView.ViewHolder(headerView)
