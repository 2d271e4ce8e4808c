/*
 * Fetches the comments on one column from a SOAP web service and maps them to Comments objects.
 * Call sends the column id as an integer-typed parameter in a SOAP 1.1 envelope set up for .NET.
 * It takes the first property of the response body as the comment collection and hands that to
 * GetAllComments. Failed calls do not throw; they return a single placeholder Comments whose
 * exceptionInService reads "Connection error". An empty collection gives one placeholder reading
 * "No comments found". Real comments carry an empty exceptionInService, which is how callers tell
 * the cases apart.
 */
package com.evreren.urdunews;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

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
		SoapObject commentNodes = null;

		try {
			se.call(SOAP_ACTION, envelope);
			response = envelope.bodyIn;
			Log.e("Responce", "" + response.toString());

		} catch (IOException e) {
			e.toString();

			ArrayList<Comments> comments = new ArrayList<Comments>();
			Comments placeholder = new Comments();
			placeholder.setExceptionInService("Connection error");
			comments.add(placeholder);

			return comments;

		} catch (Exception e) {
			e.toString();
			ArrayList<Comments> comments = new ArrayList<Comments>();
			Comments placeholder = new Comments();
			placeholder.setExceptionInService("Connection error");
			comments.add(placeholder);

			return comments;
		}

		ArrayList<Comments> comments;
		commentNodes = (SoapObject)((SoapObject) response).getProperty(0);
		Log.e("commentNodes", "" + commentNodes.toString());

		int TotalComment = commentNodes.getPropertyCount();
		Log.e("TotalComment", "" + TotalComment);

		// With zero child nodes the result is still a one-item list, so a caller always gets at
		// least one element and must check exceptionInService to tell whether it is real.
		if (TotalComment != 0) {
			Log.e("newsComments", "" + commentNodes);
			comments = GetAllComments(commentNodes);
		} else {

			comments = new ArrayList<Comments>();
			Comments placeholder = new Comments();
			placeholder.setExceptionInService("No comments found");
			comments.add(placeholder);

		}

		return comments;
	}

	public ArrayList<Comments> GetAllComments(SoapObject response) {
		ArrayList<Comments> comments = new ArrayList<Comments>();
		int totalSize = response.getPropertyCount();

		for (int i = 0; i < totalSize; i++) {
			Comments comment = new Comments();

			/*
			 * <commentsColumn> <userName>string</userName> <imgName>string</imgName> <Comment>string</Comment>
			 * </commentsColumn>
			 */
			comment.setUserName(((SoapObject) response.getProperty(i)).getPropertySafelyAsString("userName", "").toString());
			// The image name is joined to a fixed images base URL, so a missing imgName yields the
			// bare base URL rather than an empty string.
			comment.setUserImage("http://www.newsportal.example/images/"+((SoapObject) response.getProperty(i)).getPropertySafelyAsString("imgName", "").toString());
			comment.setComment(((SoapObject) response.getProperty(i)).getPropertySafelyAsString("Comment", "").toString());
			// Every parsed comment gets the same fixed status, whatever the service returns.
			comment.setStatus("online");
			comment.setExceptionInService("");
			comments.add(comment);

		}
		return comments;
	}
}
