/*
 * Pins RegExp's input checks. chkEmpty treats null, empty and whitespace-only text as empty.
 * isValidEmail rejects text with no @ or with nothing after it, as well as empty text and null.
 * isValidPASSWORD rejects empty and blank text.
 */
package apps.webmazix.zetalents_new.all.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegExpTest {

    @Test
    public void chkEmptyTreatsNullBlankAndEmptyAsEmpty() {
        assertTrue(RegExp.chkEmpty(null));
        assertTrue(RegExp.chkEmpty(""));
        assertTrue(RegExp.chkEmpty("   "));
        assertFalse(RegExp.chkEmpty("1001"));
    }

    @Test
    public void isValidEmailAcceptsAddressesOnly() {
        assertTrue(RegExp.isValidEmail("omar@example.com"));
        assertFalse(RegExp.isValidEmail("omar@"));
        assertFalse(RegExp.isValidEmail("omar.example.com"));
        assertFalse(RegExp.isValidEmail(""));
        // Null must give false rather than an exception.
        assertFalse(RegExp.isValidEmail(null));
    }

    @Test
    public void isValidPasswordRequiresText() {
        assertTrue(RegExp.isValidPASSWORD("abc123"));
        assertFalse(RegExp.isValidPASSWORD(""));
        assertFalse(RegExp.isValidPASSWORD("  "));
    }
}
