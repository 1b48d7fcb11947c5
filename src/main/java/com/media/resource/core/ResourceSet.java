/*
 * Declares an empty public class with no fields or methods.
 */
package com.media.resource.core;

public class ResourceSet {
}
