/*
 * Makes an obsidian-textured copy of a texture and returns the identifier it is registered under.
 * Source lookup, caching, the returned fallback and the release of decoded images follow the same
 * steps as GoldenTextureManager. There is no blending: each kept pixel takes the material colour
 * at full opacity, so only the silhouette of the source survives. The material comes from the
 * mod's own image, then the vanilla obsidian block texture, then a flat dark colour. For 64 by 64
 * and 64 by 32 images, fixed base-layer rectangles are filled even where the source is
 * transparent.
 */
package net.mcreator.minigames.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.ARGB;

public class ObsidianTextureManager {
    private static final Identifier OBSIDIAN_MATERIAL_LOCATION = Identifier.fromNamespaceAndPath("minigames", "textures/entity/obsidian_material.png");
    private static final Identifier VANILLA_OBSIDIAN_LOCATION = Identifier.fromNamespaceAndPath("minecraft", "textures/block/obsidian.png");
    private static final Map<Identifier, Identifier> CACHE = new ConcurrentHashMap<>();
    private static NativeImage obsidianMaterial = null;
    
    /**
     * Loads the material once under the class lock, trying the mod image first and the vanilla
     * obsidian texture second; if both fail, the field stays null and loading is retried on the
     * next call.
     */
    private static synchronized NativeImage getObsidianMaterial() {
        if (obsidianMaterial == null) {
            try {
                Optional<Resource> res = Minecraft.getInstance().getResourceManager().getResource(OBSIDIAN_MATERIAL_LOCATION);
                if (res.isEmpty()) {
                    res = Minecraft.getInstance().getResourceManager().getResource(VANILLA_OBSIDIAN_LOCATION);
                }
                if (res.isPresent()) {
                    try (InputStream is = res.get().open()) {
                        obsidianMaterial = NativeImage.read(is);
                    }
                }
            } catch (Exception ignored) {}
        }
        return obsidianMaterial;
    }

