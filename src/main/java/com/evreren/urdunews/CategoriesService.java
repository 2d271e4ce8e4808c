package com.evreren.urdunews;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fetches every category from the SOAP service. A failed call does not throw. It returns a
 * one-item list whose exceptionInService holds the error text.
 */
public class CategoriesService {
    public final  String SOAP_ACTION = "http://tempuri.org/getAllCategories";
    public final  String OPERATION_NAME = "getAllCategories";
    public final  String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public final  String SOAP_ADDRESS = "http://www.newsportal.example/WebServiceForMobileApp.asmx";

    public ArrayList<Category> Call() {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // dotNet makes ksoap2 encode the request in the form an ASMX service expects.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS);

        Object response = null;
        SoapObject pii=null;

        try {
            se.call(SOAP_ACTION, envelope);
            response = envelope.bodyIn;

        } catch (IOException e) {
            e.toString();


            // Callers tell this placeholder from real data by its non-empty exceptionInService.
            ArrayList<Category> arr_p = new ArrayList<Category>();
            Category catArr = new Category();
            catArr.setExceptionInService("Connection error");
            arr_p.add(catArr);

            return arr_p;

        }catch (Exception e) {
            e.toString();

            ArrayList<Category> arr_p = new ArrayList<Category>();
            Category catArr = new Category();
            catArr.setExceptionInService("Server unreachable, try again later.");
            arr_p.add(catArr);


            return arr_p;

        }


        ArrayList<Category> arr_p;
        // The category entries sit under the first property of the response body.
        pii=(SoapObject)((SoapObject)response).getProperty(0);
        arr_p = GetAllCategories(pii);
        return arr_p;
    }

    public ArrayList<Category> GetAllCategories(SoapObject response) {
        ArrayList<Category> arr_t = new ArrayList<Category>();
        int totalSize = response.getPropertyCount();

        for (int i = 0; i < totalSize; i++) {
            Category catList = new Category();

            // A missing field becomes an empty string rather than null.
            catList.setCategoryName(((SoapObject) response
                    .getProperty(i)).getPropertySafelyAsString("CategoryName",
                    "").toString());
            catList.setCatId(((SoapObject) response.getProperty(i))
                    .getPropertySafelyAsString("Id", "").toString());
            // An empty string marks a real category, as opposed to an error placeholder.
            catList.setExceptionInService("");
            arr_t.add(catList);
        }
        return arr_t;
    }

}
