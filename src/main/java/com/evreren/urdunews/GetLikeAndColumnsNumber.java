/*
 * Asks the column web service for the total likes and comments of one column id. The request runs
 * synchronously inside the constructor, and addLikes stores the first reply property as a string
 * that GetResponce returns. Any failure sets response to the string "error" and leaves the stored
 * string null, so callers must run this off the UI thread and check for null.
 */
package com.evreren.urdunews;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetLikeAndColumnsNumber {

	String SOAP_ACTION = "http://tempuri.org/getTotalLikesComments";
	String METHOD_NAME = "getTotalLikesComments";
	String NAMESPACE = "http://tempuri.org/";
	String URL = "http://www.news-portal.example/WebServiceForCol.asmx";

	private Object response;
	String responce = null;

	public GetLikeAndColumnsNumber(int ColId) {
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo pi = new PropertyInfo();

			pi.setName("colId");
			pi.setValue(ColId);
			// The column id is sent as an Integer-typed property.
			pi.setType(Integer.class);
			request.addProperty(pi);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				response = envelope.bodyIn;

				// Any exception thrown while the reply is converted is caught by the handlers
				// below.
				addLikes(response);

			} catch (IOException e) {
				response = "error";
				e.printStackTrace();
			} catch (Exception e) {
				response = "error";
				e.printStackTrace();
			}

		} catch (Exception e) {
			response = "error";
			e.printStackTrace();
		}

	}

	/**
	 * Logs the reply and stores property 0 of the response field as a string, so response must
	 * already hold the SOAP body.
	 */
	public void addLikes(Object responce) {
		Log.e("responce","" + responce.toString());
		this.responce = ((SoapObject) response).getProperty(0).toString();

	}

	/**
	 * Null when the request or its parsing failed.
	 */
	public String GetResponce() {
		return this.responce;
	}
}