    public static Identifier getObsidianTexture(Identifier original) {
        // A null source maps straight to the material texture and is never cached.
        if (original == null) return OBSIDIAN_MATERIAL_LOCATION;
        
        Identifier cached = CACHE.get(original);
        if (cached != null) return cached;

        NativeImage baseImage = null;
        boolean mustCloseBase = false;

        try {
            AbstractTexture tex = Minecraft.getInstance().getTextureManager().getTexture(original);
            // Pixels borrowed from a live DynamicTexture belong to that texture, so mustCloseBase
            // stays false and they are not closed here.
            if (tex instanceof DynamicTexture dt && dt.getPixels() != null && !dt.getPixels().isClosed()) {
                baseImage = dt.getPixels();
            } else {
                String normPath = original.getPath();
                // Normalizes to the resource form, e.g. entity/pig becomes
                // textures/entity/pig.png, while an existing prefix or suffix is left alone.
                if (!normPath.startsWith("textures/")) normPath = "textures/" + normPath;
                if (!normPath.endsWith(".png")) normPath = normPath + ".png";
                
                Identifier fixed = Identifier.fromNamespaceAndPath(original.getNamespace(), normPath);
                AbstractTexture fixedTex = Minecraft.getInstance().getTextureManager().getTexture(fixed);
                
                if (fixedTex instanceof DynamicTexture dt1 && dt1.getPixels() != null && !dt1.getPixels().isClosed()) {
                    baseImage = dt1.getPixels();
                } else {
                    // Lookup order is the identifier as given, then the normalized path, then the
                    // given path with only .png appended.
                    Optional<Resource> resOpt = Minecraft.getInstance().getResourceManager().getResource(original);
                    if (resOpt.isEmpty()) {
                        resOpt = Minecraft.getInstance().getResourceManager().getResource(fixed);
                    }
                    if (resOpt.isEmpty() && !original.getPath().endsWith(".png")) {
                        Identifier withPng = Identifier.fromNamespaceAndPath(original.getNamespace(), original.getPath() + ".png");
                        resOpt = Minecraft.getInstance().getResourceManager().getResource(withPng);
                    }
                    
                    if (resOpt.isPresent()) {
                        try (InputStream is = resOpt.get().open()) {
                            baseImage = NativeImage.read(is);
                        }
                        // Only an image decoded here is owned by this method and released in the
                        // finally block.
                        mustCloseBase = true;
                    }
                }
            }

            if (baseImage == null) {
                return OBSIDIAN_MATERIAL_LOCATION;
            }

            int w = baseImage.getWidth();
            int h = baseImage.getHeight();
            NativeImage obsidianImage = new NativeImage(w, h, true);
            
            NativeImage obsidian = getObsidianMaterial();
            // The 16 defaults only avoid dereferencing null, since ow and oh are read just inside
            // the obsidian branch.
            int ow = obsidian != null ? obsidian.getWidth() : 16;
            int oh = obsidian != null ? obsidian.getHeight() : 16;

            // Only the dimensions decide this, so any 64 wide texture that is 64 or 32 high is
            // treated as a skin.
            boolean isPlayerSkin = (w == 64 && (h == 64 || h == 32));

            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    int basePixel = baseImage.getPixel(x, y);
                    int alpha = ARGB.alpha(basePixel);
                    
                    // Base (non-overlay) skin regions are filled even where transparent
                    boolean isBaseBodyPixel = false;
                    if (isPlayerSkin) {
                        // The last two rectangles exist only in the 64 high layout; e.g. (5, 5)
                        // lies inside and is filled even at alpha 0, while (40, 5) lies outside
                        // and stays transparent.
                        if ((x < 32 && y < 16) || (x >= 16 && x < 40 && y >= 16 && y < 32) || 
                            (x >= 40 && x < 56 && y >= 16 && y < 32) || (x < 16 && y >= 16 && y < 32) ||
                            (h == 64 && x >= 16 && x < 32 && y >= 48 && y < 64) || (h == 64 && x >= 32 && x < 48 && y >= 48 && y < 64)) {
                            isBaseBodyPixel = true;
                        }
                    }

                    // Near-invisible pixels (alpha 0 to 5) outside the filled rectangles are
                    // cleared to fully transparent.
                    if (alpha <= 5 && !isBaseBodyPixel) {
                        obsidianImage.setPixel(x, y, 0);
                    } else {
                        int or, og, ob;
                        
                        if (obsidian != null) {
                            // Wrapping the coordinates tiles the material, e.g. with a 16 high
                            // material y = 50 reads row 2.
                            int obsPixel = obsidian.getPixel(x % ow, y % oh);
                            or = ARGB.red(obsPixel);
                            og = ARGB.green(obsPixel);
                            ob = ARGB.blue(obsPixel);
                        } else {
                            // Flat dark colour used when neither material image could be loaded.
                            or = 20; og = 18; ob = 29;
                        }

                        // Alpha is forced to 255 and the source colour is dropped, so
                        // semi-transparent and filled-in pixels all come out opaque.
                        obsidianImage.setPixel(x, y, ARGB.color(255, or, og, ob));
                    }
                }
            }

            // Folds namespace and path into one lowercase path and replaces other characters with
            // _, e.g. minecraft:textures/entity/My Pig.png gives
            // obsidian/minecraft_textures/entity/my_pig.png.
            String sanitizedPath = ("obsidian/" + original.getNamespace() + "_" + original.getPath()).toLowerCase().replaceAll("[^a-z0-9_./-]", "_");
            Identifier dynamicId = Identifier.fromNamespaceAndPath("minigames", sanitizedPath);
            
            DynamicTexture dynamicTexture = new DynamicTexture(() -> "obsidian_" + original, obsidianImage);
            Minecraft.getInstance().getTextureManager().register(dynamicId, dynamicTexture);
            // The mapping is stored only after registration succeeds, so a failed build is tried
            // again on a later call.
            CACHE.put(original, dynamicId);
            
            return dynamicId;
        } catch (Exception e) {
            return OBSIDIAN_MATERIAL_LOCATION;
        } finally {
            if (mustCloseBase && baseImage != null) {
                try { baseImage.close(); } catch (Exception ignored) {}
            }
        }
    }
    
    /**
     * Forgets only the mappings, so the next request rebuilds and registers again under the same
     * derived identifier.
     */
    public static void clearCache() {
        CACHE.clear();
    }
}
