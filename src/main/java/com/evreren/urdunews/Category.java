/*
 * Holds one news category: its name, its id, an error-message slot and a list of news items. A
 * non-empty exceptionInService marks an instance as an error placeholder built by the service
 * layer rather than a real category.
 */
package com.evreren.urdunews;

import java.util.ArrayList;

public class Category {
    String CategoryName;
    String catId;
    String exceptionInService;
    ArrayList<News> ListNews = new ArrayList<News>();

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getExceptionInService() {
        return exceptionInService;
    }

    public void setExceptionInService(String exceptionInService) {
        this.exceptionInService = exceptionInService;
    }

    public String getCategoryName() {
        return CategoryName;

    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void AddNews(News news) {
        this.ListNews.add(news);
    }



}
