package com.evreren.urdunews;

public class Profile {
	String fullName;
	String email;
	String serverId;

	public String getFullName() {
		return fullName;
	}

	public String getEmail() {
		return email;
	}

	public String getServerId() {
		return serverId;
	}
}
