package app.ui;

import android.view.View;
import android.widget.Button;

import app.task.ThrowingFunction;

import com.welvinia.channelapp.VideoDetailsActivity;
import com.welvinia.channelapp.VideoEntry;

import java.util.Objects;

/**
 * Receives a Boolean and shows either the trial button alone or the buy and restore pair, never
 * both sets.
 */
public final class TrialStateCallback implements ThrowingFunction {
    public final VideoDetailsActivity activity;
    public final View container;
    public final Button trialButton;
    public final Button buyButton;
    public final Button restoreButton;
    public final VideoEntry video;

    public TrialStateCallback(VideoDetailsActivity activity, View container,
                       Button trialButton, Button buyButton, Button restoreButton,
                       VideoEntry video) {
        this.activity = activity;
        this.container = container;
        this.trialButton = trialButton;
        this.buyButton = buyButton;
        this.restoreButton = restoreButton;
        this.video = video;
    }

    @Override public Object apply(Object v) {
        VideoDetailsActivity activity = this.activity;
        View container = this.container;
        Button trialButton = this.trialButton;
        Button buyButton = this.buyButton;
        Button restoreButton = this.restoreButton;
        VideoEntry video = this.video;
        // A null result is unboxed in the if below and throws NullPointerException.
        Boolean trialAvailable = (Boolean) v;
        int defaultValue = VideoDetailsActivity.defaultValue;
        Objects.requireNonNull(activity);
        // The container becomes visible in both branches.
        container.setVisibility(0);
        if (trialAvailable) {
            trialButton.setVisibility(0);
            buyButton.setVisibility(8);
            restoreButton.setVisibility(8);
            // Kind 1 starts playback with a null third intent argument, unlike kind 0.
            trialButton.setOnClickListener(new PlayVideoClickListener(activity, video, 1));
            trialButton.requestFocus();
        } else {
            trialButton.setVisibility(8);
            buyButton.setVisibility(0);
            restoreButton.setVisibility(0);
            restoreButton.setOnClickListener(new NavigationClickListener(activity, 1));
            buyButton.setOnClickListener(new NavigateToWelcomeListener(activity, 1));
            // Focus moves to whichever primary button is shown.
            buyButton.requestFocus();
        }
        return null;
    }
}
