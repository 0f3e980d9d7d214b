package com.welvinia.channelapp;

import android.util.Log;
import android.view.View;
import android.view.Window;

import app.callback.Callback;

import g1.a1_2;
import g1.c1_2;
import g1.k1_2;
import g1.m1_2;
import g1.n0_2;
import g1.o_2;
import g1.q0;

import i2.j0_2;
import i2.k0_2;

import java.util.List;

import video.gideo.bostonupc.R;

public class PlayerListener implements c1_2.c_2 {
    public final VideoPlayerActivity activity;

    @Override
    public void H(int value) {}

    @Override
    public void I(boolean flag, int value) {}

    @Override
    public void P(boolean flag) {}

    @Override
    public void T(m1_2 item, Object data, int value) {}

    @Override
    public void U(a1_2 item) {}

    @Override
    public void V(c1_2.b_2 item) {}

    @Override
    public void X(m1_2 item, int value) {}

    @Override
    public void Y(k0_2 groups, x2.i_2 item) {}

    @Override
    public void Z(n0_2 item, int value) {}

    @Override
    public void c(int value) {}

    @Override
    public void e(boolean flag) {}

    @Override
    public void f(int value) {}

    @Override
    public void g(c1_2 player, c1_2.d_2 item) {}

    @Override
    public void m(List list) {}

    @Override
    public void m0(boolean flag) {}

    @Override
    public void n(c1_2.f first, c1_2.f second, int value) {}

    @Override
    public void q(int value) {}

    @Override
    public void s(boolean flag) {}

    @Override
    public void v() {}

    @Override
    public void w(q0 item) {}

    public PlayerListener(VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void t(o_2 error) {
        Log.e("MESSAGE", new StringBuilder("Playback exception: ").append(error.toString()).toString());
        activity.fetchMediaSourceError(error);
    }

    @Override
    public void d(boolean playWhenReady, int state) {
        Window window = this.activity.getWindow();
        // 128 is FLAG_KEEP_SCREEN_ON
        if (playWhenReady) {
            window.addFlags(128);
        }
        else {
            window.clearFlags(128);
        }

        Log.v((String)"MESSAGE", (String)new StringBuilder().append("Keep screen on: ").append(playWhenReady).toString());
        String message;
        // state 3 is ready, state 4 is ended
        if (state != 3) {
            if (state == 4) {
                if (activity.shouldShowAds()) {
                    activity.adsDone = true;
                    VideoPlayerActivity videoPlayerActivity = activity;
                    videoPlayerActivity.fetchMediaSource(videoPlayerActivity.pendingSource);
                }
                else if (activity.video.durationMs == 0L) {
                    activity.player.U();
                    activity.player = null;
                    activity.saveProgress(true).onCompletion(new Callback(this, 8));
                }
                else {
                    Log.v((String)"MESSAGE", (String)"Evaluating (state ended)");
                    activity.evaluateSchedule();
                }
            }
        }
        else if (activity.playbackStarted) {
            activity.playbackStarted = false;
            Log.v((String)"MESSAGE", activity.playMode == 3 ? (String)"Resuming..." : (String)"Playing from beginning...");
            if (!activity.shouldShowAds()) {
                if (activity.playMode == 3) {
                    k1_2 exoPlayer = activity.player;
                    long position = activity.resumePosition;
                    exoPlayer.j(exoPlayer.J(), position);
                }
            }

            activity.dismissLoading();
            Log.v((String)"MESSAGE", (String)"Evaluating (state ready, done preparing)");
            activity.evaluateSchedule();

            activity.player.b(true);

            // The captions toggle is shown only when a usable text track exists
            k0_2 trackGroups = null;
            if (activity.dataSourceFactory != null) {
                x2.g_2.a_2 rendererTracks = activity.dataSourceFactory.b;
                if (rendererTracks != null) {
                    trackGroups = rendererTracks.c[2];
                }
            }

            boolean hasFound = false;
            if(trackGroups != null) {
                boolean useCea608 = activity.getResources().getBoolean(R.bool.usesCC608Captions);
                loop0: for (int i = 0; i < trackGroups.b; i++) {
                    j0_2 trackGroup = trackGroups.c[i];
                    for (int j = 0; j < trackGroup.b; j++) {
                        if (useCea608 || !"application/cea-608".equals(trackGroup.c[j].m)) {
                            hasFound = true;
                            break loop0;
                        }
                    }
                }

                if(hasFound) {
                    activity.subtitleToggle.setVisibility(View.VISIBLE);
                    activity.subtitleToggle.isChecked();
                }
                else {
                    activity.subtitleToggle.setVisibility(View.GONE);
                }
            }
            else {
                activity.subtitleToggle.setVisibility(View.GONE);
            }

            if (!activity.shouldShowAds()) {
                activity.castController.setActive(true);
            }
        }
        else {
            if (playWhenReady) {
                message = "Evaluating (state ready, playing)";
                Log.v((String)"MESSAGE", message);
                activity.evaluateSchedule();
            }
        }
        if (!playWhenReady) {
            activity.stopScheduleChecks();
        }
    }
}
