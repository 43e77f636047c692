/*
 * Checks that SUtil reads server hours 0 to 23 and shows them on a 12-hour clock: 12:30:00 gives
 * 12:30 PM, 00:15:00 gives 12:15 AM, and the date is shown day first.
 */
package apps.webmazix.zetalents_new.all.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SUtilTest {

    @Test
    public void serverDateTimesReadTheirHourOnTheTwentyFourHourClock() {
        assertEquals("12:30 PM", SUtil.getTimeFromServerDateTime("2024-01-05 12:30:00"));
        assertEquals("05-01-2024 12:15 AM", SUtil.getDateTimeFromServerDateTime("2024-01-05 00:15:00"));
    }
}
