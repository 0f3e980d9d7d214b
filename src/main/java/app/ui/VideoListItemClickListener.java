/*
 * Handles taps on rows of the video list fragment by looking up the tapped item in items by
 * position. Videos open either the details screen or the player, as the showVideoDetails boolean
 * resource decides. Channel entries branch on their type ordinal: a category list, the search
 * request, an about page, the login screen or an app restart. In two-pane mode the category and
 * about pages replace videoListFrame in the current activity instead of starting a new one.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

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

public final class VideoListItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoListFragment fragment;
    /**
     * Must list items in the same order as the adapter's rows, because position indexes it
     * directly.
     */
    public final List items;

    public VideoListItemClickListener(VideoListFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Objects.requireNonNull(fragment);
        // items.get throws IndexOutOfBoundsException if position is past the end of items.
        ContentItem item = (ContentItem) items.get(position);
        Intent intent;
        if (item instanceof VideoEntry) {
            VideoEntry video = (VideoEntry) item;
            if (fragment.getResources().getBoolean(R.bool.showVideoDetails)) {
                Context context = fragment.context;
                Intent detailsIntent = new Intent(context, VideoDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The video goes to the details activity as a Serializable extra under the key
                // "video".
                bundle.putSerializable("video", video);
                detailsIntent.putExtras(bundle);
                fragment.startActivity(detailsIntent);
                return;
            } else {
                // The null third argument matches what PlayVideoClickListener passes for its
                // non-zero kinds.
                intent = VideoPlayerActivity.createIntent(fragment.context, video, null);
                fragment.startActivity(intent);
                return;
            }
        }
        // Any item that is not a VideoEntry is cast to ChannelEntry, so another ContentItem type
        // throws ClassCastException here.
        ChannelEntry entry = (ChannelEntry) item;
        // Branches on the ordinal of entry.type. Ordinals above 4 fall to default and do
        // nothing.
        switch (EnumUnboxing.ordinal(entry.type)) {
            case 0:
                String label = entry.title;
                String categoryId = entry.key;
                // In two-pane mode, the category replaces the content of videoListFrame in
                // place. Otherwise a new VideoListActivity starts with the same label and id and
                // an empty search query.
                if (fragment.twoPane) {
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    // The new fragment gets the entry's title and key, an empty query and true as
                    // its last argument.
                    transaction.replace(R.id.videoListFrame, VideoListFragment.newInstance(label, categoryId, "", true));
                    if (transaction.mAllowAddToBackStack) {
                        // These three fields together do what addToBackStack(null) does, so Back
                        // returns to the previous list frame instead of leaving the activity.
                        transaction.mAddToBackStack = true;
                        transaction.mName = null;
                        transaction.commit();
                        return;
                    }
                    // Reached only when transaction.mAllowAddToBackStack is false.
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                } else {
                    Intent listIntent = new Intent();
                    // The extras label, categoryId and searchQuery carry the same values the
                    // two-pane fragment gets, without its final flag.
                    listIntent.setClass(fragment.context, VideoListActivity.class);
                    listIntent.putExtra("label", label);
                    listIntent.putExtra("categoryId", categoryId);
                    listIntent.putExtra("searchQuery", "");
                    fragment.startActivity(listIntent);
                    return;
                }

            case 1:
                // The search request goes to the hosting activity, not to the fragment.
                fragment.getActivity().onSearchRequested();
                return;

            case 2:
                // Unlike case 0, this transaction commits without the
                // transaction.mAllowAddToBackStack check.
                if (fragment.twoPane) {
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    transaction.replace(R.id.videoListFrame, AboutFragment.newInstance(entry.title, entry.description));
                    // This replacement is not added to the back stack, so Back does not bring the
                    // previous list frame back.
                    transaction.commit();
                    return;
                } else {
                    Intent aboutIntent = new Intent();
                    aboutIntent.setClass(fragment.context, AboutActivity.class);
                    aboutIntent.putExtra("label", entry.title);
                    aboutIntent.putExtra("description", entry.description);
                    fragment.startActivity(aboutIntent);
                    return;
                }

            case 3:
                intent = new Intent(fragment.context, LoginActivity.class);
                fragment.startActivity(intent);
                return;

            case 4:
                SessionManager.restartApp(fragment.context);
                return;

            default:
                return;
        }
    }
}
