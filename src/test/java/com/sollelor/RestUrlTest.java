package com.sollelor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestUrlTest {

	Activity activity;
	RestUrl resturl = new RestUrl();

	@Before
	public void setUp() throws Exception {
		FeedStandIn.pointAppAtIt();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void postEnquiryReturnsTheServersAnswer() throws Exception {
		List<NameValuePair> params = List.of(new BasicNameValuePair("UserId", "user"),
				new BasicNameValuePair("Password", "secret"), new BasicNameValuePair("VehicleNo", FeedStandIn.HELD));
		JSONObject answer = new JSONObject(resturl.queryRESTurlONline(activity, "sandEnquiry", "post", params));
		assertEquals("1", answer.getString("status"));
		assertEquals("SP-2026-0001", answer.getJSONArray("sandEnquiry").getJSONObject(0).getString("permit_no "));
	}

	@Test
	public void localFileReadsBackWhatWasWritten() {
		resturl.toWriteinLocalFile(activity, "{\"status\":\"1\"}\n", "enquiry.json");
		assertEquals("{\"status\":\"1\"}", resturl.toreadLocalFile(activity, "enquiry.json"));
		assertEquals("No File Found", resturl.toreadLocalFile(activity, "never-written.json"));
	}
}
