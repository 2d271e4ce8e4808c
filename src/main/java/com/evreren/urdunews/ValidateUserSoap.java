/*
 * Calls the portal's validateUser SOAP method with an email and password. The call runs
 * synchronously inside the constructor, so build the object off the main thread. Afterwards
 * getresponce returns the isValid text and getId the memberId text. If anything fails, res stays
 * "error" and id stays null.
 */
package com.evreren.urdunews;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ValidateUserSoap {

	String SOAP_ACTION = "http://tempuri.org/validateUser";
	String METHOD_NAME = "validateUser";
	String NAMESPACE = "http://tempuri.org/";
	String URL = "http://www.news-portal.example/WebServiceForMobileApp.asmx";
	Object response = null;
	private String res = "error";
	private String id;

	public ValidateUserSoap(String Email, String Password) {

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo pi = new PropertyInfo();
			pi.setName("email");
			pi.setValue(Email);
			pi.setType(String.class);
			request.addProperty(pi);

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("password");
			pi2.setValue(Password);
			pi2.setType(String.class);
			request.addProperty(pi2);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Sets the dotNet option so the request is encoded the way an ASP.NET service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				response = envelope.bodyIn;
				// The first property of the reply body is the result object. A missing isValid
				// gives "error" and a missing memberId gives "0".
				SoapObject result = (SoapObject) ((SoapObject) response).getProperty(0);
				res = result.getPropertySafelyAsString("isValid", "error").toString();
				id = result.getPropertySafelyAsString("memberId", "0").toString();
				// Logs the validation text at error level even on success.
				Log.e("validateUser", "" + res);

			} catch (IOException e) {

				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {

			Log.e("Exception", "Exception");
			e.printStackTrace();
		}

	}

	public String getresponce() {

		return res;
	}

	public String getId() {

		return id;
	}

}
