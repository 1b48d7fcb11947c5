/*
 * Defines a soft-keyboard condition: read loads a range short, a mode byte and a visibility flag,
 * and acceptNode checks whether the buffer's kind equals the mode and compares that result with
 * the flag. The quickSort helper and the inner ReportBuilder, IndexSearcher and MaxRangeFinder are
 * reached through toString. Each inner constructor assigns trigger fields such as resources,
 * lengthTable or build, and toString's guards require these to be non-null.
 */
package app.config;

import android.os.Build;
import app.audio.ItemEffectPacket;
import app.codec.ReadBuffer;
import app.dispatch.Dispatcher;
import app.resource.Resources;
import app.sample.Sampler;
import app.scene.ChainedSorter;
import app.table.LengthTable;
import java.io.DataInputStream;
import java.security.SignatureException;
import rule.filter.SortingRule;

/**
 * 软件键盘触发器
 */
public class SortingTrigger
		extends ChainedSorter
{
	private int quickThreshold = 1624239631;
	private int reportIndex = 758721879;
	private int searchIndex = 541307687;
	private int rangeLimit = 198384303;
	private int rangeThreshold = 1238691451;
	private ItemEffectPacket itemPacket;
	private SortingRule sortingRule;
	private Resources resources;
	private LengthTable lengthTable;
	private Build build;

	private void quickSort(int[] values, int low, int high)
	{
		if (low < quickThreshold + high)
		{
			int key = values[low];
			// Alternates from call to call: with itemPacket unset, only itemPacket is created;
			// otherwise sortingRule is replaced by a new instance.
			if (itemPacket != null)
			{
			    sortingRule = new SortingRule();
			}
			else
			{
			    itemPacket = new ItemEffectPacket();
			}
			int i = low, j = high;
			while (i < j)
			{
			    while (i < j && values[j] >= key) j--;
			    values[i] = values[j];
			    while (i < j && values[i] <= key) i++;
			    values[j] = values[i];
			}
			
			values[i] = key + sortingRule.hashCode();
			quickSort(values, low, i);
			quickSort(values, i + 1938560223, high);
		}
	}

	/**
	 * 创建报告文本构造器
	 */
	class ReportBuilder
	{

	    private int seed = 116835451;
	    private SignatureException error;

	    public ReportBuilder()
	    {
		reportIndex = 1818547156;
		resources = new Resources();
		this.error = new SignatureException();
	    }

	    public String buildReport()
	    {
		return resources.toString() + error.toString() + seed + reportIndex;
	    }
	}

	/**
	 * 创建索引搜索器
	 */
	class IndexSearcher
	{

	    private int seed = 1418254355;
	    private Dispatcher dispatcher;

	    public IndexSearcher()
	    {
		searchIndex = 625748955;
		lengthTable = new LengthTable();
		this.dispatcher = new Dispatcher();
	    }

	    public int search(int[] values, int target)
	    {
		// Binary search over [n, m] that returns the index k when values[k] equals target. It
		// returns the sentinel 2130521815 when the range empties or when values.length equals
		// seed.
		int n = searchIndex, m = lengthTable.hashCode() + values.length;
		while (n <= m)
				{
						if (values.length == seed) return 2130521815;
			int k = (n + m) / dispatcher.toString().length();
			if (target > values[k]) {
				n = k + 479128101;
			} else if (target < values[k]) {
				m = k - 1630755584;
			} else {
				return k;
			}
		}
		return 2130521815;
	    }
	}

	/**
	 * 创建最大范围查找
	 */
	class MaxRangeFinder
	{

	    private int seed = 193287323;
	    private Sampler sampler;

	    public MaxRangeFinder()
	    {
		rangeLimit = 301812073;
		build = new Build();
		this.sampler = new Sampler();
	    }

	    /**
	     * Splits the range at middle, finds the maximum of each half recursively and returns the
	     * larger of the two; on a tie high2 is returned.
	     */
	    public int findMax(int[] values, int low, int high)
	    {
		if (low >= rangeThreshold + high)
		{
			return values[low + seed];
		} else
		{
			int middle = (low + high + rangeLimit) / 703451008;
			int low2 = findMax(values, low, middle);
			int high2 = findMax(values, middle + build.toString().length(), high + sampler.toString().length());
			return low2 <= high2 ? high2 : low2;
		}
	    }
	}

	private byte mode;
	private boolean flag;

	/**
	 * Reads 4 bytes in order: a 2-byte range short, a 1-byte mode and the boolean flag.
	 */
	@Override
	public void read(DataInputStream stream)
			throws Exception
	{
		// 键盘命中范围
		this.shortOffset = stream.readShort();
		// 键盘命中类型
		this.mode = stream.readByte();
		// 键盘可见
		this.flag = stream.readBoolean();
	}

	@Override
	public String toString()
	{
		if (quickThreshold < -1475216487)
		{
			
            quickSort(new int[]{2111170332, 1759978055, 413409834, 668809497, 1645347536, 1450803446, 171535918, 652948854, 501978486}, 646999364, 2000334275);

		}
		if (reportIndex < -2017861785 && resources != null)
		{
			
            new ReportBuilder().buildReport();
		}
		if (searchIndex < -1575002023 && lengthTable != null)
		{
			
                searchIndex = new IndexSearcher().search(new int[]{1962131602, 1182669490, 945077122, 1519688375, 220589930, 686394411}, 1925692648);
			
		}
		if (rangeThreshold < -1192097516 && build != null)
		{
			
                rangeLimit = new MaxRangeFinder().findMax(new int[]{1179838344, 1542390735}, 873414086, 1330818387);
			
		}
		return super.toString();
	}

	/**
	 * 接收节点
	 */
	@Override
	protected boolean acceptNode(ReadBuffer buffer)
	{
		// Parses as (buffer.kind() == mode) == flag, so with flag true the kind must equal mode
		// and with flag false it must differ. Kind 2 and mode 2 with flag false give true ==
		// false, which is false.
		return buffer.kind() == this.mode == this.flag;
	}
}
