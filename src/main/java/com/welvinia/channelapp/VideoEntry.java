/*
 * Mutable record for a playable video. It holds live scheduling, ad cue points, subtitles and an
 * optional trailer, and exposes the shared content-item view, with availability chosen by
 * subscription status.
 */
package com.welvinia.channelapp;

public class VideoEntry implements ContentItem {
	/**
	 * Wraps a fresh default entry and has no build step, so the entry field itself is the result.
	 */
	public static class VideoEntryBuilder {
		public final VideoEntry entry;
		
		public VideoEntryBuilder() {
			super();
			entry = new VideoEntry();
		}
	}
	
	public ContentItem.Availability subscriberAvailability;

	public ContentItem.Availability freeAvailability;

	public String description;

	/**
	 * Zero means no live schedule; when such a video ends, the player saves progress instead of
	 * re-evaluating a schedule.
	 */
	public long liveScheduleId;

	public boolean nowPlaying;

	public boolean audioOnly;

	public String id;

	public String imageUrl;

	public String adCuePoints;

	public boolean live;

	/**
	 * The copy constructor copies this by reference, so a copy shares the same trailer object.
	 */
	public VideoEntry trailer;

	public float aspectRatio;

	public int lengthSeconds;

	public String subtitleUrl;

	public String subtitle;

	public String title;

	public String fullHdImageUrl;

	public ContentItem.Availability getAvailability(boolean subscribed) {
		return subscribed ? subscriberAvailability : freeAvailability;
	}
	
	public VideoEntry(VideoEntry copy) {
		id = copy.id;
		title = copy.title;
		subtitle = copy.subtitle;
		description = copy.description;
		imageUrl = copy.imageUrl;
		fullHdImageUrl = copy.fullHdImageUrl;
		subtitleUrl = copy.subtitleUrl;
		lengthSeconds = copy.lengthSeconds;
		adCuePoints = copy.adCuePoints;
		liveScheduleId = copy.liveScheduleId;
		aspectRatio = copy.aspectRatio;
		live = copy.live;
		audioOnly = copy.audioOnly;
		nowPlaying = copy.nowPlaying;
		freeAvailability = copy.freeAvailability;
		subscriberAvailability = copy.subscriberAvailability;
		trailer = copy.trailer;
	}
	
	public VideoEntry() {
		id = "";
		title = "";
		subtitle = "";
		description = "";
		imageUrl = "";
		fullHdImageUrl = "";
		subtitleUrl = "";
		lengthSeconds = 0;
		adCuePoints = "";
		liveScheduleId = 0;
		// NaN is the default when no ratio is set; test for it with Float.isNaN, because NaN ==
		// NaN is false.
		aspectRatio = Float.NaN;
		live = false;
		audioOnly = false;
		nowPlaying = false;
		// Unlike ChannelEntry, new videos default to allowed with ads for both free and subscribed
		// viewers.
		freeAvailability = Availability.ALLOW_WITH_ADS;
		subscriberAvailability = Availability.ALLOW_WITH_ADS;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}
}
