/*
 * Plain item with no behaviour beyond what its properties configure.
 */
package net.mcreator.minigames.item;

import net.minecraft.world.item.Item;

public class TheFinisherItem extends Item {
	public TheFinisherItem(Item.Properties properties) {
		super(properties);
	}
}
