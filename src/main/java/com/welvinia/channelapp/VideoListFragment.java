/*
 * Fragment listing a category's or a search's videos, switching among loading, loaded and empty
 * views. newInstance packs the arguments and onCreate reads them back. onCreateView builds the
 * view and starts loading: the session token task starts first and is handed to the callback that
 * runs once the channel client task succeeds. Two-pane mode is detected once the activity exists.
 */
package com.welvinia.channelapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.TokenInfo;

import app.callback.Callback;

import app.task.ListenableTask;

import app.ui.MultiTaskCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import video.gideo.bostonupc.R;

public class VideoListFragment extends Fragment {
	
	static final int STATE_LOADING = 1;
	
	public static final int STATE_LOADED = 2;
	
	public static final int STATE_EMPTY = 3;
	
	public ListView videoList;
	
	public ProgressBar progressBar;
	
	public TextView emptyLabel;
	
	public String label = "";
	
	public String categoryId = "";
	
	public String searchQuery = "";
	
	public boolean twoPane;
	
	public boolean focus = false;
	
	public Context context;
	
	public static VideoListFragment newInstance(String label, String categoryId, String searchQuery, boolean focus) {
		VideoListFragment result = new VideoListFragment();
		Bundle args = new Bundle();
		args.putString("label", label);
		args.putString("categoryId", categoryId);
		args.putString("searchQuery", searchQuery);
		args.putBoolean("focus", focus);
		result.setArguments(args); 
		return result;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		this.mCalled = true;
		View videoListFrame = this.getActivity().findViewById(R.id.videoListFrame);
		// Two-pane only when the activity's layout has a visible videoListFrame; absent or hidden
		// keeps the default of false.
		if (videoListFrame != null && videoListFrame.getVisibility() == View.VISIBLE) {
			this.twoPane = true;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = mArguments;
		if (args != null) {
			label = args.getString("label");
			categoryId = args.getString("categoryId");
			focus = args.getBoolean("focus");
			try {
				// Encoded once here, so searchQuery holds the URL-encoded form, for example "news
				// today" becomes "news+today".
				searchQuery = URLEncoder.encode(args.getString("searchQuery"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_list_fragment, container, false);
		videoList = (ListView)view.findViewById(R.id.videoList);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		emptyLabel = (TextView)view.findViewById(R.id.emptyCategoryLabel);
		// Shown before the tasks start, so the list and the empty label stay hidden during
		// loading.
		showState(STATE_LOADING);
		ListenableTask<TokenInfo> tokenLoader = SessionManager.load();
		ChannelApplication.instance.getChannelClientAsync().transformAsync(new Callback(this, 5))
				.onSuccessConsume(new MultiTaskCallback(this, tokenLoader, 3));
		TextView headerLabel = (TextView)view.findViewById(R.id.categoryLabel);
		headerLabel.setText(label);
		// Keeps the application context, which outlives the fragment's activity.
		context = getActivity().getApplicationContext();
		return view;
	}
	
	public static void setVisible(View view, boolean isVisible) {
		view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Exactly one view is visible for states 1 to 3; any other value hides all three.
	 */
	public final void showState(int state) {
		setVisible(progressBar, (state == STATE_LOADING));
		setVisible(videoList, (state == STATE_LOADED));
		setVisible(emptyLabel, (state == STATE_EMPTY));
	}
	
	@Override
	public void onDestroy() {
		this.mCalled = true;
	}
}
