// Stand-in for the host's PartDefinition (Minecraft).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final List<CubeListBuilder.CubeDef> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeListBuilder.CubeDef> cubes, PartPose pose) { this.cubes = cubes; this.partPose = pose; }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(new ArrayList<>(cubes.cubes), pose);
        PartDefinition old = children.put(name, child);
        if (old != null) child.children.putAll(old.children);
        return child;
    }

    public PartDefinition getChild(String name) { return children.get(name); }

    public ModelPart bake(int texW, int texH) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((n, c) -> baked.put(n, c.bake(texW, texH)));
        List<ModelPart.Cube> list = new ArrayList<>();
        for (CubeListBuilder.CubeDef c : cubes)
            list.add(new ModelPart.Cube(c.u(), c.v(), c.x(), c.y(), c.z(), c.w(), c.h(), c.d(), c.grow().growX, c.grow().growY, c.grow().growZ, c.mirror(), texW, texH));
        ModelPart part = new ModelPart(list, baked);
        part.setInitialPose(partPose);
        part.loadPose(partPose);
        return part;
    }
}
