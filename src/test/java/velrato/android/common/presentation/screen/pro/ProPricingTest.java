/*
 * Covers the pro pricing screen, the features screen that opens it, and the check that reconciles
 * a store purchase with the user's pro state. For each test, WorkManager is replaced by an
 * instance whose executors run work on the calling thread, so queued syncs finish before the
 * asserts. tearDown closes that instance's database and clears the delegate. The reconciliation
 * tests build the interactor chain by hand, set a purchase on BillingClient and run the suspend
 * check blocking. They then look at acknowledgement, the stored payment and the unique
 * payment-sync work.
 */
package velrato.android.common.presentation.screen.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.iab.IabInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.prefs.VelratoPrefs;
import velrato.android.common.domain.sync.worker.SyncWorker;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor;
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor;
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.common.presentation.screen.pro.pricing.view.TelveMexActivity;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/**
 * The pro pricing screen and the reconciliation of store purchases, against the Play Billing
 * stand-in (which answers unpaid unless a test sets a purchase) and WorkManager running its work
 * on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ProPricingTest {

    /**
     * Order id, product and token; the acknowledged variant is made by inserting an acknowledged
     * flag after the opening brace.
     */
    private static final String PURCHASE = "{\"orderId\":\"o-1\",\"productId\":\"pro.fitness.month\",\"purchaseToken\":\"t-1\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformStubServer server;
    private VelratoPrefs prefs;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        prefs = VelratoAppBase.getPrefs();
        prefs.putString("dev.base_url", server.getBaseUrl());
        // Runs each submitted task in place on the caller's thread.
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // Installed as the delegate so WorkManager.getInstance returns this direct-running
        // instance for the rest of the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(direct), true));
    }

    @After
    public void tearDown() {
        // Clears the purchase so the next test starts with none set.
        BillingClient.setPurchase(null);
        // The database is closed before the delegate is dropped, since each test installs a new
        // instance with its own.
        WorkManagerImpl.getInstance(app).getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    /** The interactors as the injection would fill them. */
    private ProIabInteractor proIabInteractor() {
        // The same UserDetails is shared by both interactors, so they read one user state.
        UserDetails userDetails = new UserDetails();
        userDetails.context = app;
        // The payment sync is queued through this manager, which needs the context to reach
        // WorkManager.
        SyncWorkerManager syncWorkerManager = new SyncWorkerManager();
        syncWorkerManager.context = app;
        BecomeProInteractor becomeProInteractor = new BecomeProInteractor();
        becomeProInteractor.iabPaymentDataMapper = new IABPaymentDataMapper();
        becomeProInteractor.syncWorkerManager = syncWorkerManager;
        becomeProInteractor.userDetails = userDetails;
        becomeProInteractor.analyticsInteractor = new AnalyticsInteractor();
        ProIabInteractor interactor = new ProIabInteractor();
        interactor.iabInteractor = new IabInteractor();
        interactor.userDetails = userDetails;
        interactor.becomeProInteractor = becomeProInteractor;
        return interactor;
    }

    private TelveMexActivity openPricing() {
        TelveMexActivity activity = Robolectric.buildActivity(TelveMexActivity.class).setup().get();
        // Runs the screen's posted startup work before the checks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void checkActiveProSubscription(ProIabInteractor interactor) throws InterruptedException {
        // runBlocking bridges to the suspend function: the lambda passes its continuation on, and
        // the call returns only once the check completes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> interactor.checkActiveProSubscription(continuation));
    }

    private List<WorkInfo> paymentSyncs() throws Exception {
        // Work queued under PAYMENT_SYNC_TYPE as its unique name; an empty list means no sync was
        // queued.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(BecomeProInteractor.PAYMENT_SYNC_TYPE).get();
    }

    @Test
    public void pricingScreenShowsTheStoresEmptyAnswerAndClosesOnlyForProUsers() {
        TelveMexActivity activity = openPricing();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_message).getVisibility());
        // The store offered no plan, so the price stays empty and neither loader nor error shows.
        assertEquals("", ((TextView) activity.findViewById(R.id.yearly_price)).getText().toString());
        // The store sold no plan, so buying starts nothing; closing ends the screen.
        activity.findViewById(R.id.purchase_button).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());

        // With the pro flag set, the screen finishes as soon as it opens.
        prefs.putBoolean("profile.prouser", true);
        assertTrue(openPricing().isFinishing());
    }

    @Test
    public void proFeaturesUpgradeOpensThePricingScreenWithTheCallersMessage() {
        // The message is passed as a string resource id and shown as its text.
        Intent intent = new Intent(app, ProFeaturesActivity.class).putExtra("pro_message", R.string.pro_pricing_title);
        ProFeaturesActivity activity = Robolectric.buildActivity(ProFeaturesActivity.class, intent).setup().get();
        assertEquals("Become PRO", ((TextView) activity.findViewById(R.id.pro_message)).getText().toString());

        activity.findViewById(R.id.upgrade_button).performClick();
        // Upgrade starts the pricing activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelveMexActivity.class.getName(), opened.getComponent().getClassName());
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseOfANonProUserIsAcknowledgedStoredAndSynced() throws Exception {
        Purchase purchase = new Purchase(PURCHASE);
        // An unacknowledged purchase for a non-pro user is the case that reconciles.
        BillingClient.setPurchase(purchase);

        checkActiveProSubscription(proIabInteractor());

        // The check acknowledged the purchase, stored its raw JSON under PAYMENT_KEY and queued
        // exactly one payment sync.
        assertTrue(purchase.isAcknowledged());
        assertEquals(PURCHASE, prefs.getString(BecomeProInteractor.PAYMENT_KEY, ""));
        assertEquals(1, paymentSyncs().size());
    }

    @Test
    public void noReconciliationForProUsersOrAcknowledgedPurchases() throws Exception {
        Purchase purchase = new Purchase(PURCHASE);
        BillingClient.setPurchase(purchase);
        // Pro users skip reconciliation, so the purchase stays unacknowledged.
        prefs.putBoolean("profile.prouser", true);
        checkActiveProSubscription(proIabInteractor());
        assertFalse(purchase.isAcknowledged());

        prefs.putBoolean("profile.prouser", false);
        // An already acknowledged purchase for a non-pro user is skipped too: nothing is stored
        // and nothing is queued.
        BillingClient.setPurchase(new Purchase(PURCHASE.replace("{", "{\"acknowledged\":true,")));
        checkActiveProSubscription(proIabInteractor());

        assertEquals("", prefs.getString(BecomeProInteractor.PAYMENT_KEY, ""));
        assertTrue(paymentSyncs().isEmpty());
    }

    @Test
    public void uniqueSyncWorkRunsTheSyncWorker() throws Exception {
        SyncWorkerManager manager = new SyncWorkerManager();
        manager.context = app;

        // KEEP would leave existing work under "full_sync" in place; the queue is empty, so one
        // request is added.
        manager.enqueueUniqueWork("full_sync", androidx.work.ExistingWorkPolicy.KEEP);
        // Runs pending main-looper work so the worker has finished before it is queried.
        ShadowLooper.idleMainLooper();

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("full_sync").get();
        assertEquals(1, infos.size());
        // The request is tagged with the SyncWorker class name, and with the direct executors it
        // has already succeeded.
        assertTrue(infos.get(0).getTags().contains(SyncWorker.class.getName()));
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
    }
}
