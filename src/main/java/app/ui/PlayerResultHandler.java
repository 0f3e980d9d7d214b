/*
 * Callback object for the player's setup steps. apply with kind 1 decides from a TokenInfo whether
 * the current video may play; with any other kind it wraps a Bitmap in a drawable. accept attaches
 * a PlayerListener and starts loading the preroll or the main media source. run calls c() on the
 * activity's castController.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.api.TokenInfo;
import com.welvinia.channelapp.PlayerListener;
import com.welvinia.channelapp.SubscriberActivity;
import com.welvinia.channelapp.VideoPlayerActivity;
import app.task.Action;
import app.task.Consumer;
import app.task.ThrowingFunction;
import text.TextUtils2;

import java.util.Objects;

import video.gideo.bostonupc.R;

public final class PlayerResultHandler implements Consumer, ThrowingFunction, Action {
    public final int kind;
    public final VideoPlayerActivity activity;

    public PlayerResultHandler(VideoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object input) {
        int ordinal;
        Object drawable = null;
        switch (kind) {
            case 1:
                TokenInfo tokenInfo = (TokenInfo) input;
                // A null token counts as not subscribed when asking for availability. The result
                // is stored as adPolicy before the code branches on its ordinal.
                com.welvinia.channelapp.ContentItem.Availability availability = activity.video.getAvailability(tokenInfo != null && tokenInfo.subscribed);
                ordinal = availability.ordinal();
                activity.adPolicy = availability;
                // Ordinals 0 and 1 start playback at once. Ordinal 3 is caught by its own case
                // below. Any other ordinal goes to the token checks: with no token the user is
                // sent to SubscriberActivity, a subscribed token plays, and an unsubscribed one
                // gets an alert whose OK button closes the player and whose other button goes to
                // login.
                switch (ordinal) {
                    case 0:
                    case 1:
                        activity.startPlayback();
                        break;
                    default:
                        if (tokenInfo == null) {
                            activity.dismissLoading();
                            activity.startActivity(new Intent(activity, SubscriberActivity.class));
                            activity.finish();
                            break;
                        } else {
                            if (tokenInfo.subscribed) {
                                activity.startPlayback();
                                break;
                            } else {
                                activity.dismissLoading();
                                activity.alertBuilder.setMessage(TextUtils2.builderOf("You do not have access to watch this video. Visit ")
                                        .append(activity.getString(R.string.siteUrl))
                                        .append(" to make sure your subscription is up to date.").toString());
                                activity.alertBuilder.setCancelable(true);
                                activity.alertBuilder.setPositiveButton("OK", new CancelDialogListener(activity));
                                activity.alertBuilder.setNegativeButton("Login as New User", new LoginRedirectListener(activity));
                                activity.alertBuilder.create().show();
                                break;
                            }
                        }
                    // Case labels are matched before default, so ordinal 3 jumps straight here.
                    // Every path through default ends in break, so default never falls through
                    // into this case.
                    case 3:
                        activity.dismissLoading();
                        activity.finish();
                        break;
                }
                break;
            default:
                Bitmap bitmap = (Bitmap) input;
                Objects.requireNonNull(activity);
                // A null bitmap makes apply return null.
                if (bitmap != null) {
                    drawable = new BitmapDrawable(activity.getResources(), bitmap);
                }
                break;
        }
        return drawable;
    }

    @Override
    public final void run() {
        activity.castController.c();
    }

    @Override
    public final void accept(Object input) {
        activity.player.addListener(new PlayerListener(activity));
        // With playMode 3, ads are marked as done before any source is loaded.
        if (activity.playMode == 3) {
            activity.adsDone = true;
        }
        try {
            activity.playerView.setPlayer(activity.player);
            // With ads, the preroll source loads first and its completion goes to a
            // PlayerStateUpdater of kind 2. Without ads, the main source loads and completes into
            // a new PlayerResultHandler of kind 2.
            if (activity.shouldShowAds()) {
                activity.fetchMediaSource(activity.prerollSource).onCompletion(new PlayerStateUpdater(activity, 2));
            } else {
                activity.fetchMediaSource(activity.mainSource).onCompletion(new PlayerResultHandler(activity, 2));
            }
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            // These three exception types, thrown while attaching the player view or starting a
            // load, are shown as a playback error instead of escaping accept.
            activity.showPlaybackError(e);
        }
    }
}
