/*
 * Checks that PriceInfo reads ISO 8601 durations: each unit on its own, 0 for a unit that is
 * absent, and M as months before T but minutes after it. toString gives back the original text.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import app.units.DurationUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceInfoTest {

	@Test
	public void readsEachUnitAndMinutesAfterT() {
		PriceInfo weeks = new PriceInfo("P2W");
		assertEquals(2, weeks.getAmount(DurationUnit.WEEKS));
		assertEquals(0, weeks.getAmount(DurationUnit.DAYS));
		PriceInfo dayAndHalf = new PriceInfo("P1DT12H");
		assertEquals(1, dayAndHalf.getAmount(DurationUnit.DAYS));
		assertEquals(12, dayAndHalf.getAmount(DurationUnit.HOURS));
		PriceInfo mixed = new PriceInfo("P1Y2MT30M");
		assertEquals(1, mixed.getAmount(DurationUnit.YEARS));
		assertEquals(2, mixed.getAmount(DurationUnit.MONTHS));
		assertEquals(30, mixed.getAmount(DurationUnit.MINUTES));
		assertEquals("P1Y2MT30M", mixed.toString());
	}
}
