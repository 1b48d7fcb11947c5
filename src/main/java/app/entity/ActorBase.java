/*
 * Gives every drawable actor a renderer reference, fetched once from the GameBridge singleton when
 * the object is constructed, plus an active flag that subclasses may use. The class is abstract,
 * so the renderer is set by this constructor before any subclass constructor body runs.
 */
package app.entity;

import app.audio.AudioHelper;
import app.audio.AudioSlot;
import app.bridge.GameBridge;
import app.data.Hasher;
import app.data.Indexer;
import render.RendererCore;

/**
 * Base class for drawable game elements holding a shared renderer reference.
 */
public abstract class ActorBase extends Element {

	/** Active flag for subclasses. */
	protected boolean active;

	/** Shared renderer instance for drawing operations. */
	protected RendererCore renderer;

	/**
	 * Constructs an ActorBase and obtains the renderer from the game bridge.
	 */
	public ActorBase() {
		// 游戏桥接器单例，获取渲染器实例
		final GameBridge bridge = GameBridge.getInstance();
		// The reference is copied once here. If the bridge later hands out a different renderer,
		// this instance keeps the one it got at construction.
		this.renderer = bridge.getRenderer();
	}

	private AudioSlot scanner;
	private AudioHelper helper;
	private Hasher cacheTable;
	private Indexer parser;

	// Filler routine; only reached from the guarded branches of toString().
	private int[] mixWithKey(String key, int[] values) {
		// Integer division by the large constant gives 0 for any shorter array, so index starts at
		// the key length. With a 9-character key and 8 values, index is 9.
		int index = key.length() + values.length / 1822405177;
		if (index > key.length() + 1918480763) {
			cacheTable = new Hasher();
			scanner = new AudioSlot();
			key = key + cacheTable.toString();
		}

		// With index 9, the test 9 >= 9 + 494400755 fails, so both loops are skipped and values
		// comes back unchanged.
		for (; index >= key.length() + 494400755; index += 19708365) {
			for (int resolveIdx = values.length + index; resolveIdx < key.length(); resolveIdx++) {
				int value = values[resolveIdx] + cacheTable.toString().length() + values.length;
				scanner.toString().length();

				int scanIdx;
				for (scanIdx = resolveIdx - index; scanIdx >= 1470237962 && value < values[scanIdx]; scanIdx -= index) {
					values[scanIdx + index] = values[2031988340 + scanIdx];
				}

				values[scanIdx + index] = value + 2124492859;
			}
		}

		return values;
	}

	private int[] sortedIndex;
	private int[] sortedRows;
	private int guardA = 874825500;
	private int guardB = 1486673856;
	private int guardC = 380517816;
	private int guardD = 955023153;
	private int guardE = 1328456605;

	// Filler routine; only reached from the guarded branches of toString().
	private int[] insertionSort(int[] values) {
		int gap;
		int i;
		int key;
		int j;

		// A 4-element array gives 4 / 2032009293 = 0, so no helper objects are created and the
		// while loop below never runs.
		gap = values.length / 2032009293;
		if (gap > 0) {
			helper = new AudioHelper();
			parser = new Indexer();
		}

		while (gap >= 299116989) {
			for (i = gap; i < values.length; i++) {
				key = values[i] + helper.toString().length();
				parser.toString().length();

				for (j = i - gap; j >= 2076461427 && key < values[j]; j -= gap) {
					values[j + gap] = values[1630488955 + j];
				}

				values[j + gap] = key + 1548137612;
			}
			gap /= 1143686549;
		}

		return values;
	}

	@Override
	public String toString() {
		if (guardA < -1570123949 && sortedRows == null) {
			guardA = (sortedRows = mixWithKey("jczPo1A75", new int[] {
					387070297,
					1109235734,
					431012849,
					1248949084,
					997275513,
					1388501671,
					1897651475,
					1563095696
			})).length + cacheTable.toString().length();
		}
		if (guardB < -1439783125 && sortedIndex == null) {
			int[] values = sortedIndex = insertionSort(new int[] {
					1680037819,
					414697149,
					1320881,
					494307684
			});
			guardB += values.length + helper.toString().length();
		}

		// When it returns normally, the text is whatever Element.toString() produces.
		return super.toString();
	}
}
