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
	
	public static final int DEFAULT_STATE = 0;
	
	static final int STATE_LOADING = 1;
	
	static final int STATE_LOADED = 2;
	
	static final int STATE_EMPTY = 3;
	
	public ListView videoList;
	
	public ProgressBar progressBar;
	
	public TextView emptyLabel;
	
	public String label = "";
	
	public String categoryId = "";
	
	public String searchQuery = "";
	
	public boolean listVisible;
	
	public boolean focus = false;
	
	public Context context;
	
	public static VideoListFragment newInstance(String label, String categoryId, String searchQuery, boolean focus) {
		VideoListFragment result = new VideoListFragment();
		Bundle oldBundle = new Bundle();
		oldBundle.putString("label", label);
		oldBundle.putString("categoryId", categoryId);
		oldBundle.putString("searchQuery", searchQuery);
		oldBundle.putBoolean("focus", focus);
		result.Z(oldBundle); 
		return result;
	}
	
	@Override
	public void C(Bundle savedInstanceState) {
		this.C = true;
		View videoListFrame = this.j().findViewById(R.id.videoListFrame);
		if (videoListFrame != null && videoListFrame.getVisibility() == 0) {
			this.listVisible = true;
		}
	}
	
	@Override
	public void G(Bundle savedInstanceState) {
		super.G(savedInstanceState);
		Bundle args = f_3;
		if (args != null) {
			label = args.getString("label");
			categoryId = args.getString("categoryId");
			focus = args.getBoolean("focus");
			try {
				searchQuery = URLEncoder.encode(args.getString("searchQuery"), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.video_list_fragment, container, false);
		videoList = (ListView)fragment.findViewById(R.id.videoList);
		progressBar = (ProgressBar)fragment.findViewById(R.id.progressBar);
		emptyLabel = (TextView)fragment.findViewById(R.id.emptyCategoryLabel);
		showState(STATE_LOADING);
		ListenableTask<TokenInfo> tokenLoader = SessionManager.load();
		ChannelApplication.instance.getChannelConfigAsync().transformAsync(new Callback(this, 5))
				.onSuccessConsume(new MultiTaskCallback(this, tokenLoader, 3));
		TextView headerLabel = (TextView)fragment.findViewById(R.id.categoryLabel);
		headerLabel.setText(label);
		context = j().getApplicationContext();
		return fragment;
	}
	
	public static void setVisible(View view, boolean isVisible) {
		view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	public final void showState(int state) {
		setVisible((View)progressBar, (state == STATE_LOADING));
		setVisible((View)videoList, (state == STATE_LOADED));
		setVisible((View)emptyLabel, (state == STATE_EMPTY));
	}
	
	@Override
	public void I() {
		this.C = true;
	}
}
