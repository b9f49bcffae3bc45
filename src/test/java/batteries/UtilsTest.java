/*
 * Checks Utils.isValidDate on month/day/year strings under Robolectric. Single-digit parts pass,
 * while month 13, February 30 and an empty string are rejected.
 */
package batteries;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void dateOfBirthIsMonthDayYear() {
        assertTrue(Utils.isValidDate("12/31/2000"));
        assertTrue(Utils.isValidDate("2/9/1999"));
        assertFalse(Utils.isValidDate("13/12/2000"));
        assertFalse(Utils.isValidDate("2/30/2001"));
        assertFalse(Utils.isValidDate(""));
    }
}
