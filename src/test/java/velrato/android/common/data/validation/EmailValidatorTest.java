/*
 * Checks EmailValidator.isValid against one accepted address with dots, a plus tag and a
 * subdomain, and rejects empty, no-at, missing-local, missing-domain and space-holding inputs.
 */
package velrato.android.common.data.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EmailValidatorTest {

    @Test
    public void onlyNameAtDomainIsAnAddress() {
        assertTrue(EmailValidator.isValid("ann.example+gym@mail.example.com"));
        assertFalse(EmailValidator.isValid(""));
        assertFalse(EmailValidator.isValid("ann.example"));
        assertFalse(EmailValidator.isValid("ann@"));
        assertFalse(EmailValidator.isValid("@example.com"));
        // A space in the local part is rejected even though the domain part is well formed.
        assertFalse(EmailValidator.isValid("ann example@example.com"));
    }
}
