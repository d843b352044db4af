package velrato.android.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

@Composable
fun NetworkRequiredDialog(
    onConfirmAction: () -> Unit,
    onDismissAction: () -> Unit,
) {
    // Confirm and dismiss go straight to the caller; confirm leaves the dialog open, cancel and
    // back hide it.
    BrandAwareAlertDialog(
        titleResId = R.string.info,
        onRightButtonClicked = onConfirmAction,
        dialogMainComponent = { Text(text = stringResource(R.string.screen_requires_internet_connection)) },
        onCancel = onDismissAction
    )
}
