/*
 * Prepares playback state for the video player. accept turns a fetched Video into the resume
 * position and into the main and preroll PlaybackSource objects stored on the activity. apply
 * builds follow-up tasks, and run calls e(false) on the activity's castController.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import app.api.Video;
import com.welvinia.channelapp.ChannelApplication;
import com.welvinia.channelapp.ProductCatalog;
import com.welvinia.channelapp.SessionManager;
import com.welvinia.channelapp.VideoPlayerActivity;
import exec.TaskExecutors;
import app.task.Action;
import app.task.Consumer;
import app.task.ListenableTask;
import app.task.Task;
import app.task.ThrowingFunction;
import app.xml.handlers.XmlFieldHandler;

import java.util.Objects;

import video.gideo.bostonupc.R;

/**
 * Serves three callback roles. kind picks the apply branch: 0 starts the analytics pinger, and any
 * other value expands the ad tag with the advertising id.
 */
public final class PlayerStateUpdater implements ThrowingFunction, Consumer, Action {
    public final int kind;
    public final VideoPlayerActivity activity;

    public PlayerStateUpdater(VideoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object input) {
        ListenableTask result;
        switch (this.kind) {
            case 0:
                String analyticsUrl = (String) input;
                Objects.requireNonNull(activity);
                // An empty url gives a task that is already complete with null. Otherwise the
                // session load is transformed through an XmlFieldHandler built for that url.
                return DeviceUtil.isEmpty(analyticsUrl) ? Task.completedWith(null) : SessionManager.load().transform(new XmlFieldHandler(activity, analyticsUrl, 2));
            default:
                String adTagTemplate = (String) input;
                Objects.requireNonNull(activity);
                if (DeviceUtil.isEmpty(adTagTemplate)) {
                    // An empty template completes with the template itself, so the caller gets
                    // back the same empty or null string.
                    result = Task.completedWith(adTagTemplate);
                } else {
                    // This background task is started before the provider is resolved. It is
                    // handed to ChainedCallback together with the template once the provider's
                    // load finishes.
                    ListenableTask ipAddressTask = android.support.v4.media.TaskHelpers.runInBackground(TaskExecutors.DEFAULT);
                    // Lazily create the provider class named in resources, falling back to
                    // AdvertisingIdProvider
                    if (ProductCatalog.ProductCatalogHolder.instance == null) {
                        Context context = ChannelApplication.getAppContext();
                        try {
                            // The named class must have an accessible constructor taking a
                            // Context. Any failure, such as a missing class, a wrong type or a
                            // throwing constructor, falls back to AdvertisingIdProvider.
                            ProductCatalog.ProductCatalogHolder.instance = (ProductCatalog) Class.forName(context.getString(R.string.adIdProvider))
                                    .getDeclaredConstructor(Context.class).newInstance(context);
                        } catch (Exception e) {
                            Log.e("IAdIdProvider.Factory", "Unable to construct ad ID provider: " + e.toString());
                            ProductCatalog.ProductCatalogHolder.instance = new AdvertisingIdProvider(context);
                        }
                    }
                    // The provider is kept in a static holder, so after the first successful or
                    // fallback construction every later call reuses it.
                    result = ProductCatalog.ProductCatalogHolder.instance.loadProducts().chain(new ChainedCallback(activity, ipAddressTask, adTagTemplate, 0));
                }
                return result;
        }
    }

    @Override
    public final void run() {
        activity.castController.e(false);
    }

    @Override
    public final void accept(Object input) {
        Video video = (Video) input;
        Objects.requireNonNull(activity);
        // Watched videos restart at 0, while the rest resume from the bookmark. For example,
        // bookmark 90000 with watched false resumes at 90000.
        activity.resumePosition = video.watched ? 0 : video.bookmark;
        VideoPlayerActivity.PlaybackSource preroll = null;
        // PlaybackSource(null) serves as a builder whose fields are filled below; the builder is
        // then passed to the two-argument constructor to make the final source.
        VideoPlayerActivity.PlaybackSource mainBuilder = new VideoPlayerActivity.PlaybackSource(null);
        mainBuilder.url = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(VideoPlayerActivity.pickStreamUrl(video.streams));
        // The subtitle and the album art come from the activity's video, while the stream url
        // comes from the fetched video.
        mainBuilder.subtitleTrackUrl = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(activity.video.subtitleUrl);
        // Only audio-only videos get album art: fullHdImageUrl, or imageUrl when that is empty.
        mainBuilder.albumArtUrl = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(!activity.video.audioOnly ? null : DeviceUtil.isEmpty(activity.video.fullHdImageUrl) ? activity.video.imageUrl : activity.video.fullHdImageUrl);
        mainBuilder.video = activity.video;
        // With no stream url there is no main source.
        activity.mainSource = mainBuilder.url == null ? null : new VideoPlayerActivity.PlaybackSource(mainBuilder, null);
        Video.AdBreak adBreak = video.preroll;
        // A preroll exists only when the video has an ad break whose streams yield a non-empty
        // url. Otherwise prerollSource is set to null, which clears any earlier one.
        if (adBreak != null) {
            VideoPlayerActivity.PlaybackSource prerollBuilder = new VideoPlayerActivity.PlaybackSource(null);
            prerollBuilder.url = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(VideoPlayerActivity.pickStreamUrl(adBreak.streams));
            if (prerollBuilder.url != null) {
                preroll = new VideoPlayerActivity.PlaybackSource(prerollBuilder, null);
            }
        }
        activity.prerollSource = preroll;
    }
}
