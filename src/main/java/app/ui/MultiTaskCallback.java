/*
 * Bundles several unrelated callbacks into one class. The integer kind, fixed at construction,
 * picks the behaviour, and the untyped slots first and second carry that behaviour's captured
 * arguments. apply handles kinds 0, 1, 2 and 4, and treats every other kind as chaining a task to
 * success and failure listeners; run handles kind 7 and treats every other kind as label parsing;
 * parse and accept ignore kind altogether. Each kind must be built with exactly the types its
 * branch casts first, second and the input to, or a ClassCastException follows at call time. The
 * kind-4 branch builds an ExoPlayer media source, optionally with a generated ad schedule, and
 * loads it into the activity's player.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.welvinia.channelapp.BillingService;
import com.welvinia.channelapp.CategoryListFragment;
import com.welvinia.channelapp.ChannelEntry;
import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoListFragment;
import com.welvinia.channelapp.VideoPlayerActivity;

import app.adapter.ProviderAdapter;
import app.api.ApiRequest;
import app.api.ChannelClient;
import app.api.TokenRequest;
import app.api.VideoMetadata;
import app.task.Consumer;
import app.task.ListenableTask;
import app.task.ListenerAction;
import app.task.Listener;
import app.task.Task;
import app.task.ThrowingFunction;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.PlaylistTimeline;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.ima.ImaUtil;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.HandlerWrapper;
import com.google.android.exoplayer2.util.SystemHandlerWrapper;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import video.gideo.bostonupc.R;

/**
 * Callback shared by several tasks; {@code kind} selects the behaviour.
 */
