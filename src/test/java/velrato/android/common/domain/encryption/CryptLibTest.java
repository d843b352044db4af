/*
 * Checks CryptLib's encrypt output and its SHA256 helper. Encryption of the same text and key must
 * decode from Base64 to two whole AES blocks and differ between calls. SHA256 returns hex, cut to
 * the asked length only when that is below its full 64 characters.
 */
package velrato.android.common.domain.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptLibTest {

    @Test
    public void encryptGivesBase64CipherTextThatDiffersEachTime() throws Exception {
        CryptLib cryptLib = new CryptLib();
        String first = cryptLib.encrypt("secret", "key");
        String second = cryptLib.encrypt("secret", "key");

        // 16 random hex characters + 6 characters, padded to two AES blocks
        assertEquals(32, Base64.decode(first, Base64.NO_WRAP).length);
        // Equal inputs give different output, so no test can compare against a fixed cipher text.
        assertNotEquals(first, second);
    }

    @Test
    public void sha256IsCutToTheAskedLengthOnlyWhenShorter() throws Exception {
        // Asking for 8 keeps the first 8 hex characters; asking for 100 gives all 64.
        assertEquals("ba7816bf", CryptLib.Companion.SHA256("abc", 8));
        assertEquals(64, CryptLib.Companion.SHA256("abc", 100).length());
    }
}
