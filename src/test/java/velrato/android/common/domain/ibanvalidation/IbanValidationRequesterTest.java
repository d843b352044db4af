/*
 * Runs IbanValidationRequester's client against the stub server, which holds one bank entry mapped
 * to a BIC. setUp points the IBAN validation URL pref at the stub. Each test validates an IBAN and
 * reads responded, valid and bic from the blocking result: a valid IBAN, one with bad check
 * digits, and a URL the stub does not serve.
 */
package velrato.android.common.domain.ibanvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.PlatformStubServer;
import velrato.android.common.TestApp;
import velrato.android.common.VelratoAppBase;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class IbanValidationRequesterTest {

    private PlatformStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformStubServer();
        server.addBank("DE37040044", "COBADEFFXXX");
        // The trailing slash is kept when the URL pref is set.
        VelratoAppBase.getPrefs().putString("dev.iban_validation_url", server.getBaseUrl() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IbanValidationRequester.IbanValidationResponse validate(String iban) {
        return new IbanValidationRequester().getClient().execute(new IbanValidationRequester.IbanValidationRequest(iban)).toBlocking().value();
    }

    @Test
    public void validIbanGivesItsBic() {
        // This IBAN falls under the bank entry registered in setUp, so its BIC comes back.
        IbanValidationRequester.IbanValidationResponse response = validate("DE89370400440532013000");
        assertTrue(response.getResponded());
        assertTrue(response.getValid());
        assertEquals("COBADEFFXXX", response.getBic());
    }

    @Test
    public void ibanWithWrongCheckDigitsIsAnsweredAsInvalidWithoutBic() {
        // Only the check digits differ from the valid IBAN, 88 instead of 89. The server still
        // answers, but the IBAN is invalid and the BIC is empty.
        IbanValidationRequester.IbanValidationResponse response = validate("DE88370400440532013000");
        assertTrue(response.getResponded());
        assertFalse(response.getValid());
        assertEquals("", response.getBic());
    }

    @Test
    public void errorStatusIsReportedAsNotResponded() {
        // Pointing at a path the stub does not serve gives an error status, which comes back as a
        // response with responded and valid both false rather than as an exception.
        VelratoAppBase.getPrefs().putString("dev.iban_validation_url", server.getBaseUrl() + "/unknown/");
        IbanValidationRequester.IbanValidationResponse response = validate("DE89370400440532013000");
        assertFalse(response.getResponded());
        assertFalse(response.getValid());
    }
}
