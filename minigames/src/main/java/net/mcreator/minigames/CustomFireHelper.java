/*
 * Tracks custom-coloured fire on entities and draws it. setOnFire stores damage, source and an
 * ARGB colour both in the entity's persistent NBT and in a server-side map keyed by entity id,
 * then sends the colour in a sync message that clients keep in their own map. getFireColor
 * resolves a colour by checking nearby soul-fire blocks first, then the in-memory map for the
 * current side, then the NBT, and the type, hex and lookup helpers build on it. The two render
 * methods draw tinted flames around an entity and on the first-person screen, choosing soul or
 * regular fire sprites by whether the colour is "cool". Throughout, a colour of 0 means no custom
 * colour.
 */
package net.mcreator.minigames;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.client.gui.options.MinigamesSettingsConfig;
import net.mcreator.minigames.network.CustomFireStateSyncMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class CustomFireHelper {

    /**
     * Opaque ARGB colour for soul fire; the renderers treat this exact value as "no tint", so the
     * soul sprite keeps its own blue.
     */
    public static final int SOUL_FIRE_COLOR = 0xFF34C6E7;

    /**
     * Context key named minigames:fire_color for carrying an Integer fire colour.
     */
    public static final ContextKey<Integer> FIRE_COLOR_KEY = new ContextKey<>(
        Identifier.fromNamespaceAndPath("minigames", "fire_color")
    );

    public static final TagKey<EntityType<?>> DUNGEON_TAG =
            TagKey.create(
                    Registries.ENTITY_TYPE,
                    Identifier.parse("minigames:dungeon")
            );

    /**
     * A living entity counts as a dungeon entity if its type is in the minigames:dungeon tag or
     * its scoreboard team is named "dungeon_mobs"; players are looked up on the scoreboard by name
     * and other entities by UUID string, matching how vanilla scoreboards store team members.
     */
    public static boolean isDungeonEntity(LivingEntity e) {
        if (e == null || e.level() == null) {
            return false;
        }

        if (e.is(DUNGEON_TAG)) {
            return true;
        }

        PlayerTeam team = e.level()
                .getScoreboard()
                .getPlayersTeam(
                        e instanceof Player p
                                ? p.getName().getString()
                                : e.getStringUUID()
                );

        return team != null && "dungeon_mobs".equals(team.getName());
    }

    /**
     * Keyed by the runtime entity id rather than the UUID, so entries last only while the game
     * runs; the NBT copy written alongside is the persistent fallback that getFireColor reads when
     * no entry exists.
     */
    private static final Map<Integer, FireData> SERVER_FIRE_DATA = new ConcurrentHashMap<>();
    /**
     * Holds only nonzero colours, because handleClientSync turns a 0 into a removal.
     */
    private static final Map<Integer, Integer> CLIENT_FIRE_COLORS = new ConcurrentHashMap<>();

    /**
     * Indica si el hilo actual está aplicando daño personalizado del mod.
     */
    private static final ThreadLocal<Boolean> HANDLING_CUSTOM_DAMAGE = ThreadLocal.withInitial(() -> false);

    public record FireData(int entityId, UUID sourceUuid, int sourceId, double damage, int color) {
    }

    public static boolean isHandlingCustomDamage() {
        return HANDLING_CUSTOM_DAMAGE.get();
    }

    /**
     * The flag is per thread and stays at the last value set, so a caller that sets it to true has
     * to set it back to false itself.
     */
    public static void setHandlingCustomDamage(boolean value) {
        HANDLING_CUSTOM_DAMAGE.set(value);
    }

    /**
     * A colour of 0 is the clear signal that clearFire sends, so it removes the entry instead of
     * storing it.
     */
    public static void handleClientSync(int entityId, int color) {
        if (color == 0) {
            CLIENT_FIRE_COLORS.remove(entityId);
        } else {
            CLIENT_FIRE_COLORS.put(entityId, color);
        }
    }

    public static void clearClientFire(int entityId) {
        CLIENT_FIRE_COLORS.remove(entityId);
    }

    /**
     * The bounding box is grown by 0.1 sideways and 0.2 vertically before its corners are floored
     * to block cells, so blocks just under the feet and above the head are checked too; for
     * example, a box from y 64.0 to 65.8 becomes 63.8 to 66.0 and scans layers 63 through 66.
     */
    public static boolean isTouchingSoulFire(Entity entity) {
        if (entity == null || entity.level() == null) {
            return false;
        }

        AABB bb = entity.getBoundingBox().inflate(0.1D, 0.2D, 0.1D);

        int minX = Mth.floor(bb.minX);
        int maxX = Mth.floor(bb.maxX);
        int minY = Mth.floor(bb.minY);
        int maxY = Mth.floor(bb.maxY);
        int minZ = Mth.floor(bb.minZ);
        int maxZ = Mth.floor(bb.maxZ);

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();
        Level level = entity.level();

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    mpos.set(x, y, z);

                    BlockState state = level.getBlockState(mpos);

                    if (state.is(Blocks.SOUL_FIRE) || state.is(Blocks.SOUL_CAMPFIRE)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * With ticks at or below 0, both vanilla and custom fire are cleared and nothing is stored.
     * Otherwise ticks are rounded with a minimum of 1 (0.4 becomes 1), then living entities scale
     * them by their burning-time attribute and round up: 100 ticks at 0.5 gives 50, and an
     * attribute of 0 gives 0.
     */
    public static void setOnFire(LevelAccessor world, Entity entity, Entity sourceentity, double damage, double ticks, String color) {
        if (entity == null) return;

        if (ticks <= 0) {
            entity.clearFire();
            clearFire(entity);
            return;
        }

        int fireTicks = (int) Math.max(1, Math.round(ticks));

        if (entity instanceof LivingEntity living) {
            fireTicks = Mth.ceil(fireTicks * living.getAttributeValue(Attributes.BURNING_TIME));
        }

        entity.setRemainingFireTicks(fireTicks);
        entity.clearFreeze();

        int parsedColor = parseColor(color);
        UUID sourceUuid = sourceentity != null ? sourceentity.getUUID() : null;
        int sourceId = sourceentity != null ? sourceentity.getId() : -1;

        // Persistencia en los datos de la entidad.
        CompoundTag data = entity.getPersistentData();
        data.putDouble("CustomFire_Damage", damage);
        data.putInt("CustomFire_Color", parsedColor);

        // Source keys are written only when a source is given; any source keys already in the tag
        // are left as they are.
        if (sourceUuid != null) {
            data.putString("CustomFire_SourceUUID", sourceUuid.toString());
            data.putInt("CustomFire_SourceId", sourceId);
        }

        // Estado en memoria por entidad.
        SERVER_FIRE_DATA.put(entity.getId(), new FireData(entity.getId(), sourceUuid, sourceId, damage, parsedColor));

        // On the server the colour goes to every player tracking the entity; that set does not
        // include the entity itself, so a burning player is sent the message separately. Off the
        // server, the colour goes straight into the client map.
        if (world instanceof ServerLevel) {
            CustomFireStateSyncMessage msg = new CustomFireStateSyncMessage(entity.getId(), parsedColor);
            PacketDistributor.sendToPlayersTrackingEntity(entity, msg);

            if (entity instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, msg);
            }
        } else {
            CLIENT_FIRE_COLORS.put(entity.getId(), parsedColor);
        }
    }

    public static void setSoulFire(LevelAccessor world, Entity entity, Entity sourceentity, double damage, double ticks) {
        setOnFire(world, entity, sourceentity, damage, ticks, "soul_fire");
    }

    public static void setSoulFire(LevelAccessor world, Entity entity, double ticks) {
        setOnFire(world, entity, null, 2.0D, ticks, "soul_fire");
    }

    /**
     * Switches only the colour to soul fire: damage and source come from any existing entry,
     * defaulting to 2.0 damage and no source (id -1), and the fire ticks are left untouched.
     */
    public static void setSoulFireColor(Entity entity) {
        if (entity == null) return;

        int entityId = entity.getId();

        CompoundTag data = entity.getPersistentData();
        data.putInt("CustomFire_Color", SOUL_FIRE_COLOR);

        FireData existing = SERVER_FIRE_DATA.get(entityId);
        double damage = existing != null ? existing.damage() : 2.0D;
        UUID sourceUuid = existing != null ? existing.sourceUuid() : null;
        int sourceId = existing != null ? existing.sourceId() : -1;

        SERVER_FIRE_DATA.put(entityId, new FireData(entityId, sourceUuid, sourceId, damage, SOUL_FIRE_COLOR));

        if (entity.level() instanceof ServerLevel) {
            CustomFireStateSyncMessage msg = new CustomFireStateSyncMessage(entityId, SOUL_FIRE_COLOR);
            PacketDistributor.sendToPlayersTrackingEntity(entity, msg);

            if (entity instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, msg);
            }
        } else {
            CLIENT_FIRE_COLORS.put(entityId, SOUL_FIRE_COLOR);
        }
    }

    /**
     * Removes all four NBT keys and both map entries. The clear message with colour 0 goes out
     * only when the server map actually held an entry, so a repeated call sends nothing after the
     * first.
     */
    public static void clearFire(Entity entity) {
        if (entity == null) return;

        int entityId = entity.getId();

        CompoundTag data = entity.getPersistentData();
        data.remove("CustomFire_Damage");
        data.remove("CustomFire_Color");
        data.remove("CustomFire_SourceUUID");
        data.remove("CustomFire_SourceId");

        boolean removed = SERVER_FIRE_DATA.remove(entityId) != null;
        CLIENT_FIRE_COLORS.remove(entityId);

        if (removed && entity.level() instanceof ServerLevel) {
            CustomFireStateSyncMessage msg = new CustomFireStateSyncMessage(entityId, 0);
            PacketDistributor.sendToPlayersTrackingEntity(entity, msg);

            if (entity instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, msg);
            }
        }
    }

    public static FireData getFireData(int entityId) {
        return SERVER_FIRE_DATA.get(entityId);
    }

    /**
     * Resolution order is nearby soul-fire blocks, then the map for the current side, then the
     * CustomFire_Color NBT value, and 0 when none applies. On the client, a found value is cached
     * in the client map. On the server, touching soul fire calls setSoulFireColor, so each such
     * call rewrites the NBT and sends sync messages.
     */
    public static int getFireColor(Entity entity) {
        if (entity == null) return 0;

        int entityId = entity.getId();

        if (entity.level().isClientSide()) {
            if (isTouchingSoulFire(entity)) {
                CLIENT_FIRE_COLORS.put(entityId, SOUL_FIRE_COLOR);
                return SOUL_FIRE_COLOR;
            }

            Integer clientColor = CLIENT_FIRE_COLORS.get(entityId);

            if (clientColor != null && clientColor != 0) {
                return clientColor;
            }

            int persistentColor = entity.getPersistentData().getIntOr("CustomFire_Color", 0);

            if (persistentColor != 0) {
                CLIENT_FIRE_COLORS.put(entityId, persistentColor);
                return persistentColor;
            }

            return 0;
        }

        if (isTouchingSoulFire(entity)) {
            setSoulFireColor(entity);
            return SOUL_FIRE_COLOR;
        }

        FireData serverData = SERVER_FIRE_DATA.get(entityId);

        if (serverData != null) {
            return serverData.color();
        }

        return entity.getPersistentData().getIntOr("CustomFire_Color", 0);
    }

    /**
     * Standing in soul fire or a soul campfire counts as burning even before the entity has any
     * fire ticks.
     */
    public static boolean isOnFire(Entity entity) {
        return entity != null && (entity.isOnFire() || isTouchingSoulFire(entity));
    }

    public static boolean isSoulFire(Entity entity) {
        if (!isOnFire(entity)) return false;

        int color = getFireColor(entity);

        return color == SOUL_FIRE_COLOR || isTouchingSoulFire(entity);
    }

    /**
     * For example, a burning entity with no stored colour yields 0 and "NORMAL", while one stored
     * as 0xFFFF2222 yields "CUSTOM".
     */
    public static String getFireType(Entity entity) {
        if (!isOnFire(entity)) return "NONE";

        int color = getFireColor(entity);

        if (color == SOUL_FIRE_COLOR || isTouchingSoulFire(entity)) {
            return "SOUL";
        }

        if (color == 0) {
            return "NORMAL";
        }

        return "CUSTOM";
    }

    /**
     * A missing colour reports #FF8000, the same value parseColor gives for "orange". Alpha is
     * masked off, so 0xFF34C6E7 becomes "#34C6E7".
     */
    public static String getFireColorHex(Entity entity) {
        int color = getFireColor(entity);

        if (color == 0) {
            return "#FF8000";
        }

        return String.format(Locale.ROOT, "#%06X", 0xFFFFFF & color);
    }

    public static int getRemainingFireTicks(Entity entity) {
        if (entity == null) return 0;

        return Math.max(0, entity.getRemainingFireTicks());
    }

    public static double getRemainingFireSeconds(Entity entity) {
        if (entity == null) return 0.0D;

        // Converts at 20 ticks per second, so 50 remaining ticks give 2.5 seconds.
        return Math.max(0, entity.getRemainingFireTicks()) / 20.0D;
    }

    /**
     * Client-side lookup of the fire colour to use at a point. The local player wins when burning
     * and closer than 2 blocks (squared distance under 4). After that, the first burning entity
     * with a nonzero colour in a box 0.7 around the point and 2.5 above it is used, in the order
     * getEntities returns them. Null means none was found, as distinct from a colour of 0.
     */
    public static Integer findEntityFireColorAt(double x, double y, double z) {
        Minecraft mc = Minecraft.getInstance();

        if (mc.level == null) return null;

        if (mc.player != null && (mc.player.isOnFire() || isTouchingSoulFire(mc.player))) {
            double dx = mc.player.getX() - x;
            double dy = mc.player.getY() - y;
            double dz = mc.player.getZ() - z;

            if (dx * dx + dy * dy + dz * dz < 4.0D) {
                int c = getFireColor(mc.player);

                if (c != 0) return c;
            }
        }

        AABB box = new AABB(x - 0.7D, y - 0.7D, z - 0.7D, x + 0.7D, y + 2.5D, z + 0.7D);
        List<Entity> list = mc.level.getEntities((Entity) null, box);

        for (Entity e : list) {
            if (!e.isOnFire() && !isTouchingSoulFire(e)) {
                continue;
            }

            int c = getFireColor(e);

            if (c != 0) return c;
        }

        return null;
    }

    /**
     * Null or blank input gives the soul colour. A leading "#" or "0x" is removed before names are
     * matched, so "#red" also reads as red.
     */
    public static int parseColor(String color) {
        if (color == null || color.isBlank()) {
            return SOUL_FIRE_COLOR;
        }

        String clean = color.trim().toLowerCase(Locale.ROOT);

        if (clean.startsWith("#")) {
            clean = clean.substring(1);
        } else if (clean.startsWith("0x")) {
            clean = clean.substring(2);
        }

        return switch (clean) {
            case "soul", "soul_fire", "soulfire", "blue" -> SOUL_FIRE_COLOR;
            case "cyan", "aqua" -> 0xFF00FFFF;
            case "green", "lime" -> 0xFF00FF00;
            case "dark_green" -> 0xFF008000;
            case "red" -> 0xFFFF2222;
            case "dark_red" -> 0xFF8B0000;
            case "purple", "violet" -> 0xFFA020F0;
            case "magenta", "pink" -> 0xFFFF69B4;
            case "yellow" -> 0xFFFFFF00;
            case "orange", "gold" -> 0xFFFF8000;
            case "white" -> 0xFFFFFFFF;
            case "black", "dark" -> 0xFF222222;
            case "ice", "light_blue" -> SOUL_FIRE_COLOR;
            // Anything else is read as hex: six or fewer digits get full alpha added ("ff0000"
            // becomes 0xFFFF0000, and "fff" becomes 0xFF000FFF, not a three-digit shorthand),
            // eight digits keep their own alpha, and longer values keep only their low 32 bits.
            // Text that is not hex falls back to the soul colour.
            default -> {
                try {
                    long val = Long.parseLong(clean, 16);

                    if (clean.length() <= 6) {
                        val |= 0xFF000000L;
                    }

                    yield (int) val;
                } catch (NumberFormatException ignored) {
                    yield SOUL_FIRE_COLOR;
                }
            }
        };
    }

    /**
     * Alpha is ignored. The soul colour has r 52, g 198 and b 231, so b beats r and exceeds 100,
     * which makes it cool; 0xFFFF2222 has r 255 and fails all three tests, so it is warm.
     */
    public static boolean isCoolColor(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        return (b > r && b > 100)
                || (g > r && g > 150)
                || (r < 100 && (g > 100 || b > 100));
    }

    /**
     * Cool colours use the soul_fire_0 and soul_fire_1 block sprites and warm colours use the
     * vanilla fire sprites; if either soul sprite is missing, both fall back to vanilla. The
     * flames are scaled to 1.4 times the box width, and h is the box height in those scaled units.
     */
    public static void renderCustomEntityFlame(
            PoseStack.Pose pose,
            MultiBufferSource bufferSource,
            EntityRenderState state,
            Quaternionf rotation,
            AtlasManager atlasManager,
            int color
    ) {
        boolean cool = isCoolColor(color);

        SpriteId id1 = cool
                ? Sheets.BLOCKS_MAPPER.defaultNamespaceApply("soul_fire_0")
                : ModelBakery.FIRE_0;

        SpriteId id2 = cool
                ? Sheets.BLOCKS_MAPPER.defaultNamespaceApply("soul_fire_1")
                : ModelBakery.FIRE_1;

        TextureAtlasSprite fire1 = atlasManager.get(id1);
        TextureAtlasSprite fire2 = atlasManager.get(id2);

        if (fire1 == null || fire2 == null) {
            fire1 = atlasManager.get(ModelBakery.FIRE_0);
            fire2 = atlasManager.get(ModelBakery.FIRE_1);
        }

        float s = state.boundingBoxWidth * 1.4F;
        pose.scale(s, s, s);

        float r = 0.5F;
        float h = state.boundingBoxHeight / s;
        float yo = 0.0F;

        pose.rotate(rotation);
        // Moves the flames toward the viewer by 0.3, less 0.02 for each whole unit of h, so taller
        // stacks sit slightly further back.
        pose.translate(0.0F, 0.0F, 0.3F - (float) ((int) h) * 0.02F);

        float zo = 0.0F;
        int layer = 0;

        VertexConsumer buffer = bufferSource.getBuffer(Sheets.cutoutBlockSheet());

        // The soul colour is drawn in white so the sprite shows untinted; any other colour
        // multiplies the sprite's pixels. The light value comes from state.lightCoords with the
        // block component set to 15.
        int vertexColor = color == SOUL_FIRE_COLOR ? 0xFFFFFFFF : color;
        int lightCoords = LightCoordsUtil.withBlock(state.lightCoords, 15);

        // Each pass draws a quad 1.4 tall, raises the next one by 0.45, narrows it by 10% and
        // pushes it 0.03 back, until h runs out. A box 0.6 wide and 1.8 tall gives s = 0.84 and h
        // ≈ 2.14, which makes five layers.
        while (h > 0.0F) {
            // Even layers use the first sprite and odd layers the second; layers 0, 1, 4, 5 and so
            // on are mirrored by swapping U, which varies the look up the stack.
            TextureAtlasSprite tex = (layer % 2 == 0) ? fire1 : fire2;

            float u0 = tex.getU0();
            float v0 = tex.getV0();
            float u1 = tex.getU1();
            float v1 = tex.getV1();

            if ((layer / 2) % 2 == 0) {
                float tmp = u1;
                u1 = u0;
                u0 = tmp;
            }

            vertexCustom(pose, buffer, -r, -yo, zo, u1, v1, lightCoords, vertexColor);
            vertexCustom(pose, buffer, r, -yo, zo, u0, v1, lightCoords, vertexColor);
            vertexCustom(pose, buffer, r, 1.4F - yo, zo, u0, v0, lightCoords, vertexColor);
            vertexCustom(pose, buffer, -r, 1.4F - yo, zo, u1, v0, lightCoords, vertexColor);

            h -= 0.45F;
            yo -= 0.45F;
            r *= 0.9F;
            zo -= 0.03F;
            layer++;
        }
    }

    /**
     * Writes one vertex with fixed overlay UV (0, 10) and an upward normal transformed by the
     * pose.
     */
    private static void vertexCustom(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            float x,
            float y,
            float z,
            float u,
            float v,
            int lightCoords,
            int color
    ) {
        buffer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setUv1(0, 10)
                .setLight(lightCoords)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Any failure while reading the "lowFire" setting gives the same result as its default, true.
     */
    public static boolean isLowFire() {
        try {
            return MinigamesSettingsConfig.getBoolean("lowFire", true);
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Cool colours use the soul_fire_1 sprite and warm ones the vanilla FIRE_1 sprite, which is
     * also the fallback. A colour of 0 or the soul colour draws white, leaving the sprite
     * untinted; any other colour supplies the red, green and blue, with alpha fixed at 0.9.
     */
    public static void renderFirstPersonFire(PoseStack poseStack, MultiBufferSource bufferSource, SpriteGetter sprites, int color) {
        boolean cool = isCoolColor(color);

        SpriteId spriteId = cool
                ? Sheets.BLOCKS_MAPPER.defaultNamespaceApply("soul_fire_1")
                : ModelBakery.FIRE_1;

        TextureAtlasSprite sprite = sprites.get(spriteId);

        if (sprite == null) {
            sprite = sprites.get(ModelBakery.FIRE_1);
        }

        VertexConsumer builder = bufferSource.getBuffer(RenderTypes.fireScreenEffect(sprite.atlasLocation()));

        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        float red = (color == 0 || color == SOUL_FIRE_COLOR) ? 1.0F : ((color >> 16) & 0xFF) / 255.0F;
        float green = (color == 0 || color == SOUL_FIRE_COLOR) ? 1.0F : ((color >> 8) & 0xFF) / 255.0F;
        float blue = (color == 0 || color == SOUL_FIRE_COLOR) ? 1.0F : (color & 0xFF) / 255.0F;

        // Low fire lowers the quads by 0.6 instead of 0.3, so less of the screen is covered.
        float yOffset = isLowFire() ? -0.6F : -0.3F;

        // Two mirrored quads: i = 0 moves right by 0.24 and turns -10° about Y, and i = 1 moves
        // left and turns +10°. Push and pop keep each quad's transform from carrying into the next
        // one or leaking back to the caller's stack.
        for (int i = 0; i < 2; i++) {
            poseStack.pushPose();

            poseStack.translate(-(float) (i * 2 - 1) * 0.24F, yOffset, 0.0F);
            poseStack.mulPose(Axis.YP.rotationDegrees((float) (i * 2 - 1) * 10.0F));

            Matrix4f pose = poseStack.last().pose();

            builder.addVertex(pose, -0.5F, -0.5F, -0.5F)
                    .setUv(u1, v1)
                    .setColor(red, green, blue, 0.9F);

            builder.addVertex(pose, 0.5F, -0.5F, -0.5F)
                    .setUv(u0, v1)
                    .setColor(red, green, blue, 0.9F);

            builder.addVertex(pose, 0.5F, 0.5F, -0.5F)
                    .setUv(u0, v0)
                    .setColor(red, green, blue, 0.9F);

            builder.addVertex(pose, -0.5F, 0.5F, -0.5F)
                    .setUv(u1, v0)
                    .setColor(red, green, blue, 0.9F);

            poseStack.popPose();
        }
    }
}
