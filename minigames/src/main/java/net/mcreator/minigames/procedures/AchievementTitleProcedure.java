/*
 * Turns the world's shared achievement number into a display title. MapVariables.get(world)
 * supplies the saved map data, and each whole number from 0 to 77 selects one fixed title string.
 * Sibling procedures read the same achievement field, so a number here is tied to them as well;
 * for example, 39 and 43 are also singled out by DisplayThunderProcedure and
 * DisplayTooltipModifierProcedure. Any number outside 0 to 77, or any number with a fractional
 * part, yields the empty string. That includes -1, the value DisplayReminderProcedure treats as
 * meaning there is no current achievement.
 */
package net.mcreator.minigames.procedures;

import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.world.level.LevelAccessor;

/**
 * Holds one static method and no state of its own; all the data it reads lives in the world's
 * MapVariables.
 */
public class AchievementTitleProcedure {
	/**
	 * Each branch calls MapVariables.get(world) again and compares with exact double equality, so
	 * the field must hold a whole number to match. Adding a title means adding a branch with a new
	 * number and keeping every number unique, because the first matching branch wins.
	 */
	public static String execute(LevelAccessor world) {
		// Zero is the first title, and the chain then climbs by one per branch, so the title for n
		// sits in branch n+1.
		if (MinigamesModVariables.MapVariables.get(world).achievement == 0.0) {
			// For example, a stored 0.0 gives Stone Age, while 1.0 fails this test and gives
			// Getting an Upgrade in the next branch.
			return "Stone Age";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 1.0) {
			return "Getting an Upgrade";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 2.0) {
			return "Acquire Hardware";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 3.0) {
			return "Suit Up";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 4.0) {
			return "Hot Stuff";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 5.0) {
			return "Isn't it Iron Pick";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 6.0) {
			return "Not Today, Thank You";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 7.0) {
			return "Ice Bucket Challenge";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 8.0) {
			return "Diamonds!";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 9.0) {
			return "We Need to Go Deeper";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 10.0) {
			return "Cover Me With Diamonds";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 11.0) {
			return "Enchanter";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 12.0) {
			return "Zombie Doctor";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 13.0) {
			return "Eye Spy";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 14.0) {
			return "Return to Sender";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 15.0) {
			return "Those Were the Days";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 16.0) {
			return "Hidden in the Dephts";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 17.0) {
			return "Subspace Bubble";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 18.0) {
			return "A Terrible Fortress";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 19.0) {
			return "Who is Cutting Onions?";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 20.0) {
			return "Oh Shiny";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 21.0) {
			// The tests are separate equalities, not ranges, so their order does not change any
			// result as long as each number appears once.
			return "This Boat Has Legs";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 22.0) {
			return "Uneasy Alliance";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 23.0) {
			return "War Pigs";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 24.0) {
			return "Spooky Scary Skeletons";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 25.0) {
			return "Into Fire";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 26.0) {
			// The inner quotes are escaped, so the title shown contains literal double quotes
			// around Nine.
			return "Not Quite \"Nine\" Lives";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 27.0) {
			return "Feels Like Home";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 28.0) {
			return "Hot Tourist Destinations";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 29.0) {
			return "Local Brewery";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 30.0) {
			return "Voluntary Exile";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 31.0) {
			return "Is It a Bird?";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 32.0) {
			return "Country Load, Take Me";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 33.0) {
			return "Monster Hunter";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 34.0) {
			return "The Power of Books";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 35.0) {
			return "What a Deal!";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 36.0) {
			return "Crafting a New Look";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 37.0) {
			return "Sticky Situation";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 38.0) {
			return "Ol' Betsy";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 39.0) {
			// At 39.0 the title is Surge Protector. For the same number, DisplayThunderProcedure
			// returns 3.0 and DisplayTooltipModifierProcedure returns true.
			return "Surge Protector";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 40.0) {
			return "Caves & Cliffs";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 41.0) {
			return "Respecting the Remnants";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 42.0) {
			return "Sneak 100";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 43.0) {
			// At 43.0 the title is Sweet Dreams. DisplayThunderProcedure returns 4.0 for it and
			// DisplayTooltipModifierProcedure returns true; 39 is the only other number those two
			// procedures single out.
			return "Sweet Dreams";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 44.0) {
			return "Hero of the Village";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 45.0) {
			return "Is It a Balloon?";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 46.0) {
			return "A Throwaway Joke";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 47.0) {
			return "It Spreads";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 48.0) {
			return "Take Aim";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 49.0) {
			return "Monsters Hunted";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 50.0) {
			return "Postmortal";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 51.0) {
			return "Hired Help";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 52.0) {
			return "Star Trader";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 53.0) {
			return "Who's the Pillager Now";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 54.0) {
			return "Careful Restoration";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 55.0) {
			return "Sound of Music";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 56.0) {
			return "Light as a Rabbit";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 57.0) {
			return "Is It a Plane?";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 58.0) {
			return "Sniper Duel";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 59.0) {
			return "Bullseye";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 60.0) {
			return "Bee Our Guest";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 61.0) {
			return "Stay Hydrated";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 62.0) {
			return "The Parrots and the Bats";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 63.0) {
			return "You've got a Friend in Me";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 64.0) {
			return "Whatever Floats your Goat!";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 65.0) {
			return "Best Friends Forever";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 66.0) {
			return "Glow and Behold!";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 67.0) {
			return "Fishy Business";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 68.0) {
			return "Total Beelocation";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 69.0) {
			return "Bukkit Bukkit";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 70.0) {
			return "Smells Interesting";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 71.0) {
			return "A Seedy Place";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 72.0) {
			return "Wax On";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 73.0) {
			return "Birthday Song";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 74.0) {
			return "Tactical Fishing";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 75.0) {
			return "The Squad Hops into Town";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 76.0) {
			return "Serious Dedication";
		} else if (MinigamesModVariables.MapVariables.get(world).achievement == 77.0) {
			// 77 is the highest number with a title, so a value of 78 or more fails every test and
			// reaches the final else.
			return "The Cutest Predator";
		} else {
			// This is the fallback for unmatched values. Inputs such as -1, 78 or 2.5 are unequal
			// to every whole-number test above, so the caller gets an empty title rather than an
			// error.
			return "";
		}
	}
}
