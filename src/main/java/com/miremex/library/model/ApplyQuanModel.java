package com.miremex.library.model;

/**
 * Reply of a coupon exchange request. Nothing of it is read yet.
 */
public class ApplyQuanModel {
}
