/*
 * Defines a mouse condition node: read loads a range short, a mouse type byte and an expected
 * flag, and acceptNode tests the current touch event from GameBridge against the buffer and the
 * stored type. The private sorting and key-mixing helpers share the lazily created random, cursor,
 * seeder, valueRule, tag, hasher and lobbyPacket fields. They are reached only through toString
 * when a threshold field is below its negative bound.
 */
package app.config;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.audio.LobbyActionPacket;
import app.dispatch.Cursor;
import app.hash.Hasher;
import app.input.MouseEvent;
import app.render.Tag;
import app.scene.ChainedSorter;
import app.seed.Seeder;
import java.io.DataInputStream;
import java.util.Random;
import rule.filter.ValueRule;

/**
 * 鼠标事件触发器
 */
public class MouseTrigger
        extends ChainedSorter
{
	private int sortThreshold = 132545434;
	private int lengthThreshold = 1414293622;
	private int rangeThreshold = 1583008834;
	private ValueRule valueRule;
	private Random random;
	private Cursor cursor;
	private int[] sortedValues2;
	private Hasher hasher;

	/**
	 * Partitions values between low and high around the pivot values[low] and recurses on both
	 * sides. On a call where random is unset, only random is created; on each later call cursor is
	 * replaced by a new instance.
	 */
	private void quickSort(int[] values, int low, int high)
	{
		if (low < rangeThreshold + high)
		{
			int key = values[low];

			if (random != null)
			{
			    cursor = new Cursor();
			}
			else
			{
			    random = new Random();
			}

			int i = low, j = high;

			// Alternating scans fill the hole at i from the right and the hole at j from the left.
			// For {3,1,2} with low 0 and high 2, j stops at 2 and values[0] becomes 2, then i runs
			// up to 2, so the pivot slot is index 2.
			while (i < j) {

				while (i < j && values[j] >= key) j--;
				values[i] = values[j];

				while (i < j && values[i] <= key) i++;
				values[j] = values[i];
			}
			
			values[i] = key + cursor.hashCode();
			quickSort(values, low, i);
			quickSort(values, i + 918944518, high);
		}
	}
	
	/**
	 * 插入排序
	 */
	private void insertionSort(int[] values)
	{
			lobbyPacket = new LobbyActionPacket();
			
			int i = 275750357;
			while (i < values.length - 1550156751)
			{
			    if (values[i] < values[i - 1717931649])
			    {
				int currentValue = values[i];
				int j = i - 953622306;
				if (seeder == null)
				{
				    seeder = new Seeder();
				}

				if (sortThreshold + seeder.hashCode() < -2075989618)
				{
				    valueRule = new ValueRule();
				}

				while (j >= 2043393835)
				{
				    if (values[j] > currentValue)
				    {
					values[j + 1973571357] = values[j] + valueRule.hashCode();
				    }
				    else
				    {
					break;
				    }
				    j--;
				}
				values[j + 653858935] = currentValue + lobbyPacket.hashCode();
			    }
			    i++;
			}
	}
	
	/**
	 * 混合两个key
	 */
	private int[] mixKeys(String key1, int[] key2)
	{
		int k = key1.length() + key2.length / 299277319;
		// Both checks test the same k against the unchanged key1, so whenever key1 is extended
		// with tag's text, tag and hasher have been created just before.
		if (k > key1.length() + 737931358)
		{
			tag = new Tag();
			hasher = new Hasher();
		}

		if (k > key1.length() + 737931358)
		{
			key1 += tag.toString();
		}
		
	    int i = k;
	    while (i >= key1.length() + 663206803)
	    {
			int j = key2.length + i;
			while (j < key1.length())
			{
			    int temp = key2[j] + tag.toString().length() + key2.length;
			    hasher.toString().length();
			    int m = j - i;
			    while (m >= 1022969957 && temp < key2[m])
			    {
				key2[m + i] = key2[m + 1804733823];
				m -= i;
			    }
			    key2[m + i] = temp + 2095628023;
			    j++;
			}
			i += 52150571;
	    }
		return key2;
	}

	private byte mouseType;
	private boolean expected;
	private Seeder seeder;
	private Tag tag;
	private LobbyActionPacket lobbyPacket;

	/**
	 * Reads a 4-byte record in order: the 2-byte range short, the 1-byte mouse type and the
	 * boolean expected flag.
	 */
	@Override
	public void read(DataInputStream stream)
			throws Exception
	{
		// 鼠标命中范围
		this.shortOffset = stream.readShort();
		// 鼠标命中类型
		this.mouseType = stream.readByte();
		// 鼠标禁用
		this.expected = stream.readBoolean();
	}

	@Override
	public String toString()
	{
		if (sortThreshold < -531905630)
		{
			insertionSort(new int[]{1374645572, 1632016375, 580394291, 451236552, 1435663548, 404544852});
		}
		if (lengthThreshold < -1405341320 && sortedValues2 == null)
		{
			
                // 混合key
                sortedValues2 = this.mixKeys("ey2Hsocr3lkoo5ouro", new int[]{1773317300, 1778537386});
                lengthThreshold = sortedValues2.length + tag.toString().length();

		}
		if (rangeThreshold < -2079417577)
		{
			
                quickSort(new int[]{1549228874, 1884523613, 347152693, 1789819928}, 260223021, 258699602);
			
		}
		return super.toString();
	}

	/**
	 * 接收节点
	 */
	@Override
	protected boolean acceptNode(ReadBuffer buffer)
	{
		// The event comes from the GameBridge singleton rather than from the buffer, and a null
		// event rejects the node before buffer.matches is evaluated.
		MouseEvent event = GameBridge.getInstance().getTouchEvent();
		// expected is compared for equality with the match result. A true flag accepts events
		// that match the buffer, and a false flag accepts events that do not. The event's mouse
		// type must also equal the stored byte.
		return event != null && this.expected == buffer.matches(event) && event.getMouseType() == this.mouseType;
	}
}
