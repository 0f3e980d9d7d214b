/*
 * Fetches and parses the video list of a schedule. FetchVideosTask builds a getVideos request from
 * the schedule endpoint, the schedule id and the current time. It reads the XML reply in the
 * background and hands the parsed list, or null on a caught failure, to its listener. parse walks
 * a response element and turns each video child into a ParsedVideo with its length, start time,
 * schedule item id, placeholder flag and file URLs. It skips every other element.
 */
package com.welvinia.channelapp;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.net.HttpClient;

import app.task.Listener;

import app.ui.DeviceUtil;
import app.ui.PlatformXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import video.gideo.bostonupc.R;

public class VideoListParser {
	public static class FetchVideosTask extends AsyncTask<Long, Object, VideoListParser> {
	    
		/**
		 * Optional; when it is null the result is dropped.
		 */
		public Listener<VideoListParser> callback;

		@Override
		public VideoListParser doInBackground(Long... scheduleIds) {
			String requestUrl;
			try {
				// Only the first schedule id is used. The current time is formatted with
				// DeviceUtil.dateFormat and URL-encoded, so characters such as spaces and colons
				// are escaped in the query value.
				requestUrl = ChannelApplication.getAppContext().getString(R.string.scheduleEndpoint) + "?cmd=getVideos&ScheduleID="
						+ String.valueOf(scheduleIds[0]) + "&Now=" + URLEncoder.encode(DeviceUtil.dateFormat.format(new Date()), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
			InputStream inputStream = null;
			try {
				inputStream = HttpClient.open(requestUrl);
				// I/O, XML or date-parse errors are printed and yield null; once the stream is
				// opened, the finally block closes it.
				return parse(PlatformXmlParser.createParser(inputStream));
			} catch (IOException | XmlPullParserException | ParseException e) {
				e.printStackTrace();
			}
			finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(VideoListParser result) {
			if (this.callback != null) {
				this.callback.accept(result);
			}
		}
	}

	public static class ParsedVideo {
		public List<String> fileUrls;
		public Date startTime;
		public long length;
		public long scheduleItemId;
		public boolean placeholder;

		public ParsedVideo() {
			this.fileUrls = new ArrayList<String>();
		}
	}

	public List<ParsedVideo> videos;

	public VideoListParser() {
		this.videos = new ArrayList<ParsedVideo>();
	}
	
	/**
	 * Expects the parser on the response start tag. Each loop reads until its matching end tag, so
	 * every nested element must be fully consumed, either by reading its text or with skipElement.
	 */
	public static VideoListParser parse(XmlPullParser xml) throws IOException, ParseException, XmlPullParserException {
		VideoListParser schedule = new VideoListParser();
		xml.require(XmlPullParser.START_TAG, null, "response");
		while (xml.next() != XmlPullParser.END_TAG) {
			if (xml.getEventType() == XmlPullParser.START_TAG) {
				if ("video".equals(xml.getName())) {
					ParsedVideo video = new ParsedVideo();
					xml.require(XmlPullParser.START_TAG, null, "video");
					while (xml.next() != XmlPullParser.END_TAG) {
						if (xml.getEventType() == XmlPullParser.START_TAG) {
							String tagName = xml.getName();
							if ("title".equals(tagName)) {
								// Title and image text are read only to consume the element; the
								// values are discarded.
								PlatformXmlParser.readElementText(xml);
							}
							else if ("length".equals(tagName)) {
								// Length and schedule item id must be integer text; anything else
								// throws NumberFormatException out of parse.
								video.length = Long.parseLong(PlatformXmlParser.readElementText(xml));
							} else if ("starttime".equals(tagName)) {
								String dateText = PlatformXmlParser.readElementText(xml);
								Date date;
								// When readElementText gives null, startTime is null rather than a
								// parse error.
								if (dateText == null) {
									date = null;
								}
								else {
									date = DeviceUtil.dateFormat.parse(dateText);
								}
								video.startTime = date;
							}
							else if ("image".equals(tagName)) {
								PlatformXmlParser.readElementText(xml);
							}
							else if ("liveplayoutscheduleitemid".equals(tagName)) {
								video.scheduleItemId = Long.parseLong(PlatformXmlParser.readElementText(xml));
							}
							else if ("placeholder".equals(tagName)) {
								int placeholder = Integer.parseInt(PlatformXmlParser.readElementText(xml));
								// Any nonzero number counts as a placeholder, for example 2 gives
								// true and 0 gives false.
								video.placeholder = placeholder != 0;
							}
							else if ("files".equals(tagName)) {
								List<String> fileUrls = video.fileUrls;
								xml.require(XmlPullParser.START_TAG, null, "files");
								while (xml.next() != XmlPullParser.END_TAG) {
									if (xml.getEventType() == XmlPullParser.START_TAG) {
										// Each file's url attribute is collected, or null if it is
										// absent. Every child is then skipped, file or not, which
										// keeps this loop at the files level.
										if ("file".equals(xml.getName())) {
											fileUrls.add(xml.getAttributeValue(null, "url"));
										}
										PlatformXmlParser.skipElement(xml);
									}
								}
							}
							else {
								PlatformXmlParser.skipElement(xml);
							}
						}
					}
					// Videos are kept in document order.
					schedule.videos.add(video);
				}
				else {
					PlatformXmlParser.skipElement(xml);
				}
			}
		}
		return schedule;
	}
}
