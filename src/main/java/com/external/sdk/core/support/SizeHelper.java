/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package com.external.sdk.core.support;

public class SizeHelper {
}
