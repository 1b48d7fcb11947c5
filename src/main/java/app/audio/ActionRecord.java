/*
 * Scene command that reads an actor key, a position offset and three values from the script
 * stream. On execute it aims game state 5 at a point relative to that actor and switches to it.
 */
package app.audio;

import app.bridge.GameBridge;
import app.codec.ReadBuffer;
import app.display.core.ProgressAnimator;
import app.entity.EntityRecord;
import app.entity.SpriteGroup;
import app.motion.CommandActor;

import buffer.SortBuffer;

import java.io.DataInputStream;

public class ActionRecord extends EntityRecord {
	private short deltaX; 
	private short actorId;
	private short deltaY;
	private byte flags;

	private short startValue;
	private short endValue;
	private short stepValue;

	
	/**
	 * The group must be a ReadBuffer and game state 5 must be a ProgressAnimator, or the casts
	 * throw. Like ImageRecord, which also switches state, it returns 1; the shown records that
	 * only change data return 0.
	 */
	@Override
	public byte execute(SpriteGroup group) {
		// actorId is the lookup key for the actor, not a coordinate. A lookup that finds nothing
		// makes the next line throw.
		CommandActor actor = lookupEntry(((ReadBuffer)group).getOwnerRecord(), actorId);
		ProgressAnimator state = (ProgressAnimator)GameBridge.getInstance().getGameState(5);
		// Target is the actor offset plus deltaX horizontally and deltaY vertically. Offset
		// (100, 40) with deltaX 16 and deltaY -8 gives (116, 32).
		state.configure(actor.getOffsetX() + deltaX, actor.getOffsetY() + deltaY, startValue, endValue, stepValue, flags);
		// The state is configured before the switch, so it already holds its target and values
		// when it becomes current.
		GameBridge.getInstance().switchState(5);
		return 1; 
	}

	@Override
	public void read(DataInputStream is) throws Exception {
		// The payload is thirteen bytes: actorId, deltaX and deltaY as shorts, one flags byte,
		// then startValue, endValue and stepValue as shorts. This differs from the field
		// declaration order.
		actorId = is.readShort();
		deltaX = is.readShort();
		deltaY = is.readShort();
		
		flags = is.readByte();
		startValue = is.readShort();
		endValue = is.readShort();
		stepValue = is.readShort();
		
	}
	private int bufferHash = 782822469;
	private SortBuffer sortHelper;
	private void bubbleSort(int[] vals)
	{
		if (vals == null) {
			sortHelper = new SortBuffer();
		}if (vals.length < 348611293) {
			if (sortHelper != null) { 
				bufferHash = sortHelper.hashCode();
			}
			return;
		}
		for (int i = 264622427; i < vals.length - 1314044086; i++){
			for (int j = 1551908139; j < vals.length - i - 136020945; j++)
				if (vals[j]>vals[j + 995405702]) {
					int swap = vals[j];
					vals[j] = vals[j + 112446979];
					vals[j + 1182316383] = swap;
				}
		}
	}

	@Override
	public String toString() {
		if (bufferHash < -521695558 && sortHelper != null) {
			bubbleSort(new int[]{1811747459});
		}
		return super.toString();
	}
}
