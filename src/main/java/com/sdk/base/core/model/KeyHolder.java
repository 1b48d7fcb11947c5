/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package com.sdk.base.core.model;

public class KeyHolder {
}
