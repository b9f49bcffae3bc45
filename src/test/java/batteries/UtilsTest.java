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
        assertTrue(Utils.isValidDtae("12/31/2000"));
        assertTrue(Utils.isValidDtae("2/9/1999"));
        assertFalse(Utils.isValidDtae("13/12/2000"));
        assertFalse(Utils.isValidDtae("2/30/2001"));
        assertFalse(Utils.isValidDtae(""));
    }
}
