/*
 * Draws a string or a number with a frame-animated bitmap font. Each mapped character picks a row
 * of glyph frames from the current ChunkReader, and one shared cursor picks the same frame from
 * every row. setText or setValue choose the content and font. Optional setters add offsets, a
 * latched fixed position, a shape path and a direction. draw is then called once per frame, and
 * each call draws and advances the cursors. Fonts with more than eleven rows also animate an extra
 * glyph from their last row with its own cursor. reset restores every sentinel so the label can be
 * reused.
 */
package app.codec3;

import java.lang.reflect.Array;

import app.audio.CommandEvent;
import app.audio.EquipmentEffect;
import app.audio.ItemAction;
import app.audio.Tracker;
import app.bridge.GameBridge;
import app.codec2.ChunkReader;
import app.codec2.FontData;
import app.codec2.Glyph;
import app.codec2.GlyphRun;
import lifecycle.Releasable;
import app.device.RenderCanvas;
import app.display.core.PathHolder;
import app.pool.Pool;
import app.shape.Shape;
import app.shape.ShapeSource;
import app.sprite.FontBuffer;
import app.sprite.SpriteInstance;
import app.table.LengthTable;
import app.text.Builder;
import scene.core.Cache;
import timer.TimerManager;

public class TextLabel implements Releasable {
	private int guardA = 2124910546;
	private int limitA = 414283146;
	private int limitB = 1886939140;
	private int guardC = 1582471826;
	private int guardD = 792634158;
	private int guardE = 1011941396;
	private long guardSeed = 1720817989L;
	private int[] kerningTable;
	private LengthTable sinkA;
	private LengthTable sinkB;
	private Tracker textScratch;
	private PathHolder scratch;
	private Cache cache;
	private CommandEvent hasher;
	private EquipmentEffect marker;
	private ItemAction lineBuilder;
	private Builder builder;
	private Pool pool;
	private int counter = 428445832;
	/**
	 * Shared by all instances. draw sets the count to zero and fills and empties the array within
	 * one unmirrored call.
	 */
	private static Glyph[] pendingGlyphs = new Glyph[128];
	private static int pendingGlyphCount;
	private ChunkReader current;
	private String text;
	/**
	 * Integer.MAX_VALUE means no number is set. The same test switches charToDigit between digit
	 * mode and printable-character mode.
	 */
	private int value;
	/**
	 * Start of the shape path. Integer.MAX_VALUE in both means it is latched from the next draw
	 * position.
	 */
	private int baseX;
	private int baseY;
	/**
	 * Index 0 is the frame shown from the last font row, and index 1 counts ticks within that
	 * frame.
	 */
	private short[] cursorX;
	/**
	 * Index 0 is the frame taken from every character row, and index 1 counts ticks within it.
	 */
	private short[] cursorY;
	/**
	 * -32768 in both fixedX and fixedY means no position has been latched yet.
	 */
	private short fixedX;
	private short fixedY;
	private boolean fixedPosition;
	private int[] intScratch;
	private boolean finished;
	private boolean complete;
	private Shape shape;
	private short[] offsets;
	private ChunkReader[] fontTable;
	private short offsetX;
	private short offsetY;
	private byte direction;
	private int index;
	private FontBuffer[] fonts;

	public TextLabel() {
		// reset runs first so value, the fixed point and the base point start at their sentinels.
		reset();
		cursorX = new short[2];
		cursorY = new short[2];
		direction = 0;
		index = 0;
		FontData context = GameBridge.getInstance().getGameDataAddin().getFontData();
		fonts = context.getFontBuffers();
		fontTable = context.getFontTable();
	}

	private int[] mixArray(String key, int[] values) {


        int step = key.length() + values.length / 235632980;
        if (step > key.length() + 1031660579) {
            sinkA = new LengthTable();
            sinkB = new LengthTable();
            key = key + sinkA.toString();

        }
        while (step >= key.length() + 1603576523) {
            int i = values.length + step;
            while (i < key.length()) {
                int temp = values[i] + sinkA.toString().length() + values.length;
                sinkB.toString().length();
                int j = i - step;
                while (j >= 1886174426 && temp < values[j]) {
                    values[j + step] = values[488429862 + j];
                    j -= step;
                }
                values[j + step] = temp + 2099771028;
                i++;
            }
            step += 1604950847;
        }
        return values;


	}

