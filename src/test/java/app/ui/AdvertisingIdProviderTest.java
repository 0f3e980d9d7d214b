/*
 * Two separate AdvertisingIdProvider instances on the same application must return the same
 * 36-character id, so the id outlives the instance, and limitAdTracking must be false.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProviderTest {

	@Test
	public void keepsOneIdPerInstall() throws Exception {
		StringFlagPair first = new AdvertisingIdProvider(RuntimeEnvironment.getApplication()).loadProducts().get();
		StringFlagPair second = new AdvertisingIdProvider(RuntimeEnvironment.getApplication()).loadProducts().get();
		assertEquals(36, first.adId.length());
		assertEquals(first.adId, second.adId);
		assertFalse(second.limitAdTracking);
	}
}
