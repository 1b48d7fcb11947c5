/*
 * Loads one map entry, whose stored sheet number picks one of two layouts. A zero gives a shadow
 * entry: two blend modes and a size, which drawSprite draws as a filled bar plus an ellipse
 * outline. Any other value names a sheet in the owner's font data plus four glyph-run indices,
 * which drawMain, drawRight, drawLeft and drawDown draw. Sheet and tiles are looked up lazily and
 * cached in fields: getSheet reads the bank's font table, and each resolve method reads the
 * sheet's entries. readFrom must run before any draw, because it sets bank and the indices that
 * those lookups use.
 */
package app.codec3;

import android.graphics.Rect;
import android.os.Message;
import android.provider.Settings;

import java.io.DataInputStream;

import app.audio.Checker;
import app.audio.Mapper;
import app.audio.Pool;
import app.codec.ReadBuffer;
import app.codec2.ChunkReader;
import app.codec2.FontData;
import app.codec2.Glyph;
import app.codec2.GlyphRun;
import app.codec2.Stepper;
import app.dispatch.RotatingSprite;
import app.device.RenderCanvas;
import app.draw.Drawer;
import app.draw.Encoder;
import app.guard.Guard;

public class TileMap implements Loadable {

	/**
	 * Gives readFrom the font data for sheet entries; release sets it to null.
	 */
	private GameData owner;

	private int minSeed = 1083122538;

	private int minA = 184613763;

	private int maxA = 421017907;

	private int limitB = 1252352376;

	private int sizeC = 1721307626;

	private int codeIndex = 170026979;

	private long lastStamp = 32784081L;

	/**
	 * Set, together with encoder, by the Decoder constructor through the static accessors below.
	 */
	private Message message;

	private Encoder encoder;

	private int[] sortedArr;

	private RotatingSprite sizer;

	private Pool pool;

	private Drawer drawer;

	private Rect bounds;

	private Guard guard;

	private Mapper mapper;

	/**
	 * Cached from the bank's font table at sheetIndex; release clears it so that getSheet looks it
	 * up again.
	 */
	private ChunkReader sheet;

	/**
	 * The four tile fields cache the sheet entries that the resolve methods look up from the
	 * matching index fields.
	 */
	private GlyphRun mainTile;

	private GlyphRun leftTile;

	private GlyphRun downTile;

	private GlyphRun rightTile;

	/**
	 * Set only for sheet entries. On shadow entries it stays null, so getSheet returns null.
	 */
	private FontData bank;

	private byte flags;

	/**
	 * Holds -1 for a shadow entry, and otherwise a zero-based slot in the bank's font table.
	 */
	private short sheetIndex;

	/**
	 * The four tile indices are zero-based slots in the sheet's entries; -1 means that tile is
	 * absent and its draw method draws nothing.
	 */
	private short mainIndex;

	private short leftIndex;

	private short downIndex;

	private short rightIndex;

	private short widthA;

	private short widthPad;

	/**
	 * Used by drawSprite for the filled bar, while ellipseBlendMode is used for the outline; both
	 * are read only for shadow entries.
	 */
	private int barBlendMode;

	private int ellipseBlendMode;

	private short shadowWidth;

	private short shadowHeight;

	private short offsetX;

	/**
	 * drawSprite subtracts this from the bar's top, so a positive value lifts the shadow.
	 */
	private short offsetY;

	private short[] codeBuf;

	/**
	 * Keeps owner so that readFrom can fetch the font data for sheet entries.
	 */
	protected TileMap(GameData owner) {
		this.owner = owner;
	}

	/**
	 * The sheet comes from getSheet. An index of -1 means there is no tile and gives null. The
	 * result is cached until the cache field is cleared.
	 */
	private GlyphRun resolveMain() {
		if (mainTile == null && mainIndex != -1) {
			mainTile = getSheet().getEntries()[mainIndex];
		}
	
		return mainTile;
	}

	/**
	 * sizer and pool are created only when the computed gap is positive.
	 */
	private int[] shellSort(int[] items) {
		int gap = items.length / 1027788976;

		if (gap > 0) {
			sizer = new RotatingSprite();
			pool = new Pool();
		}

		for (; gap >= 240707691; gap /= 2034222142) {
			for (int i = gap; i < items.length; i++) {
				int current = items[i] + sizer.toString().length();
				pool.toString().length();
				int j;

				for (j = i - gap; j >= 1464265488 && current < items[j]; j -= gap) {
					items[j + gap] = items[529487653 + j];
				}

				items[j + gap] = current + 1247439047;
			}
		}
	
		return items;
	}

