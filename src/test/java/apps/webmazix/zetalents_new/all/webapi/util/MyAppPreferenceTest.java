/*
 * Checks the saved-login round trip of MyAppPreference on the Robolectric application. After
 * resetApp() there is no stored user and auto login is off. Saving a Userdetails turns auto login
 * on, and the user read back has the same employee code, company id and branch id.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.all.AppTestSupport;
import apps.webmazix.zetalents_new.all.modal.Userdetails;

@RunWith(RobolectricTestRunner.class)
public class MyAppPreferenceTest {

    @Test
    public void storedLoginIsReadBackAndTurnsOnAutoLogin() {
        // The first two checks need a fresh start, which resetApp() is called to give.
        AppTestSupport.resetApp();
        MyAppPreference preference = MyAppPreference.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(preference.isAutoLogin());
        assertNull(preference.getUserLoginDetails());

        Userdetails user = new Userdetails();
        user.setEmployee_code("1001");
        user.setCompany_id("1");
        user.setBranch_id("2");
        preference.saveUserLoginDetails(user);

        assertTrue(preference.isAutoLogin());
        Userdetails stored = preference.getUserLoginDetails();
        assertEquals("1001", stored.getEmployee_code());
        assertEquals("1", stored.getCompany_id());
        assertEquals("2", stored.getBranch_id());
    }
}
