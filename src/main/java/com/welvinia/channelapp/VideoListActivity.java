/*
 * Hosts a video list screen: it reads a label, category id and search query from the launching
 * intent's extras and passes them to a VideoListFragment placed in the videoListFrame container.
 * When a search intent reaches the running activity, it starts a new instance of itself carrying
 * the query and the "search" category instead of updating the current list.
 */
package com.welvinia.channelapp;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import video.gideo.bostonupc.R;

public class VideoListActivity extends FragmentActivity {
    public String label;
    public String categoryId;
    public String searchQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        Bundle bundle = getIntent().getExtras();
        label = bundle.getString("label");
        // A key missing from the extras yields null here, which is then passed on to the fragment
        // unchanged.
        categoryId = bundle.getString("categoryId");
        searchQuery = bundle.getString("searchQuery");
        VideoListFragment frag = (VideoListFragment) getSupportFragmentManager().findFragmentById(R.id.videoListFrame);
        // After a configuration change the fragment manager restores the existing fragment, so
        // this check keeps a second copy from being added.
        if (frag == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.replace(R.id.videoListFrame, VideoListFragment.newInstance(label, categoryId, searchQuery, false));
            transaction.addToBackStack();
            transaction.commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Reopen this activity showing the results for the submitted search
            String query = intent.getStringExtra(SearchManager.QUERY);
            Intent searchIntent = new Intent();
            searchIntent.setClass(this, VideoListActivity.class);
            // For a query of cats the label becomes Search Results - "cats".
            searchIntent.putExtra("label", "Search Results - " + "\"" + query + "\"");
            searchIntent.putExtra("categoryId", "search");
            searchIntent.putExtra("searchQuery", query);
            startActivity(searchIntent);
        }
    }
}
