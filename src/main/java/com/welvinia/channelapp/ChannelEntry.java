/*
 * Content record for a channel whose availability depends on whether the viewer is subscribed. A
 * builder fills one mutable entry and hands out field-by-field copies of it.
 */
package com.welvinia.channelapp;

public class ChannelEntry implements ContentItem {
	public static class ChannelEntryBuilder {
		public final ChannelEntry entry;
		
		public ChannelEntryBuilder() {
			super();
			entry = new ChannelEntry();
		}
		
		/**
		 * Returns a copy, so later changes made through entry don't reach entries already built.
		 */
		public ChannelEntry build() {
			return new ChannelEntry(entry);
		}
	}

	public String key = "";	
	public String title = "";
	public String subtitle = "";
	public String description = "";
	
	public String imageUrl = "";
	
	public int type = 1;
	public ContentItem.Availability freeAvailability = ContentItem.Availability.ALLOW;
	public ContentItem.Availability subscriberAvailability = ContentItem.Availability.ALLOW;
	
	public ChannelEntry() {	}
	
	/**
	 * Copies all eight fields; strings and enum values are immutable, so the copy shares no
	 * mutable state with the source.
	 */
	public ChannelEntry(ChannelEntry copy) {
		key = copy.key;
		title = copy.title;
		subtitle = copy.subtitle;
		description = copy.description;
		imageUrl = copy.imageUrl;
		type = copy.type;
		freeAvailability = copy.freeAvailability;
		subscriberAvailability = copy.subscriberAvailability;
	}

	public ContentItem.Availability getAvailability(boolean subscribed) {
		return subscribed ? subscriberAvailability : freeAvailability;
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
