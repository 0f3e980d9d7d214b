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
	    
		public Listener<VideoListParser> callback;

		@Override
		public VideoListParser doInBackground(Long... scheduleIds) {
			String fileUrl;
			try {
				fileUrl = ChannelApplication.getAppContext().getString(R.string.scheduleEndpoint) + "?cmd=getVideos&ScheduleID="
						+ String.valueOf(scheduleIds[0]) + "&Now=" + URLEncoder.encode(DeviceUtil.dateFormat.format(new Date()), "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return null;
			}
			InputStream inputStream = null;
			try {
				inputStream = HttpClient.open(fileUrl);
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
	
	public static VideoListParser parse(XmlPullParser p) throws IOException, ParseException, XmlPullParserException {
		VideoListParser parser = new VideoListParser();
		p.require(XmlPullParser.START_TAG, null, "response");
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG) {
				if ("video".equals(p.getName())) {
					List<ParsedVideo> videoList = parser.videos;
					ParsedVideo video = new ParsedVideo();
					p.require(XmlPullParser.START_TAG, null, "video");
					while (p.next() != XmlPullParser.END_TAG) {
						if (p.getEventType() == XmlPullParser.START_TAG) {
							String setting = p.getName();
							if ("title".equals(setting)) {
								PlatformXmlParser.readElementText(p);
							}
							else if ("length".equals(setting)) {
								video.length = Long.parseLong(PlatformXmlParser.readElementText(p));
							} else if ("starttime".equals(setting)) {
								String dateText = PlatformXmlParser.readElementText(p);
								Date date;
								if (dateText == null) {
									date = null;
								}
								else {
									date = DeviceUtil.dateFormat.parse(dateText);
								}
								video.startTime = date;
							}
							else if ("image".equals(setting)) {
								PlatformXmlParser.readElementText(p);
							}
							else if ("liveplayoutscheduleitemid".equals(setting)) {
								video.scheduleItemId = Long.parseLong(PlatformXmlParser.readElementText(p));
							}
							else if ("placeholder".equals(setting)) {
								int num = Integer.parseInt(PlatformXmlParser.readElementText(p));
								video.placeholder = (num != 0 ? true : false);
							}
							else if ("files".equals(setting)) {
								List<String> fileUrls = video.fileUrls;
								p.require(XmlPullParser.START_TAG, null, "files");
								while (p.next() != XmlPullParser.END_TAG) {
									if (p.getEventType() == XmlPullParser.START_TAG) {
										if ("file".equals(p.getName())) {
											fileUrls.add(p.getAttributeValue(null, "url"));
										}
										PlatformXmlParser.skipElement(p);
									}
								}
							}
							else {
								PlatformXmlParser.skipElement(p);
							}
						}
					}
					videoList.add(video);
				}
				else {
					PlatformXmlParser.skipElement(p);
				}
			}
		}
		return parser;
	}
}
