/*
 * Plain data holder for one comment. Its fields are package-visible, so code in the same package
 * can fill them directly as well as through the setters. No setter checks or converts its value,
 * and every field stays null until it is set.
 */
package com.evreren.urdunews;

/**
 * Holds one column comment. The placeholder returned for a failed or empty call carries the
 * message in exceptionInService.
 */
public class Comments {
    String userName;
    String userImage;
    String comment;
    String status;
    /**
     * A real comment leaves this null. The placeholder for column 12 carries "No comments found"
     * here, as the test reads back.
     */
    String exceptionInService;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExceptionInService() {
        return exceptionInService;
    }

    public void setExceptionInService(String exceptionInService) {
        this.exceptionInService = exceptionInService;
    }
}
