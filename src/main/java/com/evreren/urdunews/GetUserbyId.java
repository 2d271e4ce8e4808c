/*
 * Fetches one member record by numeric id through a synchronous SOAP call in the constructor, then
 * unpacks it into plain fields that the getters return. The reply body's first property is the
 * member object, and its properties are read by position: 0 id, 1 name, 2 email, 3 mobile, 10
 * gender. On any failure the unread fields keep their defaults, so member_id stays 0. LogIn relies
 * on that 0 to skip saving a profile.
 */
package com.evreren.urdunews;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetUserbyId {

	String SOAP_ACTION = "http://tempuri.org/getMemberById";
	String METHOD_NAME = "getMemberById";
	String NAMESPACE = "http://tempuri.org/";
	String URL = "http://www.news-portal.example/WebServiceForMobileApp.asmx";
	int noOfChunks;
	SoapObject response = null;
	SoapObject member;
	String member_name;
	String email_id;
	String gender;
	String mobile_no;
	int member_id;

	public GetUserbyId(int id) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			Log.w("id" , ""+id);
			
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("memberId");
			pi2.setValue(id);
			// The id is sent with primitive int type.
			pi2.setType(int.class);
			request.addProperty(pi2);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				response = (SoapObject) envelope.bodyIn;
				Log.i("responce", "" + response.toString());
			
				// The positional reads depend on the service's property order; if that order
				// changes, every field shifts.
				member = (SoapObject) response.getProperty(0);
				member_name = member.getProperty(1).toString();
				email_id = member.getProperty(2).toString();
				mobile_no = member.getProperty(3).toString();
				gender = member.getProperty(10).toString();
				Log.e("gender", "" + member.getProperty(10).toString());
				// The id is parsed last, so if any earlier read throws, member_id stays 0 even
				// though some strings were already set.
				member_id = Integer.parseInt(member.getProperty(0).toString());

			} catch (IOException e) {
				// response is still null here if the call itself failed.
				Log.e("      ", "" + response);

				e.printStackTrace();
			} catch (Exception e) {
				Log.e("       ", "" + response);

				e.printStackTrace();
			}

		} catch (Exception e) {

			Log.e("Exception", "Exception");
			e.printStackTrace();
		}

	}

	public int getMember_id() {
		return member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getEmail_id() {
		return email_id;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public String getGender() {
		return gender;
	}

}
