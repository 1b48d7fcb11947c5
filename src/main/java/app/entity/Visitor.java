/*
 * Holds a list of triggers read from a stream and applies them to sprite groups. visit offers a
 * group to each trigger in stored order and stops at the first that fires. The firing trigger
 * calls back into onTriggered, which runs the group's actions. A filter, given each trigger's
 * index, decides which triggers may apply to a group.
 */
package app.entity;

import java.io.DataInputStream;

import lifecycle.Releasable;

/**
 * Runs a list of effect triggers on sprite groups. A group passed to visit is tested against the
 * triggers in stored order; the first trigger that fires gives the group its actions, which then
 * run on it in order until one returns non-zero.
 */
public class Visitor implements Releasable {

	/**
	 * Shared with the triggers, which use it to build their conditions and actions.
	 */
	private final SpriteFactory factory;
	/**
	 * Called with a trigger's index and the group, so a trigger can be limited to certain groups.
	 */
	private final GroupFilter filter;
	/**
	 * Starts empty, so visit does nothing before readFrom succeeds.
	 */
	private EffectTrigger[] triggers = new EffectTrigger[0];

	public Visitor(SpriteFactory factory, GroupFilter filter) {
		this.factory = factory;
		this.filter = filter;
	}

	public SpriteFactory getFactory() {
		return factory;
	}

	/**
	 * Stream layout: a short trigger count, then each trigger as EffectTrigger.readFrom reads it.
	 */
	public Visitor readFrom(DataInputStream in) throws Exception {
		// A count of 0 gives an empty list; a negative count throws before any old triggers are
		// released.
		short count = in.readShort();
		EffectTrigger[] list = new EffectTrigger[count];
		for (int i = 0; i < count; i++) {
			list[i] = new EffectTrigger(this);
			list[i].readFrom(in);
		}
		// The old triggers are released only after every new one has been read. If the read fails
		// partway, the previous triggers stay in place.
		release();
		triggers = list;
		return this;
	}

	/**
	 * Tests the group against the triggers until one fires.
	 */
	public void visit(SpriteGroup group) {
		for (int i = 0; i < triggers.length; i++) {
			// The trigger's position is passed along for the filter; the first one that returns
			// true ends the search.
			if (triggers[i].trigger(this, filter, group, i)) {
				return;
			}
		}
	}

	/**
	 * Runs the actions that the firing trigger gave the group.
	 */
	public void onTriggered(SpriteGroup group) {
		// The actions are those that the firing trigger stored on the group as its children.
		Element[] actions = group.getChildren();
		for (int i = 0; i < actions.length; i++) {
			// With actions returning 0, 0, 2, 0, the first three run and the fourth does not.
			if (actions[i].execute(group) != 0) {
				break;
			}
		}
	}

	@Override
	public void release() {
		for (int i = 0; i < triggers.length; i++) {
			triggers[i].release();
		}
		// Resetting to an empty array means a second release loops over nothing.
		triggers = new EffectTrigger[0];
	}
}
