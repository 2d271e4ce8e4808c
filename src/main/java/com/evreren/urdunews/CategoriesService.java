/*
 * Fetches the category list from a SOAP web service and turns it into Category objects. Call
 * builds a request with no parameters in a SOAP 1.1 envelope, sends it over HTTP and passes the
 * first property of the response body to GetAllCategories. Failed calls do not throw to the
 * caller. Instead the list holds one placeholder Category whose exceptionInService text describes
 * the error. Real categories carry an empty string there, so callers tell the two cases apart by
 * that field.
 */
package com.evreren.urdunews;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CategoriesService {
    public final  String SOAP_ACTION = "http://tempuri.org/getAllCategories";
    public final  String OPERATION_NAME = "getAllCategories";
    public final  String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public final  String SOAP_ADDRESS = "http://www.newsportal.example/WebServiceForMobileApp.asmx";

    public ArrayList<Category> Call() {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // Setting dotNet makes ksoap2 format the envelope the way ASP.NET ASMX services expect.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

        Object response = null;
        SoapObject categoryNodes=null;

        try {
            se.call(SOAP_ACTION, envelope);
            response = envelope.bodyIn;

        } catch (IOException e) {
            e.toString();


            // An IOException covers transport failures, and the caller gets a one-item list with
            // "Connection error" rather than an exception.
            ArrayList<Category> categories = new ArrayList<Category>();
            Category placeholder = new Category();
            placeholder.setExceptionInService("Connection error");
            categories.add(placeholder);

            return categories;

        }catch (Exception e) {
            e.toString();

            ArrayList<Category> categories = new ArrayList<Category>();
            Category placeholder = new Category();
            placeholder.setExceptionInService("Server unreachable, try again later.");
            categories.add(placeholder);


            return categories;

        }


        ArrayList<Category> categories;
        // The body's first property is the collection node, and each of its children is one
        // category record.
        categoryNodes=(SoapObject)((SoapObject)response).getProperty(0);
        categories = GetAllCategories(categoryNodes);
        return categories;
    }

    public ArrayList<Category> GetAllCategories(SoapObject response) {
        ArrayList<Category> categories = new ArrayList<Category>();
        int totalSize = response.getPropertyCount();

        for (int i = 0; i < totalSize; i++) {
            Category category = new Category();

            // getPropertySafelyAsString returns the given default when a child lacks the field, so
            // a missing name or id becomes an empty string instead of an error.
            category.setCategoryName(((SoapObject) response
                    .getProperty(i)).getPropertySafelyAsString("CategoryName",
                    "").toString());
            category.setCatId(((SoapObject) response.getProperty(i))
                    .getPropertySafelyAsString("Id", "").toString());
            category.setExceptionInService("");
            categories.add(category);
        }
        return categories;
    }

}
