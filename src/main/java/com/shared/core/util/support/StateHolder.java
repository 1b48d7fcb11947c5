/*
 * Declares an empty public class with no fields or methods.
 */
package com.shared.core.util.support;

public class StateHolder {
}
