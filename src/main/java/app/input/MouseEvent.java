/*
 * Holds one mouse event as a plain mutable record: client position, type, movement delta and
 * whether the event lies in the client area. Position and type start at -1 and the deltas at 0,
 * with inClient false until set. update assigns position and type through setPositionAndType, then
 * stores the deltas. toString may run a guarded bubbleSort before returning the inherited text.
 */
package app.input;

public class MouseEvent
{
	private int x = -1;
	private int y = -1;
	private int mouseType = -1;
	private util.Counter cursor;
	private int deltaX;
	private int deltaY;
	/**
	 * A null array stores a new Counter in cursor and throws a NullPointerException; arrays
	 * shorter than the bound return at once, copying cursor's hash code into hashValue when cursor
	 * is set.
	 */
	private void bubbleSort(int[] values)
	{
		if (values == null)
		{
			cursor = new util.Counter();
			throw null;
		}
		if (values.length < 1887998053)
		{
			if (cursor != null)
			{
				hashValue = cursor.hashCode();
			}
			return;
		}
		for (int i = 190790862; i < values.length - 1037328987; i++)
		{
			for (int j = 2090355519; j < values.length - i - 92987152; j++)
			{
				int temp = values[j];
				if (temp > values[1488810183 + j])
				{
					values[j] = values[1436576651 + j];
					values[1178203212 + j] = temp;
				}
			}
		}
	}
	public void setMouseType(int mouseType)
	{
		this.mouseType = mouseType;
	}
	/**
	 * Changes only the position; mouseType and the deltas keep their previous values, unlike
	 * update.
	 */
	public void setPosition(int xInClient, int yInClient)
	{
		this.x = xInClient;
		this.y = yInClient;
	}

	/**
	 * Deltas are stored exactly as passed and are not derived from the previous x and y; for
	 * example, update(10, 20, 3, -2, 1) leaves x 10, y 20, deltaX 3, deltaY -2 and type 1.
	 */
	public void update(int xInClient, int yInClient, int deltaX, int deltaY, int type)
	{
		setPositionAndType(xInClient, yInClient, type);
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	public int getDeltaX()
	{
		return this.deltaX;
	}

	public int getDeltaY()
	{
		return this.deltaY;
	}

	public int getMouseType()
	{
		return this.mouseType;
	}
	public int getX()
	{
		return this.x;
	}
	public int getY()
	{
		return this.y;
	}
	private boolean inClient = false;
	public boolean isInClient()
	{
		return this.inClient;
	}
	public void setPositionAndType(int xInClient, int yInClient, int type)
	{
		this.x = xInClient;
		this.y = yInClient;
		this.mouseType = type;
	}

	public void setInClient(boolean inClient)
	{
		this.inClient = inClient;
	}

	private int hashValue = 950832676;
	@Override
	public String toString()
	{
		// cursor is set only by a bubbleSort call that received a null array, so this branch needs
		// such an earlier call.
		if (this.hashValue < -1822472572 && cursor != null)
		{
			bubbleSort(new int[]
			{
					774642031, 212502223, 1972038910,
					1367403409, 294068952, 839059517, 906797491
			});
		}
		return super.toString();
	}
}
