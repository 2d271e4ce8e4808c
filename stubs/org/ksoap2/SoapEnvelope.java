// Stand-in for ksoap2's SoapEnvelope (the library is not served): only the members this app calls.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
