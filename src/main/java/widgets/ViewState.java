/*
 * ViewState is an empty public class with no state or behavior.
 */
package widgets;

public class ViewState {
}
