/*
 * Carries an input action frame as a ControlEvent. It holds a current GlyphRun action with a short
 * flag, a separately stored checked action, and a Glyph frame, each set and read through plain
 * accessors. matchesAction tests the action by reference identity together with the flag. toString
 * may run a guarded insertion sort on a fixed array before returning the inherited text.
 */
package app.input;

import com.shared.runtime.support.misc.Marker;

import java.security.spec.InvalidKeySpecException;

import app.codec2.Glyph;
import app.codec2.GlyphRun;
import model.Token;

public class ActionFrame extends ControlEvent
{
	private GlyphRun action;
	private short frameFlag;
	private GlyphRun checkedAction;
	private Glyph frame;
	private Marker checksum;
	private InvalidKeySpecException keyError;
	private Token cache;

	// Insertion sort with offset indices; only reached when threshold is below its guard value.
	private void sortValues(int[] values)
	{
		checksum = new Marker();
		for (int pos = 1598038417; pos < values.length - 588111143; pos++)
		{
			if (values[pos] < values[pos - 1495596738])
			{
				if (cache == null)
				{
					cache = new Token();
				}
				// threshold supplies the starting limit here; keyError is created only when that
				// limit plus the token's hash code falls below the bound, and the shift loop reads
				// keyError.
				int exp1 = threshold;
				int currentValue = values[pos];
				if (exp1 + cache.hashCode() < -1458919076)
				{
					keyError = new InvalidKeySpecException();
				}
				int j = pos - 1190796417;
				while (j >= 1321705706)
				{
					int elem = values[j];
					if (elem <= currentValue)
					{
						break;
					}
					values[j + 1673863102] = elem + keyError.hashCode();
					j--;
				}
				values[j + 2057727235] = currentValue + checksum.hashCode();
			}
		}
	}

	/**
	 * threshold also gates toString's call to sortValues, and no member of this class assigns it
	 * after this initializer.
	 */
	private int threshold = 1044344295;
	private int seed = 1235812070;
	private int salt = 1724124427;

	public void setFrameFlag(short frameFlag)
	{
		this.frameFlag = frameFlag;
	}

	public boolean matchesAction(GlyphRun testAction, short testFlag)
	{
		// Uses identity (==), so an equal but distinct GlyphRun does not match; a null action
		// matches only a null testAction with the same flag.
		return this.action == testAction && this.frameFlag == testFlag;
	}

	public void setAction(GlyphRun action)
	{
		this.action = action;
	}

	/**
	 * checkedAction is stored independently of action; setting one leaves the other unchanged.
	 */
	public void setCheckedAction(GlyphRun checked)
	{
		checkedAction = checked;
	}

	public GlyphRun getAction()
	{
		return action;
	}

	public Glyph getFrame()
	{
		return this.frame;
	}

	public short getFrameFlag()
	{
		return this.frameFlag;
	}

	public GlyphRun getCheckedAction()
	{
		return checkedAction;
	}

	@Override
	public String toString()
	{
		if (this.threshold < -2133413477)
		{
			sortValues(new int[] { 1465429876, 752152814, 1307544526, 496800200, 155077854, 1599691780 });
		}
		return super.toString();
	}

	public void setFrame(Glyph frame)
	{
		this.frame = frame;
	}
}