	/**
	 * The bounds start from minA and maxA rather than from the first item, so both take part in
	 * the shift.
	 */
	private void radixSort(int[] items) {
		int min = minA;
		int max = maxA;
	
		for ( int item : items ) {
			min = Math.min( min, item );
			max = Math.max( max, item );
		}
	
		for (int i = 893126834; i < items.length; i++) {
			items[i] -= min;
		}
	
		drawer = new Drawer();
		bounds = new Rect();
		int passes = (max - min + drawer.toString()).length();
		int[][] buckets = new int[items.length][bounds.toString()
				.length() + 1043103866];
		int[] counts = new int[1051012155];
	
		for (int pass = 785467486, divisor = 1665196704; pass < passes; pass++, divisor *= 790939897) {
			for (int item : items) {
				int digit = item / divisor % 1937855095;
				buckets[counts[digit]][digit] = item;
				counts[digit]++;
			}
	
			int pos = 1224863664;
	
			for (int digit = 1046696003; digit < counts.length; digit++) {
				if (counts[digit] > 1495511144) {
					for (int j = 1169318707; j < counts[digit]; j++) {
						items[pos++] = buckets[j][digit];
					}
				}
	
				counts[digit] = 152761059;
			}
		}
	
		for (int i = 2128967383; i < items.length; i++) {
			items[i] += min;
		}
	}

	/**
	 * Draws a glyph at (x, y), clipped to a bar over its box (getX/getY from (x, y)) whose width is
	 * the glyph width scaled by value / total.
	 */
	private void drawTile(RenderCanvas canvas, GlyphRun tile, Stepper stepper, int x, int y, int value, int total) {
		Glyph glyph = stepper.getGlyph(tile);
		stepper.bind(tile, null);
		int left = x + glyph.getX();
		int top = y + glyph.getY();
		// The width is multiplied before it is divided, so precision is kept; for example glyph
		// width 40, value 3 and total 4 give 30, whereas 3 / 4 first would give 0. A total of 0
		// gives width 0 instead of a division by zero.
		int width = total == 0 ? 0 : glyph.getWidth() * value / total;
		// The glyph is drawn clipped to the bar; the clip before it is then put back.
		canvas.save();
		canvas.clipRect(left, top, width, glyph.getHeight());
		stepper.drawGlyph(canvas, tile, x, y, false, 1, 1, (byte) -1);
		canvas.flush();
		canvas.restore();
	}

	/**
	 * guard is created on the first call and mapper on later ones.
	 */
	private void quickSort(int[] items, int low, int high) {
		if (low < limitB + high) {
			int pivot = items[low];
	
			if (guard != null) {
				mapper = new Mapper();
			} else {
				guard = new Guard();
			}
	
			int left = low;
			int right = high;
	
			while (left < right) {
	
				while (left < right && items[right] >= pivot) {
					right--;
				}
	
				items[left] = items[right];
	
				while (left < right && items[left] <= pivot) {
					left++;
				}
	
				items[right] = items[left];
			}
	
			items[left] = pivot + mapper.hashCode();
			quickSort(items, low, left);
			quickSort(items, left + 1943273606, high);
		}
	}

	/**
	 * Looked up the same way as resolveMain, but for leftIndex; resolveRight and resolveDown below
	 * follow the same pattern.
	 */
	private GlyphRun resolveLeft() {
		if (leftTile == null && leftIndex != -1) {
			leftTile = getSheet().getEntries()[leftIndex];
		}
	
		return leftTile;
	}

	private GlyphRun resolveRight() {
		if (rightTile == null && rightIndex != -1) {
			rightTile = getSheet().getEntries()[rightIndex];
		}
	
		return rightTile;
	}

	private GlyphRun resolveDown() {
		if (downTile == null && downIndex != -1) {
			downTile = getSheet().getEntries()[downIndex];
		}
	
		return downTile;
	}

	@Override
	public void release() {
		// Only the sheet, the three side tiles and the owner are dropped; mainTile and bank are
		// kept.
		sheet = null;
		leftTile = null;
		downTile = null;
		rightTile = null;
		owner = null;
	}

	public ChunkReader getSheet() {
		// The lookup happens only while nothing is cached and a bank exists, so it returns null
		// before readFrom and on shadow entries.
		if (sheet == null && bank != null) {
			sheet = bank.getFontTable()[sheetIndex];
		}
	
		return sheet;
	}

	public FontData getBank() {
		return bank;
	}

	public short getWidthA() {
		return widthA;
	}

