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

import g1.e1_2;
import g1.k1_2;
import g1.x0_2;
import g1.z0_2;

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
     * Selects the branch in apply and run. Any kind without its own case falls through to that
     * method's default branch, so an unexpected value is not rejected. parse and accept ignore
     * kind.
     */
    public final int kind;
    /**
     * first and second are cast per branch, so their types must match what the chosen kind
     * expects; a mismatch throws ClassCastException only when the callback runs.
     */
    public final Object first;
    public final Object second;

    /**
     * Note the argument order: the two payload objects come first and kind comes last.
     */
    public MultiTaskCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kinds 0, 1, 2 and 4 have their own cases here; every other kind continues a task.
     */
    @Override
    public Object apply(Object input) throws IOException, JSONException {
        switch (kind) {
        case 0:
            // Add a search entry to the list if search is enabled
            CategoryListFragment self = (CategoryListFragment) first;
            List<ChannelEntry> tasks = (List<ChannelEntry>) second;
            VideoMetadata metadata = (VideoMetadata) input;
            // The search entry needs both the resource flag and the server metadata to allow
            // search.
            if (self.getResources().getBoolean(R.bool.allowSearch) && metadata.adult) {
                ChannelEntry entry = new ChannelEntry();
                entry.title = "Search";
                entry.priority = 2;
                // Inserted at index 0 so the search entry comes first. The list passed in is
                // changed in place and also returned.
                tasks.add(0, new ChannelEntry(entry));
            }
            // The about entry comes from the labels of the settings' about element; an absent
            // label keeps the entry's "".
            if (metadata.labels != null) {
                ChannelEntry about = new ChannelEntry();
                about.title = Objects.toString(metadata.labels.model, "");
                about.subtitle = Objects.toString(metadata.labels.os, "");
                about.description = Objects.toString(metadata.labels.osVersion, "");
                about.imageUrl = Objects.toString(metadata.labels.brand, "");
                about.priority = 3;
                tasks.add(about);
            }
            return tasks;
        case 1:
            // Authenticate with a username and password
            String username = (String) first;
            String password = (String) second;
            TokenRequest request = (TokenRequest) input;
            ApiRequest.Request apiRequest = new ApiRequest.Request();
            apiRequest.method = "POST";
            JSONObject body = new JSONObject();
            body.put("cmd", "authenticate");
            body.put("accountId", request.accountId);
            body.put("username", username);
            body.put("password", password);
            // The body is encoded as UTF-8 explicitly to match the JSON content-type header.
            apiRequest.body = body.toString().getBytes(StandardCharsets.UTF_8);
            apiRequest.headers.put("content-type", "application/json");
            // The parseToken flag separates the two login paths: false for credentials, true for a
            // receipt.
            return request.parseToken(request.fetchJson(apiRequest), false);
        case 2:
            // Authenticate with a purchase receipt
            BillingService service = (BillingService) first;
            BillingService.Receipt receipt = (BillingService.Receipt) second;
            request = (TokenRequest) input;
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
            VideoPlayerActivity.PlaybackSource playInfo = (VideoPlayerActivity.PlaybackSource) second;
            List playbackData = (List) input;
            // The input list must hold the ad URL at index 0 and the album art at index 1. The art
            // may be null.
            String adUrl = (String) playbackData.get(0);
            Drawable albumArt = (Drawable) playbackData.get(1);

            Uri playbackUrl = Uri.parse(playInfo.url);
            String packageName;
            String versionName = "?";
            try {
                packageName = activity.getPackageName();
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Keep "?" as the version name
            }
            String osVer = Build.VERSION.RELEASE;
            // With version "1.2" on Android "11" this gives "Sampletv Android channel player
            // (tv.sample.channel)/1.2 (Linux;Android 11) ExoPlayerLib/2.14.1".
            String userAgent = "Sampletv Android channel player (tv.sample.channel)"
                    + "/" + versionName
                    + " (Linux;Android " + osVer + ") ExoPlayerLib/2.14.1";
            z2.n_2.b_2 meterBuilder = new z2.n_2.b_2(activity);
            z2.n_2 meter = new z2.n_2(meterBuilder.a, meterBuilder.b, meterBuilder.c, meterBuilder.d,
                    meterBuilder.e, null);
            z2.p_2 dataSourceFactory = new z2.p_2(activity, userAgent, meter);
            g1.n0_2.c_2 mediaItemBuilder = new g1.n0_2.c_2();
            mediaItemBuilder.b = playbackUrl;
            // A subtitle track is attached only when a URL is given, and it is always declared as
            // text/vtt.
            if (playInfo.subtitleUrl != null) {
                List<g1.n0_2.h_2> subtitleUris = new ArrayList<>();
                Uri uri = Uri.parse(playInfo.subtitleUrl);
                subtitleUris.add(new g1.n0_2.h_2(uri, "text/vtt", null));
                mediaItemBuilder.c(subtitleUris);
            }
            n1.f extractorsFactory = new n1.f();
            i2.g_2 defaultMediaSourceFactory = new i2.g_2(dataSourceFactory, extractorsFactory);

            // Ads are set up only when the policy allows them, the ad URL is not empty and at
            // least one break offset exists. Otherwise the item plays without ads.
            if (activity.adPolicy == ContentItem.Availability.ALLOW_WITH_ADS && !"".equals(adUrl) &&
                    activity.adBreaks != null && activity.adBreaks.length != 0) {
                long[] adBreakOffsets = activity.adBreaks;
                // Configure ad support
                Context context = activity.getApplicationContext();
                m1.b_2.b_3 adsLoaderFactory = new m1.b_2.b_3(null);
                m1.b_2 adsLoader = new m1.b_2(context,
                        new m1.c_2.a_2(10000L, -1, -1, true, true, -1, null, null, null, null, null, null,
                                null, null, false), adsLoaderFactory, null);
                k1_2 adsPlayer = activity.player;
                a3.a_2.e(Looper.myLooper() == Looper.getMainLooper());
                a3.a_2.e(adsPlayer == null || adsPlayer.d.p == Looper.getMainLooper());
                adsLoader.j = adsPlayer;
                adsLoader.i = true;

                // Generate a VMAP document with one ad break per offset
                XmlSerializer serializer = Xml.newSerializer();
                StringWriter writer = new StringWriter();
                try {
                    serializer.setOutput(writer);
                    serializer.startDocument("UTF-8", true);
                    serializer.setPrefix("vmap", "http://www.iab.net/videosuite/vmap");
                    serializer.startTag("http://www.iab.net/videosuite/vmap", "VMAP");
                    serializer.attribute("", "version", "1.0");
                    // One AdBreak is written per offset, numbered from 0. Offsets {0, 300000} give
                    // break-0/source-0 and break-1/source-1.
                    for (int i = 0; i < adBreakOffsets.length; ++i) {
                        serializer.startTag("http://www.iab.net/videosuite/vmap", "AdBreak");
                        serializer.attribute("", "id", new StringBuilder().append("break-").append(i).toString());
                        org.joda.time.format.PeriodFormatter formatter = VideoPlayerActivity.timeFormatter;
                        long breakOffset = adBreakOffsets[i];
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
                        // The ad URL goes in as CDATA, so characters such as & in its query string
                        // need no escaping.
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
                // NO_WRAP keeps the base64 text on one line so the data URI has no line breaks.
                // DEFAULT is 0 and adds nothing.
                String vmap = Base64.encodeToString(writer.toString().getBytes(), Base64.DEFAULT | Base64.NO_WRAP);
                // The VMAP document travels inline as "data:application/xml;base64,<payload>", so
                // the schedule needs no separate fetch.
                Uri vmapUri = Uri.parse("data:"
                        + "application/xml"
                        + ";base64,"
                        + vmap);
                mediaItemBuilder.s = vmapUri;
                mediaItemBuilder.t = null;
                defaultMediaSourceFactory.d = new ProviderAdapter(adsLoader, 7);
                defaultMediaSourceFactory.e = activity.playerView;
            }
            // The media item is built only after the ad block, so the ad tag URI set above is
            // included.
            g1.n0_2 mediaItem = mediaItemBuilder.a();
            i2.p_2 mediaSource = defaultMediaSourceFactory.a(mediaItem);

            activity.playbackStarted = true;
            // Art present shows the audio view and now-playing info. Otherwise the view is hidden
            // and the image is cleared, so earlier art does not linger.
            if (albumArt != null) {
                activity.albumArtView.setImageDrawable(albumArt);
                activity.showNowPlaying(activity.nowPlayingUpdater.nowPlaying);
                activity.audioStreamView.setVisibility(View.VISIBLE);
            } else {
                activity.audioStreamView.setVisibility(View.GONE);
                activity.albumArtView.setImageDrawable(null);
            }

            k1_2 player = activity.player;
            player.c0();
            g1.d0_2 core = player.d;
            List<i2.p_2> mediaSources = Collections.singletonList(mediaSource);
            core.R();
            core.O();
            core.u++;
            if (!core.l.isEmpty()) {
                core.X(0, core.l.size());
            }
            ArrayList<x0_2.c_2> holders = new ArrayList<>();
            // mediaSources holds exactly one element, so this loop runs once, at index 0.
            for (int i = 0; i < mediaSources.size(); i++) {
                x0_2.c_2 holder = new x0_2.c_2(mediaSources.get(i), core.m);
                holders.add(holder);
                core.l.add(i, new g1.d0_2.a_2(holder.b, holder.a.n));
            }
            i2.e0_2 shuffleOrder = core.y = core.y.d(0, holders.size());
            e1_2 timeline = new e1_2(core.l, shuffleOrder);
            if (!timeline.q() && -1 >= timeline.e) {
                // -9223372036854775807L equals Long.MIN_VALUE + 1.
                throw new g1.l0(timeline, -1, -9223372036854775807L);
            }
            int firstWindowIndex = timeline.a(core.t);
            z0_2 playbackInfo = core.V(core.B, timeline,
                    core.S(timeline, firstWindowIndex, -9223372036854775807L));
            int playbackState = playbackInfo.e;
            // The state stays unchanged when there is no window or the state is 1. Otherwise it
            // becomes 2 when the window index is inside the timeline, and 4 when the timeline is
            // empty or the index is past its end.
            z0_2 newPlaybackInfo = playbackInfo.f(firstWindowIndex != -1 && playbackState != 1
                    ? !timeline.q() && firstWindowIndex < timeline.e ? 2 : 4
                    : playbackState);
            g1.g0_2 internal = core.h;
            long startPositionUs = g1.g_2.a(-9223372036854775807L);
            i2.e0_2 currentShuffleOrder = core.y;
            a3.k_2 handler = internal.h;
            g1.g0_2.a_2 message = new g1.g0_2.a_2(holders, currentShuffleOrder, firstWindowIndex,
                    startPositionUs, null);
            ((a3.z_2.b_2) ((a3.z_2) handler).c(17, message)).b();
            core.b0(newPlaybackInfo, 0, 1, false,
                    !core.B.b.a.equals(newPlaybackInfo.b.a) && !core.B.a.q(), 4,
                    core.Q(newPlaybackInfo), -1);
            activity.player.d();
            return null;
        default:
            // Continue with the given task, or with a completed one when there is none
            Listener providerListeners = (Listener) first;
            Listener statusListeners = (Listener) second;
            ListenableTask task = (ListenableTask) input;
            // A null input is replaced by a task already completed with null, so both listeners
            // still get attached.
            return (task == null
                    ? Task.completedWith(null) : task).then(
                    new ListenerAction(providerListeners, 0),
                    new ProviderAdapter(statusListeners, 11));
        }
    }

    /**
     * Kind 7 reads track elements; every other kind reads label fields.
     */
    @Override
    public void run() throws IOException, XmlPullParserException {
        switch (kind) {
        case 7:
            // Read the track name of a track element
            XmlPullParser parser = (XmlPullParser) first;
            VideoEntry.VideoEntryBuilder videoEntryDefaults = (VideoEntry.VideoEntryBuilder) second;
            String tagName = parser.getName();
            // Only "track" elements are read; every other element is skipped.
            if ("track".equals(tagName)) {
                // XmlPullParser returns null when the attribute is absent, so streamUrl can become
                // null.
                String streamUrl = parser.getAttributeValue(null, "trackname");
                videoEntryDefaults.empty.streamUrl = streamUrl;
                PlatformXmlParser.skipElement(parser);
            } else {
                PlatformXmlParser.skipElement(parser);
            }
            break;
        default:
            // Read the labels of the current element
            XmlPullParser xmlParser = (XmlPullParser) first;
            VideoMetadata.Labels.LabelsHolder videoEntryDefaults1 = (VideoMetadata.Labels.LabelsHolder) second;
            String tagNameParser = xmlParser.getName();
            // Must be called on a start tag, because switching on a null name throws
            // NullPointerException.
            switch (tagNameParser) {
            case "image":
                videoEntryDefaults1.labels.brand = PlatformXmlParser.readElementText(xmlParser);
                break;
            case "title":
                videoEntryDefaults1.labels.model = PlatformXmlParser.readElementText(xmlParser);
                break;
            case "subtitle":
                videoEntryDefaults1.labels.os = PlatformXmlParser.readElementText(xmlParser);
                break;
            case "description":
                videoEntryDefaults1.labels.osVersion = PlatformXmlParser.readElementText(xmlParser);
                break;
            // Unknown elements are skipped and leave earlier label values untouched.
            default:
                PlatformXmlParser.skipElement(xmlParser);
            }
            break;
        }
    }

    /**
     * Ignores kind. first must be the ChannelClient and second the list that collects parsed
     * entries.
     */
    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Read the entry described by the current tag
        final ChannelClient client = (ChannelClient) first;
        ArrayList<Object> items = (ArrayList<Object>) second;
        String tagName = parser.getName();
        switch (tagName) {
        case "video":
            items.add(client.parseChannel(parser));
            break;
        case "category":
            ChannelEntry.ChannelEntryBuilder builder = new ChannelEntry.ChannelEntryBuilder();
            // The id is null when the attribute is missing. The category's children are read by a
            // kind 1 handler up to the end of "category".
            String id = parser.getAttributeValue(null, "id");
            builder.defaults.key = id;
            VideoLoadHandler callback = new VideoLoadHandler(parser, builder, 1);
            PlatformXmlParser.forEachChild(parser, "category", callback);
            items.add(builder.build());
            break;
        default:
            // Ignore these entries
        }
    }

    /**
     * Ignores kind. The entries are handed to the fragment only once the task succeeds.
     */
    @Override
    public void accept(Object input) {
        VideoListFragment fragment = (VideoListFragment) first;
        ListenableTask task = (ListenableTask) second;
        List entries = (List) input;
        task.onSuccessConsume(
                new VideoLoadHandler(fragment, entries, 0));
    }
}
