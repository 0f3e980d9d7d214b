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
import java.util.regex.Pattern;

import video.gideo.bostonupc.R;

/**
 * Serves three callback roles. kind picks the apply branch: 0 loads session data, and any other
 * value loads products.
 */
public final class PlayerStateUpdater implements ThrowingFunction, Consumer, Action {
    public final int kind;
    public final VideoPlayerActivity activity;

    public PlayerStateUpdater(VideoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object obj) {
        ListenableTask result;
        switch (this.kind) {
            // Null or empty input gives a task already completed with null, and no session load
            // runs.
            case 0:
                VideoPlayerActivity activity = this.activity;
                String str2 = (String) obj;
                Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
                Objects.requireNonNull(activity);
                return DeviceUtil.isEmpty(str2) ? Task.completedWith(null) : SessionManager.load().transform(new XmlFieldHandler(activity, str2, 2));
            default:
                VideoPlayerActivity activity2 = this.activity;
                String str3 = (String) obj;
                Pattern pattern2 = VideoPlayerActivity.TAG_PATTERN;
                Objects.requireNonNull(activity2);
                // Null or empty input is passed through unchanged as the task result.
                if (DeviceUtil.isEmpty(str3)) {
                    result = Task.completedWith(str3);
                } else {
                    ListenableTask baseTask = android.support.v4.media.a_2.c(TaskExecutors.DEFAULT);
                    // Lazily create the provider class named in resources, falling back to the default one
                    if (ProductCatalog.ProductCatalogHolder.instance == null) {
                        Context context = ChannelApplication.getAppContext();
                        try {
                            // The named class must have an accessible constructor taking a
                            // Context. Any failure, such as a missing class, a wrong type or a
                            // throwing constructor, falls back to DefaultProductCatalog.
                            ProductCatalog.ProductCatalogHolder.instance = (ProductCatalog) Class.forName(context.getString(R.string.adIdProvider))
                                    .getDeclaredConstructor(Context.class).newInstance(context);
                        } catch (Exception e) {
                            Log.e("IAdIdProvider.Factory", "Unable to construct ad ID provider: " + e.toString());
                            ProductCatalog.ProductCatalogHolder.instance = new AdvertisingIdProvider(context);
                        }
                    }
                    result = ProductCatalog.ProductCatalogHolder.instance.loadProducts().chain(new ChainedCallback(activity2, baseTask, str3, 0));
                }
                return result;
        }
    }

    @Override
    public final void run() {
        VideoPlayerActivity activity = this.activity;
        activity.castController.e(false);
    }

    @Override
    public final void accept(Object obj) {
        VideoPlayerActivity activity = this.activity;
        Video video = (Video) obj;
        Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
        Objects.requireNonNull(activity);
        // Watched videos restart at 0; others resume at the saved bookmark.
        activity.resumePosition = video.watched ? 0 : video.bookmark;
        VideoPlayerActivity.PlaybackSource playbackSource = null;
        VideoPlayerActivity.PlaybackSource playbackSource2 = new VideoPlayerActivity.PlaybackSource(null);
        playbackSource2.url = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(VideoPlayerActivity.pickStreamUrl(video.streams));
        playbackSource2.title = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(activity.video.streamUrl);
        // Only free videos get a subtitle: url, or imageUrl when url is empty.
        playbackSource2.subtitle = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(!activity.video.free ? null : DeviceUtil.isEmpty(activity.video.url) ? activity.video.imageUrl : activity.video.url);
        playbackSource2.video = activity.video;
        // With no stream url there is no pending main source.
        activity.pendingSource = playbackSource2.url == null ? null : new VideoPlayerActivity.PlaybackSource(playbackSource2, null);
        Video.AdBreak adBreak = video.preroll;
        if (adBreak != null) {
            VideoPlayerActivity.PlaybackSource playbackSource3 = new VideoPlayerActivity.PlaybackSource(null);
            playbackSource3.url = VideoPlayerActivity.PlaybackSource.UrlUtil.nullIfEmpty(VideoPlayerActivity.pickStreamUrl(adBreak.streams));
            if (playbackSource3.url != null) {
                playbackSource = new VideoPlayerActivity.PlaybackSource(playbackSource3, null);
            }
        }
        // Stays null unless a preroll exists and yields a usable stream url.
        activity.currentSource = playbackSource;
    }
}
