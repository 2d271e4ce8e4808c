/*
 * Mutable holder for one news item read from the web service, with a getter and setter per field.
 * Several setters replace service placeholders. "anyType{}" or an empty string becomes "No source"
 * for source, "" for the image URL, and "No details found" for the heading and detail. Those
 * setters call equalsIgnoreCase on the argument, so passing null throws NullPointerException.
 */
package com.evreren.urdunews;

import java.util.ArrayList;

public class News {
	String categoryName ;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	String isLiked;

	public String getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(String isLiked) {
		this.isLiked = isLiked;
	}

	String totalLikes;
	String totalComments;

	public String getTotalLikes() {
		return totalLikes;
	}

	public void setTotalLikes(String totalLikes) {
		this.totalLikes = totalLikes;
	}

	public String getTotalComments() {
		return totalComments;
	}

	public void setTotalComments(String totalComments) {
		this.totalComments = totalComments;
	}

	/**
	 * Starts as an empty list; the setter replaces the reference, so the caller's list is shared
	 * rather than copied.
	 */
	ArrayList<String> newsOtherImages = new ArrayList<String>();

	public ArrayList<String> getNewsOtherImages() {
		return newsOtherImages;
	}

	public void setNewsOtherImages(ArrayList<String> newsOtherImages) {
		this.newsOtherImages = newsOtherImages;
	}

	String source;



	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		if (source.equalsIgnoreCase("anyType{}") || source.equalsIgnoreCase(""))
			this.source = "No source";
		else
			this.source = source;
	}

	/**
	 * MyPagerAdapter passes this value to Util.doesImageExist to build the image path; NewsDate is
	 * a separate field that is set on its own.
	 */
	String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	String totalNews;

	public String getTotalNews() {
		return totalNews;
	}

	public void setTotalNews(String totalNews) {
		this.totalNews = totalNews;
	}

	String exceptionInService;

	public String getExceptionInService() {
		return exceptionInService;
	}

	public void setExceptionInService(String exeptionInService) {
		this.exceptionInService = exeptionInService;
	}

	String NewsId;

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

	String NewsDate;

	public String getNewsDate() {
		return NewsDate;
	}

	public void setNewsDate(String newsDate) {
		NewsDate = newsDate;
	}

	String NewsImageURL;

	public String getNewsImageURL() {
		return NewsImageURL;
	}

	public void setNewsImageURL(String newsImageURL) {
		if (newsImageURL.equalsIgnoreCase("anyType{}") || newsImageURL.equalsIgnoreCase(""))
			this.NewsImageURL = "";
		else
			this.NewsImageURL = newsImageURL;
	}

	String NewsHeading;

	/**
	 * Replaces a null heading with the placeholder on first read, so this getter never returns
	 * null and it changes the field.
	 */
	public String getNewsHeading() {
		
		if (NewsHeading == null)
			NewsHeading = "No details found";
		return NewsHeading;
	}

	public void setNewsHeading(String newsHeading) {
		if (newsHeading.equalsIgnoreCase("anyType{}") || newsHeading.equalsIgnoreCase(""))
			NewsHeading = "No details found";
		else
			NewsHeading = newsHeading;
	}

	String NewsDetail;

	public String getNewsDetail() {
		return NewsDetail;
	}

	public void setNewsDetail(String newsDetail) {
		if (newsDetail.equalsIgnoreCase("anyType{}") || newsDetail.equalsIgnoreCase(""))
			NewsDetail = "No details found";
		else
			NewsDetail = newsDetail;
	}

	public News() {
	}

	/**
	 * Assigns the fields directly, skipping the setters' placeholder handling. A null heading is
	 * later fixed by getNewsHeading, but a null or "anyType{}" detail is kept as given.
	 */
	public News(String NewsHeading, String NewsDetail,
			ArrayList<Integer> ListImages)

	{
		this.NewsHeading = NewsHeading;
		this.NewsDetail = NewsDetail;
		this.ListImages = ListImages;
	}

	/**
	 * The field initializer runs before the constructor body, so the three-argument constructor's
	 * list replaces this empty one.
	 */
	ArrayList<Integer> ListImages = new ArrayList<Integer>();

}
