package com.miremex.library.model;

/**
 * Reply of the search count query. Nothing of it is read yet.
 */
public class SearchCountModel {
}
