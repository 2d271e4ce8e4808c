/*
 * Sends a like for a column to a SOAP service as soon as an instance is built, then reports the
 * outcome through getResponce. The constructor sends the column id and the current user id from
 * LogIn.id as integer parameters. It stores the response body and sets the flag when the body's
 * text contains "true" in any letter case. Every exception is caught and printed and leaves the
 * flag false, so false means either a refusal or a failed call.
 */
package com.evreren.urdunews;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ColLikeUnlikeSoap {

	String SoapAction = "http://tempuri.org/newColLike";
	String Methord = "newColLike";
	String NameSpace = "http://tempuri.org/";
	String URL = "http://www.newsportal.example/WebServiceForCol.asmx";

	Boolean Responce = false;

	private Object response;

	public ColLikeUnlikeSoap(int colId) {

		try {

			SoapObject request = new SoapObject(NameSpace, Methord);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("colId");
			pi.setType(Integer.class);
			pi.setValue(colId);
			request.addProperty(pi);
			
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("userId");
			pi2.setType(Integer.class);
			pi2.setValue(LogIn.id);
			request.addProperty(pi2);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;

			/** Set output SOAP object **/
			envelope.setOutputSoapObject(request);

			/** Create HTTP call object **/
			HttpTransportSE http = new HttpTransportSE(URL);

			try {

				/** Invoke web service **/
				http.call(SoapAction, envelope);

				/** Get the response **/
				response = envelope.bodyIn;
				System.out.println("Like Responce : " + response.toString());
				String newColLikeResponse = "" + (((SoapObject) response).getProperty(0).toString());
				Log.i("newColLikeResponse", "" + newColLikeResponse);

				// The match runs on the string form of the whole body, not only its first
				// property, so "true" anywhere in it counts as success.
				if (response.toString().toLowerCase().contains("true")) {
					Responce = true;
				}

			} catch (Exception e) {
				System.out.println("Exception in call:" + e.toString());
			}

		} catch (Exception e) {
			System.out.println("Exception in main:" + e.toString());

		}

	}

	public Boolean getResponce() {
		return Responce;
	}

}
