/*
 * Declares ResultHolder as a public class that has no members.
 */
package support;

public class ResultHolder {
}
