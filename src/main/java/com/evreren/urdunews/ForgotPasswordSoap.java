/*
 * Sends one SOAP 1.1 forgetPassword request for an email address while the constructor runs, and
 * keeps the first property of the reply body as a string that getresponce returns. The network
 * call is synchronous, so the object must be built off the UI thread. Every failure is caught and
 * printed, and the result is then left null.
 */
package com.evreren.urdunews;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ForgotPasswordSoap {
	
	
	String SOAP_ACTION = "http://tempuri.org/forgetPassword";
	String METHOD_NAME = "forgetPassword";
	String NAMESPACE = "http://tempuri.org/";
	String URL = "http://www.news-portal.example/WebServiceForMobileApp.asmx";
	int noOfChunks ;
	Object response = null;
	private String res;
	public ForgotPasswordSoap(String Email){
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo pi=new PropertyInfo();
				
				Log.e("Email","---"+Email+"---");

				pi.setName("email");
				pi.setValue(Email);
				pi.setType(String.class);
				request.addProperty(pi);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 encode the request in the form ASP.NET web services
			// expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			try 
			{
				httpTransport.call(SOAP_ACTION, envelope);
				response = envelope.bodyIn;
				// If bodyIn is not a SoapObject, the cast throws and the catch below handles it,
				// leaving res null.
				res = ((SoapObject) response).getProperty(0).toString();
				
				Log.e("forgotPassword",""+res);
			
			
			} catch (IOException e) {
				
				e.printStackTrace();
			} catch (Exception e) 
			{
			
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			
			Log.e("Exception", "Exception");
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns null when the call or the reading of the reply failed.
	 */
	public String getresponce(){
		
		return res;
	}

}
