/*
 * Declares an empty public class with no fields or methods.
 */
package com.guard.runtime.core.token;

public class GuardToken {
}
