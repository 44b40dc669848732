// Stand-in for the host's RenderPipeline (Mojang blaze3d).
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}
