/*
 * Replaces the look of copycat blocks at render time with the textures, tints and particle of the
 * block state they store as their material, while keeping the copycat's own geometry. The
 * model-bake event wraps every copycat block-state model in CopycatBlockStateModel. Its
 * collectParts finds the material from model data or the block entity, samples the material
 * model's quads for a sprite per face (kept apart from overlay sprites), and wraps each of the
 * delegate's parts in a RetexturedPart. RetexturedPart.getQuads remaps each quad's UVs onto the
 * chosen sprite, tints it and adds an overlay quad. For the full-cube copycat it may cull whole
 * faces or emit connected-texture quads built from a "connecting" sprite. Those sprite lookups are
 * memoised in a static cache that each bake clears.
 */
package net.mcreator.minigames.client;

import com.mojang.blaze3d.platform.Transparency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.MinigamesMod;
import net.mcreator.minigames.block.CopycatBlockBlock;
import net.mcreator.minigames.block.CopycatCornerSliceBlock;
import net.mcreator.minigames.block.CopycatHelper;
import net.mcreator.minigames.block.CopycatLayerBlock;
import net.mcreator.minigames.block.CopycatSlabBlock;
import net.mcreator.minigames.block.CopycatSlabType;
import net.mcreator.minigames.block.entity.CopycatBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.DirtPathBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NyliumBlock;
import net.minecraft.world.level.block.SpreadingSnowyBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.DelegateBlockStateModel;
import net.neoforged.neoforge.client.model.quad.BakedColors;
import net.neoforged.neoforge.model.data.ModelData;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class CopycatClientHandler {

    /**
     * Maps a base sprite to its connecting sprite, with Optional.empty recording a miss so failed
     * searches are not repeated. It is a concurrent map, so computeIfAbsent is atomic per key. It
     * is cleared on every bake so sprites from a previous atlas are not reused.
     */
    private static final Map<TextureAtlasSprite, Optional<TextureAtlasSprite>> CONNECTING_CACHE = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        // Cleared before anything else, since the connecting sprites cached from the last bake may
        // no longer belong to the current atlas.
        CONNECTING_CACHE.clear();
        Map<BlockState, BlockStateModel> models = event.getBakingResult().blockStateModels();
        int wrapped = 0;
        for (Map.Entry<BlockState, BlockStateModel> entry : models.entrySet()) {
            BlockState state = entry.getKey();
            if (!CopycatHelper.isCopycatBlock(state.getBlock())) continue;
            // Skips models that are already wrapped, so a repeated pass never nests one wrapper
            // inside another.
            if (entry.getValue() instanceof CopycatBlockStateModel) continue;
            entry.setValue(new CopycatBlockStateModel(entry.getValue()));
            wrapped++;
        }
        MinigamesMod.LOGGER.info("[Copycat] onModifyBakingResult wrapped {} copycat blockstate models", wrapped);
    }

    /**
     * Returns null for a null sprite or when no connecting variant exists. Otherwise it returns
     * the cached or freshly resolved variant, and resolution runs at most once per sprite until
     * the next bake.
     */
    public static TextureAtlasSprite getConnectingSprite(TextureAtlasSprite baseSprite) {
        if (baseSprite == null) return null;
        return CONNECTING_CACHE.computeIfAbsent(baseSprite, CopycatClientHandler::resolveConnectingSprite).orElse(null);
    }

    /**
     * Searches the block atlas for a connecting variant of the sprite's texture. A path already
     * containing "connecting/" counts as its own variant. texName drops a leading "block/" and
     * simpleName keeps only the last segment. For example, ns:block/a/b gives texName "a/b" and
     * simpleName "b", so eight candidates are tried.
     */
    private static Optional<TextureAtlasSprite> resolveConnectingSprite(TextureAtlasSprite baseSprite) {
        if (baseSprite == null) return Optional.empty();

        var id = baseSprite.contents().name();
        if (id == null) return Optional.empty();

        String path = id.getPath();
        if (path.contains("connecting/")) return Optional.of(baseSprite);

        String texName = path.startsWith("block/") ? path.substring("block/".length()) : path;
        String simpleName = texName.contains("/") ? texName.substring(texName.lastIndexOf('/') + 1) : texName;

        String namespace = id.getNamespace();

        AtlasManager am = Minecraft.getInstance().getAtlasManager();
        if (am == null) return Optional.empty();

        // Asks for the minecraft:blocks atlas directly; any throwable here just leaves blockAtlas
        // null for the scan below.
        TextureAtlas blockAtlas = null;
        try {
            Identifier blocksAtlasId = Identifier.fromNamespaceAndPath("minecraft", "blocks");
            blockAtlas = am.getAtlasOrThrow(blocksAtlasId);
        } catch (Throwable ignored) { }

        if (blockAtlas == null) {
            // Fallback scan over all atlases. A one-element array is used because the lambda
            // cannot assign a local, and if several atlases match, the last one visited wins.
            final TextureAtlas[] found = new TextureAtlas[1];
            am.forEach((atlasId, atlas) -> {
                if (atlasId.getPath().contains("blocks") || atlas.location().getPath().contains("blocks"))
                    found[0] = atlas;
            });
            blockAtlas = found[0];
        }
        if (blockAtlas == null) return Optional.empty();

        // A lookup for an absent id is treated as a miss when it returns the missing sprite,
        // compared both by instance and by name.
        var missingId = MissingTextureAtlasSprite.getLocation();
        var missingSprite = blockAtlas.getSprite(missingId);

        // Candidate order decides which match wins: the minigames namespace before the texture's
        // own namespace, a plain file name before one with a "connecting_" prefix, and the full
        // subpath before the bare name. The bare-name variants are added only when the texture
        // sits in a subfolder.
        List<Identifier> candidates = new ArrayList<>();
        candidates.add(Identifier.fromNamespaceAndPath("minigames",
                "block/connecting/" + texName));
        candidates.add(Identifier.fromNamespaceAndPath("minigames",
                "block/connecting/connecting_" + texName));
        candidates.add(Identifier.fromNamespaceAndPath(namespace,
                "block/connecting/" + texName));
        candidates.add(Identifier.fromNamespaceAndPath(namespace,
                "block/connecting/connecting_" + texName));
        if (!simpleName.equals(texName)) {
            candidates.add(Identifier.fromNamespaceAndPath("minigames",
                    "block/connecting/" + simpleName));
            candidates.add(Identifier.fromNamespaceAndPath("minigames",
                    "block/connecting/connecting_" + simpleName));
            candidates.add(Identifier.fromNamespaceAndPath(namespace,
                    "block/connecting/" + simpleName));
            candidates.add(Identifier.fromNamespaceAndPath(namespace,
                    "block/connecting/connecting_" + simpleName));
        }

        // Returns the first candidate that resolves to a real sprite. Throwables from a single
        // lookup are swallowed so the remaining candidates still get tried.
        for (Identifier candidate : candidates) {
            try {
                TextureAtlasSprite sprite = blockAtlas.getSprite(candidate);
                if (sprite != null && sprite != missingSprite
                        && !missingId.equals(sprite.contents().name())) {
                    MinigamesMod.LOGGER.info("[Copycat] Found connecting sprite for {} -> {}", id, candidate);
                    return Optional.of(sprite);
                }
            } catch (Throwable ignored) { }
        }
        return Optional.empty();
    }

    /**
     * Builds material info that draws the given sprite while keeping every other setting of the
     * original. With a null original it uses the cutout layer, no render type, tint index -1,
     * shading on, no light emission and ambient occlusion on.
     */
    private static BakedQuad.MaterialInfo createMaterialInfo(TextureAtlasSprite sprite, BakedQuad.MaterialInfo original) {
        ChunkSectionLayer layer = (original != null) ? original.layer() : ChunkSectionLayer.CUTOUT;
        return new BakedQuad.MaterialInfo(
            sprite,
            layer,
            (original != null) ? original.itemRenderType() : null,
            (original != null) ? original.tintIndex() : -1,
            (original == null) || original.shade(),
            (original != null) ? original.lightEmission() : 0,
            (original == null) || original.ambientOcclusion()
        );
    }

    /**
     * Block-state model wrapper for copycat blocks that draws the delegate's shapes with the
     * material block's textures whenever a non-air material is found. In every other case it
     * behaves exactly like the delegate.
     */
    public static class CopycatBlockStateModel extends DelegateBlockStateModel {
        public CopycatBlockStateModel(BlockStateModel delegate) {
            super(delegate);
        }

        @Override
        public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state,
                                 RandomSource random, List<BlockStateModelPart> parts) {
            // Model data is checked first and the block entity second, so a material supplied
            // through model data takes precedence over the entity's.
            BlockState material = null;
            ModelData modelData = level.getModelData(pos);
            if (modelData != null && modelData.has(CopycatBlockEntity.MATERIAL_PROPERTY)) {
                material = modelData.get(CopycatBlockEntity.MATERIAL_PROPERTY);
            }
            if (material == null || material.isAir()) {
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof CopycatBlockEntity copycat && copycat.hasMaterial()) {
                    material = copycat.getMaterial();
                }
            }

            // With no material or an air material, the plain copycat model is rendered unchanged.
            if (material == null || material.isAir()) {
                super.collectParts(level, pos, state, random, parts);
                return;
            }

            BlockStateModel matModel = Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(material);
            if (matModel == null) {
                super.collectParts(level, pos, state, random, parts);
                return;
            }

            // The delegate supplies the geometry (the slab, layer or slice shape) and the material
            // model only supplies sprites. Both are collected with the same random source.
            List<BlockStateModelPart> originalParts = new ArrayList<>();
            this.delegate.collectParts(level, pos, state, random, originalParts);

            List<BlockStateModelPart> matParts = new ArrayList<>();
            matModel.collectParts(level, pos, material, random, matParts);

            Map<Direction, BakedQuad.MaterialInfo> dirMaterials = new HashMap<>();
            Map<Direction, BakedQuad.MaterialInfo> overlayMaterials = new HashMap<>();
            BakedQuad.MaterialInfo fallbackInfo = null;
            Material.Baked particle = matModel.particleMaterial(level, pos, material);

            boolean isRegularCopycat = state.getBlock() instanceof CopycatBlockBlock;

            // Only the first two quads of each face are examined. Sprites whose path contains
            // "overlay" go to the overlay map and all others go to the face map. putIfAbsent lets
            // the earliest part and quad win, so later parts never override a face that is already
            // set.
            for (BlockStateModelPart mp : matParts) {
                for (Direction dir : Direction.values()) {
                    List<BakedQuad> mq = mp.getQuads(dir);
                    if (mq != null && !mq.isEmpty()) {
                        BakedQuad.MaterialInfo info0 = mq.get(0).materialInfo();
                        BakedQuad.MaterialInfo info1 = (mq.size() > 1) ? mq.get(1).materialInfo() : null;

                        for (BakedQuad.MaterialInfo mi : new BakedQuad.MaterialInfo[]{info0, info1}) {
                            if (mi != null && mi.sprite() != null) {
                                String p = mi.sprite().contents().name().getPath();
                                if (p.contains("overlay")) {
                                    overlayMaterials.putIfAbsent(dir, mi);
                                } else {
                                    dirMaterials.putIfAbsent(dir, mi);
                                }
                            }
                        }
                        // Guarantees that any face with quads gets a base entry even when its
                        // sampled sprites were all overlays. The fallback becomes the first face
                        // material found.
                        if (!dirMaterials.containsKey(dir)) dirMaterials.put(dir, info0);
                        if (fallbackInfo == null) fallbackInfo = dirMaterials.get(dir);
                    }
                }

                // Unculled quads are stored under the null key, which HashMap allows; getQuads
                // reads the overlay map's null entry for quads whose face cannot be determined.
                // They supply the fallback only when no culled face has supplied one.
                List<BakedQuad> unculled = mp.getQuads(null);
                if (unculled != null && !unculled.isEmpty()) {
                    BakedQuad.MaterialInfo info0 = unculled.get(0).materialInfo();
                    BakedQuad.MaterialInfo info1 = (unculled.size() > 1) ? unculled.get(1).materialInfo() : null;
                    for (BakedQuad.MaterialInfo mi : new BakedQuad.MaterialInfo[]{info0, info1}) {
                        if (mi != null && mi.sprite() != null) {
                            String p = mi.sprite().contents().name().getPath();
                            if (p.contains("overlay")) {
                                overlayMaterials.putIfAbsent(null, mi);
                            } else {
                                dirMaterials.putIfAbsent(null, mi);
                            }
                        }
                    }
                    if (fallbackInfo == null) fallbackInfo = info0;
                }
            }

            // When the material model yields no quads at all, its particle sprite becomes an
            // opaque, untinted, shaded fallback with no emission and ambient occlusion on.
            if (fallbackInfo == null && particle != null) {
                fallbackInfo = BakedQuad.MaterialInfo.of(
                        particle, Transparency.NONE,
                        -1, true,
                        0, true
                );
            }

            // Marks shapes that sit on the floor: a bottom slab, a layer with no FACING property
            // or facing up, or a corner slice with none of C4 to C7 set. Together with a top-soil
            // material, this shifts side textures upward in getQuads.
            boolean isGroundSlab = false;
            if (state != null) {
                if (state.getBlock() instanceof CopycatSlabBlock) {
                    isGroundSlab = state.getValue(CopycatSlabBlock.TYPE) == CopycatSlabType.BOTTOM;
                } else if (state.getBlock() instanceof CopycatLayerBlock) {
                    isGroundSlab = !state.hasProperty(CopycatLayerBlock.FACING)
                            || state.getValue(CopycatLayerBlock.FACING) == Direction.UP;
                } else if (state.getBlock() instanceof CopycatCornerSliceBlock) {
                    boolean hasTop = state.getValue(CopycatCornerSliceBlock.C4) ||
                                     state.getValue(CopycatCornerSliceBlock.C5) ||
                                     state.getValue(CopycatCornerSliceBlock.C6) ||
                                     state.getValue(CopycatCornerSliceBlock.C7);
                    isGroundSlab = !hasTop;
                }
            }

            // Every delegate part is wrapped, so the output has exactly as many parts as the plain
            // model would, all sharing the same sampled maps.
            for (BlockStateModelPart origPart : originalParts) {
                parts.add(new RetexturedPart(origPart, dirMaterials, overlayMaterials, fallbackInfo, particle, level, pos, material, isRegularCopycat, isGroundSlab));
            }
        }

        @Override
        public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) {
            BlockState material = null;
            ModelData modelData = level.getModelData(pos);
            if (modelData != null && modelData.has(CopycatBlockEntity.MATERIAL_PROPERTY)) {
                material = modelData.get(CopycatBlockEntity.MATERIAL_PROPERTY);
            }
            if (material == null || material.isAir()) {
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof CopycatBlockEntity copycat && copycat.hasMaterial()) {
                    material = copycat.getMaterial();
                }
            }
            if (material != null && !material.isAir()) {
                BlockStateModel matModel = Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(material);
                if (matModel != null) {
                    Material.Baked p = matModel.particleMaterial(level, pos, material);
                    
                    if (state.getBlock() instanceof CopycatBlockBlock && p != null && p.sprite() != null) {
                        TextureAtlasSprite connecting = CopycatClientHandler.getConnectingSprite(p.sprite());
                        if (connecting != null) {
                            return new Material.Baked(connecting, false);
                        }
                    }
                    return p;
                }
            }
            return super.particleMaterial(level, pos, state);
        }
    }

    /**
     * One delegate part redrawn with the material's sprites. Fields are fixed at construction, so
     * a part reflects the neighbours and material as they were when the parts were collected.
     */
    public static class RetexturedPart implements BlockStateModelPart {
        private final BlockStateModelPart original;
        private final Map<Direction, BakedQuad.MaterialInfo> dirMaterials;
        private final Map<Direction, BakedQuad.MaterialInfo> overlayMaterials;
        private final BakedQuad.MaterialInfo fallbackInfo;
        private final Material.Baked particle;
        private final BlockAndTintGetter level;
        private final BlockPos pos;
        private final BlockState material;
        private final boolean isRegularCopycat;
        private final boolean isGroundSlab;
        /**
         * Computed once in the constructor, since the material is fixed for the lifetime of the
         * part.
         */
        private final boolean isTopSoil;

        public RetexturedPart(BlockStateModelPart original, Map<Direction, BakedQuad.MaterialInfo> dirMaterials,
                Map<Direction, BakedQuad.MaterialInfo> overlayMaterials,
                BakedQuad.MaterialInfo fallbackInfo, Material.Baked particle,
                BlockAndTintGetter level, BlockPos pos, BlockState material, boolean isRegularCopycat, boolean isGroundSlab) {
            this.original = original;
            this.dirMaterials = dirMaterials;
            this.overlayMaterials = (overlayMaterials != null) ? overlayMaterials : Collections.emptyMap();
            this.fallbackInfo = fallbackInfo;
            this.particle = particle;
            this.level = level;
            this.pos = pos;
            this.material = material;
            this.isRegularCopycat = isRegularCopycat;
            this.isGroundSlab = isGroundSlab;
            this.isTopSoil = checkTopSoil(material);
        }
        
        /**
         * Shorthand with no overlays and isGroundSlab false, so it never applies the soil offset.
         */
        public RetexturedPart(BlockStateModelPart original, Map<Direction, BakedQuad.MaterialInfo> dirMaterials,
                BakedQuad.MaterialInfo fallbackInfo, Material.Baked particle,
                BlockAndTintGetter level, BlockPos pos, BlockState material, boolean isRegularCopycat) {
            this(original, dirMaterials, Collections.emptyMap(), fallbackInfo, particle, level, pos, material, isRegularCopycat, false);
        }

        /**
         * True for grass, podzol, mycelium, dirt path and nylium, or any block of the
         * spreading-snowy, dirt-path or nylium classes. A null state gives false.
         */
        private static boolean checkTopSoil(BlockState state) {
            if (state == null) return false;
            return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.PODZOL) || state.is(Blocks.MYCELIUM) ||
                   state.is(Blocks.DIRT_PATH) || state.is(Blocks.CRIMSON_NYLIUM) || state.is(Blocks.WARPED_NYLIUM) ||
                   state.getBlock() instanceof SpreadingSnowyBlock || state.getBlock() instanceof DirtPathBlock ||
                   state.getBlock() instanceof NyliumBlock;
        }

        /**
         * Maps a UV from the old sprite's atlas region to the same relative spot in the new one,
         * after subtracting vOffset from the relative V. For example, an old U range of 0.25 to
         * 0.5 with U 0.3125 gives a relative value of 0.25, which lands at 0.5625 on a new range
         * of 0.5 to 0.75. A null sprite, the same sprite with no offset, or an old sprite with
         * zero width or height returns the UV untouched.
         */
        private static long remapUV(long packedUV, TextureAtlasSprite oldSprite, TextureAtlasSprite newSprite, float vOffset) {
            if (oldSprite == null || newSprite == null || (oldSprite == newSprite && vOffset == 0.0f)) return packedUV;
            float du = oldSprite.getU1() - oldSprite.getU0();
            float dv = oldSprite.getV1() - oldSprite.getV0();
            if (du == 0 || dv == 0) return packedUV;

            float oldU = UVPair.unpackU(packedUV);
            float oldV = UVPair.unpackV(packedUV);

            float relU = (oldU - oldSprite.getU0()) / du;
            float relV = ((oldV - oldSprite.getV0()) / dv) - vOffset;

            return UVPair.pack(newSprite.getU(relU), newSprite.getV(relV));
        }

        /**
         * Uses the quad's own direction, then the requested side, and only otherwise derives the
         * face from the normal. That normal is the cross product of the edges p0 to p1 and p0 to
         * p2.
         */
        private static Direction getQuadDirection(BakedQuad q, Direction side) {
            if (q.direction() != null) return q.direction();
            if (side != null) return side;

            Vector3fc p0 = q.position0();
            Vector3fc p1 = q.position1();
            Vector3fc p2 = q.position2();
            
            float v1x = p1.x() - p0.x();
            float v1y = p1.y() - p0.y();
            float v1z = p1.z() - p0.z();
            
            float v2x = p2.x() - p0.x();
            float v2y = p2.y() - p0.y();
            float v2z = p2.z() - p0.z();
            
            float nx = v1y * v2z - v1z * v2y;
            float ny = v1z * v2x - v1x * v2z;
            float nz = v1x * v2y - v1y * v2x;
            
            // If the first three corners are collinear the normal is near zero, so p3 replaces p2
            // for a second attempt.
            if (Math.abs(nx) < 0.0001f && Math.abs(ny) < 0.0001f && Math.abs(nz) < 0.0001f) {
                Vector3fc p3 = q.position3();
                v2x = p3.x() - p0.x();
                v2y = p3.y() - p0.y();
                v2z = p3.z() - p0.z();
                nx = v1y * v2z - v1z * v2y;
                ny = v1z * v2x - v1x * v2z;
                nz = v1x * v2y - v1y * v2x;
            }
            
            // Dividing by the largest component makes the dominant axis exactly plus or minus one
            // before rounding. For example, (0, 0.2, -0.05) becomes (0, 1, -0.25) and rounds to
            // (0, 1, 0), which is UP. NORTH is passed as the fallback direction.
            float max = Math.max(Math.abs(nx), Math.max(Math.abs(ny), Math.abs(nz)));
            if (max > 0.0001f) {
                nx /= max;
                ny /= max;
                nz /= max;
            }
            
            return Direction.getNearest(Math.round(nx), Math.round(ny), Math.round(nz), Direction.NORTH);
        }

        @Override
        public List<BakedQuad> getQuads(Direction side) {
            // For the full-cube copycat, a whole side is dropped when the neighbour shares the
            // material's block and hides this face.
            if (isRegularCopycat && side != null) {
                if (shouldCullFace(level, pos, material, side)) {
                    return Collections.emptyList();
                }
            }

            List<BakedQuad> quads = original.getQuads(side);
            // An empty or null list from the original part is returned as is.
            if (quads == null || quads.isEmpty()) return quads;

            List<BakedQuad> result = new ArrayList<>(quads.size());
            for (BakedQuad q : quads) {
                Direction effSide = getQuadDirection(q, side);

                // The sprite is chosen by the quad's effective face, and any face missing from the
                // sampled map falls back to fallbackInfo.
                BakedQuad.MaterialInfo info = (effSide != null) ? dirMaterials.get(effSide) : null;
                if (info == null) info = fallbackInfo;

                if (info != null && info.sprite() != null) {
                    if (isRegularCopycat && effSide != null && level != null && pos != null) {
                        TextureAtlasSprite connecting = getConnectingSprite(info.sprite());
                        if (connecting != null) {
                            // The connecting sprite's shape picks the layout: width five times
                            // height gives five tiles for quarter-face corners, four times gives a
                            // horizontal strip, and a height four times the width gives a vertical
                            // one. For example, an 80 by 16 sprite takes the five-tile path. Any
                            // other shape falls through to plain retexturing, and each connected
                            // path replaces the original quad entirely.
                            int w = connecting.contents().width();
                            int h = connecting.contents().height();
                            if (w == 5 * h) {
                                generateCTM5Quads(result, q, effSide, connecting, info, level, pos, material);
                                continue;
                            } else if (w == 4 * h) {
                                generateCTM4HQuads(result, q, effSide, connecting, info, level, pos, material);
                                continue;
                            } else if (h == 4 * w) {
                                generateCTM4VQuads(result, q, effSide, connecting, info, level, pos, material);
                                continue;
                            }
                        }
                    }

                    TextureAtlasSprite oldSprite = (q.materialInfo() != null) ? q.materialInfo().sprite() : null;
                    TextureAtlasSprite newSprite = info.sprite();
                    float vOffset = 0.0f;

                    // On a floor shape made of top soil, side faces are shifted so their top edge
                    // samples the top of the material texture. For example, a bottom slab's side
                    // quad covering relative V 0.5 to 1.0 gets vOffset 0.5, so it draws V 0 to
                    // 0.5. Offsets of 0.001 or less are ignored.
                    if (isGroundSlab && isTopSoil && effSide != null && effSide.getAxis() != Direction.Axis.Y) {
                        if (oldSprite != null) {
                            float dv = oldSprite.getV1() - oldSprite.getV0();
                            if (dv != 0) {
                                float relV0 = (UVPair.unpackV(q.packedUV0()) - oldSprite.getV0()) / dv;
                                float relV1 = (UVPair.unpackV(q.packedUV1()) - oldSprite.getV0()) / dv;
                                float relV2 = (UVPair.unpackV(q.packedUV2()) - oldSprite.getV0()) / dv;
                                float relV3 = (UVPair.unpackV(q.packedUV3()) - oldSprite.getV0()) / dv;
                                
                                float minRelV = Math.min(Math.min(relV0, relV1), Math.min(relV2, relV3));
                                if (minRelV > 0.001f) {
                                    vOffset = minRelV;
                                }
                            }
                        }
                    }

                    BakedColors bakedColors = q.bakedColors();

                    // Colorize main quad using the target's info!
                    if (this.material != null && this.level != null && this.pos != null) {
                        // An explicitly tinted material wins. Otherwise, for a material with tint
                        // sources, foliage-like blocks use tint index 0, and other blocks use 0
                        // only when the sprite path contains "top" or "overlay". Everything else
                        // stays untinted.
                        int tintIndex = (info != null && info.isTinted()) ? info.tintIndex() : -1;
                        if (tintIndex == -1) {
                            Block block = this.material.getBlock();
                            List<BlockTintSource> sources = Minecraft.getInstance().getBlockColors().getTintSources(this.material);
                            if (sources != null && !sources.isEmpty()) {
                                if (block instanceof LeavesBlock || block instanceof VineBlock || block instanceof SugarCaneBlock || this.material.is(Blocks.LILY_PAD) ||
                                    block instanceof TallGrassBlock || block instanceof DoublePlantBlock || block instanceof BushBlock) {
                                    tintIndex = 0;
                                } else if (newSprite != null) {
                                    String path = newSprite.contents().name().getPath();
                                    if (path.contains("top") || path.contains("overlay")) {
                                        tintIndex = 0;
                                    }
                                }
                            }
                        }
                        
                        if (tintIndex >= 0) {
                            BlockTintSource tintSource = Minecraft.getInstance().getBlockColors()
                                    .getTintSource(this.material, tintIndex);
                            if (tintSource != null) {
                                // A world colour of 0 or -1 is replaced by the block's default
                                // colour. OR-ing in 0xFF000000 forces full alpha before the colour
                                // is baked into the quad.
                                int tint = tintSource.colorInWorld(this.material, this.level, this.pos);
                                if (tint == 0 || tint == -1) {
                                    tint = tintSource.color(this.material);
                                }
                                bakedColors = BakedColors.of(tint | 0xFF000000);
                            }
                        }
                    }

                    // Quads with no determinable face use the overlay sampled from unculled quads.
                    // The overlay tint below follows the same rules as the main quad, but uses the
                    // overlay's own material info and sprite path.
                    BakedQuad.MaterialInfo ovInfo = (effSide != null) ? overlayMaterials.get(effSide) : overlayMaterials.get(null);
                    BakedColors overlayColors = q.bakedColors();

                    if (ovInfo != null && this.material != null && this.level != null && this.pos != null) {
                        int ovTintIndex = ovInfo.isTinted() ? ovInfo.tintIndex() : -1;
                        if (ovTintIndex == -1) {
                            Block block = this.material.getBlock();
                            List<BlockTintSource> sources = Minecraft.getInstance().getBlockColors().getTintSources(this.material);
                            if (sources != null && !sources.isEmpty()) {
                                if (block instanceof LeavesBlock || block instanceof VineBlock || block instanceof SugarCaneBlock || this.material.is(Blocks.LILY_PAD) ||
                                    block instanceof TallGrassBlock || block instanceof DoublePlantBlock || block instanceof BushBlock) {
                                    ovTintIndex = 0;
                                } else if (ovInfo.sprite() != null) {
                                    String path = ovInfo.sprite().contents().name().getPath();
                                    if (path.contains("top") || path.contains("overlay")) {
                                        ovTintIndex = 0;
                                    }
                                }
                            }
                        }

                        if (ovTintIndex >= 0) {
                            BlockTintSource tintSource = Minecraft.getInstance().getBlockColors()
                                    .getTintSource(this.material, ovTintIndex);
                            if (tintSource != null) {
                                int tint = tintSource.colorInWorld(this.material, this.level, this.pos);
                                if (tint == 0 || tint == -1) {
                                    tint = tintSource.color(this.material);
                                }
                                overlayColors = BakedColors.of(tint | 0xFF000000);
                            }
                        }
                    } else {
                        // Without an overlay, or without material, level or position, the overlay
                        // colours simply mirror the main quad's colours.
                        overlayColors = bakedColors;
                    }

                    // All four corners are remapped with the same offset so the texture stays
                    // undistorted across the quad.
                    long uv0 = remapUV(q.packedUV0(), oldSprite, newSprite, vOffset);
                    long uv1 = remapUV(q.packedUV1(), oldSprite, newSprite, vOffset);
                    long uv2 = remapUV(q.packedUV2(), oldSprite, newSprite, vOffset);
                    long uv3 = remapUV(q.packedUV3(), oldSprite, newSprite, vOffset);

                    // The rebuilt quad keeps the original positions, direction and normals but
                    // takes its layer, tint index and shading from the material's info.
                    result.add(new BakedQuad(
                            q.position0(), q.position1(), q.position2(), q.position3(),
                            uv0, uv1, uv2, uv3,
                            q.direction(),
                            info,
                            q.bakedNormals(),
                            bakedColors
                    ));

                    // The overlay is emitted right after its base quad with identical geometry and
                    // UVs remapped onto the overlay sprite, so it is layered on the same surface.
                    if (ovInfo != null && ovInfo.sprite() != null) {
                        TextureAtlasSprite ovSprite = ovInfo.sprite();
                        long ouv0 = remapUV(q.packedUV0(), oldSprite, ovSprite, vOffset);
                        long ouv1 = remapUV(q.packedUV1(), oldSprite, ovSprite, vOffset);
                        long ouv2 = remapUV(q.packedUV2(), oldSprite, ovSprite, vOffset);
                        long ouv3 = remapUV(q.packedUV3(), oldSprite, ovSprite, vOffset);
                        result.add(new BakedQuad(
                                q.position0(), q.position1(), q.position2(), q.position3(),
                                ouv0, ouv1, ouv2, ouv3,
                                q.direction(),
                                ovInfo,
                                q.bakedNormals(),
                                overlayColors
                        ));
                    }
                } else {
                    // Quads with no usable material info are passed through untouched.
                    result.add(q);
                }
            }
            return result;
        }

        @Override
        public boolean useAmbientOcclusion() {
            return original.useAmbientOcclusion();
        }

        @Override
        public Material.Baked particleMaterial() {
            return particle != null ? particle : original.particleMaterial();
        }

        @Override
        public int materialFlags() {
            return original.materialFlags();
        }
    }

    /**
     * Returns the state that connection and culling should compare against. For a full-cube
     * copycat this is its material (model data first, then block entity), or null when it has
     * none. Any other block, including other copycat shapes, is returned as itself.
     */
    private static BlockState getNeighborMaterial(BlockGetter level, BlockPos nPos, BlockState nState) {
        if (nState.getBlock() instanceof CopycatBlockBlock) {
            if (level instanceof BlockAndTintGetter btg) {
                ModelData nData = btg.getModelData(nPos);
                if (nData != null && nData.has(CopycatBlockEntity.MATERIAL_PROPERTY)) {
                    BlockState mat = nData.get(CopycatBlockEntity.MATERIAL_PROPERTY);
                    if (mat != null && !mat.isAir()) return mat;
                }
            }
            BlockEntity nbe = level.getBlockEntity(nPos);
            if (nbe instanceof CopycatBlockEntity cn && cn.hasMaterial()) {
                return cn.getMaterial();
            }
            return null;
        }
        return nState;
    }

    /**
     * Culls only when the neighbour's effective material is the same block as ours, and either the
     * material says to skip rendering against it or the neighbour renders as a solid block.
     * Missing inputs never cull.
     */
    private static boolean shouldCullFace(BlockGetter level, BlockPos pos, BlockState material, Direction side) {
        if (level == null || pos == null || material == null || side == null) return false;
        BlockPos nPos = pos.relative(side);
        BlockState nState = level.getBlockState(nPos);
        BlockState nMaterial = getNeighborMaterial(level, nPos, nState);
        if (nMaterial != null && nMaterial.getBlock() == material.getBlock()) {
            if (material.skipRendering(nMaterial, side)) {
                return true;
            }
            if (nMaterial.isSolidRender()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A neighbour in direction dir connects when its effective material is the same block. When
     * side is given, it also requires that the block in front of that neighbour, along side, is
     * not solid-rendering, so a covered neighbour does not join this face's texture.
     */
    private static boolean connectsTo(BlockGetter level, BlockPos pos, BlockState material, Direction dir, Direction side) {
        if (level == null || pos == null || material == null || dir == null) return false;
        BlockPos nPos = pos.relative(dir);
        BlockState nState = level.getBlockState(nPos);
        Block targetBlock = material.getBlock();
        
        BlockState nMaterial = getNeighborMaterial(level, nPos, nState);
        
        if (nMaterial != null && nMaterial.getBlock() == targetBlock) {
            if (side != null) {
                BlockPos inFront = nPos.relative(side);
                BlockState frontState = level.getBlockState(inFront);
                if (frontState.isSolidRender()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The diagonal counts only when both orthogonal neighbours connect and the corner block passes
     * the same material and front-cover test. Without both sides, the corner is never checked.
     */
    private static boolean connectsToDiagonal(BlockGetter level, BlockPos pos, BlockState material, Direction dirH, Direction dirV, Direction side) {
        if (!connectsTo(level, pos, material, dirH, side) || !connectsTo(level, pos, material, dirV, side)) return false;
        BlockPos diagPos = pos.relative(dirH).relative(dirV);
        BlockState nState = level.getBlockState(diagPos);
        Block targetBlock = material.getBlock();
        
        BlockState nMaterial = getNeighborMaterial(level, diagPos, nState);
        
        if (nMaterial != null && nMaterial.getBlock() == targetBlock) {
            if (side != null) {
                BlockPos inFront = diagPos.relative(side);
                BlockState frontState = level.getBlockState(inFront);
                if (frontState.isSolidRender()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Rounds a face axis such as (-1, 0, 0) to its direction, here WEST.
     */
    private static Direction getDir(float x, float y, float z) {
        return Direction.getNearest(Math.round(x), Math.round(y), Math.round(z), Direction.NORTH);
    }

    /**
     * Splits the face into four quarter quads, indexed top-left, top-right, bottom-left and
     * bottom-right. Each quarter picks one of five square tiles from the horizontal and vertical
     * neighbours on its own edges and the diagonal between them: 0 for none, 2 for vertical only,
     * 3 for horizontal only, 4 for both without the diagonal, and 1 for all three. The original
     * quad's shape is ignored, so the full unit face is always drawn.
     */
    private static void generateCTM5Quads(List<BakedQuad> result, BakedQuad q, Direction side, TextureAtlasSprite sprite, BakedQuad.MaterialInfo info, BlockGetter level, BlockPos pos, BlockState material) {
        Vector3f origin, uAxis, vAxis;
        // origin is the face corner that reads as top-left from outside, and uAxis and vAxis span
        // the face to the right and downward. For example, SOUTH starts at (0, 1, 1) and runs
        // along +X and -Y. The default branch only satisfies definite assignment.
        switch (side) {
            case UP: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, 1); break;
            case DOWN: origin = new Vector3f(0, 0, 1); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, -1); break;
            case NORTH: origin = new Vector3f(1, 1, 0); uAxis = new Vector3f(-1, 0, 0); vAxis = new Vector3f(0, -1, 0); break;
            case SOUTH: origin = new Vector3f(0, 1, 1); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, -1, 0); break;
            case WEST: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(0, 0, 1); vAxis = new Vector3f(0, -1, 0); break;
            case EAST: origin = new Vector3f(1, 1, 1); uAxis = new Vector3f(0, 0, -1); vAxis = new Vector3f(0, -1, 0); break;
            default: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, 1); break;
        }

        BakedQuad.MaterialInfo newInfo = createMaterialInfo(sprite, info);

        for (int i = 0; i < 4; i++) {
            boolean isRight = (i % 2 == 1);
            boolean isBottom = (i >= 2);
            
            Direction dirH = isRight ? getDir(uAxis.x, uAxis.y, uAxis.z) : getDir(-uAxis.x, -uAxis.y, -uAxis.z);
            Direction dirV = isBottom ? getDir(vAxis.x, vAxis.y, vAxis.z) : getDir(-vAxis.x, -vAxis.y, -vAxis.z);
            
            boolean hConn = connectsTo(level, pos, material, dirH, side);
            boolean vConn = connectsTo(level, pos, material, dirV, side);
            boolean dConn = connectsToDiagonal(level, pos, material, dirH, dirV, side);
            
            int tile;
            if (!hConn && !vConn) tile = 0;
            else if (!hConn && vConn) tile = 2;
            else if (hConn && !vConn) tile = 3;
            else if (hConn && vConn && !dConn) tile = 4;
            else tile = 1;

            float uLocal0 = isRight ? 0.5f : 0f;
            float uLocal1 = isRight ? 1.0f : 0.5f;
            float vLocal0 = isBottom ? 0.5f : 0f;
            float vLocal1 = isBottom ? 1.0f : 0.5f;
            
            // Each tile is 0.2 of the sprite wide and a quarter uses half of it. For example, the
            // bottom-right quarter with tile 4 samples U 0.9 to 1.0 and V 0.5 to 1.0.
            float spriteU0 = tile * 0.2f + (isRight ? 0.1f : 0f);
            float spriteU1 = spriteU0 + 0.1f;
            
            float spriteV0 = isBottom ? 0.5f : 0f;
            float spriteV1 = spriteV0 + 0.5f;
            
            float atlasU0 = sprite.getU(spriteU0);
            float atlasU1 = sprite.getU(spriteU1);
            float atlasV0 = sprite.getV(spriteV0);
            float atlasV1 = sprite.getV(spriteV1);
            
            // Corners run u0v0, u0v1, u1v1, u1v0 to match the UV order below, and normals and
            // colours are copied from the source quad.
            Vector3f p0 = new Vector3f(origin).add(new Vector3f(uAxis).mul(uLocal0)).add(new Vector3f(vAxis).mul(vLocal0));
            Vector3f p1 = new Vector3f(origin).add(new Vector3f(uAxis).mul(uLocal0)).add(new Vector3f(vAxis).mul(vLocal1));
            Vector3f p2 = new Vector3f(origin).add(new Vector3f(uAxis).mul(uLocal1)).add(new Vector3f(vAxis).mul(vLocal1));
            Vector3f p3 = new Vector3f(origin).add(new Vector3f(uAxis).mul(uLocal1)).add(new Vector3f(vAxis).mul(vLocal0));
            
            long uv0 = UVPair.pack(atlasU0, atlasV0);
            long uv1 = UVPair.pack(atlasU0, atlasV1);
            long uv2 = UVPair.pack(atlasU1, atlasV1);
            long uv3 = UVPair.pack(atlasU1, atlasV0);
            
            result.add(new BakedQuad(p0, p1, p2, p3, uv0, uv1, uv2, uv3, side, newInfo, q.bakedNormals(), q.bakedColors()));
        }
    }

    /**
     * Draws one full-face quad from a four-tile horizontal strip, chosen from the neighbours to
     * the left and right along uAxis: 0 for neither, 1 for right only, 2 for both and 3 for left
     * only. For example, a block connected only on its left samples U 0.75 to 1.0.
     */
    private static void generateCTM4HQuads(List<BakedQuad> result, BakedQuad q, Direction side, TextureAtlasSprite sprite, BakedQuad.MaterialInfo info, BlockGetter level, BlockPos pos, BlockState material) {
        Vector3f origin, uAxis, vAxis;
        switch (side) {
            case UP: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, 1); break;
            case DOWN: origin = new Vector3f(0, 0, 1); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, -1); break;
            case NORTH: origin = new Vector3f(1, 1, 0); uAxis = new Vector3f(-1, 0, 0); vAxis = new Vector3f(0, -1, 0); break;
            case SOUTH: origin = new Vector3f(0, 1, 1); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, -1, 0); break;
            case WEST: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(0, 0, 1); vAxis = new Vector3f(0, -1, 0); break;
            case EAST: origin = new Vector3f(1, 1, 1); uAxis = new Vector3f(0, 0, -1); vAxis = new Vector3f(0, -1, 0); break;
            default: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, 1); break;
        }

        BakedQuad.MaterialInfo newInfo = createMaterialInfo(sprite, info);

        Direction dirL = getDir(-uAxis.x, -uAxis.y, -uAxis.z);
        Direction dirR = getDir(uAxis.x, uAxis.y, uAxis.z);
        
        boolean connL = connectsTo(level, pos, material, dirL, side);
        boolean connR = connectsTo(level, pos, material, dirR, side);
        
        int tile;
        if (!connL && !connR) tile = 0;
        else if (!connL && connR) tile = 1;
        else if (connL && connR) tile = 2;
        else tile = 3;

        float spriteU0 = tile * 0.25f;
        float spriteU1 = spriteU0 + 0.25f;
        
        float atlasU0 = sprite.getU(spriteU0);
        float atlasU1 = sprite.getU(spriteU1);
        float atlasV0 = sprite.getV(0f);
        float atlasV1 = sprite.getV(1f);

        Vector3f p0 = new Vector3f(origin);
        Vector3f p1 = new Vector3f(origin).add(new Vector3f(vAxis));
        Vector3f p2 = new Vector3f(origin).add(new Vector3f(uAxis)).add(new Vector3f(vAxis));
        Vector3f p3 = new Vector3f(origin).add(new Vector3f(uAxis));

        long uv0 = UVPair.pack(atlasU0, atlasV0);
        long uv1 = UVPair.pack(atlasU0, atlasV1);
        long uv2 = UVPair.pack(atlasU1, atlasV1);
        long uv3 = UVPair.pack(atlasU1, atlasV0);

        result.add(new BakedQuad(p0, p1, p2, p3, uv0, uv1, uv2, uv3, side, newInfo, q.bakedNormals(), q.bakedColors()));
    }

    /**
     * Like the horizontal strip but stacked vertically, with the neighbour above taken as -vAxis
     * and the one below as +vAxis: 0 for neither, 1 for below only, 2 for both and 3 for above
     * only. For example, tile 1 samples V 0.25 to 0.5 across the full width. On the UP face, vAxis
     * is +Z, so "above" is the northern neighbour.
     */
    private static void generateCTM4VQuads(List<BakedQuad> result, BakedQuad q, Direction side, TextureAtlasSprite sprite, BakedQuad.MaterialInfo info, BlockGetter level, BlockPos pos, BlockState material) {
        Vector3f origin, uAxis, vAxis;
        switch (side) {
            case UP: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, 1); break;
            case DOWN: origin = new Vector3f(0, 0, 1); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, -1); break;
            case NORTH: origin = new Vector3f(1, 1, 0); uAxis = new Vector3f(-1, 0, 0); vAxis = new Vector3f(0, -1, 0); break;
            case SOUTH: origin = new Vector3f(0, 1, 1); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, -1, 0); break;
            case WEST: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(0, 0, 1); vAxis = new Vector3f(0, -1, 0); break;
            case EAST: origin = new Vector3f(1, 1, 1); uAxis = new Vector3f(0, 0, -1); vAxis = new Vector3f(0, -1, 0); break;
            default: origin = new Vector3f(0, 1, 0); uAxis = new Vector3f(1, 0, 0); vAxis = new Vector3f(0, 0, 1); break;
        }

        BakedQuad.MaterialInfo newInfo = createMaterialInfo(sprite, info);

        Direction dirU = getDir(-vAxis.x, -vAxis.y, -vAxis.z);
        Direction dirD = getDir(vAxis.x, vAxis.y, vAxis.z);
        
        boolean connU = connectsTo(level, pos, material, dirU, side);
        boolean connD = connectsTo(level, pos, material, dirD, side);
        
        int tile;
        if (!connU && !connD) tile = 0;
        else if (!connU && connD) tile = 1;
        else if (connU && connD) tile = 2;
        else tile = 3;

        float spriteV0 = tile * 0.25f;
        float spriteV1 = spriteV0 + 0.25f;

        float atlasU0 = sprite.getU(0f);
        float atlasU1 = sprite.getU(1f);
        float atlasV0 = sprite.getV(spriteV0);
        float atlasV1 = sprite.getV(spriteV1);

        Vector3f p0 = new Vector3f(origin);
        Vector3f p1 = new Vector3f(origin).add(new Vector3f(vAxis));
        Vector3f p2 = new Vector3f(origin).add(new Vector3f(uAxis)).add(new Vector3f(vAxis));
        Vector3f p3 = new Vector3f(origin).add(new Vector3f(uAxis));

        long uv0 = UVPair.pack(atlasU0, atlasV0);
        long uv1 = UVPair.pack(atlasU0, atlasV1);
        long uv2 = UVPair.pack(atlasU1, atlasV1);
        long uv3 = UVPair.pack(atlasU1, atlasV0);

        result.add(new BakedQuad(p0, p1, p2, p3, uv0, uv1, uv2, uv3, side, newInfo, q.bakedNormals(), q.bakedColors()));
    }
}
