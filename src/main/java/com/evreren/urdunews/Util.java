/*
 * Joins date folder, size folder and file name into an image URL, without checking that it exists.
 */
package com.evreren.urdunews;

public class Util {
	public static String doesImageExist(String imageName, String date, String size) {
		return "http://www.newsportal.example/images/news/" + date + "/" + size + "/" + imageName;
	}
}
