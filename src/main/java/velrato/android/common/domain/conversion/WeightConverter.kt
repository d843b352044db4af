package velrato.android.common.domain.conversion

import javax.inject.Inject

class WeightConverter @Inject constructor()
