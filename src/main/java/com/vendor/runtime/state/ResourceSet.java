/*
 * Declares an empty public class with no fields or methods.
 */
package com.vendor.runtime.state;

public class ResourceSet {
}
