/*
 * Declares ResultCache as a public class that has no members.
 */
package ua;

public class ResultCache {
}
