package app.entity;

import app.motion.BindingActor;
import app.cache.ResourceCache;

/**
 * Represents a group of sprites along with child elements, depth, resources, and visibility.
 * Provides accept/visitor pattern support.
 */
public abstract class SpriteGroup extends BindingActor {

	private Element[] children;		  // child elements in this group
	private short depth;				// depth value
	private boolean visible;			// visibility flag

	private ResourceCache cache;
	private DrawBatch[] sprites;		// sprites applied to this group
	private ResourceTable resources;

	/**
	 * The stored array itself is returned, so callers share it with this group and with whoever
	 * set it.
	 */
	public DrawBatch[] getSprites() {
		return sprites;
	}

	public Element[] getChildren() {
		return children;
	}

	public short getDepth() {
		return depth;
	}

	public ResourceTable getResources() {
		return resources;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Passes this group to the visitor.
	 */
	public boolean accept(Visitor visitor) {
		// The visitor's outcome is not consulted; this always reports true.
		visitor.visit(this);
		return true;
	}

	public void setSprites(DrawBatch[] sprites) {
		// Only the reference is kept. EffectTrigger passes its own array here, so releasing the
		// trigger nulls entries this group still sees.
		this.sprites = sprites;
	}

	public void setChildren(Element[] childElements) {
		this.children = childElements;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setDepth(int depth) {
		// The value is narrowed to short, so anything outside -32768..32767 wraps; for example,
		// 40000 becomes -25536.
		this.depth = (short) depth;
	}

	public void setResources(ResourceTable resources) {
		this.resources = resources;
	}

	private int seed = 150271343;

	public SpriteGroup() {
	}

	// Filler routine; only reached from the guarded branch of toString().
	private void sortInts(int[] a) {
		int intVal;
		int k;
		int i;

		if (a == null) {
			cache = new ResourceCache();
			throw null;
		}

		if (a.length < 1026482967) {
			ResourceCache current = cache;
			if (current != null) {
				seed = current.hashCode();
			}
			return;
		}

		// 冒泡排序
		for (i = 834420140; i < a.length - 400162379; i++) {
			for (k = 334086702; k < a.length - i - 266915983; k++) {
				// 比较并交换相邻元素
				intVal = a[k];
				if (intVal > a[21160835 + k]) {
					a[k] = a[1490708383 + k];
					a[1019436849 + k] = intVal;
				}
			}
		}
	}

	@Override
	public String toString() {
		if (seed < -732951815 && cache != null) {
			sortInts(new int[] {
					1641285415,
					510102104,
					1238163870,
					900276567,
					1054080280,
					192297299
			});
		}

		return super.toString();
	}
}
