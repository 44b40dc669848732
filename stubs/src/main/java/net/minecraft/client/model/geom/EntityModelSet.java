// Stand-in for the host's EntityModelSet (Minecraft).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerModel;

// Layer definitions by location; the host adds the ones registered through EntityRenderersEvent.RegisterLayerDefinitions.
public class EntityModelSet {
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition def = roots.get(location);
        // Builds the two player layers on demand and caches them when they are absent, while the
        // host throws for any layer that was not registered.
        if (def == null && (location.equals(ModelLayers.PLAYER) || location.equals(ModelLayers.PLAYER_SLIM))) {
            def = LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, location.equals(ModelLayers.PLAYER_SLIM)), 64, 64);
            roots.put(location, def);
        }
        if (def == null) throw new IllegalArgumentException("No model for layer " + location);
        return def.bakeRoot();
    }
}
