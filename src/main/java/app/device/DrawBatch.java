/*
 * DrawBatch declares no members; its instances hold nothing to draw.
 */
package app.device;

public class DrawBatch {
}