public final class MultiTaskCallback implements ThrowingFunction, Consumer, PlatformXmlParser.ElementParser,
        PlatformXmlParser.ElementAction {
    /**
     * Chooses the branch in apply and run; a value with no case of its own falls to that switch's
     * default, so kind 3 in apply behaves as task chaining.
     */
    public final int kind;
    /**
     * Captured arguments whose types depend on kind; every branch casts them unchecked.
     */
    public final Object first;
    public final Object second;

    public MultiTaskCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Casts the input according to kind and returns that branch's result, or null for kind 4,
     * which works only through side effects on the activity.
     */
    @Override
    public Object apply(Object input) throws IOException, JSONException {
        switch (kind) {
        case 0:
            // Add a search entry to the list if search is enabled
            CategoryListFragment fragment = (CategoryListFragment) first;
            List<ChannelEntry> entries = (List<ChannelEntry>) second;
            VideoMetadata settings = (VideoMetadata) input;
            // The search entry needs both the resource flag and the server settings to allow
            // search.
            if (fragment.getResources().getBoolean(R.bool.allowSearch) && settings.searchEnabled) {
                ChannelEntry searchEntry = new ChannelEntry();
                searchEntry.title = "Search";
                searchEntry.type = 2;
                // Insertion at index 0 puts search ahead of the existing entries, and the about
                // entry below is appended last, so [A, B] becomes [Search, A, B, About] when both
                // apply.
                entries.add(0, new ChannelEntry(searchEntry));
            }
            // The about entry comes from the labels of the settings' about element; an absent
            // label keeps the entry's "".
            if (settings.about != null) {
                ChannelEntry about = new ChannelEntry();
                about.title = Objects.toString(settings.about.title, "");
                about.subtitle = Objects.toString(settings.about.subtitle, "");
                about.description = Objects.toString(settings.about.description, "");
                about.imageUrl = Objects.toString(settings.about.imageUrl, "");
                about.type = 3;
                entries.add(about);
            }
            // The list passed in as second is changed in place and returned, not copied.
            return entries;
        case 1:
            // Authenticate with a username and password
            String username = (String) first;
            String password = (String) second;
            TokenRequest request = (TokenRequest) input;
            // Builds a JSON POST carrying the token request's account id and the credentials; the
            // body is UTF-8 bytes and the content-type header marks it as JSON.
            ApiRequest.Request apiRequest = new ApiRequest.Request();
            apiRequest.method = "POST";
            JSONObject body = new JSONObject();
            body.put("cmd", "authenticate");
            body.put("accountId", request.accountId);
            body.put("username", username);
            body.put("password", password);
            apiRequest.body = body.toString().getBytes(StandardCharsets.UTF_8);
            apiRequest.headers.put("content-type", "application/json");
            // The parseToken flag separates the two login paths: false for credentials, true for a
            // receipt.
            return request.parseToken(request.fetchJson(apiRequest), false);
        case 2:
            // Authenticate with a purchase receipt
            BillingService service = (BillingService) first;
            BillingService.Receipt receipt = (BillingService.Receipt) second;
            // Reuses the request, apiRequest and body variables declared in case 1, since all
            // switch cases share one scope.
            request = (TokenRequest) input;
            // The billing service's currency code is sent under the key source, next to the
            // receipt payload, in place of a username and password.
            String currencyCode = service.getCurrencyCode();
            apiRequest = new ApiRequest.Request();
            apiRequest.method = "POST";
            body = new JSONObject();
            body.put("cmd", "authenticate");
            body.put("accountId", request.accountId);
            body.put("receipt", receipt.getPayload());
            body.put("source", currencyCode);
            apiRequest.body = body.toString().getBytes(StandardCharsets.UTF_8);
            apiRequest.headers.put("content-type", "application/json");
            return request.parseToken(request.fetchJson(apiRequest), true);
        case 4:
            // Initialize the ExoPlayer
            VideoPlayerActivity activity = (VideoPlayerActivity) first;
            VideoPlayerActivity.PlaybackSource source = (VideoPlayerActivity.PlaybackSource) second;
            // The input is a two-element list: the ad tag URL at index 0 and album art at index 1,
            // which may be null.
            List loaded = (List) input;
            String adUrl = (String) loaded.get(0);
            Drawable albumArt = (Drawable) loaded.get(1);

            Uri playbackUrl = Uri.parse(source.url);
            String packageName;
            String versionName = "?";
            try {
                packageName = activity.getPackageName();
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Keep "?" as the version name
            }
            String androidVersion = Build.VERSION.RELEASE;
            // The user agent joins the app version (or "?"), the Android release and the ExoPlayer
            // library version; the data source factory attaches it to media requests.
            String userAgent = "Sampletv Android channel player (tv.sample.channel)"
                    + "/" + versionName
                    + " (Linux;Android " + androidVersion + ") ExoPlayerLib/2.14.1";
            DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(activity);
            // Builds the meter directly from the builder's default fields plus a null last
            // argument. The same meter is given to the data source factory, so it measures that
            // factory's transfers.
            DefaultBandwidthMeter meter = new DefaultBandwidthMeter(meterBuilder.context, meterBuilder.initialBitrateEstimates, meterBuilder.slidingWindowMaxWeight, meterBuilder.clock,
                    meterBuilder.resetOnNetworkTypeChange, null);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, userAgent, meter);
            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            mediaItemBuilder.uri = playbackUrl;
            // Subtitles are attached only when a URL exists, and then as a single WebVTT track
            // with no language set.
            if (source.subtitleUrl != null) {
                List<MediaItem.Subtitle> subtitleUris = new ArrayList<>();
                Uri uri = Uri.parse(source.subtitleUrl);
                subtitleUris.add(new MediaItem.Subtitle(uri, "text/vtt", null));
                mediaItemBuilder.setSubtitles(subtitleUris);
            }
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);

            // Ads are configured only when all of these hold: the activity's policy allows ads,
            // the ad URL is not the empty string, and at least one ad break offset exists.
            // Otherwise the media item is built without an ad tag or ads loader.
            if (activity.adPolicy == ContentItem.Availability.ALLOW_WITH_ADS && !"".equals(adUrl) &&
                    activity.adBreaks != null && activity.adBreaks.length != 0) {
                long[] adBreakOffsets = activity.adBreaks;
                // Configure ad support
                Context context = activity.getApplicationContext();
                ImaAdsLoader.DefaultImaFactory adsLoaderFactory = new ImaAdsLoader.DefaultImaFactory(null);
                ImaAdsLoader adsLoader = new ImaAdsLoader(context,
                        new ImaUtil.Configuration(10000L, -1, -1, true, true, -1, null, null, null, null, null, null,
                                null, null, false), adsLoaderFactory, null);
                SimpleExoPlayer adsPlayer = activity.player;
                // Both checks require the calling thread, and the player's application looper when
                // a player exists, to be the main looper; calling this branch from another thread
                // throws here.
                Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
                Assertions.checkState(adsPlayer == null || adsPlayer.player.applicationLooper == Looper.getMainLooper());
                // Assigns the loader's player fields directly rather than through a setter, and
                // only after the looper checks have passed.
                adsLoader.nextPlayer = adsPlayer;
                adsLoader.wasSetPlayerCalled = true;

                // Generate a VMAP document with one ad break per offset
                XmlSerializer serializer = Xml.newSerializer();
                StringWriter writer = new StringWriter();
                try {
                    serializer.setOutput(writer);
                    serializer.startDocument("UTF-8", true);
                    serializer.setPrefix("vmap", "http://www.iab.net/videosuite/vmap");
                    serializer.startTag("http://www.iab.net/videosuite/vmap", "VMAP");
                    serializer.attribute("", "version", "1.0");
                    // Offset i yields AdBreak break-i holding AdSource source-i; every break
                    // points at the same ad URL.
                    for (int i = 0; i < adBreakOffsets.length; ++i) {
                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                        serializer.attribute("", "id", new StringBuilder().append("break-").append(i).toString());
                        org.joda.time.format.PeriodFormatter formatter = VideoPlayerActivity.timeFormatter;
                        long breakOffset = adBreakOffsets[i];
                        // Offsets count seconds and become milliseconds through an
                        // overflow-checked multiply that throws rather than wrapping; 0 maps
                        // straight to a zero duration. For example, offset 90 gives 90000 ms,
                        // which the activity's formatter prints as the timeOffset attribute.
                        org.joda.time.base.BaseDuration duration = breakOffset != 0 ?
                                new org.joda.time.Duration(org.joda.time.field.FieldUtils.safeMultiply(breakOffset, 1000)) : org.joda.time.Duration.ZERO;
                        String timeOffsetString = formatter.print(new org.joda.time.Period(duration.getMillis()));
                        serializer.attribute("", "timeOffset", timeOffsetString);
                        serializer.attribute("", "breakType", "linear");
                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdSource");
                        serializer.attribute("", "id", new StringBuilder().append("source-").append(i).toString());
                        serializer.attribute("", "allowMultipleAds", "false");
                        serializer.attribute("", "followRedirects", "true");
                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdTagURI");
                        serializer.attribute("", "templateType", "vast3");
                        // A CDATA section lets characters such as & in the URL's query stand
                        // without XML escaping.
                        serializer.cdsect(adUrl);
                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdTagURI");
                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdSource");
                        serializer.endTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                    }
                    serializer.endTag("http://www.iab.net/videosuite/vmap", "VMAP");
                    serializer.endDocument();
                } catch (IOException e) {
                    // This should never happen for a StringWriter
                    Log.e("VMAP", "IO exception: " + e);
                }
                // The VMAP text is Base64-encoded without line breaks and wrapped in a data: URI,
                // so the schedule travels inside the ad tag URI rather than at a separate address.
                String vmap = Base64.encodeToString(writer.toString().getBytes(), Base64.DEFAULT | Base64.NO_WRAP);
                Uri vmapUri = Uri.parse("data:"
                        + "application/xml"
                        + ";base64,"
                        + vmap);
                mediaItemBuilder.adTagUri = vmapUri;
                mediaItemBuilder.adsId = null;
                // The ads loader reaches the factory through a ProviderAdapter, and the player
                // view is given as the view the ads are shown in.
                defaultMediaSourceFactory.adsLoaderProvider = new ProviderAdapter(adsLoader, 7);
                defaultMediaSourceFactory.adViewProvider = activity.playerView;
            }
            // Built only after the ad fields are set, so the item carries the data URI whenever
            // ads apply.
            MediaItem mediaItem = mediaItemBuilder.build();
            MediaSource mediaSource = defaultMediaSourceFactory.createMediaSource(mediaItem);

            activity.playbackStarted = true;
            // With album art, the audio-stream view is shown with the art and the current
            // now-playing data. Without it, that view is hidden and any earlier art is cleared.
            if (albumArt != null) {
                activity.albumArtView.setImageDrawable(albumArt);
                activity.showNowPlaying(activity.nowPlayingUpdater.nowPlaying);
                activity.audioStreamView.setVisibility(View.VISIBLE);
            } else {
                activity.audioStreamView.setVisibility(View.GONE);
                activity.albumArtView.setImageDrawable(null);
            }

            // The steps below replace the player's whole playlist with this one source by working
            // on the internal ExoPlayerImpl fields. The snapshot list, shuffle order and timeline
            // must agree before the update message is sent, so their order matters.
            SimpleExoPlayer player = activity.player;
            player.verifyApplicationThread();
            ExoPlayerImpl core = player.player;
            List<MediaSource> mediaSources = Collections.singletonList(mediaSource);
            core.getCurrentWindowIndex();
            core.getCurrentPosition();
            core.pendingOperationAcks++;
            // Existing holders are removed first, so the new source becomes the only entry, at
            // index 0.
            if (!core.mediaSourceHolderSnapshots.isEmpty()) {
                core.removeMediaSourceHolders(0, core.mediaSourceHolderSnapshots.size());
            }
            ArrayList<MediaSourceList.MediaSourceHolder> holders = new ArrayList<>();
            for (int i = 0; i < mediaSources.size(); i++) {
                // Each holder takes the player's lazy-preparation setting. A snapshot with the
                // holder's uid and current timeline is stored at the same index, so holders and
                // snapshots stay aligned.
                MediaSourceList.MediaSourceHolder holder = new MediaSourceList.MediaSourceHolder(mediaSources.get(i), core.useLazyPreparation);
                holders.add(holder);
                core.mediaSourceHolderSnapshots.add(i, new ExoPlayerImpl.MediaSourceHolderSnapshot(holder.uid, holder.mediaSource.timeline));
            }
            // The new entries are inserted into the shuffle order at position 0. The result is
            // both stored on the player and used for the playlist timeline.
            ShuffleOrder shuffleOrder = core.shuffleOrder = core.shuffleOrder.cloneAndInsert(0, holders.size());
            PlaylistTimeline timeline = new PlaylistTimeline(core.mediaSourceHolderSnapshots, shuffleOrder);
            if (!timeline.isEmpty() && -1 >= timeline.windowCount) {
                throw new IllegalSeekPositionException(timeline, -1, -9223372036854775807L);
            }
            // The start window is the timeline's first window under the current shuffle mode: 0
            // for this single source, or -1 (C.INDEX_UNSET) if the timeline is empty.
            int firstWindowIndex = timeline.getFirstWindowIndex(core.shuffleModeEnabled);
            PlaybackInfo playbackInfo = core.maskTimelineAndPosition(core.playbackInfo, timeline,
                    core.getPeriodPositionOrMaskWindowPosition(timeline, firstWindowIndex, -9223372036854775807L));
            int playbackState = playbackInfo.playbackState;
            // Keeps the state when there is no start window or the player is idle (1); otherwise
            // the state becomes buffering (2) if the window lies in the timeline, else ended (4).
            PlaybackInfo newPlaybackInfo = playbackInfo.copyWithPlaybackState(firstWindowIndex != -1 && playbackState != 1
                    ? !timeline.isEmpty() && firstWindowIndex < timeline.windowCount ? 2 : 4
                    : playbackState);
            ExoPlayerImplInternal internal = core.internalPlayer;
            // C.TIME_UNSET stays unset through the conversion, so playback starts at the window's
            // default position.
            long startPositionUs = C.msToUs(-9223372036854775807L);
            ShuffleOrder currentShuffleOrder = core.shuffleOrder;
            HandlerWrapper handler = internal.handler;
            // The message carries the holders, the shuffle order, the start window and the start
            // position to the internal player's handler, which applies them there.
            ExoPlayerImplInternal.MediaSourceListUpdateMessage message = new ExoPlayerImplInternal.MediaSourceListUpdateMessage(holders, currentShuffleOrder, firstWindowIndex,
                    startPositionUs, null);
            ((SystemHandlerWrapper) handler).obtainMessage(17, message).sendToTarget();
            // Publishes the masked playback info at once. A period change is reported only when
            // the old timeline was non-empty and the period uid differs.
            core.updatePlaybackInfo(newPlaybackInfo, 0, 1, false,
                    !core.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid) && !core.playbackInfo.timeline.isEmpty(), 4,
                    core.getCurrentPositionUsInternal(newPlaybackInfo), -1);
            // Prepares only after the new sources have been queued.
            activity.player.prepare();
            return null;
        default:
            // Continue with the given task, or with a completed one when there is none
            Listener successListener = (Listener) first;
            Listener failureListener = (Listener) second;
            ListenableTask task = (ListenableTask) input;
            // A null task is replaced by one already completed with null, so the listeners still
            // run. The success listener is wrapped in a ListenerAction and the failure listener in
            // a ProviderAdapter.
            return (task == null
                    ? Task.completedWith(null) : task).then(
                    new ListenerAction(successListener, 0),
                    new ProviderAdapter(failureListener, 11));
        }
    }

    /**
     * Element callback: kind 7 reads track elements, and every other kind reads label elements
     * into the holder in second.
     */
    @Override
    public void run() throws IOException, XmlPullParserException {
        switch (kind) {
        case 7:
            // Read the track name of a track element
            XmlPullParser parser = (XmlPullParser) first;
            VideoEntry.VideoEntryBuilder builder = (VideoEntry.VideoEntryBuilder) second;
            String tagName = parser.getName();
            // Every element is skipped in the end; a track element is skipped only after its
            // attribute has been read, so the parser never stops inside an element.
            if ("track".equals(tagName)) {
                // XmlPullParser returns null when the attribute is absent, so subtitleUrl can
                // become null.
                String subtitleUrl = parser.getAttributeValue(null, "trackname");
                builder.entry.subtitleUrl = subtitleUrl;
                PlatformXmlParser.skipElement(parser);
            } else {
                PlatformXmlParser.skipElement(parser);
            }
            break;
        default:
            // Read the labels of the current element
            XmlPullParser xmlParser = (XmlPullParser) first;
            VideoMetadata.Labels.LabelsHolder labelsHolder = (VideoMetadata.Labels.LabelsHolder) second;
            String labelName = xmlParser.getName();
            // Unknown names are skipped. A repeated name overwrites its earlier value, and a
            // missing one keeps the label's prior value.
            switch (labelName) {
            case "image":
                labelsHolder.labels.imageUrl = PlatformXmlParser.readElementText(xmlParser);
                break;
            case "title":
                labelsHolder.labels.title = PlatformXmlParser.readElementText(xmlParser);
                break;
            case "subtitle":
                labelsHolder.labels.subtitle = PlatformXmlParser.readElementText(xmlParser);
                break;
            case "description":
                labelsHolder.labels.description = PlatformXmlParser.readElementText(xmlParser);
                break;
            default:
                PlatformXmlParser.skipElement(xmlParser);
            }
            break;
        }
    }

    /**
     * Appends one item per video or category element to the list in second, so the list mixes
     * video entries with channel entries; other tags add nothing.
     */
    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Read the entry described by the current tag
        final ChannelClient client = (ChannelClient) first;
        ArrayList<Object> items = (ArrayList<Object>) second;
        String tagName = parser.getName();
        switch (tagName) {
        case "video":
            items.add(client.parseVideoEntry(parser));
            break;
        case "category":
            // The category's id attribute becomes the entry key. Its child elements are then
            // visited with a VideoLoadHandler bound to the same builder, and the entry is built
            // and added only after that.
            ChannelEntry.ChannelEntryBuilder builder = new ChannelEntry.ChannelEntryBuilder();
            String id = parser.getAttributeValue(null, "id");
            builder.entry.key = id;
            VideoLoadHandler callback = new VideoLoadHandler(parser, builder, 1);
            PlatformXmlParser.forEachChild(parser, "category", callback);
            items.add(builder.build());
            break;
        default:
            // Ignore these entries
        }
    }

    /**
     * Ignores kind: when the token task in second succeeds, a VideoLoadHandler receives the
     * fragment together with the loaded entry list.
     */
    @Override
    public void accept(Object input) {
        VideoListFragment fragment = (VideoListFragment) first;
        ListenableTask tokenTask = (ListenableTask) second;
        List entries = (List) input;
        tokenTask.onSuccessConsume(
                new VideoLoadHandler(fragment, entries, 0));
    }
}
