/*
 * Read-only view of a stored user, holding full name and server id; ProfileDataSource fills it.
 */
package com.evreren.urdunews;

public class Profile {
	String fullName;
	String serverId;

	public String getFullName() {
		return fullName;
	}

	public String getServerId() {
		return serverId;
	}
}
