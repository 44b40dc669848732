// Stand-in for the host's MultiBufferSource (Minecraft).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    // Records the buffers; endBatch moves them to the finished list.
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final List<BufferBuilder> finished = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType type) { return building.computeIfAbsent(type, BufferBuilder::new); }
        public void endBatch(RenderType type) { BufferBuilder b = building.remove(type); if (b != null) finished.add(b); }
        public void endBatch() { finished.addAll(building.values()); building.clear(); }
    }
}
