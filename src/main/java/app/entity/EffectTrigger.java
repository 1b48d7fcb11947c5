package app.entity;

import java.io.DataInputStream;

import app.dispatch.Control;
import app.display.core.SortHelper;
import lifecycle.Releasable;

/**
 * Represents an effect rule that controls how sprites and child elements
 * are applied to a SpriteGroup, including visibility, depth, and matching logic.
 */
public final class EffectTrigger implements Releasable {

	private short count = -1;				// remaining triggers, -1 = unlimited
	private byte index;					  // index passed to the group filter
	private byte mode;					   // 0 = all match, 1 = any match
	protected byte matchFlags;			  // result of the last sprite match
	protected byte flags;					  // flag byte read from the stream

	private DrawBatch[] sprites;			   // resource sprites to apply
	private Element[] children;				  // child elements to assign

	private Visitor owner;					   // reference to the visitor
	private Control sequence;
	private SortHelper pool;

	/**
	 * Precondition: the group's sprite array must be non-null, so readFrom must have run first. An
	 * empty array and an unknown mode both return early without updating matchFlags.
	 */
	private boolean matchesAll(SpriteGroup group) {
		DrawBatch[] sps = group.getSprites();
		int spCount = sps.length;
		boolean result;
		int i;

		// 空精灵列表视为匹配
		if (spCount == 0) {
			return true;
		}

		// 根据模式决定匹配逻辑
		switch (mode) {
		case 0:
			// 模式0：所有精灵都需要匹配
			result = true;
			for (i = 0; i < spCount; i++) {
				if (!sps[i].matches(group)) {
					result = false;
					break;
				}
			}
			break;

		case 1:
			// 模式1：任一精灵匹配即可
			result = false;
			for (i = 0; i < spCount; i++) {
				if (sps[i].matches(group)) {
					result = true;
					break;
				}
			}
			break;

		default:
			return false;
		}

		// 保存记录状态
		matchFlags = (byte)(result ? 1 : 0);

		return result;
	}

	protected EffectTrigger(Visitor owner) {
		this.owner = owner;
	}

	/**
	 * Loads effect data from the input stream: modes, sprites, and child elements.
	 */
	protected void readFrom(DataInputStream in) throws Exception {
		short count;
		short i;
		DrawBatch sprite;
		Element child;
		short j;
		SpriteFactory factory = this.owner.getFactory();
		mode = in.readByte();
		flags = in.readByte();
		index = in.readByte();
		this.count = in.readShort();
		// 读取精灵
		count = in.readShort();
		sprites = new DrawBatch[count];
		for (i = 0; i < count; i++) {
			sprite = factory.createSprite(in.readShort());
			sprite.read(in);
			sprites[i] = sprite;
		}

		// 读取子元素
		count = in.readShort();
		children = new Element[count];
		for (j = 0; j < count; j++) {
			child = factory.createElement(in.readShort());
			child.read(in);
			children[j] = child;
		}
	}

	/**
	 * Applies this effect to a SpriteGroup via a visitor.
	 * Returns true if applied successfully.
	 */
	public boolean trigger(Visitor visitor, GroupFilter filter, SpriteGroup group, int position) {
		// No triggers left
		if (this.count == 0) {
			return false;
		}

		// Filter check
		if (!filter.accept(this.index, group)) {
			return false;
		}

		// 设置精灵
		group.setSprites(this.sprites);
		if (!this.matchesAll(group)) {
			return false;
		}

		// 处理触发次数
		short count = this.count;
		// Only a positive count is decremented, and only after the filter and match pass. Any
		// negative count, such as -1, never reaches 0 and stays unlimited.
		if (count > 0) {
			this.count = (short)(count - 1);
		}

		// 设置属性
		group.setDepth(position + 1);
		group.setVisible(true);
		group.setChildren(this.children);

		// The visitor is notified only after depth, visibility and children are set. The passed
		// visitor is used here, not owner.
		visitor.onTriggered(group);
		return true;
	}

	/**
	 * Releases all sprites and child elements, nulling references to help GC.
	 */
	@Override
	public void release() {
		// 释放精灵资源
		if (sprites != null) {
			// Entries are nulled after release and the array is dropped, so a second call does
			// nothing. Groups sharing these arrays through setSprites or setChildren see the
			// nulled entries.
			int i = 0;
			while (i < sprites.length) {
				Releasable res = sprites[i];
				if (res != null) {
					res.release();
					sprites[i] = null;
				}
				i++;
			}
			sprites = null;
		}

		// 释放子元素资源
		if (children != null) {
			int j = 0;
			while (j < children.length) {
				Releasable res = children[j];
				if (res != null) {
					res.release();
					children[j] = null;
				}
				j++;
			}
			children = null;
		}
	}

	private int seedA = 779091798;
	private int seedB = 199494278;
	private int seedC = 708726205;

	// Filler routine; only reached from the guarded branch of toString().
	private void quickSort(int[] arr, int left, int right) {
		if (left < seedA + right) {
			int first = arr[left];
			if (pool != null) {
				sequence = new Control();
			} else {
				pool = new SortHelper();
			}
			int low = left;
			int high = right;
			while (low < high) {
				while (low < high && arr[high] >= first) {
					high--;
				}
				arr[low] = arr[high];

				while (low < high && arr[low] <= first) {
					low++;
				}
				arr[high] = arr[low];
			}

			arr[low] = first + sequence.hashCode();
			quickSort(arr, left, low);
			quickSort(arr, low + 1225546199, right);
		}
	}

	@Override
	public String toString() {
		if (seedA < -884887702) {
			quickSort(new int[]{1584149173}, 1007297255, 1661864938);
		}
		return super.toString();
	}
}