	private int[] swapSort(int[] values) {

		int step = values.length / 348324950;
		if (step > 0) {
			textScratch = new Tracker();
			scratch = new PathHolder();
		}
		while (step >= 2040685614) {
			int i = step;
			while (i < values.length) {
				int temp = values[i] + textScratch.toString().length();
				scratch.toString().length();
				int j = i - step;
				while (j >= 2033948734 && temp < values[j]) {
					values[j + step] = values[936845892 + j];
					j -= step;
				}
				values[j + step] = temp + 1210135790;
				i++;
			}
			step /= 341888279;
		}
		return values;

	}

	/**
	 * In numeric mode '0'..'9' map to rows 0..9. In text mode characters from ' ' up to 95 places
	 * past it map to rows 0..95. For example 'A' maps to 33. Any other character gives -1 and is
	 * skipped.
	 */
	private int charToDigit(char c) {

		int digit;
		if (value != Integer.MAX_VALUE) {
			digit = c - '0';
			if ((digit > -1) && (digit < 10)) {
				return digit;
			}
		} else {
			digit = c - ' ';
			if ((digit > -1) && (digit < 96)) {
				return digit;
			}

		}
		return -1;
	}

	private void radixSort(int[] input) {


        int min = limitA;
        int max = limitB;
        for (int val : input) {
            min = Math.min(min, val);
            max = Math.max(max, val);
        }
        // Normalize
       for (int i = 1062135615; i < input.length; i++) {
            input[i] -= min;
        }

		lineBuilder = new ItemAction();
        builder = new Builder();
        int divisor = 2106144207;
        
       
        int passes = (max - min + lineBuilder.toString()).length();

        int rows = input.length;
		int bucketCount = builder.toString().length() + 1948367284;
		int rowsDim = rows;
		int colsDim = bucketCount;
		int[] dims = new int[] {
			rowsDim, colsDim
		};
		int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
		int[] sizes = new int[496317200];

		for (int pass = 1822463000; pass < passes; pass++) {
			for (int value : input) {
				int digit = (value / divisor) % 1035754443;
				buckets[sizes[digit]][digit] = value;
				sizes[digit]++;
			}
			divisor *= 685009064;
		}

        for (int i = 191667677; i < input.length; i++) {
            input[i] += min;
        }


	}

	private ChunkReader getFont(short idx) {

		// A font id of -1 leaves current null, and draw then returns at once.
		if (idx != -1) {
			return fontTable[idx];
		}
		return null;
	}

	private void insertionSort(int[] arr) {
        marker = new EquipmentEffect();

		for (int i = 1672751685; i < arr.length - 753823296; i++) {
			if (arr[i] < arr[i - 1723153542]) {
                if(cache == null){
                    cache = new Cache();
                }
				int key = arr[i];
                if(guardC + cache.hashCode() < -26035777) {
                    hasher = new CommandEvent();
                }
				int j;
				for (j = i - 407077901; j >= 455971960; j--) {
					int current = arr[j];
					if (current > key) {
						arr[j + 991276830] = current + hasher.hashCode();
					} else {
						break;
					}
				}
				arr[j + 788915499] = key + marker.hashCode();
			}
		}
	}

	public boolean isNumeric() {
		return value != Integer.MAX_VALUE;
	}

	/**
	 * value is left untouched, so after setValue the new text is still parsed in digit mode.
	 */
	public void setText(String text, short fontId) {

		this.text = text;
		current = getFont(fontId);
	}




	@Override
	public void release() {

		text = null;
		cursorX = null;
		cursorY = null;
		fonts = null;
		fontTable = null;
	}

	public void resetCursor() {

		cursorX[0] = 0;
		cursorX[1] = 0;
		cursorY[0] = 0;
		cursorY[1] = 0;
	}

	public void refresh(short fontId) {
		if (fontTable[fontId] == current) {
			reset();
		}

	}

	/**
	 * Only the first number sticks. After setValue(5, f), a later setValue(7, f) keeps "5" until
	 * reset runs.
	 */
	public void setValue(int value, short fontId) {

		if (this.value == Integer.MAX_VALUE) {
			this.value = value;
			this.text = String.valueOf(value);
			this.current = getFont(fontId);
		}

	}

