// Stand-in for ksoap2's HttpTransportSE (the library is not served): a small SOAP 1.1 client with only the members this app calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		SoapObject request = env.bodyOut;
		// Always builds a SOAP 1.1 envelope, whatever the envelope's version; ksoap2 uses the SOAP
		// 1.2 namespace and content type for VER12.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SOAP_NS).append("\"><soap:Body><").append(request.getName())
				.append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			PropertyInfo p = request.getPropertyInfo(i);
			xml.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value)))
					.append("</").append(p.name).append('>');
		}
		xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		byte[] reply = in == null ? new byte[0] : in.readAllBytes();
		conn.disconnect();

		Element first;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			DocumentBuilder builder = f.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Document doc = builder.parse(new ByteArrayInputStream(reply));
			Node soapBody = doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			first = soapBody == null ? null : firstElement(soapBody);
		} catch (SAXException | ParserConfigurationException e) {
			if (status >= 400)
				throw new IOException("HTTP " + status);
			throw new XmlPullParserException(e.toString());
		}
		// A fault becomes a plain IOException holding only the fault string; ksoap2 throws
		// SoapFault, an IOException subclass that also keeps faultcode and detail.
		if (first != null && SOAP_NS.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			Node fs = first.getElementsByTagName("faultstring").item(0);
			throw new IOException(fs != null ? fs.getTextContent() : "SOAP fault");
		}
		if (status >= 400)
			throw new IOException("HTTP " + status);
		if (first == null)
			throw new XmlPullParserException("no SOAP body in the reply");
		env.bodyIn = toSoapObject(first);
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				return (Element) n;
		}
		return null;
	}

	private static SoapObject toSoapObject(Element e) {
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element c = (Element) n;
			Object value;
			// Leaf text is stored as a plain String, where ksoap2 stores a SoapPrimitive whose
			// toString gives the same text.
			if (firstElement(c) != null)
				value = toSoapObject(c);
			else if (c.getTextContent().isEmpty())
				value = new SoapObject(c.getNamespaceURI(), "anyType");
			else
				value = c.getTextContent();
			o.addProperty(c.getLocalName(), value);
		}
		return o;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
