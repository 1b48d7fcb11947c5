/*
 * SceneData declares no members; instances hold no scene state here.
 */
package app.data;

public class SceneData {
}
