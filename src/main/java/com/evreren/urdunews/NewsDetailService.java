/*
 * Fetches one article's full text from a SOAP web service by news id. Call wraps the id in a
 * single string parameter, sends a SOAP 1.1 envelope and takes the first child of the response
 * body, and GetNewsDetail copies that child's newsDetails property into a one-element list. Any
 * exception during the call also returns a one-element list, whose News carries "Connection error"
 * in its exception field, so callers check that field rather than catching errors.
 */
package com.evreren.urdunews;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewsDetailService {

	public final String SOAP_ACTION = "http://tempuri.org/getNewsById";
	public final String OPERATION_NAME = "getNewsById";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.news-portal.example/WebServiceForMobileApp.asmx";

	public NewsDetailService()
	{

	}

	public ArrayList<News> Call(String newsId)
	{
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);

		PropertyInfo newsPropInf = new PropertyInfo();
		newsPropInf.setName("newsId");
		newsPropInf.setValue(newsId);
		newsPropInf.setType(String.class);
		request.addProperty(newsPropInf);


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Asks ksoap2 to serialize the request in the form expected by ASP.NET web services.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		ArrayList<News> list = null;
		Object result;

		try
		{
			httpTransport.call(SOAP_ACTION, envelope);
			result = envelope.bodyIn;
		}
		catch(IOException connect)
		{
			list = new ArrayList<News>();
			News placeholder = new News();
			placeholder.setExceptionInService("Connection error");
			list.add(placeholder);
			return list;
		}
		catch (Exception e)
		{
			list = new ArrayList<News>();
			News placeholder = new News();
			placeholder.setExceptionInService("Connection error");
			list.add(placeholder);
			return list;
		}

		// The body is treated as a SoapObject whose first property is the news object.
		SoapObject news = (SoapObject)((SoapObject) result).getProperty(0);
		list = GetNewsDetail(news);

		return list;
	}

	public ArrayList<News> GetNewsDetail(SoapObject result)
	{
		ArrayList<News> newsArray = new ArrayList<News>();

		News detail = new News();
		// Only newsDetails is copied, and the other News fields keep their defaults.
		detail.setNewsDetail(result.getProperty("newsDetails").toString());
		newsArray.add(detail);

		return newsArray;
	}

}
