/*
 * Turns the achievement index stored in the world's MinigamesModVariables.MapVariables into the
 * sentence describing the objective the players must complete. A single static method compares
 * that index against each value from 0 through 77 in turn and returns the matching sentence, or an
 * empty string when none matches. Nothing is written or cached here. The map variables are fetched
 * from the given world for every comparison, so the text reflects whatever index is stored when
 * the call is made.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

/**
 * Has no fields, so repeated calls, or calls for different worlds, share nothing and cannot affect
 * one another.
 */
public class AchievementDescriptionProcedure {
	/**
	 * The result is never null: every path returns either one of the fixed objective sentences or
	 * the empty string, and the method has no side effects on the world.
	 */
	public static String execute( LevelAccessor world) {
		// MapVariables.get(world) runs again for each test, so reaching index 77 costs 78 lookups.
		// The tests use exact equality, so a stored value such as -1 or 78 matches no branch and
		// falls through to the final else.
		if ((MinigamesModVariables.MapVariables.get(world).achievement) == 0) {
			// A stored value of 0 returns here after a single lookup.
			return "Obtain Cobblestone";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 1) {
			return "Obtain a Stone Pickaxe";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 2) {
			return "Obtain an Iron Ingot";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 3) {
			// This method only supplies the wording; it inspects no inventory, so "any piece" is a
			// promise the text makes, not a check made here.
			return "Obtain any piece of Iron Armor";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 4) {
			return "Obtain a Lava Bucket";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 5) {
			return "Obtain an Iron Pickaxe";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 6) {
			return "Block any projectile with a Shield.";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 7) {
			return "Obtain a block of Obsidian";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 8) {
			// For example, a stored value of 8 fails the tests for 0 through 7, matches here on
			// the ninth comparison, and returns "Acquire Diamonds".
			return "Acquire Diamonds";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 9) {
			return "Enter the Nether dimension";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 10) {
			return "Obtain any piece of Diamond Armor";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 11) {
			return "Enchant an item at an Enchanting Table";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 12) {
			return "Weaken and then cure a Zombie Villager";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 13) {
			return "Enter a stronghold.";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 14) {
			return "Kill a Ghast with a fireball";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 15) {
			return "Enter a Bastion Remnant";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 16) {
			return "Obtain an Ancient Debris";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 17) {
			// The 7000-block figure exists only inside the returned text; this method measures no
			// distance and reads nothing about player position.
			return "Use the Nether to travel 7000 blocks in the Overworld";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 18) {
			return "Enter a Nether Fortress";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 19) {
			return "Obtain a block of Crying Obsidian";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 20) {
			// Each branch returns immediately, so once one index matches, no later test runs and
			// no later lookup is made.
			return "Distract Piglins with any gold item";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 21) {
			return "Use a warped fungus on a stick while on a strider";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 22) {
			return "Kill a Ghast in the Overworld";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 23) {
			return "Loot a Chest in a Bastion Remnant";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 24) {
			return "Obtain a Wither Skeleton Skull";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 25) {
			return "Obtain a Blaze Rod";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 26) {
			return "Fully charge a Respawn Anchor";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 27) {
			return "While riding a strider, travel 50 blocks on lava in the Overworld.";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 28) {
			// Counts written into a sentence, like the 5 biomes here, are fixed text and do not
			// change with the stored index or the world state.
			return "Visit all 5 Nether biomes";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 29) {
			return "Pick up a full bottle from a Brewing Stand";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 30) {
			return "Kill a raid captain";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 31) {
			return "Look at a Parrot through a Spyglass";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 32) {
			return "Use a Compass on a Lodestone";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 33) {
			return "Kill any hostile monster";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 34) {
			return "Read the signal of a Chiseled Bookshelf using a Comparator";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 35) {
			return "Successfully trade with a Villager";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 36) {
			return "Craft a trimmed armor at a Smithing Table";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 37) {
			return "Slide on the side of a Honey Block";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 38) {
			return "Shoot a Crossbow";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 39) {
			return "Be near a villager and a lightning strike which does not create fire";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 40) {
			// The sentence is returned unchanged whatever the world's actual height limits are; no
			// world bounds are consulted.
			return "Fall from build height limit to the bottom of the world and survive";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 41) {
			return "Brush any Suspicious block to obtain a Pottery Sherd";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 42) {
			return "Sneak while a Sculk Sensor or Warden is nearby";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 43) {
			return "Sleep in a Bed";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 44) {
			// Indices have no grouping by theme; each value from 0 to 77 maps to exactly one
			// sentence, so the stored number alone selects the objective.
			return "Defend a village from a raid";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 45) {
			return "Look at a Ghast through a Spyglass";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 46) {
			return "Hit a mob with a thrown trident";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 47) {
			return "Kill a mob near a Sculk Catalyst";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 48) {
			return "Hit a mob with an Arrow";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 49) {
			return "Kill one of every hostile monster";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 50) {
			return "Use a Totem of Undying";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 51) {
			return "Summon an Iron Golem";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 52) {
			// The Y 319 threshold is part of the string only; nothing in this method compares a
			// height against it.
			return "Trade with a Villager at Y 319+";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 53) {
			return "Kill a Pillager with a Crossbow";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 54) {
			return "Make a Decorated Pot out of 4 Pottery Sherds";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 55) {
			return "Play a Music Disc while in a Meadow biome";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 56) {
			return "Walk on Powder Snow while wearing Leather Boots";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 57) {
			return "Look at the Ender Dragon through a Spyglass";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 58) {
			return "Kill a Skeleton from at least 50 meters away";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 59) {
			// Distances such as 30 meters, like the 50 meters in the previous branch, are plain
			// text, so changing the goal only requires editing the string.
			return "Hit the bullseye of a Target block from at least 30 meters away";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 60) {
			return "Collect honey with a glass bottle from a smoked Beehive";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 61) {
			return "Place a Dried Ghast in Water";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 62) {
			return "Breed two Animals together";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 63) {
			return "Have an Allay deliver items to you";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 64) {
			// Renumbering an existing branch changes which objective any stored index shows, so
			// existing values keep their meaning only if the numbers here stay put.
			return "Enter a Boat with a goat.";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 65) {
			return "Tame an Animal";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 66) {
			return "Use a Glow Ink sac on a Sign";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 67) {
			return "Catch a Fish";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 68) {
			return "Move a Bee Nest, with 3 Bees inside, using Silk Touch";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 69) {
			return "Catch a Tadpole in a Bucket\t";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 70) {
			return "Obtain a Sniffer Egg";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 71) {
			return "Plant any Crop";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 72) {
			return "Apply a Honeycomb to a Copper Block";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 73) {
			return "Have an Allay drop a Cake at a Note Block";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 74) {
			return "Use a Water Bucket on any fish mob";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 75) {
			// The parenthetical rule is only displayed; whether frogs are leashed at the same time
			// is not tracked by this method.
			return "Get each Frog variant on a Lead (not at the same time)";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 76) {
			return "Obtain a Netherite Hoe";
		} else if ((MinigamesModVariables.MapVariables.get(world).achievement) == 77) {
			// 77 is the highest index handled. A new objective needs its own branch with the next
			// value, 78, placed before the else below, or that index will fall through to the
			// empty string.
			return "Use a Water Bucket on an Axolotl.";
		} else {
			// An unmatched index yields an empty string rather than null, so a caller can display
			// the result or test it with equals("") without guarding against null.
			return "";
		}
	}
}