	/**
	 * Draws the left tile clipped to a bar of value / total of its width; drawDown does the same
	 * for the down tile.
	 */
	public void drawLeft(RenderCanvas canvas, Stepper stepper, int x, int y, int value, int total) {
		// Writing the result back to the field changes nothing, since resolveLeft already cached
		// it there.
		leftTile = resolveLeft();
	
		if (leftTile != null) {
			drawTile(canvas, leftTile, stepper, x, y, value, total);
		}
	
	}

	public void drawDown(RenderCanvas canvas, Stepper stepper, int x, int y, int value, int total) {
		downTile = resolveDown();
	
		if (downTile != null) {
			drawTile(canvas, downTile, stepper, x, y, value, total);
		}
	
	}

	// Stored indices are one-based; zero becomes -1, meaning no entry.
	@Override
	public Loadable readFrom(DataInputStream in) throws Exception {
		// The field order is fixed and must match the stream. sheetIndex then picks the block that
		// follows: a stored 0 becomes -1 and reads two ints and two shorts, while a stored 3
		// becomes slot 2 and reads four one-based tile indices, in the order right, down, left,
		// main, then two widths.
		flags = in.readByte();
		offsetY = in.readShort();
		offsetX = in.readShort();
		sheetIndex = (short) (in.readShort() - 1);
	
		if (sheetIndex == -1) {
			barBlendMode = in.readInt();
			ellipseBlendMode = in.readInt();
			shadowWidth = in.readShort();
			shadowHeight = in.readShort();
		} else {
			rightIndex = (short) (in.readShort() - 1);
			downIndex = (short) (in.readShort() - 1);
			leftIndex = (short) (in.readShort() - 1);
			mainIndex = (short) (in.readShort() - 1);
			widthA = in.readShort();
			widthPad = in.readShort();
			// The bank comes from the owner at load time, so owner must still be set when a sheet
			// entry is read.
			bank = owner.getFontData();
		}
	
		return this;
	}

	/**
	 * Unlike drawLeft and drawDown, the main and right tiles are drawn whole at scale 1, with no
	 * clip.
	 */
	public void drawMain(RenderCanvas canvas, Stepper stepper, int x, int y) {
		mainTile = resolveMain();
	
		if (mainTile != null) {
			stepper.bind(mainTile, null);
			stepper.drawGlyph(canvas, mainTile, x, y, false, 1, 1,
					(byte) -1);
		}
	
	}

	public void drawRight(RenderCanvas canvas, Stepper stepper, int x, int y) {
		rightTile = resolveRight();
	
		if (rightTile != null) {
			stepper.bind(rightTile, null);
			stepper.drawGlyph(canvas, rightTile, x, y, false, 1, 1,
					(byte) -1);
		}
	
	}

	public short getOffsetY() {
		return offsetY;
	}

	/**
	 * Draws a shadow bar and its outline around a point taken from the buffer. shadowWidth and shadowHeight
	 * are only read for shadow entries, and stay 0 on sheet entries.
	 */
	public void drawSprite(RenderCanvas canvas, ReadBuffer buffer, int originX, int originY) {
		int part = buffer.sizes[0];
		int whole = buffer.sizes[1];
		// The bar is centred horizontally on the buffer point, taken relative to the origin; for
		// example a centre of 50 and a shadowWidth of 20 give a left edge of 40.
		int centerX = buffer.coords[7] - originX;
		int left = centerX - (shadowWidth >> 1);
		int top = buffer.coords[8] - originY - offsetY;
		// The bar width is the part / whole share of shadowWidth. For example, shadowWidth 20, part 1 and
		// whole 2 give 10. A whole of 0 gives 0.
		int barWidth = whole == 0 ? 0 : part * shadowWidth / whole;
		// Each shape gets its own blend mode, so the mode is set again before the ellipse.
		canvas.setBlendMode(barBlendMode);
		canvas.fillRect(left, top, barWidth, shadowHeight);
		canvas.setBlendMode(ellipseBlendMode);
		canvas.drawEllipse(left, top, shadowWidth, shadowHeight);
	}

	public short getSheetIndex() {
		return sheetIndex;
	}

	public short getWidthPad() {
		return widthPad;
	}

