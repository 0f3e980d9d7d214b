package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.ListenableTask;
import app.task.Task;
import app.ui.DeviceUtil;
import app.ui.ImageLoader;
import app.ui.PlayVideoClickListener;
import app.ui.TrialStateCallback;

import callbacks.BoundFunction;

import video.gideo.bostonupc.R;

/**
 * Shows the details of a single video, with its poster, description and buttons.
 */
public class VideoDetailsActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_details_activity);
	
		// Requires a "video" extra holding a serialized VideoEntry.
		VideoEntry entry = (VideoEntry) getIntent().getExtras().getSerializable("video");
		
		ImageView poster = (ImageView) findViewById(R.id.videoPoster);
	
		if (!DeviceUtil.isBlank(entry.imageUrl))
		{
			// The loader is created on first use and shared through the static instance.
			if (ImageLoader.instance == null)
			{
				ImageLoader.instance = new ImageLoader();
			}
			ImageLoader.instance.displayImage(entry.imageUrl, poster, ImageLoader.ImageCallback.NONE);
			poster.setVisibility(View.VISIBLE);
		} 
		else
		{
			poster.setVisibility(View.GONE);
		}
	
		TextView titleLabel = (TextView) findViewById(R.id.videoTitle);
		titleLabel.setText(entry.title);
	
		TextView descriptionLabel = (TextView) findViewById(R.id.videoDescription);
		if (!DeviceUtil.isBlank(entry.description))
		{
			descriptionLabel.setText(entry.description);
			descriptionLabel.setVisibility(View.VISIBLE);
		} 
		else
		{
			descriptionLabel.setVisibility(View.GONE);
		}
	
		Button playTrailerButton = (Button) findViewById(R.id.playTrailerButton);
		// The trailer entry is played. Without one, the button is hidden.
		VideoEntry trailer = entry.trailer;
		if (trailer != null)
		{
			playTrailerButton.setVisibility(View.VISIBLE);
			PlayVideoClickListener listener =
					new PlayVideoClickListener(this, trailer, 0);
			playTrailerButton.setOnClickListener(listener);
		} 
		else 
		{
			playTrailerButton.setVisibility(View.GONE);
		}
	
		final View allButtons = findViewById(R.id.allButtons);
		final Button playVideoButton = (Button) findViewById(R.id.playVideoButton);
		final Button subscribeButton = (Button) findViewById(R.id.subscribeButton);
		final Button loginButton = (Button) findViewById(R.id.loginButton);
	
		// NaN means no aspect ratio, so the aspect check is skipped.
		if(!Float.isNaN(entry.aspectRatio))
		{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// For example, a 1920x1080 screen gives 1.778, and an aspectRatio of 1.333 gives 1.333,
			// which is above 1.1, so the warning shows.
			double aspect = ((float)metrics.widthPixels / (float)metrics.heightPixels) / entry.aspectRatio;
	
			// warn when the screen shape is far from the video's
			if(aspect > 1.1 || aspect < 0.9)
			{
				View warning = findViewById(R.id.videoAspectWarning);
				// Some layouts have no warning view.
				if(warning != null)
				{
					warning.setVisibility(View.VISIBLE);
				}
			}
		}
	
		int ordinal = entry.freeAvailability.ordinal();
		// Ordinals 0 and 1 are treated as available without loading the session. Any other value
		// needs the session.
		ListenableTask canPlay = ordinal != 0 && ordinal != 1
				? SessionManager.load().transform(new BoundFunction(entry, 9))
				: Task.completedWith(Boolean.TRUE);
		canPlay.transform(new TrialStateCallback(this, allButtons, playVideoButton, subscribeButton,
				loginButton, entry));
	}
}
