package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.p_2;

import app.support.EnumUnboxing;

import com.welvinia.channelapp.AboutActivity;
import com.welvinia.channelapp.ChannelEntry;
import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.LoginActivity;
import com.welvinia.channelapp.SessionManager;
import com.welvinia.channelapp.VideoDetailsActivity;
import com.welvinia.channelapp.VideoEntry;
import com.welvinia.channelapp.VideoListActivity;
import com.welvinia.channelapp.VideoListFragment;
import com.welvinia.channelapp.VideoPlayerActivity;

import java.util.List;
import java.util.Objects;

import video.gideo.bostonupc.R;

/**
 * Item positions index into items, which must be the same list the adapter shows, or a click opens
 * the wrong entry.
 */
public final class VideoListItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoListFragment fragment;
    public final List items;

    public VideoListItemClickListener(VideoListFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l) {
        VideoListFragment fragment = this.fragment;
        List items = this.items;
        int defaultState = VideoListFragment.DEFAULT_STATE;
        Objects.requireNonNull(fragment);
        // Every item must be either a VideoEntry or a ChannelEntry. Any other type throws
        // ClassCastException below.
        ContentItem content = (ContentItem) items.get(i);
        Intent intent;
        if (content instanceof VideoEntry) {
            VideoEntry video = (VideoEntry) content;
            // The showVideoDetails resource decides between showing a details screen first and
            // starting playback directly.
            if (fragment.t().getBoolean(R.bool.showVideoDetails)) {
                Context context = fragment.context;
                int defaultValue = VideoDetailsActivity.defaultValue;
                Intent intent3 = new Intent(context, VideoDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The video travels as a Serializable extra under the key "video".
                bundle.putSerializable("video", video);
                intent3.putExtras(bundle);
                fragment.e0(intent3);
                return;
            } else {
                intent = VideoPlayerActivity.createIntent(fragment.context, video, null);
                fragment.e0(intent);
                return;
            }
        }
        ChannelEntry channel = (ChannelEntry) content;
        // Branches on the ordinal of channel.priority. Ordinals above 4 fall to default and do
        // nothing.
        switch (EnumUnboxing.ordinal(channel.priority)) {
            case 0:
                String label = channel.title;
                String categoryId = channel.key;
                // With listVisible set, the category replaces the content of videoListFrame in
                // place. Otherwise a new VideoListActivity starts with the same label and id and
                // an empty search query.
                if (fragment.listVisible) {
                    p_2 fm = fragment.j().m();
                    a_2 transaction = new a_2(fm);
                    transaction.e(R.id.videoListFrame, VideoListFragment.newInstance(label, categoryId, "", true));
                    if (transaction.h) {
                        transaction.g = true;
                        transaction.i = null;
                        transaction.g();
                        return;
                    }
                    // Reached only when transaction.h is false.
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                } else {
                    Intent videoIntent = new Intent();
                    videoIntent.setClass(fragment.context, VideoListActivity.class);
                    videoIntent.putExtra("label", label);
                    videoIntent.putExtra("categoryId", categoryId);
                    videoIntent.putExtra("searchQuery", "");
                    fragment.e0(videoIntent);
                    return;
                }

            case 1:
                fragment.j().onSearchRequested();
                return;

            case 2:
                // Unlike case 0, this transaction commits without the transaction.h check.
                if (fragment.listVisible) {
                    p_2 fm = fragment.j().m();
                    a_2 transaction = new a_2(fm);
                    transaction.e(R.id.videoListFrame, AboutFragment.newInstance(channel.title, channel.description));
                    transaction.g();
                    return;
                } else {
                    Intent videoIntent2 = new Intent();
                    videoIntent2.setClass(fragment.context, AboutActivity.class);
                    videoIntent2.putExtra("label", channel.title);
                    videoIntent2.putExtra("description", channel.description);
                    fragment.e0(videoIntent2);
                    return;
                }

            case 3:
                intent = new Intent(fragment.context, LoginActivity.class);
                fragment.e0(intent);
                return;

            case 4:
                SessionManager.restartApp(fragment.context);
                return;

            default:
                return;
        }
    }
}
