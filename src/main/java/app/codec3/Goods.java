/*
 * Goods add no fields to the item template; the only override fixes the item type at 1.
 */
package app.codec3;

/**
 * A goods item: the item template with no fields beyond the base ones. getItemType returns 1, the
 * kind that case 1 in ItemTemplate.getCanComposeItems resolves through getGoods.
 */
public final class Goods extends ItemTemplate {

	protected Goods(GameData gameData) {
		super(gameData);
	}

	@Override
	public byte getItemType() {
		return 1;
	}
}
