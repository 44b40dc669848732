// Stand-in for the host's RenderTypes (Minecraft).
package net.minecraft.client.renderer.rendertype;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final Map<String, RenderType> CACHE = new HashMap<>();
    private static RenderType of(String name, Identifier tex) {
        return CACHE.computeIfAbsent(name + "|" + tex, k -> new RenderType(name, tex));
    }
    public static RenderType entityCutout(Identifier tex) { return of("entity_cutout", tex); }
    /**
     * The outline flag is ignored here, unlike Minecraft, which uses it to choose the render type.
     */
    public static RenderType entityCutout(Identifier tex, boolean outline) { return of("entity_cutout", tex); }
    public static RenderType entityCutoutNoCull(Identifier tex) { return of("entity_cutout_no_cull", tex); }
    public static RenderType entityTranslucent(Identifier tex) { return of("entity_translucent", tex); }
    public static RenderType entityTranslucentCullItemTarget(Identifier tex) { return of("entity_translucent_cull_item_target", tex); }
    public static RenderType entityTranslucentEmissive(Identifier tex) { return of("entity_translucent_emissive", tex); }
    public static RenderType entitySolid(Identifier tex) { return of("entity_solid", tex); }
    public static RenderType outline(Identifier tex) { return of("outline", tex); }
    public static RenderType cutoutBlockSheet() { return of("cutout_block_sheet", null); }
    public static RenderType eyes(Identifier tex) { return of("eyes", tex); }
    public static RenderType fireScreenEffect(Identifier tex) { return of("fire_screen_effect", tex); }
    public static RenderType endPortal() { return of("end_portal", null); }
    public static RenderType endGateway() { return of("end_gateway", null); }
    public static RenderType lightning() { return of("lightning", null); }
    public static RenderType debugQuads() { return of("debug_quads", null); }
}
