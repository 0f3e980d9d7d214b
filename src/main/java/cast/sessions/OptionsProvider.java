/*
 * Supplies, for a given Context, the cast options and any additional session providers.
 */
package cast.sessions;

import android.content.Context;

import java.util.List;

public interface OptionsProvider
{
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
