package com.evreren.urdunews;

/**
 * Empty class with no fields or methods.
 */
public class Utillities {
}
