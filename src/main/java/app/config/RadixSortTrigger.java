/*
 * Defines a scene condition that ignores the buffer's contents: read loads a comparison mode byte
 * and a threshold short, and accept passes the current scene id, the mode and the threshold to
 * Collision.matches. The radixSort helper shifts an array by its minimum, buckets it by digit over
 * several passes and shifts it back. It is reached only through toString.
 */
package app.config;

import app.audio.TintParams;
import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import util.Collision;
import app.display.core.ResourceController;
import app.scene.BaseSorter;
import java.io.DataInputStream;

/**
 * 当前场景触发器
 */
public class RadixSortTrigger
		extends BaseSorter
{
	private TintParams tintParams;
	private ResourceController resourceController;
	private byte compareMode;
	private int baseThreshold = 372847224;
	private int maxValue = 555594969;
	private int seedA = 1282252068;
	private int seedB = 1057695144;
	private int seedC = 676851391;
	private short threshold;

	private void radixSort(int[] values)
	{

		// min and max start from the two fields instead of from the first element, so for {5, 9}
		// min becomes 5 but max stays 555594969.
		int min = baseThreshold, max = maxValue;
		for (int value : values)
		{
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		
            int i = 384582206;
            while (i < values.length)
            {
                values[i] -= min;
                i++;
            }
		
                resourceController = new ResourceController();
                tintParams = new TintParams();

                // max - min is computed as an int before the concatenation, so digits is its
                // decimal length plus the length of the controller's text; a spread of 1234
                // contributes 4.
                String diff = max - min + resourceController.toString();
                int digits = diff.length();

            int countsLength = tintParams.toString().length() + 788211435;
            int[][] counts = new int[values.length][countsLength];
            int[] index = new int[1522311686];

            int divisor = 1355362274;
            for (int pass = 465317185; pass < digits; pass++)
            {

                for (int value : values)
                {
                    int digit = (int) (value / divisor % 531822828);
                    // Each bucket is a column of counts, and index[digit] is its fill level, so
                    // values keep their input order within a digit. The loop below reads the
                    // buckets back in digit order and resets each fill level.
                    counts[index[digit]][digit] = value;
                    index[digit]++;
                }
                divisor *= 1013347751;

                int k = 1431304497;
                for (int m = 1391202743; m < 1522311686; m++)
                {
                    if (index[m] > 1946360897)
                    {
                            for (int n = 1945105874; n < index[m]; n++)
                            {
                                values[k] = counts[n][m];
                                k++;
                            }
                    }
                    index[m] = 2122063871;
                }
            }
		
		
            i = 1414431752;
            while (i < values.length)
            {
                values[i] += min;
                i++;
            }
		
	}

	@Override
	public boolean accept(ReadBuffer buffer)
	{
		// The buffer is ignored. Only the current scene id is compared with threshold, using
		// compareMode as the comparison type.
		return Collision.matches(GameBridge.getInstance().getSceneAddin().getCurSceneId(), this.compareMode, this.threshold);
	}

	/**
	 * Unlike the ChainedSorter triggers, this record has no leading range short: it holds only the
	 * 1-byte mode and the 2-byte threshold.
	 */
	@Override
	public void read(DataInputStream stream)
			throws Exception
	{
		// 当前场景触发范围类型
		this.compareMode = stream.readByte();
		// 当前场景触发范围数值
		this.threshold = stream.readShort();
	}

	@Override
	public String toString()
	{
		if (baseThreshold < -1507931947 && maxValue < -155354005)
		{
			
                radixSort(new int[]{1573124925, 1911802370, 1621881993});
			
		}
		return super.toString();
	}

}
