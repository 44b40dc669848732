// Stand-in for the host's FMLEnvironment (NeoForge FML).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/**
 * The side is fixed to CLIENT here, while NeoForge reports the side the game launched as.
 */
public class FMLEnvironment {
    // this JVM is the integrated server and the client at once
    public static Dist getDist() { return Dist.CLIENT; }
}
