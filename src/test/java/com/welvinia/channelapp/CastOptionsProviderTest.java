/*
 * Checks the Cast configuration that CastOptionsProvider builds from the Robolectric application
 * context. The receiver application ID must equal the expected fixed value, and no additional
 * session providers are supplied.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {
    @Test
    public void receiverIdComesFromCastAppIdWithNoExtraProviders() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("CC1AD845", new CastOptionsProvider().getCastOptions(context).getReceiverApplicationId());
        assertNull(new CastOptionsProvider().getAdditionalSessionProviders(context));
    }
}
