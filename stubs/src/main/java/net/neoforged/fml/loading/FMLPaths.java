// Stand-in for the host's FMLPaths (NeoForge FML).
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR;

    // the game directory: system property "minigames.gamedir", else target/run under the working directory (kept out of git)
    public Path get() {
        return Paths.get(System.getProperty("minigames.gamedir", "target/run")).toAbsolutePath();
    }
}
