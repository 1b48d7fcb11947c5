/*
 * Reporter declares no fields or methods, so it holds no state.
 */
package app.common;

public class Reporter {
}
