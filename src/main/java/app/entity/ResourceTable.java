package app.entity;

/**
 * The resource table of a sprite group (SpriteGroup.setResources).
 */
public class ResourceTable {
}
