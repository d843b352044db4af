/*
 * Tests two small sync tasks against PlatformStubServer: IABPaymentSyncTask, which sends a
 * purchase record stored in prefs, and SystemSettingsSyncTask, which copies a server setting into
 * prefs. paymentTask and settingsTask assemble each task by hand, taking the API client from
 * FoodDefinitionSyncTask_Factory and the Retrofit factory from TestApp, so they use whatever
 * "dev.base_url" setUp or a test has written.
 */
package velrato.android.common.domain.sync;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.domain.api.iabpayment.requester.IABPaymentRequester;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask;
import velrato.android.common.domain.sync.task.systemsettings.SystemSettingsSyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PaymentAndSettingsSyncTest {

    /**
     * Pref key for the pending payment JSON; after a successful upload it holds an empty string.
     */
    private static final String PROFILE_PAYMENT = "profile.prefs_profile_payment_data";

    private PlatformStubServer server;
    private VelratoPrefs prefs;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        prefs = VelratoAppBase.getPrefs();
        prefs.putString("dev.base_url", server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new task on each call, so the second run in the first test starts fresh.
     */
    private IABPaymentSyncTask paymentTask() {
        IABPaymentSyncTask task = new IABPaymentSyncTask();
        IABPaymentRequester requester = new IABPaymentRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        task.iabPaymentRequester = requester;
        return task;
    }

    private SystemSettingsSyncTask settingsTask() {
        MonolithRetrofitFactory factory = TestApp.monolithRetrofitFactory();
        RetrofitApiClient client = new RetrofitApiClient();
        client.monolithRetrofitFactory = factory;
        SystemSettingsSyncTask task = new SystemSettingsSyncTask();
        task.retrofitApiClient = client;
        return task;
    }

    @Test
    public void storedPaymentIsSentAndClearedOnce() throws Exception {
        prefs.putString(PROFILE_PAYMENT, "{\"orderId\":\"o-1\",\"productId\":\"pro_monthly\"}");

        // One stored payment makes the pass report 1.
        assertEquals(1, paymentTask().createSyncSingle().toBlocking().value().intValue());

        assertEquals(1, server.payments.size());
        assertEquals("o-1", server.payments.get(0).getString("orderId"));
        // The "none" default shows the key is still present, now with an empty value rather than
        // removed.
        assertEquals("", prefs.getString(PROFILE_PAYMENT, "none"));
        // With the empty value there is nothing to send, and the count is 0.
        assertEquals(0, paymentTask().createSyncSingle().toBlocking().value().intValue());
    }

    @Test
    public void paymentThatTheServerRefusesStaysStored() {
        // The stub does not serve this path, so the upload fails.
        prefs.putString("dev.base_url", server.getBaseUrl() + "/elsewhere");
        prefs.putString(PROFILE_PAYMENT, "{\"orderId\":\"o-2\"}");

        // The result is not checked; the test only needs the stored JSON left unchanged.
        paymentTask().createSyncSingle().toBlocking().value();

        assertEquals("{\"orderId\":\"o-2\"}", prefs.getString(PROFILE_PAYMENT, ""));
    }

    @Test
    public void systemSettingsStoreTheMaximumOfActivitySetsWithFiveAsDefault() throws Exception {
        server.systemSettings.put("max_activity_sets", 8);
        // The settings sync reports 0 even when it stores a value.
        assertEquals(0, settingsTask().sync().toBlocking().value().intValue());
        assertEquals(8, prefs.getInt("max_activity_sets", 0));

        server.systemSettings.remove("max_activity_sets");
        // Without the key on the server, the stored maximum falls back to 5.
        settingsTask().sync().toBlocking().value();
        assertEquals(5, prefs.getInt("max_activity_sets", 0));
    }

    @Test
    public void unreachableServerLeavesTheSettingAndStillFinishes() {
        prefs.putInt("max_activity_sets", 7);
        prefs.putString("dev.base_url", "http://127.0.0.1:9");

        // The unreachable server still ends in 0 rather than an error, and the earlier 7 is kept
        // instead of being reset to 5.
        assertEquals(0, settingsTask().sync().toBlocking().value().intValue());
        assertEquals(7, prefs.getInt("max_activity_sets", 0));
    }
}
