// Stand-in for the host's ModelLayers (Minecraft).
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(Identifier.withDefaultNamespace("player"), "main");
    public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation(Identifier.withDefaultNamespace("player_slim"), "main");
}