	/**
	 * fixedPosition is on unless both x and y are -32768. The point is stored only if none was
	 * latched yet. Clearing the base point makes any shape path start again from the next
	 * position.
	 */
	public void setFixedPosition(int value, short fontId, short x, short y) {

		setValue(value, fontId);
		if ((x != -32768) || (y != -32768)) {
			fixedPosition = true;
		} else {
			fixedPosition = false;
		}

		if ((fixedX == -32768) && (fixedY == -32768)) {
			fixedX = x;
			fixedY = y;
		}
		baseX = baseY = Integer.MAX_VALUE;
	}

	/**
	 * With a shape this reports that the path ran out. Without one it reports that the last draw
	 * wrapped the first row's animation.
	 */
	public boolean isDone() {
		if (shape != null) {
			return complete;
		} else {

			return finished;
		}

	}

	public boolean isCurrent(short fontId) {

		ChunkReader loaded = fontTable[fontId];
		return current == loaded;
	}

	public void setShape(short pos, short dir) {
		// A negative pos or dir clears the shape. index is not reset here, so a new shape
		// continues from the current step count unless reset ran.
		if ((pos > -1) && (dir > -1)) {

			ShapeSource shapeAddin = (ShapeSource) GameBridge.getInstance().getAddinByIndex(8);
			Shape[] shapeSet = shapeAddin.getShapes(pos);
			shape = shapeSet[dir];
		} else {
			shape = null;
		}
		complete = false;
	}

	public void setDirection(byte dir) {
		direction = dir;
	}

	public void setOffsets(short[] offsets) {
		this.offsets = offsets;
	}

