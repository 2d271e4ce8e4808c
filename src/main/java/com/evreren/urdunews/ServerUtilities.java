/*
 * Posts a device's push registration id as a form field to the portal's registerGcmDevice method
 * and parses the XML reply. The device is marked registered with GCMRegistrar only when the first
 * string element reads Done, in any case. Any failure is printed and swallowed, leaving the
 * registered flag as it was.
 */
package com.evreren.urdunews;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ServerUtilities {

	public static void register(Context context, String regId) {
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://www.news-portal.example/WebServiceForMobileApp.asmx/registerGcmDevice");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("regId", regId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			InputStream inputStream = httpclient.execute(httppost).getEntity().getContent();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
			NodeList nl = doc.getElementsByTagName("string");
			// E.g. a first string element of "done" counts. "Error", or a reply with no string
			// element, leaves the flag unset.
			if (nl.getLength() > 0 && nl.item(0).getTextContent().equalsIgnoreCase("Done")) {
				GCMRegistrar.setRegisteredOnServer(context, true);
			}
		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
		}
	}
}
