/*
 * NodeHelper is an empty public class with no state or behavior.
 */
package ua;

public class NodeHelper {
}
