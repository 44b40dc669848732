/*
 * Makes a gold-coloured copy of a texture and returns the identifier it is registered under.
 * getGoldenTexture reads the source pixels from an already uploaded DynamicTexture or decodes the
 * PNG through the resource manager. It blends each visible pixel with a tiled gold material image
 * and registers the result as a new DynamicTexture in the minigames namespace. Results are cached
 * per source identifier, and the material image is loaded once and kept. If no source is found or
 * any step throws, the gold material location is returned.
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

public class GoldenTextureManager {
    private static final Identifier GOLD_MATERIAL_LOCATION = Identifier.fromNamespaceAndPath("minigames", "textures/entity/gold_material.png");
    private static final Map<Identifier, Identifier> CACHE = new ConcurrentHashMap<>();
    private static NativeImage goldMaterial = null;
    
    /**
     * Loads the material on first use under the class lock; if the resource is absent or fails to
     * decode, the field stays null and loading is retried on the next call.
     */
    private static synchronized NativeImage getGoldMaterial() {
        if (goldMaterial == null) {
            try {
                Optional<Resource> res = Minecraft.getInstance().getResourceManager().getResource(GOLD_MATERIAL_LOCATION);
                if (res.isPresent()) {
                    try (InputStream is = res.get().open()) {
                        goldMaterial = NativeImage.read(is);
                    }
                }
            } catch (Exception ignored) {}
        }
        return goldMaterial;
    }

    public static Identifier getGoldenTexture(Identifier original) {
        // A null source maps straight to the material texture and is never cached.
        if (original == null) return GOLD_MATERIAL_LOCATION;
        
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
                return GOLD_MATERIAL_LOCATION;
            }

            int w = baseImage.getWidth();
            int h = baseImage.getHeight();
            NativeImage goldenImage = new NativeImage(w, h, true);
            
            NativeImage gold = getGoldMaterial();
            // The 16 defaults only avoid dereferencing null, since gw and gh are read just inside
            // the gold branch.
            int gw = gold != null ? gold.getWidth() : 16;
            int gh = gold != null ? gold.getHeight() : 16;
            
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    int basePixel = baseImage.getPixel(x, y);
                    int alpha = ARGB.alpha(basePixel);

                    // Near-invisible pixels (alpha 0 to 5) become fully transparent instead of
                    // being tinted.
                    if (alpha <= 5) {
                        goldenImage.setPixel(x, y, 0);
                    } else {
                        int br = ARGB.red(basePixel);
                        int bg = ARGB.green(basePixel);
                        int bb = ARGB.blue(basePixel);
                        
                        int gr, gg, gb;
                        if (gold != null) {
                            // Wrapping the coordinates tiles the material, e.g. with a 16 wide
                            // material x = 37 reads column 5.
                            int goldPixel = gold.getPixel(x % gw, y % gh);
                            gr = ARGB.red(goldPixel);
                            gg = ARGB.green(goldPixel);
                            gb = ARGB.blue(goldPixel);
                        } else {
                            gr = 245; gg = 204; gb = 39;
                        }
                        
                        // 70% gold material blended with 30% of the original colour
                        int finalR = Math.min(255, (int)(gr * 0.7f + br * 0.3f));
                        // E.g. a gold channel of 245 and a base channel of 100 give 171.5 + 30 =
                        // 201.5, truncated to 201, and Math.min stops float rounding from passing
                        // 255.
                        int finalG = Math.min(255, (int)(gg * 0.7f + bg * 0.3f));
                        int finalB = Math.min(255, (int)(gb * 0.7f + bb * 0.3f));
                        
                        // Keeping the source alpha preserves the shape and translucency of the
                        // original.
                        goldenImage.setPixel(x, y, ARGB.color(alpha, finalR, finalG, finalB));
                    }
                }
            }

            // Folds namespace and path into one lowercase path and replaces other characters with
            // _, e.g. minecraft:textures/entity/My Pig.png gives
            // golden/minecraft_textures/entity/my_pig.png.
            String sanitizedPath = ("golden/" + original.getNamespace() + "_" + original.getPath()).toLowerCase().replaceAll("[^a-z0-9_./-]", "_");
            Identifier dynamicId = Identifier.fromNamespaceAndPath("minigames", sanitizedPath);
            
            DynamicTexture dynamicTexture = new DynamicTexture(() -> "golden_" + original, goldenImage);
            Minecraft.getInstance().getTextureManager().register(dynamicId, dynamicTexture);
            // The mapping is stored only after registration succeeds, so a failed build is tried
            // again on a later call.
            CACHE.put(original, dynamicId);
            
            return dynamicId;
        } catch (Exception e) {
            return GOLD_MATERIAL_LOCATION;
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
