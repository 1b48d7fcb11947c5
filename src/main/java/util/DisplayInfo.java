/*
 * DisplayInfo is an empty public class declaring no fields or methods.
 */
package util;

public class DisplayInfo {
}
