package com.welvinia.channelapp;

public class ChannelEntry implements ContentItem {
	public static class ChannelEntryBuilder {
		public final ChannelEntry defaults;
		
		public ChannelEntryBuilder() {
			super();
			defaults = new ChannelEntry();
		}
		
		public ChannelEntry build() {
			return new ChannelEntry(defaults);
		}
	}

	public String key = "";	
	public String title = "";
	public String subtitle = "";
	public String description = "";
	
	public String imageUrl = "";
	
	public int priority = 1;
	public ContentItem.Availability defaultAvailability = ContentItem.Availability.ALLOW;
	public ContentItem.Availability adAvailability = ContentItem.Availability.ALLOW;
	
	public ChannelEntry() {	}
	
	public ChannelEntry(ChannelEntry copy) {
		key = copy.key;
		title = copy.title;
		subtitle = copy.subtitle;
		description = copy.description;
		imageUrl = copy.imageUrl;
		priority = copy.priority;
		defaultAvailability = copy.defaultAvailability;
		adAvailability = copy.adAvailability;
	}

	public ContentItem.Availability getAvailability(boolean withAds) {
		return withAds ? adAvailability : defaultAvailability;
	}
	
	public String toString() {
		return title;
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
