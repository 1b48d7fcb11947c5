/*
 * Declares an empty public class with no fields or methods.
 */
package com.vendor.resource.bundle;

public class ResourceSet {
}
