/*
 * Task callback that takes whether the video is playable, reveals the container, wires the click
 * listeners of the buttons it shows and moves focus to the main one. With true, the play button
 * opens the player through PlayVideoClickListener kind 1. With false, subscribe leads to the
 * welcome screen, login goes through NavigationClickListener, and subscribe takes focus.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import app.task.ThrowingFunction;

import com.welvinia.channelapp.VideoDetailsActivity;
import com.welvinia.channelapp.VideoEntry;

import java.util.Objects;

/**
 * Receives a Boolean and shows either the play button alone or the subscribe and login pair, never
 * both sets.
 */
public final class TrialStateCallback implements ThrowingFunction {
    public final VideoDetailsActivity activity;
    public final View container;
    public final Button playButton;
    public final Button subscribeButton;
    public final Button loginButton;
    public final VideoEntry video;

    public TrialStateCallback(VideoDetailsActivity activity, View container,
                       Button playButton, Button subscribeButton, Button loginButton,
                       VideoEntry video) {
        this.activity = activity;
        this.container = container;
        this.playButton = playButton;
        this.subscribeButton = subscribeButton;
        this.loginButton = loginButton;
        this.video = video;
    }

    @Override public Object apply(Object input) {
        // A null input throws NullPointerException when the Boolean is unboxed in the if below.
        Boolean playable = (Boolean) input;
        Objects.requireNonNull(activity);
        container.setVisibility(View.VISIBLE);
        if (playable) {
            playButton.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            playButton.setOnClickListener(new PlayVideoClickListener(activity, video, 1));
            // Focus is requested after the button is made visible, because a GONE view cannot take
            // focus.
            playButton.requestFocus();
        } else {
            playButton.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            // Both listeners are built with kind 1 and get the details activity.
            loginButton.setOnClickListener(new NavigationClickListener(activity, 1));
            subscribeButton.setOnClickListener(new NavigateToWelcomeListener(activity, 1));
            subscribeButton.requestFocus();
        }
        return null;
    }
}
