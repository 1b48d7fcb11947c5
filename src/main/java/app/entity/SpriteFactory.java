/*
 * Maps numeric type ids read from trigger data to new condition or action objects. Each id is an
 * index into a fixed table of constructor references: one table for conditions, one for actions.
 * Every call builds a fresh instance, so two triggers never share a condition or action object,
 * even when their ids are equal. The id's only meaning is its position, so reordering or inserting
 * into a table changes what existing data decodes to.
 */
package app.entity;

import java.util.function.Supplier;

import app.audio.ActionRecord;
import app.audio.AttributeStep;
import app.audio.CameraSettingsRecord;
import app.audio.CommandEvent;
import app.audio.DamageStep;
import app.audio.DelayedCallRecord;
import app.audio.EquipmentEffect;
import app.audio.EquipmentRecord;
import app.audio.FlagRecord;
import app.audio.GaugeUpdatePacket;
import app.audio.GoodsReward;
import app.audio.GuideStep;
import app.audio.ImageRecord;
import app.audio.InsertionSortEffect;
import app.audio.ItemAction;
import app.audio.ItemConfig;
import app.audio.ItemEffectPacket;
import app.audio.LobbyActionPacket;
import app.audio.ObjectHolderRecord;
import app.audio.QuickSortEffect;
import app.audio.RadixSortEffect;
import app.audio.SceneLoadRecord;
import app.audio.SceneTriggerRecord;
import app.audio.SettingsSorter;
import app.audio.ShortActionRecord;
import app.audio.SortingEffect;
import app.audio.SortingTask;
import app.audio.SoundPlayer;
import app.audio.StatisticsStep;
import app.audio.TargetCommandRecord;
import app.audio.ThumbnailSyncPacket;
import app.audio.TimerPacket;
import app.audio.TintParams;
import rule.filter.FlagByteRule;
import rule.filter.FlagRule;
import rule.filter.MouseTypeRule;
import rule.filter.QuickSortRule;
import rule.filter.RectRule;
import rule.filter.SortingRule;
import rule.filter.ValueRule;

/**
 * Builds the conditions and actions of effect triggers from their short type ids.
 */
public class SpriteFactory {

	// Condition type ids: the position in this table (0 QuickSortRule .. 6 RectRule).
	@SuppressWarnings("unchecked")
	private static final Supplier<DrawBatch>[] SPRITES = new Supplier[] {
			QuickSortRule::new,		// 0
			SortingRule::new,		// 1
			FlagRule::new,			// 2
			FlagByteRule::new,		// 3
			ValueRule::new,			// 4
			MouseTypeRule::new,		// 5
			RectRule::new,			// 6
	};

	// Action type ids: the position in this table (0 ActionRecord .. 32 TintParams).
	@SuppressWarnings("unchecked")
	private static final Supplier<Element>[] ELEMENTS = new Supplier[] {
			ActionRecord::new,			// 0
			AttributeStep::new,			// 1
			CameraSettingsRecord::new,	// 2
			CommandEvent::new,			// 3
			DamageStep::new,			// 4
			DelayedCallRecord::new,		// 5
			EquipmentEffect::new,		// 6
			EquipmentRecord::new,		// 7
			FlagRecord::new,			// 8
			GaugeUpdatePacket::new,		// 9
			GoodsReward::new,			// 10
			GuideStep::new,				// 11
			ImageRecord::new,			// 12
			InsertionSortEffect::new,	// 13
			ItemAction::new,			// 14
			ItemConfig::new,			// 15
			ItemEffectPacket::new,		// 16
			LobbyActionPacket::new,		// 17
			ObjectHolderRecord::new,	// 18
			QuickSortEffect::new,		// 19
			RadixSortEffect::new,		// 20
			SceneLoadRecord::new,		// 21
			SceneTriggerRecord::new,	// 22
			SettingsSorter::new,		// 23
			ShortActionRecord::new,		// 24
			SortingEffect::new,			// 25
			SortingTask::new,			// 26
			SoundPlayer::new,			// 27
			StatisticsStep::new,		// 28
			TargetCommandRecord::new,	// 29
			ThumbnailSyncPacket::new,	// 30
			TimerPacket::new,			// 31
			TintParams::new,			// 32
	};

	/**
	 * A new condition of the given type id. An id outside the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public DrawBatch createSprite(short type) {
		// For example, type 6 gives a new RectRule, while 7 or any negative value throws.
		return SPRITES[type].get();
	}

	/**
	 * A new action of the given type id. An id outside the table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Element createElement(short type) {
		// Type 32 gives a new TintParams; 33 and above, and every negative id, throw.
		return ELEMENTS[type].get();
	}
}
