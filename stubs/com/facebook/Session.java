// Stand-in for Facebook SDK's Session (the SDK is not served): a type only.
package com.facebook;

/**
 * No members here, unlike the Facebook SDK's Session.
 */
public class Session {
}
