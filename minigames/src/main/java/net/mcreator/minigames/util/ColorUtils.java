package net.mcreator.minigames.util;

public class ColorUtils {
	/**
	 * Parses a "#RRGGBB" (or "RRGGBB") colour. Returns 0xRRGGBB, or -1 when the text is not a valid colour.
	 */
	public static int parseHex(String hex) {
		if (hex == null)
			return -1;
		String value = hex.trim();
		if (value.startsWith("#"))
			value = value.substring(1);
		// Exactly six hex digits; three-digit and alpha forms return -1.
		if (!value.matches("[0-9a-fA-F]{6}"))
			return -1;
		// Six digits fit in 24 bits, so a valid colour is never negative.
		return Integer.parseInt(value, 16);
	}
}
