/*
 * Drives domain code against an in-process stub server. setUp writes the server's base URL, user
 * id 5 and primary club 7 into preferences, and tearDown stops the server after each test.
 * loadQrCode puts club 7 on the server and runs the club sync so the club is stored locally. It
 * then wires a QR presenter by hand and advances the main looper until a code is shown or the
 * loader is hidden. The notification test works on the local database through the data mapper and
 * the replace operation, then reads the stored row back with plain SQL.
 */
package velrato.android.virtuagym.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stub.server.PlatformStubServer;
import velrato.android.common.VelratoAppBase;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.unit.Timestamp;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.encryption.HexUtils;
import velrato.android.common.domain.sync.task.club.ClubAppSettingsSyncTask_Factory;
import velrato.android.common.domain.sync.task.club.ClubSyncTask;
import velrato.android.common.domain.sync.task.club.ClubSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;
import velrato.android.qr_code_check_in.model.QrCodeRequester;
import velrato.android.qr_code_check_in.presentation.screen.presenter.QrCodeGeneratorPresenter;
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper;
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications;
import velrato.android.virtuagym.domain.model.notification.Notification;

/**
 * The app's domain jobs: the check-in QR code of the primary club's provider (Resamania, from the
 * identity the stub server holds), and a notification the user opened staying read.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDomainTest {

    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and its URL is stored under dev.base_url before any sync
        // or presenter call runs.
        server = new PlatformStubServer();
        VelratoAppBase.getPrefs().putString("dev.base_url", server.getBaseUrl());
        // User id 5 and club 7 are the keys the tests use in server.resamaniaInformation and
        // server.clubs, so these values must stay in step with them.
        VelratoAppBase.getPrefs().putInt("profile.userid", 5);
        VelratoAppBase.getPrefs().putLong("profile.primary_club", 7);
    }

    @After
    public void tearDown() {
        // Being @After, this runs after every test, including one whose assertion failed.
        server.stop();
    }

    /** What the presenter shows, in order. */
    private static class Screen implements QrCodeGeneratorPresenter.View {
        /**
         * Each entry is prefixed with its kind (club, size, code, error), so a test can assert the
         * exact order of calls as plain strings.
         */
        final List<String> shown = new ArrayList<>();
        /**
         * showLoader sets this and hideLoader clears it; loadQrCode's wait loop ends once it is
         * false.
         */
        boolean loading;

        public void showQrCode(String data) { shown.add("code " + data); }
        public void showClubName(String clubName) { shown.add("club " + clubName); }
        /**
         * This callback and the next two record nothing, so the load-error, unavailable and
         * showQrCodeSize calls leave shown unchanged.
         */
        public void showQrCodeLoadError() { }
        public void showQrCodeUnavailable() { }
        public void showQrCodeSize(int qrCodeSize) { }
        public void setQrCodeSize(Integer size) { shown.add("size " + size); }
        public void showLoader() { loading = true; }
        public void hideLoader() { loading = false; }
        public boolean isClubMemberIdEnabled() { return false; }
        public void showErrorMessage(String errorMessage) { shown.add("error " + errorMessage); }
    }

    /**
     * The club JSON carries qr_code_provider "resamania", which sends the presenter down that
     * provider's path. The sync is blocked on, so the club is stored locally before the presenter
     * reads it.
     */
    private Screen loadQrCode() throws Exception {
        server.clubs.put(7L, new JSONObject().put("id", 7).put("name", "Gym Seven").put("url_id", "club-7").put("domain", "club7")
                .put("logo", "logo-7.png").put("lang", "nl").put("gps_location", "52.37,4.89").put("active", 1)
                .put("qr_code_provider", "resamania").put("features", new JSONObject()).put("opening_periods", new JSONArray()));
        ((ClubSyncTask) new ClubSyncTask_Factory().get()).createSyncSingle().toBlocking().value();

        QrCodeGeneratorPresenter presenter = new QrCodeGeneratorPresenter();
        // One UserDetails instance is given to both the presenter and the requester, so both work
        // on the same user.
        UserDetails userDetails = new UserDetails();
        presenter.clubRepository = ClubAppSettingsSyncTask_Factory.clubRepository();
        presenter.userDetails = userDetails;
        presenter.analyticsInteractor = new AnalyticsInteractor();
        presenter.resourceRetriever = CommonInjector.getApplicationComponent().getResourceRetriever();
        presenter.qrCodeRequester = new QrCodeRequester();
        presenter.qrCodeRequester.userCredentialsProvider = new UserCredentialsProvider();
        presenter.qrCodeRequester.userDetails = userDetails;
        Screen screen = new Screen();
        presenter.view = screen;
        // loadData only starts the work, and the results reach the Screen through callbacks posted
        // to the main looper.
        presenter.loadData();
        // The loop waits at most 200 × 20 ms, about four seconds. It stops early once loading is
        // false or an entry containing "code " has been shown. idleMainLooper runs the posted
        // callbacks between the sleeps.
        for (int i = 0; i < 200 && screen.loading && !String.join(",", screen.shown).contains("code "); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    @Test
    public void resamaniaCheckInCodeIsSignedWithTheBadgeNumber() throws Exception {
        // This is the identity for user 5: identificator id-5, badge B77, and a width percentage
        // of 60 that should come back through setQrCodeSize.
        server.resamaniaInformation.put(5L, new JSONObject().put("identificator_id", "id-5").put("badge_number", "B77")
                .put("size_requirements", new JSONObject().put("width_percentage", 60)));

        Screen screen = loadQrCode();

        // The expected order is club name, then size, then code.
        assertEquals("club Gym Seven", screen.shown.get(0));
        assertEquals("size 60", screen.shown.get(1));
        // The code's payload is JSON after the "code " prefix, with the keys t, sg, id and v.
        JSONObject code = new JSONObject(screen.shown.get(2).substring("code ".length()));
        long seconds = code.getLong("t");
        // t must be within 60 seconds of now, which shows it is stamped when the code is made.
        assertTrue(Math.abs(Timestamp.now().getSeconds() - seconds) < 60);
        // The signature is recomputed on its own here. It is HMAC-SHA256 keyed with the badge over
        // "QR1+<t>+id-5", hex-encoded, cut to 6 characters and lower-cased. For t = 1000, the
        // signed text is QR1+1000+id-5.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("B77".getBytes(), "HmacSHA256"));
        String signature = HexUtils.INSTANCE.toHexString(mac.doFinal(("QR1+" + seconds + "+id-5").getBytes())).substring(0, 6).toLowerCase();
        assertEquals(signature, code.getString("sg"));
        assertEquals("id-5", code.getString("id"));
        assertEquals("QR1", code.getString("v"));
        // The badge number fetched from the server is also kept in preferences.
        assertEquals("B77", VelratoAppBase.getPrefs().getResamaniaBadgeNumber());
        assertTrue(!screen.loading);
    }

    @Test
    public void userWithoutResamaniaIdentityGetsTheErrorAndAnEmptyCode() throws Exception {
        // No identity is seeded for user 5. The presenter shows the error, falls back to size 40,
        // and still shows a code with an empty payload. Because "code " matches the wait loop's
        // check, the load returns right after that entry.
        Screen screen = loadQrCode();

        assertEquals(List.of("club Gym Seven", "error Unable to create the QR code", "size 40", "code "), screen.shown);
    }

    @Test
    public void openedNotificationStaysReadWhenTheServersCopyComesAgain() {
        // This is the server copy of notification 4, with both flags false.
        Notification unread = new Notification(4, "like", "Anna liked your workout", null, Timestamp.fromSeconds(1700000000), false, false);
        new NotificationDataMapper().replaceNotifications(Collections.singletonList(unread));

        // This is the same notification with both flags true and marked dirty, standing for the
        // user having opened it on the device.
        Notification opened = new Notification(4, "like", "Anna liked your workout", null, Timestamp.fromSeconds(1700000000), true, true);
        opened.setDirty(true);
        // The replace operation reports one row written for the one notification it was given.
        assertEquals(1, new ReplaceNotifications(Collections.singletonList(opened)).execute().toBlocking().value().intValue());
        // The unread server copy is written again. The row must keep its local read, seen and
        // dirty values rather than take the incoming false flags.
        new NotificationDataMapper().replaceNotifications(Collections.singletonList(unread));

        // The three columns are joined as text, so "111" means is_read, is_seen and dirty are each
        // 1.
        try (Cursor cursor = CommonInjector.getApplicationComponent().getDatabase()
                .rawQuery("SELECT is_read || is_seen || dirty FROM notification WHERE id = 4", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("111", cursor.getString(0));
        }
    }
}
