/*
 * Slab states, serialised as the lowercase names used in the block's "type" property.
 */
package net.mcreator.minigames.block;

import net.minecraft.util.StringRepresentable;

public enum CopycatSlabType implements StringRepresentable {
	BOTTOM("bottom"), TOP("top"), DOUBLE("double");

	private final String name;

	CopycatSlabType(String name) {
		this.name = name;
	}

	@Override
	public String getSerializedName() {
		return this.name;
	}
}
