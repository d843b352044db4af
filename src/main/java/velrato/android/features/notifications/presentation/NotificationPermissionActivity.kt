/*
 * Hosts the notification permission screen in a ComposeView. onCreate injects, then gives the view
 * model two navigation callbacks that open home or the pro features and finish this activity. Only
 * after that does it set the Compose content. Permission results delivered to the activity are
 * forwarded onto PermissionBus as a PermissionResult.
 */
package velrato.android.features.notifications.presentation

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.permission.PermissionBus
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

/**
 * Asks for the notification permission after the intake: the Compose [NotificationPermissionScreen].
 * Its view model stores the answer in the "notification_permission" pref; then home or pro features.
 */
class NotificationPermissionActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: NotificationPermissionViewModel

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
        // The callbacks must be in place before the screen can trigger them, since both are
        // lateinit in the view model.
        viewModel.homeNavigator = NotificationPermissionViewModel.HomeNavigator {
            navigator.openHome()
            finish()
        }
        viewModel.proNavigator = NotificationPermissionViewModel.ProNavigator {
            navigator.openProFeatures(null)
            finish()
        }
        setContentView(ComposeView(this).apply {
            setContent { NotificationPermissionScreen(viewModel = viewModel) }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies the permissions into a plain Array<String> for the PermissionResult.
        PermissionBus.send(PermissionResult(arrayOf(*permissions), grantResults))
    }
}
