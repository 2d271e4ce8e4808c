package com.evreren.urdunews;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads the comments for one column. A failed call does not throw. It returns one placeholder
 * Comments whose exceptionInService holds the message.
 */
public class ColumnCommentsService {

	public final String SOAP_ACTION = "http://tempuri.org/getAllColComments";
	public final String OPERATION_NAME = "getAllColComments";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.newsportal.example/WebServiceForCol.asmx";

	public ColumnCommentsService() {
	}

	public ArrayList<Comments> Call(String ColId) {

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
		PropertyInfo pi = new PropertyInfo();

		pi.setName("colId");
		pi.setType(Integer.class);
		pi.setValue(ColId);
		request.addProperty(pi);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

		Object response = null;
		SoapObject pii = null;

		try {
			se.call(SOAP_ACTION, envelope);
			response = envelope.bodyIn;
			Log.e("Responce", "" + response.toString());

		} catch (IOException e) {
			e.toString();

			ArrayList<Comments> arr_p = new ArrayList<Comments>();
			Comments catArr = new Comments();
			catArr.setExceptionInService("Connection error");
			arr_p.add(catArr);

			return arr_p;

		} catch (Exception e) {
			e.toString();
			ArrayList<Comments> arr_p = new ArrayList<Comments>();
			Comments catArr = new Comments();
			catArr.setExceptionInService("Connection error");
			arr_p.add(catArr);

			return arr_p;
		}

		ArrayList<Comments> arr_p;
		pii = (SoapObject)((SoapObject) response).getProperty(0);
		Log.e("pii", "" + pii.toString());

		int TotalComment = pii.getPropertyCount();
		Log.e("TotalComment", "" + TotalComment);

		SoapObject newsComments;

		// An empty result also becomes a one-item placeholder list, so every return holds at least
		// one element. Check exceptionInService before showing an item as a comment.
		if (TotalComment != 0) {
			newsComments = pii;
			Log.e("newsComments", "" + newsComments);
			arr_p = GetAllComments(newsComments);
		} else {

			arr_p = new ArrayList<Comments>();
			Comments catArr = new Comments();
			catArr.setExceptionInService("No comments found");
			arr_p.add(catArr);

		}

		return arr_p;
	}

	public ArrayList<Comments> GetAllComments(SoapObject response) {
		ArrayList<Comments> arr_t = new ArrayList<Comments>();
		int totalSize = response.getPropertyCount();

		for (int i = 0; i < totalSize; i++) {
			Comments catList = new Comments();

			/*
			 * <commentsColumn> <userName>string</userName> <imgName>string</imgName> <Comment>string</Comment>
			 * </commentsColumn>
			 */
			catList.setUserName(((SoapObject) response.getProperty(i)).getPropertySafelyAsString("userName", "").toString());
			catList.setUserImage("http://www.newsportal.example/images/"+((SoapObject) response.getProperty(i)).getPropertySafelyAsString("imgName", "").toString());
			catList.setComment(((SoapObject) response.getProperty(i)).getPropertySafelyAsString("Comment", "").toString());
			// Every loaded comment is marked online, because no status is read from the response.
			catList.setStatus("online");
			catList.setExceptionInService("");
			arr_t.add(catList);

		}
		return arr_t;
	}
}
