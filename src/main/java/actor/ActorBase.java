/*
 * An empty base class that declares no fields or methods.
 */
package actor;

public class ActorBase {
}
