/*
 * Reads boolean client settings from a JSON object file in the game directory's config/minigames
 * folder. getBoolean goes through settings(), which looks at the file's modification time at most
 * once a second and re-parses only when that time changes; otherwise it returns the cached object.
 * A missing, empty or unparseable file gives an empty object, so every lookup then returns its
 * default.
 */
package net.mcreator.minigames.client.gui.options;

import net.neoforged.fml.loading.FMLPaths;

import java.io.Reader;
import java.io.File;
import java.io.FileReader;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.Gson;

/**
 * The mod's client settings, kept in config/minigames/settings.json as {"key": true|false, ...}.
 */
public class MinigamesSettingsConfig {
	private static JsonObject settings = new JsonObject();
	private static long loadedModified = Long.MIN_VALUE;
	private static long lastCheck = 0;

	private static File file() {
		return new File(FMLPaths.GAMEDIR.get().toString() + "/config/minigames", "settings.json");
	}

	private static synchronized JsonObject settings() {
		long now = System.currentTimeMillis();
		if (loadedModified != Long.MIN_VALUE && now - lastCheck < 1000)
			return settings;
		lastCheck = now;
		File file = file();
		// -1 marks a missing file so that it differs from both a real timestamp and the
		// Long.MIN_VALUE "never loaded" sentinel; deleting the file therefore also resets the
		// settings.
		long modified = file.exists() ? file.lastModified() : -1;
		if (modified != loadedModified) {
			loadedModified = modified;
			JsonObject loaded = null;
			if (modified != -1) {
				try (Reader reader = new FileReader(file)) {
					loaded = new Gson().fromJson(reader, JsonObject.class);
				} catch (Exception e) {
					loaded = null;
				}
			}
			settings = loaded != null ? loaded : new JsonObject();
		}
		return settings;
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		JsonElement value = settings().get(key);
		// Values that are absent, or that are not JSON booleans (such as "true" as a string or 1),
		// fall back to defaultValue.
		if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isBoolean())
			return defaultValue;
		return value.getAsBoolean();
	}
}
