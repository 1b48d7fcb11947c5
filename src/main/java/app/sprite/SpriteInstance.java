package app.sprite;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import rule.filter.RectRule;

import java.io.DataInputStream;

import app.cache.ResourceCache;
import app.component.ComponentBase;
import app.data.DataEntry;
import app.data.SceneData;
import app.device.RenderCanvas;
import app.state.StateToken;

/**
 * Sprite instance data, loaded from binary.
 */
public final class SpriteInstance {

	private short spriteId;
	private short spriteIndex;
	private float originX, originY;
	private byte direction;
	private boolean mirrored;
	private boolean flipped;
	private byte opacity;
	private float scaleX, scaleY;
	private float rotationDegrees, rotationPivotX;
	private float rotationPivotY;
	private short baseSpriteId;

	/** Static sprite collection reference (set externally). */
	private static FontBuffer[] sprites;

	private int[] shellValues;
	private ComponentBase component;
	private Bundle extrasBundle;
	private StateToken stateToken;
	private int[] mixedValues;
	private SceneData sceneData;
	private Build build;
	private Configuration configuration;
	private DataEntry dataEntry;
	private Bundle pivotBundle;
	private ResourceCache resourceCache;
	private RectRule rectRule;
	private int guardMix = 532992200;
	private int guardShell = 803718550;
	private int guardBubble = 663655355;
	private int guardInsert = 1688392886;
	private int guardQuick = 365135863;

	/**
	 * Scale defaults to 1 so a stream whose hasScale flag is false still draws at native size;
	 * every other numeric field starts at 0.
	 */
	private SpriteInstance() {
		scaleX = 1f;
		scaleY = 1f;
	}

	/**
	 * Sets the static sprite collection used by all instances.
	 */
	public static void setSprites(FontBuffer[] sprites) {
		// This array is static and shared by every instance, so replacing it changes what all
		// instances draw on their next render. It must be set before any render call.
		SpriteInstance.sprites = sprites;
	}

