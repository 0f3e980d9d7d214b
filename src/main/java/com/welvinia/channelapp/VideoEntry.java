package com.welvinia.channelapp;

public class VideoEntry implements ContentItem {
	public static class VideoEntryBuilder {
		public final VideoEntry empty;
		
		public VideoEntryBuilder() {
			super();
			empty = new VideoEntry();
		}
	}
	
	public ContentItem.Availability adAvailability;

	public ContentItem.Availability defaultAvailability;

	public String description;

	public long durationMs;

	public boolean featured;

	public boolean free;

	public String id;

	public String imageUrl;

	public String label;

	public boolean live;

	public VideoEntry parent;

	public float rating;

	public int sequence;

	public String streamUrl;

	public String subtitle;

	public String title;

	public String url;

	public ContentItem.Availability getAvailability(boolean withAds) {
		return withAds ? adAvailability : defaultAvailability;
	}
	
	public VideoEntry(VideoEntry copy) {
		id = copy.id;
		title = copy.title;
		subtitle = copy.subtitle;
		description = copy.description;
		imageUrl = copy.imageUrl;
		url = copy.url;
		streamUrl = copy.streamUrl;
		sequence = copy.sequence;
		label = copy.label;
		durationMs = copy.durationMs;
		rating = copy.rating;
		live = copy.live;
		free = copy.free;
		featured = copy.featured;
		defaultAvailability = copy.defaultAvailability;
		adAvailability = copy.adAvailability;
		parent = copy.parent;
	}
	
	public VideoEntry() {
		id = "";
		title = "";
		subtitle = "";
		description = "";
		imageUrl = "";
		url = "";
		streamUrl = "";
		sequence = 0;
		label = "";
		durationMs = 0;
		rating = Float.NaN;
		live = false;
		free = false;
		featured = false;
		defaultAvailability = Availability.ALLOW_WITH_ADS;
		adAvailability = Availability.ALLOW_WITH_ADS;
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
