/*
 * Common view of a listed item: display text, image URL and an availability that depends on
 * subscription status; serializable.
 */
package com.welvinia.channelapp;

import java.io.Serializable;

public interface ContentItem extends Serializable {
	enum Availability {
		ALLOW,
		ALLOW_WITH_ADS,
		DISALLOW,
		HIDE;
	}

	Availability getAvailability(boolean subscribed);

	String getTitle();

	String getSubtitle();

	String getDescription();

	String getImageUrl();
}
