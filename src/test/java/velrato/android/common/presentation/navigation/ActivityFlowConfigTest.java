/*
 * Checks that a flow config holding a timestamp and a list of user weights survives being put in
 * an intent as a Serializable extra, written to a Parcel and read back. This is the path it takes
 * when an activity is started with it.
 */
package velrato.android.common.presentation.navigation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.model.user.UserWeight;
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig;

@RunWith(RobolectricTestRunner.class)
public class ActivityFlowConfigTest {

    @Test
    public void configWithTimestampAndWeightsTravelsInAnIntent() {
        ActivityFlowConfig config = new ActivityFlowConfig.Builder().build();
        config.setTimestamp(new Timestamp(1_700_000_000_000L));
        config.setUserWeights(Collections.singletonList(new UserWeight(7L, 80.5f, WeightUnit.KG)));
        Intent intent = new Intent().putExtra("flow_config", config);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so reading begins at the first byte written; without it
        // createFromParcel would start at the end of the data.
        parcel.setDataPosition(0);
        // A new Intent is built from the parcel, so the config read back is deserialized from the
        // bytes, not the object put in.
        ActivityFlowConfig read = (ActivityFlowConfig) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("flow_config");
        parcel.recycle();

        assertEquals(1_700_000_000_000L, read.getTimestamp().getMillis());
        assertEquals(80.5f, read.getUserWeights().get(0).getWeight(), 0f);
    }
}
