/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package com.media.resource;

public class ResourceSet {
}