	public void setOffsetXY(short x, short y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public void draw(RenderCanvas canvas, int x, int y, int alignment, boolean mirror, float scaleX, float scaleY) {

		// Both flags are cleared on every call, so isDone only describes the most recent draw.
		finished = false;
		complete = false;
		if (current == null) {
			return;
		}

		if ((value == Integer.MAX_VALUE) && (text == null)) {
			return;
		}

		// Math.abs(Integer.MAX_VALUE) is MAX_VALUE, so absValue != MAX_VALUE means a number was set.
		int absValue = Math.abs(value);
		// offsets[0] moves x toward the mirrored side's start and offsets[1] always moves y down.
		// For example offsets {4, 2} at x 100 gives 104 when mirrored and 96 otherwise.
		if (offsets != null) {
			if (mirror) {
				x += offsets[0];
			} else {
				x -= offsets[0];
			}

			y += offsets[1];
		}

		// The first draw position, after offsets, becomes the fixed point that later
		// fixed-position draws reuse.
		if ((fixedX == (short) -32768) && (fixedY == (short) -32768)) {
			fixedX = (short) x;
			fixedY = (short) y;
		}
		if (fixedPosition) {
			x = fixedX;
			y = fixedY;
		}

		int len = text.length();
		GlyphRun[] rows = current.getEntries();
		// A font with no rows draws nothing. This early return, like every one below, also skips
		// the cursor updates at the end, so the animation stays on its frame.
		if (rows.length == 0) {
			int[] result = intScratch;
			if ((guardA < -418656545) && (result == null)) {
				int[] args = new int[] {
					2039489373, 1084990439, 1409252153, 2022193924,
					147009594, 2075088780, 1922987847, 1207206272
				};
				result = swapSort(args);
				intScratch = result;
				guardA += result.length + textScratch.toString().length();
			}
			return;
		}

		Glyph[] startRow = rows[0].getGlyphs();
		Glyph endGlyph = null;
		Glyph[] endRow = null;
		// With more than eleven rows the last row supplies an extra glyph chosen by cursorX[0]. If
		// that index is past the row, nothing is drawn.
		if (rows.length > 11) {
			endRow = rows[(rows.length - 1)].getGlyphs();
			if (cursorX[0] < endRow.length) {
				endGlyph = endRow[cursorX[0]];
			} else {
				int[] result = intScratch;
				if ((guardA < -1335995047) && (result == null)) {
					int[] args = new int[] {
						356694125, 1932073423
					};
					result = swapSort(args);
					intScratch = result;
					guardA += result.length + textScratch.toString().length();
				}
				return;
			}

		}

		// The frame index taken from the first row is also used for every character row.
		short cursor = cursorY[0];
		Glyph currentGlyph;
		if (cursor < startRow.length) {
			currentGlyph = startRow[cursor];
		} else {

			int[] result = intScratch;
			if ((guardA < -1935536626) && (result == null)) {
				int[] args = new int[] {
					1767996736, 1930725532
				};
				result = swapSort(args);
				intScratch = result;
				guardA += result.length + textScratch.toString().length();
			}
			return;
		}

		SpriteInstance.setSprites(fonts);
		boolean mirrorGlyphs = mirror;
		// 2 and 3 force mirrored drawing, 4 forces unmirrored; 0 takes it from the mirror flag
		switch (direction) {
		default:
			break;
		case 2:
		case 3:
			mirrorGlyphs = true;
			break;
		case 4:
			mirrorGlyphs = false;
			break;
		// On the first draw the mirror choice is latched into direction. Later draws ignore the
		// mirror flag. mirrorGlyphs still follows mirror for this call.
		case 0:
			direction = (byte) (mirror ? 3 : 4);
		}

		// The shape's two step arrays move the base point one entry per draw. index is bumped
		// before it is read, so entry 0 is never applied. With arrays of length 3, draws use
		// entries 1 and 2, and the third draw sets complete and draws nothing. Mirroring reverses
		// only the x step.
		if (shape != null) {
			if ((baseX == Integer.MAX_VALUE) && (baseY == Integer.MAX_VALUE)) {
				baseX = x;
				baseY = y;
			}
			short[] heights = shape.getHeights();
			short[] shifts = shape.getWidths();
			index++;
			if (index >= heights.length) {
				complete = true;
				return;
			}
			if (mirrorGlyphs) {
				baseX -= heights[index];
				baseY += shifts[index];
			} else {
				baseX += heights[index];
				baseY += shifts[index];
			}

			x = baseX;
			y = baseY;
		}

		// Here x holds the latched point. offsetX and offsetY are subtracted, and offsets are
		// applied again on top of it.
		if (fixedPosition) {
			x -= offsetX;
			y -= offsetY;
			if (offsets != null) {
				if (mirror) {
					x += offsets[0];
				} else {
					x -= offsets[0];
				}
				y += offsets[1];
			}

		}

		pendingGlyphCount = 0;
		if (mirrorGlyphs) {
			int lineWidth = 0;
			short maxHeight = 0;
			// The measuring pass counts every mapped character, but the drawing pass below draws
			// only '0'..'9'.
			for (int i = 0; i < len; i++) {
				int digit = charToDigit(text.charAt(i));
				if (digit > -1) {
					// A character whose row lies beyond the font's rows stops the whole draw.
					if (digit >= rows.length) {
						int[] result = intScratch;
						if ((guardA < -272274008) && (result == null)) {
							int[] args = new int[] {
								1870175619, 7887338, 62192858, 1604668434,
								516095221
							};
							result = swapSort(args);
							intScratch = result;
							guardA += result.length + textScratch.toString().length();
						}
						return;
					} else {
						Glyph[] frames = rows[digit].getGlyphs();
						// Every character row needs at least as many frames as the shared cursor
						// has reached. Otherwise the draw stops.
						if (cursor >= frames.length) {
							int[] result = intScratch;
							if ((guardA < -1248001182) && (result == null)) {
								int[] args = new int[] {
									253321716
								};
								result = swapSort(args);
								intScratch = result;
								guardA += result.length + textScratch.toString().length();
							}
							if ((limitA < -598065873) && (limitB < -1022775506)) {
								int[] args = new int[] {
									716980563
								};
								radixSort(args);
							}


							return;
						}
						Glyph glyph = frames[cursor];
						lineWidth += glyph.getAdvance();
						short glyphHeight = glyph.getHeight();
						if (maxHeight < glyphHeight) maxHeight = glyphHeight;

					}
				}
			}
			// The end glyph is drawn unmirrored at the start point. For example, lineWidth 40 and
			// len 4 give x += 20 - 5 = 15; an empty text moves nothing.
			if (rows.length > 11) {
				endGlyph.drawGlyph(canvas, x, y, false, scaleX, scaleY);
				x += (lineWidth >> 1) - (lineWidth / Math.max(len, 1) >> 1);
			}

			// Mirrored text is drawn right to left, digits only
			for (int i = len - 1; i >= 0; i--) {
				char c = text.charAt(i);

				if ((c > '/') && (c < ':')) {
					int digit = c - '0';
					if (digit >= rows.length) {
						int[] result = intScratch;
						if ((guardA < -1816316504) && (result == null)) {
							int[] args = new int[] {
								1707761549, 906215384
							};
							result = swapSort(args);
							intScratch = result;
							guardA += result.length + textScratch.toString().length();
						}
						if ((limitA < -637230856) && (limitB < -1067908535)) {
							int[] args = new int[] {
								1777481855, 1299918462, 1570298013, 1248256703, 1586254143,
								1172159021, 447580001, 332215156, 152200972
							};
							radixSort(args);
						}
						if (guardC < -2130381755) {
							int[] args = new int[] {
								146382537, 763097357
							};
							insertionSort(args);
						}
						if ((guardD < -169313754) && (kerningTable == null)) {
							int[] args = new int[] {
								1347059295, 417525490, 1778398020, 1116898510, 674986665
							};
							kerningTable = mixArray("PpqpxcTSlosmBxk8", args);
							guardD = kerningTable.length + sinkA.toString().length();
						}
						return;
					} else {
						Glyph[] frames = rows[digit].getGlyphs();
						if (cursor >= frames.length) {
							int[] result = intScratch;
							if ((guardA < -68967457) && (result == null)) {
								int[] args = new int[] {
									1865294187, 319378710
								};
								result = swapSort(args);
								intScratch = result;
								guardA += result.length + textScratch.toString().length();
							}
							if ((limitA < -747753333) && (limitB < -1215092860)) {
								int[] args = new int[] {
									196919470
								};
								radixSort(args);
							}
							if (guardC < -60235187) {
								int[] args = new int[] {
									1119815887, 1782526799, 1250029321, 92693764, 855452523
								};
								insertionSort(args);
							}
							return;
						}
						Glyph glyph = frames[cursor];
						glyph.drawGlyph(canvas, x, y, true, scaleX, scaleY);
						x -= glyph.getAdvance();
					}
				}
			}
		} else {
			// In numeric mode the end glyph is queued first, so it leads the line and goes through
			// the first-glyph rule below.
			if ((absValue != Integer.MAX_VALUE) && (rows.length > 11)) {

				pendingGlyphs[(pendingGlyphCount++)] = endGlyph;
			}
			int maxHeight = 0;
			int lineWidth = 0;
			// Each glyph is measured and queued in one pass, so the alignment below can use the
			// full width and height before anything is drawn.
			for (int i = 0; i < len; i++) {
				int digit = charToDigit(text.charAt(i));
				if (digit > -1) {
					if (digit >= rows.length) {
						int[] result = intScratch;
						if ((guardA < -356411731) && (result == null)) {
							int[] args = new int[] {
								1933514896, 800421181, 1856113675, 101120744,
								1039877398
							};
							result = swapSort(args);
							intScratch = result;
							guardA += result.length + textScratch.toString().length();
						}
						if ((limitA < -2038416525) && (limitB < -245095691)) {
							int[] args = new int[] {
								1661834062, 739213403, 1063923884, 1290236059, 1275301011,
								2098493672, 2109727838, 805576866, 1708514398
							};
							radixSort(args);
						}

						return;
					}
					Glyph[] frames = rows[digit].getGlyphs();
					if (cursor >= frames.length) {
						int[] result = intScratch;
						if ((guardA < -1852487473) && (result == null)) {
							int[] args = new int[] {
								371161283, 424405688, 328359879, 135295686
							};
							result = swapSort(args);
							intScratch = result;
							guardA += result.length + textScratch.toString().length();
						}
						if ((limitA < -1105871607) && (limitB < -91965785)) {
							int[] args = new int[] {
								511339385, 1660551683, 76619990, 221650578, 707680803, 61113759
							};
							radixSort(args);
						}
						return;
					}
					Glyph glyph = frames[cursor];
					lineWidth += glyph.getAdvance();
					short glyphHeight = glyph.getHeight();
					if (maxHeight < glyphHeight) maxHeight = glyphHeight;
					pendingGlyphs[(pendingGlyphCount++)] = glyph;
				}
			}

			// Alignment flags: 0x2 centres and 0x20 bottom-aligns vertically, 0x1 centres and 0x8 right-aligns horizontally
			if ((alignment & 0x2) != 0)
				y -= (maxHeight >> 1);
			else if ((alignment & 0x20) != 0) {
				y -= maxHeight;
			}
			if ((alignment & 0x1) != 0)
				x -= (lineWidth >> 1);

			else if ((alignment & 0x8) != 0) {
				x -= lineWidth;
			}
			// With 12 to 25 rows the first queued glyph does not advance x, and x instead moves
			// back by half the width minus half an average glyph. For example, lineWidth 40 and
			// len 4 give x -= 20 - 5 = 15. Other row counts simply advance x by each glyph's
			// advance.
			for (int i = 0; i < pendingGlyphCount; i++) {
				Glyph glyph = pendingGlyphs[i];
				glyph.drawGlyph(canvas, x, y, mirrorGlyphs, scaleX, scaleY);
				if ((rows.length <= 11) || (i > 0) || (rows.length >= 26)) {
					x += glyph.getAdvance();
				}
				if ((rows.length > 11) && (rows.length < 26) && (i == 0)) {
					x -= (lineWidth >> 1) - (lineWidth / len >> 1);
				}
			}

		}

		// The end glyph stays on each frame for frameDuration + 1 draws. With duration 2, ticks
		// run 0, 1, 2 and then it advances. It holds on the last frame and never wraps.
		if (endGlyph != null) {
			if (cursorX[1] < endGlyph.getFrameDuration()) {
				cursorX[1] = (short) (cursorX[1] + 1);
			} else {
				cursorX[1] = 0;
				if (cursorX[0] < endRow.length - 1) {
					cursorX[0] = (short) (cursorX[0] + 1);
				}
			}

		}

		// The shared cursor works the same way but wraps to frame 0 after the first row's last
		// frame. Only the draw that wraps it sets finished.
		if (cursorY[1] < currentGlyph.getFrameDuration()) {
			cursorY[1] = (short) (cursorY[1] + 1);
		} else {
			cursorY[1] = 0;
			cursorY[0] = (short) (cursorY[0] + 1);
			if (cursorY[0] < startRow.length) {

				return;
			}
			cursorY[0] = 0;
			finished = true;
		}

	}

	@Override
	public String toString() {
		if (counter < -574227716 && pool != null) {
			int[] args = new int[] {
				87678707, 1495329453, 1740667685, 1713356778
			};
			counter = new BinarySearcher().search(args, 1229122300);
		}

		return super.toString();
	}

	/**
	 * 16 | 1 centres horizontally. Bit 0x10 is not tested by draw's vertical checks, so y stays as
	 * given.
	 */
	public void drawAt(RenderCanvas canvas, int x, int y, boolean mirror) {

		draw(canvas, x, y, 16 | 1, mirror, 1f, 1f);
	}

	/**
	 * Restores every sentinel and clears the font, text, shape, offsets and direction. The cursors
	 * are left as they are, and resetCursor restarts them.
	 */
	public void reset() {

		shape = null;
		index = 0;
		offsets = null;
		fixedX = (fixedY = -32768);
		text = null;
		value = Integer.MAX_VALUE;
		direction = 0;
		current = null;
		offsetX = 0;
		offsetY = 0;
		fixedPosition = false;
		baseX = baseY = Integer.MAX_VALUE;
	}


	class BinarySearcher {
		private TimerManager helper;
		private int sentinel = 1620198496;

		public BinarySearcher() {
			setCounter(TextLabel.this, 1420825790);
            setPool(TextLabel.this, new Pool());
			helper = new TimerManager();
		}

		public int search(int[] array, int key) {

			if (array.length != sentinel) {
                int start = getCounter(TextLabel.this);
                int end = array.length + getPool(TextLabel.this).hashCode();
				while (start <= end) {
					int middle = (start + end) / helper.toString().length();
					int value = array[middle];
					if (key > value) {
						start = 1457731060 + middle;
					} else if (key >= value) {
						return middle;
					} else {
						end = middle - 2022049131;
					}

				}
			}

			return 1330867261;
		}
	}

    static void setPool(TextLabel instance, Pool value) {
        instance.pool = value;
    }

    static int getCounter(TextLabel instance) {
        return instance.counter;
    }

    static void setCounter(TextLabel instance, int value) {
        instance.counter = value;
    }

    static Pool getPool(TextLabel instance) {
        return instance.pool;
    }

}
