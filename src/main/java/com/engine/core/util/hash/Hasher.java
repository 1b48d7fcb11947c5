/*
 * Declares an empty public class with no fields or methods.
 */
package com.engine.core.util.hash;

public class Hasher {
}
