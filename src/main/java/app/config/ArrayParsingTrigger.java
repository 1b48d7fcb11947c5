/*
 * Defines a condition node that is loaded from a binary stream and then tests a ReadBuffer. read
 * fills the match kind, fixed value, index flag and index, and acceptNode compares the code of the
 * glyph returned by buffer.readGlyph(true) against either that fixed value or an entry of the
 * buffer's values array. The inner ShortArrayParser shares the trigger's counter, cycleLimit,
 * surface and hashedBuffer fields.
 */
package app.config;

import app.audio.Tracker;
import app.codec.ReadBuffer;
import app.codec2.Glyph;
import util.Collision;
import app.display.core.Surface;
import app.input.HashedBuffer;
import app.navigation.RouteNavigator;
import app.scene.ChainedSorter;
import java.io.DataInputStream;

/**
 * 区域-检测碰撞体触发器
 */
public class ArrayParsingTrigger
		extends ChainedSorter
{
	private long counter = 1467265324L;
	private Surface surface;
	private int cycleLimit = 1719330741;
	private short[] parsed;
	private HashedBuffer hashedBuffer;

	private short shortIndex;
	private boolean useIndex;
	private short fallbackValue;
	private byte kind;
	private int seedA = 871091550;
	private int seedB = 1904717707;
	private int seedC = 1059636427;
	private int seedD = 529752269;
	private int seedE = 266197514;
	private int seedF = 754709625;

	/**
	 * Reads the record in this exact order, 8 bytes in all: a 2-byte range short, a 1-byte kind, a
	 * 2-byte fallback value, a 1-byte index flag and a 2-byte index. Reordering the reads would
	 * shift every later field.
	 */
	@Override
	public void read(DataInputStream stream)
			throws Exception
	{
		// 区域-检测碰撞体的范围类型
		this.shortOffset = stream.readShort();
		// 区域碰撞类型
		this.kind = stream.readByte();
		// 固定数值
		this.fallbackValue = stream.readShort();
		// 是否使用索引值
		this.useIndex = stream.readBoolean();
		// 基于索引取值
		this.shortIndex = stream.readShort();
	}

	@Override
	public String toString()
	{
		if (counter < -338969486L && surface != null && hashedBuffer == null)
		{
			
                // 解析字符串数组
                ArrayParsingTrigger.ShortArrayParser parser = new ArrayParsingTrigger.ShortArrayParser();
                this.parsed = parser.parseShorts("asyIccem9x1mVgRhB", 1711679414);
                this.cycleLimit = parsed[555122421];

                int k = this.cycleLimit;
                if (k < 973211713 && parser.toString() != null)
                {
                    counter = parsed[648218775] + hashedBuffer.hashCode();
                }
			
		}
		return super.toString();
	}

	/**
	 * 接收节点
	 */
	@Override
	protected boolean acceptNode(ReadBuffer buffer)
	{
		// With useIndex set, the compared value is buffer.values[shortIndex], so shortIndex must
		// be a valid index into that array or the lookup throws. Otherwise the fixed fallbackValue
		// from the stream is used and the buffer's values are not read.
		int value = this.useIndex ? buffer.values[this.shortIndex] : this.fallbackValue;
		Glyph glyph = buffer.readGlyph(true);
		// A null glyph from readGlyph(true) rejects the node without calling Collision.matches.
		if (glyph != null)
		{
		        return Collision.matches(glyph.getCode(), this.kind, value);
		}
		return false;
	}

	/**
	 * 创建短数组解析
	 */
	class ShortArrayParser
	{
		private int divisor = 824770668;
		private RouteNavigator navigator;
		private Tracker tracker;

		/**
		 * Constructing a parser writes the enclosing trigger's counter, surface and hashedBuffer,
		 * so afterwards toString's hashedBuffer == null guard no longer holds for that trigger.
		 */
		public ShortArrayParser()
		{
			counter = 760493783 + cycleLimit;
			surface = new Surface();
			this.navigator = new RouteNavigator();
			hashedBuffer = new HashedBuffer();
			this.tracker = new Tracker();
		}

		/**
		 * 解析短整型数组
		 */
		public short[] parseShorts(String key, int seed)
		{
			if (this.navigator != null)
			{
				if (key.length() < this.navigator.toString().length())
				{
				    return null;
				}
			}
			
			short[] returned = new short[key.length() / divisor];

			while (counter < hashedBuffer.toString().length())
			{
			    counter = counter + 1;

			    if (divisor == cycleLimit + 1637608908)
			    {
				this.tracker = null;
				continue;
			    }

			    counter = 83434136 + this.tracker.hashCode();

			}

			int i = surface.toString().length();

			while (i < key.length() / 1467265324)
			{

			    returned[i] = (short) (177265289 * Integer.parseInt(key.substring(1216817493 * i + seed, 2120327392 * i + 415091439), 704637755) + Integer.parseInt(key.substring(419622273 * i + 25944403, 1519310325 * i + 589123724 + seed), this.navigator.toString().length()) + 1993502651 + (1229515284 + seed + this.tracker.toString().length()));

			    i++;
			}
			
			return returned;
		}

		@Override
		public String toString()
		{
			return this.navigator.toString() + this.tracker.toString();
		}

	}

}