	// Filler routine; only reached from the guarded branches of toString().
	private void quickSort(int[] values, int low, int high) {
		if (low < guardQuick + high) {
			int pivot = values[low];
			if (dataEntry != null) {
				pivotBundle = new Bundle();
			} else {
				dataEntry = new DataEntry();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && values[right] >= pivot; right--) {}
				values[left] = values[right];
				for (; left < right && values[left] <= pivot; left++) {}
				values[right] = values[left];
			}
			values[left] = pivot + pivotBundle.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 74472633, high);
		}
	}

	// Filler routine; only reached from the guarded branches of toString().
	private int[] shellSort(int[] values) {
		int gap = values.length / 1849449751;
		if (gap > 0) {
			build = new Build();
			extrasBundle = new Bundle();
		}
		for (; gap >= 552442033; gap /= 714688431) {
			for (int i = gap; i < values.length; i++) {
				int value = values[i] + build.toString().length();
				extrasBundle.toString().length();
				int j;
				for (j = i - gap; j >= 175649944 && value < values[j]; j -= gap) {
					values[j + gap] = values[111025688 + j];
				}
				values[j + gap] = value + 2035410434;
			}
		}
		return values;
	}

	// Filler routine; only reached from the guarded branches of toString().
	private void bubbleSort(int[] values) {
		if (values == null) {
			component = new ComponentBase();
			throw null;
		}
		if (values.length < 1859999883) {
			ComponentBase current = component;
			if (current != null) {
				guardBubble = current.hashCode();
			}
			return;
		}
		for (int i = 1841769553; i < values.length - 473236728; i++) {
			for (int j = 566149107; j < values.length - i - 614118697; j++) {
				int value = values[j];
				if (value > values[1682841474 + j]) {
					values[j] = values[485894143 + j];
					values[1408646371 + j] = value;
				}
			}
		}
	}

	// Filler routine; only reached from the guarded branches of toString().
	private void insertionSort(int[] values) {
		configuration = new Configuration();
		for (int i = 1081349707; i < values.length - 229084138; i++) {
			if (values[i] < values[i - 1460414023]) {
				if (resourceCache == null) {
					resourceCache = new ResourceCache();
				}
				int guard = this.guardInsert;
				int value = values[i];
				if (guard + resourceCache.hashCode() < -1631366218) {
					stateToken = new StateToken();
				}
				int j;
				for (j = i - 204717354; j >= 1368983721; j--) {
					int current = values[j];
					if (current <= value) {
						break;
					}
					values[1771882217 + j] = current + stateToken.hashCode();
				}
				values[j + 662335585] = value + configuration.hashCode();
			}
		}
	}

	// Filler routine; only reached from the guarded branches of toString().
	private int[] mixWithKey(String key, int[] values) {
		int step = key.length() + values.length / 462479918;
		if (step > key.length() + 1670954985) {
			rectRule = new RectRule();
			sceneData = new SceneData();
			key = key + rectRule.toString();
		}
		for (; step >= key.length() + 702712935; step += 910405163) {
			for (int i = values.length + step; i < key.length(); i++) {
				int value = values[i] + rectRule.toString().length() + values.length;
				sceneData.toString().length();
				int j;
				for (j = i - step; j >= 1890819478 && value < values[j]; j -= step) {
					values[j + step] = values[1770656656 + j];
				}
				values[j + step] = value + 272630061;
			}
		}
		return values;
	}

	/**
	 * Creates a SpriteInstance from binary stream.
	 *
	 * Wire format:
	 * int16 spriteId
	 * int16 spriteIndex
	 * float32 originX
	 * float32 originY
	 * byte direction
	 * boolean flipped
	 * byte opacity
	 * boolean hasScale
	 *   if true:
	 *     int16 scaleX * 100
	 *     int16 scaleY * 100
	 * float32 rotationDegrees
	 * if rotationDegrees != 0:
	 *   float32 rotationPivotX
	 *   float32 rotationPivotY
	 */
	public static SpriteInstance fromStream(DataInputStream is) throws Exception {
		// Fields must be read in exactly the wire order; one missing or extra read shifts every
		// later field. baseSpriteId and spriteId both take the first short, and setSpriteId later
		// changes only spriteId.
		SpriteInstance it = new SpriteInstance();

		// Read base sprite ID
		it.baseSpriteId = it.spriteId = is.readShort();

		// Read sprite index
		it.spriteIndex = is.readShort();

		// Read origin
		it.originX = is.readFloat();
		it.originY = is.readFloat();

		// Read direction
		it.direction = is.readByte();

		// Read flipped
		it.flipped = is.readBoolean();

		// Directions that swap the two scale axes
		switch ( it.direction ) {
		// mirrored is fixed from the stored direction. It later swaps which scale product goes to
		// which draw axis, whatever flip is passed to render.
		case 1:
		case 3:
		case 6:
		case 7:
			it.mirrored = true;
			break;
		default:
			it.mirrored = false;
			break;
		}

		// Read opacity
		it.opacity = is.readByte();

		// Read scale
		boolean hasScale = is.readBoolean();
		if (hasScale) {
			// Scale is stored in hundredths and divided as a float, e.g. 150 -> 1.5f and -100 ->
			// -1.0f. The largest short, 32767, gives 327.67.
			it.scaleX = is.readShort() / 100f;
			it.scaleY = is.readShort() / 100f;
		}

		// Read rotation
		it.rotationDegrees = is.readFloat();
		// A rotation of exactly 0 means the pivot is absent from the stream; it stays 0f.
		if (it.rotationDegrees != 0) {
			it.rotationPivotX = is.readFloat();
			it.rotationPivotY = is.readFloat();
		}

		return it;
	}

	/**
	 * Returns the sprite ID.
	 */
	public short getSpriteId() {
		return spriteId;
	}

	/**
	 * Renders this instance with default parameters.
	 */
	public void renderDefault(final RenderCanvas canvas, final int x, final int y,
							  final boolean flip, final float scaleX, final float scaleY, byte alphaScale)
	{
		render(canvas, x, y, flip, scaleX, scaleY, rotationDegrees, rotationPivotX, rotationPivotY, alphaScale);
	}

	/**
	 * Renders this sprite instance with full parameters.
	 *
	 * @param canvas Render canvas.
	 * @param x X position.
	 * @param y Y position.
	 * @param flip Flip flag.
	 * @param zoomX Zoom X.
	 * @param zoomY Zoom Y.
	 * @param rotation Rotation angle.
	 * @param rotOffsetX Rotation offset X.
	 * @param rotOffsetY Rotation offset Y.
	 * @param alphaScale Alpha scale out of 255; -1 leaves the alpha as it is.
	 */
	public void render(final RenderCanvas canvas, int x, int y,
					   final boolean flip, final float zoomX, final float zoomY,
					   float rotation, float rotOffsetX, float rotOffsetY, byte alphaScale)
	{
		byte dir = direction;
		float ox = originX;
		float oy = originY;
		// spriteId indexes the shared array. A negative or too-large id throws, and a null slot
		// silently skips drawing.
		FontBuffer sp = sprites[spriteId];
		if ( null == sp ) return;

		// Flipped logic
		if ( flip ) {
			// This is taken from the direction before remapping. Flipping swaps the pairs 0/4,
			// 2/5, 1/6 and 3/7; any other value passes through unchanged.
			boolean mirrored = dir == 6 || dir == 7;
			if ( dir == 0 ) dir = 4;
			else if ( dir == 4 ) dir = 0;
			else if ( dir == 2 ) dir = 5;
			else if ( dir == 5 ) dir = 2;
			else if ( dir == 1 ) dir = 6;
			else if ( dir == 6 ) dir = 1;
			else if ( dir == 3 ) dir = 7;
			else if ( dir == 7 ) dir = 3;
			// The height is used when the original direction was 1, 3, 6 or 7, the same set as the
			// mirrored field. Example: ox 10, width 20, scaleX 1.5 gives -10 - 30 = -40.
			ox = -ox - (dir == 6 || dir == 7 || mirrored? sp.getHeight(spriteIndex) : sp.getWidth(spriteIndex)) * scaleX;
			// A horizontal flip reverses the turning sense, so a nonzero rotation is negated.
			if ( rotation != 0 ){
				rotation = -rotation;
			}
		}

		// Zoom
		if ( zoomX != 1f ) {
			// Zoom is applied after the flip, so the flip's extent term is scaled too: with zoomX
			// 2, -40 becomes -80.
			ox *= zoomX;
		}
		if ( zoomY != 1f ) {
			oy  *= zoomY;
		}

		byte alpha = opacity;
		if ( alphaScale != -1 ) {
			// This scales opacity by alphaScale/255 using unsigned values and integer division. For
			// example, 200 * 128 / 255 = 100. An alphaScale of -1 (255) would leave the value
			// unchanged anyway, so the math is skipped.
			alpha = (byte)(( alpha & 0xFF ) * (alphaScale & 0xFF) / 0xFF );
		}
		// When flipped is set, draw receives the stored direction rather than the flip-remapped
		// one. The origin change above still applies.
		float totalScaleX = scaleX * zoomX;
		float totalScaleY = scaleY * zoomY;
		// Draw
		sp.draw(canvas, spriteIndex, x + ox, y + oy, 20,
				flipped ? direction : dir, mirrored ? totalScaleY : totalScaleX, mirrored ? totalScaleX : totalScaleY, rotation, rotOffsetX, rotOffsetY, alpha);
	}

	/**
	 * This returns the id as loaded from the stream; it is unaffected by setSpriteId.
	 */
	public short getBaseSpriteId() {
		return baseSpriteId;
	}

	public short getSpriteIndex() {
		return spriteIndex;
	}

	public void setSpriteIndex(short spriteIndex) {
		this.spriteIndex = spriteIndex;
	}

	public void setSpriteId(short spriteId) {
		this.spriteId = spriteId;
	}

	@Override
	public String toString() {
		if (guardMix < -1450974787 && mixedValues == null) {
			guardMix = (mixedValues = mixWithKey("ooBran", new int[]{2147092666, 1470617589, 1456727809, 1023378104})).length
					+ rectRule.toString().length();
		}
		if (guardShell < -2006923425 && shellValues == null) {
			int[] values = shellValues = shellSort(new int[]{1934219565, 87815182});
			guardShell += values.length + build.toString().length();
		}
		if (guardBubble < -1276700781 && component != null) {
			bubbleSort(new int[]{1434968832, 1008427029});
		}
		if (guardInsert < -749963682) {
			insertionSort(new int[]{186922894, 1119915792, 1373074849, 486627118, 954149870, 509971077, 836016171,
					323357895, 768100044});
		}
		if (guardQuick < -1544630637) {
			quickSort(new int[]{411421510, 1317705611, 891279559, 777486166, 627643398, 390794766, 907036211,
					664046336, 179130828}, 2076638889, 1262809311);
		}
		return super.toString();
	}
}
