/*
 * Holds an adId string and a limitAdTracking flag, both fixed at construction.
 */
package app.ui;

public class StringFlagPair {
    public final String adId;
    public final boolean limitAdTracking;

    public StringFlagPair(String adId, boolean limitAdTracking) {
        this.adId = adId;
        this.limitAdTracking = limitAdTracking;
    }
}
