/*
 * Fetches lists of news from a SOAP web service with ksoap2 and turns each reply into News
 * objects. Call asks for the first page of a category, and CallMore asks for the page after a
 * given news id. Both send the logged-in user's id, post a .NET-style SOAP 1.1 envelope to
 * SOAP_ADDRESS, and pass the reply's newsList node to GetAllNews. Failures are never thrown. The
 * caller gets a one-element list whose single News carries a message through
 * setExceptionInService, while real items carry an empty string there.
 */
package com.evreren.urdunews;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewsService {
	/**
	 * Each SOAP_ACTION must match its OPERATION_NAME, because the header and the body element are
	 * built from them separately.
	 */
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public final String SOAP_ADDRESS = "http://api.newsfeed.example/WebServiceForMobileApp.asmx";
	public final String SOAP_ACTION = "http://tempuri.org/getTop10NewsByCategory";
	public final String OPERATION_NAME = "getTop10NewsByCategory";
    public final String SOAP_ACTION_MORE = "http://tempuri.org/getTop10NewsByCategory_More";
    public final String OPERATION_NAME_More = "getTop10NewsByCategory_More";
	/**
	 * Sends category first and then userId, and the service matches these parameters by name. The
	 * result is the parsed items, one "Connection error" placeholder, or one "No news found in
	 * this category" placeholder.
	 */
	public ArrayList<News> Call(String catName)  
	  {
	    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);	    
	    PropertyInfo pi1=new PropertyInfo();
	    pi1.setName("category");
	    pi1.setValue(catName);
	    pi1.setType(String.class);
	    request.addProperty(pi1);
	    
	    PropertyInfo pi2=new PropertyInfo();
	    pi2.setName("userId");
		pi2.setValue(LogIn.id);
	    pi2.setType(int.class);
	    request.addProperty(pi2);
	    
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// This makes ksoap2 write the request in the form that .NET ASMX services expect, which
		// this endpoint needs.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		ArrayList<News> result;
		try
		{
			// Blocks until the reply arrives, so it must not run on the UI thread. The parsed body
			// then sits in bodyIn.
			transport.call(SOAP_ACTION, envelope);
		    response = envelope.bodyIn;		  
		    
		}
		catch (IOException e) {					
			e.toString();
			result = new ArrayList<News>();
	    	News news = new News();
	    	news.setExceptionInService("Connection error");	    	
	    	result.add(news);
	    	
	    	return result;
		}
		catch (Exception e) {
			e.toString();
			result = new ArrayList<News>();
	    	News news = new News();
	    	news.setExceptionInService("Connection error");	    	
	    	result.add(news);
	    	
	    	return result;
		}
		
		// The reply body's first child wraps the TotalRecords count and the newsList node.
		SoapObject firstNode = (SoapObject) ((SoapObject) response).getProperty(0);
		Object totalNews = firstNode.getPropertySafely("TotalRecords", "");
				
		SoapObject newsList = (SoapObject) firstNode.getPropertySafely("newsList", "");
		String strTotalNews = totalNews.toString();
		
		// A count of "0" gives one placeholder rather than an empty list, so callers spot an empty
		// category by reading its message.
		if(!strTotalNews.equalsIgnoreCase("0"))
		{			
			result = GetAllNews(newsList, strTotalNews);
			
		}else{
			result = new ArrayList<News>();
	    	News news = new News();
	    	news.setExceptionInService("No news found in this category");	    	
	    	result.add(news);
		}
		return result;
	  }
    /**
     * Walks each child of newsList in server order and builds one News per child. The same
     * totalNews string is copied onto every item. Each field falls back to "" when the element is
     * absent.
     */
    public ArrayList<News> GetAllNews(SoapObject response, String totalNews)
    {
    	
    	ArrayList<News> news = new ArrayList<News>();
    	int totalSize = response.getPropertyCount();
    	for(int i=0;i< totalSize; i++)
    	{
			News _news = new News();
			// Collects each OtherImages child's newsImageURL in order, and the detail pager later
			// shows them after the main image.
			SoapObject otherImages = (SoapObject) ((SoapObject)response.getProperty(i)).getProperty("OtherImages");
			int totalOtherImages = otherImages.getPropertyCount();
			ArrayList<String> imagesList = new ArrayList<String>();
			for(int j=0; j < totalOtherImages; j++)
			{
				SoapObject image = (SoapObject)otherImages.getProperty(j); 
				String img = image.getPropertySafelyAsString("newsImageURL", "").toString();
				imagesList.add(img);
			}
			
			_news.setTotalNews(totalNews);
			_news.setNewsHeading(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("newsTitle", "").toString());
			_news.setNewsImageURL(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("newsImageURL", "").toString());
			_news.setDate(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("newsDate", "").toString());
			_news.setSource(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("newsSource", "").toString());
			_news.setNewsDetail(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("newsDetails", "").toString());
			_news.setTotalLikes(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("TotalLikes", "").toString());
			_news.setTotalComments(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("TotalComments", "").toString());
			_news.setIsLiked(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("isLike", "").toString());
			_news.setNewsOtherImages(imagesList);        			

			_news.setNewsId(((SoapObject)response.getProperty(i)).getPropertySafelyAsString("id", "").toString());
			// An empty message marks a real item, and NewsSoure.addNews stores only items marked
			// this way.
			_news.setExceptionInService(""); 
			
			news.add(_news);        			
    	}
    	return news;
    }
    
    /**
     * Same flow as Call, but against the _More operation, with lastNewsId sent ahead of category
     * and userId.
     */
    public ArrayList<News> CallMore(String catName, String lastNewsId)
    {
    	SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME_More);
        
	    PropertyInfo p1=new PropertyInfo();
	    p1.setName("lastNewsId");
	    // lastNewsId must be numeric. It is parsed before the try block, so a
	    // NumberFormatException reaches the caller instead of becoming a placeholder.
	    p1.setValue(Integer.parseInt(lastNewsId));
	    p1.setType(int.class);
	    request.addProperty(p1);
        
	    PropertyInfo p2=new PropertyInfo();
	    p2.setName("category");
	    p2.setValue(catName);
	    p2.setType(String.class);
	    request.addProperty(p2);
        
	    PropertyInfo p3=new PropertyInfo();
	    p3.setName("userId");
	    p3.setValue(LogIn.id);
	    p3.setType(int.class);
	    request.addProperty(p3);
	    
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		ArrayList<News> result;
		try
		{
			transport.call(SOAP_ACTION_MORE, envelope);
		    response = envelope.bodyIn;
		    
		}
		catch (IOException e) {			
			e.toString();
			result = new ArrayList<News>();
	    	News news = new News();
	    	news.setExceptionInService("Connection error");	    	
	    	result.add(news);
	    	
	    	return result;
		}
		catch (Exception e) {
			e.toString();
			result = new ArrayList<News>();
	    	News news = new News();
	    	news.setExceptionInService("Connection error");	    	
	    	result.add(news);
	    	
	    	return result;
		}
		
		SoapObject firstNode = (SoapObject) ((SoapObject) response).getProperty(0);
		Object totalNews = firstNode.getPropertySafely("TotalRecords", "");
		
		SoapObject newsList = (SoapObject) firstNode.getPropertySafely("newsList", "");
		String strTotalNews = totalNews.toString();
		
		if(!strTotalNews.equalsIgnoreCase("0"))
		{			
			// Passes null, so items from later pages carry no total count.
			result = GetAllNews(newsList, null);
			
		}else{
			result = new ArrayList<News>();
	    	News news = new News();
	    	news.setExceptionInService("No news found");	    	
	    	result.add(news);
		}
		
		return result;
    }
}