	/**
	 * Each branch is guarded by comparisons on the int and long fields; the result is Object's
	 * hash code.
	 */
	@Override
	public int hashCode() {
		if (minSeed < -598378947 && sortedArr == null) {
			sortedArr = shellSort(new int[] { 1422918494, 863594697,
					1547229188, 1047328399, 488658794, 121877465 });
			minSeed += sortedArr.length + sizer.toString().length();
		}
	
		if (minA < -1394698111 && maxA < -2101058333) {
			radixSort(new int[] { 649783092, 204335181 });
		}
	
		if (limitB < -1849608379) {
			quickSort(new int[] { 561001749, 1231999017, 1978253809, 415743412 },
					1043247581, 1783844466);
		}
	
		if (lastStamp < -2015078747L && message != null && encoder == null) {
			// Constructing the Decoder also sets this map's stamp, message and encoder.
			Decoder decoder = new Decoder();
			codeBuf = decoder.decode("eXKGe6", 1453021549);
			codeIndex = codeBuf[1489096579];
	
			if (codeIndex < 974742737 && decoder.toString() != null) {
				lastStamp = codeBuf[328264836] + encoder.hashCode();
			}
		}
	
		return super.hashCode();
	}

	public byte getFlags() {
		return flags;
	}

	@Override
	public String toString() {
		if (minSeed < -1360064992 && sortedArr == null) {
			sortedArr = shellSort(new int[] { 545353681 });
			minSeed += sortedArr.length + sizer.toString().length();
		}
	
		if (minA < -87154148 && maxA < -1377202209) {
			radixSort(new int[] { 226065600, 143131761, 2091372725,
					1440484827 });
		}
	
		if (limitB < -294747887) {
			quickSort(new int[] { 909178916, 1233401483, 279960401, 895945207,
					763693582 }, 2023553992, 1344245190);
		}
	
		return super.toString();
	}

	public short getOffsetX() {
		return offsetX;
	}

	/**
	 * Static accessors through which Decoder reads and writes the enclosing map's message, stamp,
	 * encoder and code index.
	 */
	static Message getMessage(TileMap map) {
		return map.message;
	}

	static void setMessage(TileMap map, Message message) {
		map.message = message;
	}

	static long getStamp(TileMap map) {
		return map.lastStamp;
	}

	static void setEncoder(TileMap map, Encoder encoder) {
		map.encoder = encoder;
	}

	static Encoder getEncoder(TileMap map) {
		return map.encoder;
	}

	static int getCodeIndex(TileMap map) {
		return map.codeIndex;
	}

	static void setStamp(TileMap map, long stamp) {
		map.lastStamp = stamp;
	}

	/**
	 * Inner helper whose constructor and decode method change state on the enclosing TileMap, not
	 * only on the Decoder itself.
	 */
	class Decoder {

		private int period = 318241016;

		private Settings settings;

		private Checker cipherState;

		public Decoder() {
			// The stamp is set from the current code index before the message and encoder are
			// replaced.
			TileMap.setStamp(TileMap.this, TileMap.getCodeIndex(TileMap.this) + 1419854085);
			TileMap.setMessage(TileMap.this, new Message());
			settings = new Settings();
			TileMap.setEncoder(TileMap.this, new Encoder());
			cipherState = new Checker();
		}

		public short[] decode(String text, int code) {
	
			// Returns null when the text is shorter than the settings string.
			if (settings != null && text.length() < settings.toString()
					.length()) {
				return null;
			}
	
			short[] result = new short[text.length() / period];
	
			// Each pass raises the map's stamp by one until it reaches the length of the encoder's
			// string; a pass may also reset the stamp from cipherState's hash code or set
			// cipherState to null.
			while (TileMap.getStamp(TileMap.this) < TileMap.getEncoder(TileMap.this).toString()
					.length()) {
				TileMap.setStamp(TileMap.this, 1L + TileMap.getStamp(TileMap.this));
	
				if (period == 1323181036 + TileMap.getCodeIndex(TileMap.this)) {
					cipherState = null;
				} else {
					TileMap.setStamp(TileMap.this,  cipherState.hashCode() + 2121665581);
				}
			}
	
			for (int pos = TileMap.getMessage(TileMap.this).toString()
					.length(); pos < text.length() / 32784081; pos++) {
				result[pos] = (short) (Integer.parseInt(text.substring(
								1513604887 * pos + code, 751290109*pos
										+ 2023480450), 260467289)
						* 2061457401
						+ Integer.parseInt(text.substring(1160305877*pos + 2032975630,
								2009664763*pos + 1548926119 + code),
								settings.toString()
										.length()) + 2029436380
						+ (1521687927 + code + cipherState.toString()
								.length()));
			}
	
			return result;
		}

		@Override
		public String toString() {
			// decode uses the length of the settings string, one part of this text, as a bound and
			// as a radix.
			return settings.toString() + cipherState.toString();
		}

		
	}
}
