package v9;

/**
 * Resources that the engine may attach to the guide; its named handlers and sprite assets are
 * made with them.
 */
public class Resources {
}
