/*
 * Declares an empty public class with no fields or methods.
 */
package com.evreren.urdunews;

public class AddCommentService {
}
