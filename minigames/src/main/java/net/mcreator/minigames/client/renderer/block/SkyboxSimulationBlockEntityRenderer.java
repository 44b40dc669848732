/*
 * Draws each exposed face of a skybox simulation block as a view into a sky. Atmosphere types get
 * a colour gradient with stars, sun and moon; the other types get an end portal or end gateway
 * surface; flat cyan is used when a settings flag turns skyboxes off. extractRenderState caches on
 * the block entity which faces border a non-occluding neighbour. It also refreshes frame-wide
 * values once per change of level, partial tick or game time, and clears every batch and the
 * corner colour cache at that moment. submit drops faces the camera cannot see and blocks outside
 * a forward cone, then appends quads to static batches. The first block to reach an empty batch
 * submits that batch's callback with its own pose, and later blocks store offsets from it; each
 * callback writes all stored quads and then empties its batch.
 */
package net.mcreator.minigames.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import net.mcreator.minigames.block.SkyboxSimulationBlock;
import net.mcreator.minigames.block.SkyboxSimulationBlock.SkyType;
import net.mcreator.minigames.block.entity.SkyboxSimulationBlockEntity;
import net.mcreator.minigames.client.gui.options.MinigamesSettingsConfig;
import net.mcreator.minigames.gravity.client.GravityCameraTransition;
import net.mcreator.minigames.init.MinigamesModBlockEntities;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Vector3f;

/**
 * Renders skybox simulation blocks: a sky gradient with stars, sun and moon, or an end
 * portal / gateway surface.
 * <p>
 * The faces of all blocks are collected into shared static batches, so each layer is
 * submitted once per frame and every later block only appends its quads.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class SkyboxSimulationBlockEntityRenderer implements BlockEntityRenderer<SkyboxSimulationBlockEntity, SkyboxSimulationRenderState> {

	// ═════════════════════════════════════════════════════════════════════════
	//                              CONSTANT DATA
	// ═════════════════════════════════════════════════════════════════════════

	private static final Identifier SUN_TEXTURE = Identifier.fromNamespaceAndPath("minigames", "textures/environment/sun.png");
	private static final Identifier MOON_TEXTURE = Identifier.fromNamespaceAndPath("minigames", "textures/environment/moon.png");
	/**
	 * Plain texture for the atmosphere, cyan and star batches; their colour comes from vertex
	 * colours alone.
	 */
	private static final Identifier WHITE_TEXTURE = Identifier.fromNamespaceAndPath("minigames", "textures/block/white.png");

	/**
	 * One cube face as four corners in local block space (0..1), two edge vectors leaving corner
	 * 0, and the unit normal. Ray hits are turned into face coordinates by dotting with the edge
	 * vectors.
	 */
	public static class FaceData {
		public final Direction direction;
		public final float c0x, c0y, c0z, c1x, c1y, c1z, c2x, c2y, c2z, c3x, c3y, c3z;
		public final float uAxisX, uAxisY, uAxisZ, vAxisX, vAxisY, vAxisZ;
		public final float normalX, normalY, normalZ;

		/**
		 * The corners are copied into final floats, so the Vector3f arguments can be reused by the
		 * caller. Only the normal is normalised; the edge vectors keep their length.
		 */
		public FaceData(Direction dir, Vector3f c0, Vector3f c1, Vector3f c2, Vector3f c3) {
			this.direction = dir;
			c0x = c0.x;
			c0y = c0.y;
			c0z = c0.z;
			c1x = c1.x;
			c1y = c1.y;
			c1z = c1.z;
			c2x = c2.x;
			c2y = c2.y;
			c2z = c2.z;
			c3x = c3.x;
			c3y = c3.y;
			c3z = c3.z;
			// u runs from c0 to c1 and v from c0 to c3. For the unit-cube faces built in the
			// static block both have length 1 and are perpendicular, so a dot product with them
			// gives a face coordinate in 0..1 directly.
			Vector3f u = new Vector3f(c1).sub(c0);
			Vector3f v = new Vector3f(c3).sub(c0);
			// u × v with the corner orders used in the static block points out of the cube. For
			// example, DOWN has u = (0,0,-1) and v = (1,0,0), giving (0,-1,0).
			Vector3f n = new Vector3f(u).cross(v).normalize();
			uAxisX = u.x;
			uAxisY = u.y;
			uAxisZ = u.z;
			vAxisX = v.x;
			vAxisY = v.y;
			vAxisZ = v.z;
			normalX = n.x;
			normalY = n.y;
			normalZ = n.z;
		}
	}

	/**
	 * Filled only in the static block, where it is copied into FACE_DATA_ARRAY.
	 */
	private static final Map<Direction, FaceData> FACE_DATA = new EnumMap<>(Direction.class);
	/**
	 * Indexed by Direction ordinal, the same index as bit i of every face mask in this class.
	 */
	private static final FaceData[] FACE_DATA_ARRAY = new FaceData[6];
	/**
	 * Direction order is DOWN, UP, NORTH, SOUTH, WEST, EAST, so mask bits 0x01..0x20 follow that
	 * order.
	 */
	private static final Direction[] DIRECTIONS = Direction.values();

	// ═════════════════════════════════════════════════════════════════════════
	//                           CORNER / COLOR STATIC DATA
	// ═════════════════════════════════════════════════════════════════════════

	private static final float[] CORNER_X = { 0, 0, 1, 1, 0, 0, 1, 1 };
	/**
	 * Corner c of the unit cube sits at (CORNER_X[c], CORNER_Y[c], CORNER_Z[c]). For example,
	 * corner 2 is (1,1,0) and corner 5 is (0,1,1).
	 */
	private static final float[] CORNER_Y = { 0, 1, 1, 0, 0, 1, 1, 0 };
	private static final float[] CORNER_Z = { 0, 0, 0, 0, 1, 1, 1, 1 };
	/**
	 * For each face, in Direction order, the corner indices in the same order as that face's
	 * FaceData c0..c3. DOWN {4,0,3,7} is (0,0,1),(0,0,0),(1,0,0),(1,0,1), so colour k of a face
	 * belongs to vertex k. Changing either table alone would put colours on the wrong vertices.
	 */
	private static final int[][] FACE_CORNERS = { { 4, 0, 3, 7 }, { 1, 5, 6, 2 }, { 3, 0, 1, 2 }, { 4, 7, 6, 5 }, { 0, 4, 5, 1 }, { 7, 3, 2, 6 } };
	/**
	 * Bit c is set when face i uses corner c. For example, DOWN gives bits 0, 3, 4 and 7, which is
	 * 0x99.
	 */
	private static final int[] FACE_CORNERS_MASK = new int[6];

	// ═════════════════════════════════════════════════════════════════════════
	//                          STAR CONSTELLATION DATA
	// ═════════════════════════════════════════════════════════════════════════

	private static final int STAR_COUNT = 120;
	/**
	 * Unit direction of each star from the viewer, all in the upper hemisphere, generated in the
	 * static block.
	 */
	private static final float[] STAR_X = new float[STAR_COUNT];
	private static final float[] STAR_Y = new float[STAR_COUNT];
	private static final float[] STAR_Z = new float[STAR_COUNT];
	/**
	 * Per-star brightness factor between 0.4 and 1.0, rewritten by updateTwinkle.
	 */
	private static final float[] STAR_TWINKLE = new float[STAR_COUNT];

	/**
	 * Row q lists the stars near the horizontal quadrant q, where bit 0 means x at or above -0.25
	 * and bit 1 means z at or above -0.25. The 0.25 overlap puts stars near an axis into more than
	 * one row.
	 */
	private static final int[][] QUADRANT_STARS = new int[4][STAR_COUNT];
	/**
	 * Number of valid entries in each QUADRANT_STARS row; no row can exceed STAR_COUNT.
	 */
	private static final int[] QUADRANT_STAR_COUNTS = new int[4];

	// ═════════════════════════════════════════════════════════════════════════
	//                          SHARED WORK BUFFERS
	// ═════════════════════════════════════════════════════════════════════════

	private static final float[] SQRT_LUT = new float[2048];

	/**
	 * Scratch colours for the eight cube corners of the block being drawn. Only the corners used
	 * by that block's active faces are written and read.
	 */
	private static final int[] SHARED_CORNER_COLORS = new int[8];
	/**
	 * Scratch list of candidate stars for one block. It holds at most one quadrant row, so
	 * STAR_COUNT entries are enough.
	 */
	private static final int[] SHARED_NEAR_STAR_INDICES = new int[STAR_COUNT];
	/**
	 * Scratch output of prepareCelestialDisc: x, y, z, u, v for four vertices, for at most one
	 * quad per face. The sun or moon caller copies it out before the next call overwrites it.
	 */
	private static final float[] SHARED_DISC_QUAD_BUFFER = new float[5 * 4 * 6]; // max 6 faces → 120 floats
	// ═════════════════════════════════════════════════════════════════════════
	//                          CORNER COLOR CACHE
	// ═════════════════════════════════════════════════════════════════════════

	private static final int CORNER_CACHE_SIZE = 8192;
	/**
	 * Mask for the power-of-two table size, so hash & mask is a slot index 0..8191.
	 */
	private static final int CORNER_CACHE_MASK = CORNER_CACHE_SIZE - 1;
	/**
	 * Direct-mapped cache of corner colours, keyed by packed world corner coordinates. A cached
	 * colour also depends on camera position, palette and rain, which the key leaves out. Entries
	 * stay correct only because resetAllBatches clears the keys each time the frame values are
	 * refreshed.
	 */
	private static final long[] CORNER_CACHE_KEY = new long[CORNER_CACHE_SIZE];
	/**
	 * Low 24 bits hold 0xRRGGBB and the top byte holds the sky type ordinal that produced it.
	 */
	private static final int[] CORNER_CACHE_VAL = new int[CORNER_CACHE_SIZE];

	// ═════════════════════════════════════════════════════════════════════════
	//                       SKY COLOR PALETTES (float)
	// ═════════════════════════════════════════════════════════════════════════

	private static final float DAY_HR = 0.82f, DAY_HG = 0.90f, DAY_HB = 1.00f;
	/**
	 * Each palette holds three RGB triples in 0..1. getOrComputeCornerRgb blends from the first
	 * (looking level) towards the second (looking straight up) or the third (looking straight
	 * down).
	 */
	private static final float DAY_ZR = 0.40f, DAY_ZG = 0.65f, DAY_ZB = 1.00f;
	private static final float DAY_GR = 0.45f, DAY_GG = 0.55f, DAY_GB = 0.65f;
	private static final float SUNSET_HR = 1.00f, SUNSET_HG = 0.48f, SUNSET_HB = 0.18f;
	private static final float SUNSET_ZR = 0.18f, SUNSET_ZG = 0.12f, SUNSET_ZB = 0.35f;
	private static final float SUNSET_GR = 0.10f, SUNSET_GG = 0.08f, SUNSET_GB = 0.14f;
	private static final float NIGHT_HR = 0.04f, NIGHT_HG = 0.07f, NIGHT_HB = 0.14f;
	private static final float NIGHT_ZR = 0.008f, NIGHT_ZG = 0.015f, NIGHT_ZB = 0.035f;
	private static final float NIGHT_GR = 0.005f, NIGHT_GG = 0.005f, NIGHT_GB = 0.010f;

	// ═════════════════════════════════════════════════════════════════════════
	//                      PRE-COMPUTED CELESTIAL DIRECTIONS
	// ═════════════════════════════════════════════════════════════════════════

	private static final float DAY_SUN_X, DAY_SUN_Y, DAY_SUN_Z;
	/**
	 * Unit sun directions for the fixed DAY, SUNSET and NIGHT types, set in the static block; the
	 * moon uses their negation.
	 */
	private static final float SUNSET_SUN_X, SUNSET_SUN_Y, SUNSET_SUN_Z;
	private static final float NIGHT_SUN_X, NIGHT_SUN_Y, NIGHT_SUN_Z;

	// ═════════════════════════════════════════════════════════════════════════
	//                         PER-LEVEL CACHED STATE
	// ═════════════════════════════════════════════════════════════════════════

	private static WeakReference<Level> lastLevelRef = new WeakReference<>(null);
	/**
	 * lastLevelRef, lastPartialTick and lastGameTime identify the frame whose values are cached
	 * below. The level is held weakly so this static field does not keep it reachable. The -1
	 * starts differ from any real partial tick or game time, so the first extraction always
	 * refreshes.
	 */
	private static float lastPartialTick = -1f;
	private static long lastGameTime = -1L;
	/**
	 * Fraction of the day cycle in [0,1), converted to radians wherever a sun direction is needed.
	 */
	private static float cachedCelestialAngle = 0f;
	private static float cachedGameTime = 0f;
	private static float cachedRainLevel = 0f;
	/**
	 * True when the map variables name a space sky; only DYNAMIC blocks act on it.
	 */
	private static boolean cachedIsSpaceSky = false;
	// Config toggle: when skyboxes are disabled, the BE renders a solid flat cyan color instead.
	private static final int CYAN_COLOR = 0x98DDF9;
	/**
	 * Read from settings at each refresh and copied into every render state.
	 */
	private static boolean cachedDisableSkybox = false;
	/**
	 * Sentinel that no game time equals, so the first updateTwinkle call fills STAR_TWINKLE.
	 */
	private static float lastTwinkleGameTime = -999.0f;

	// ═════════════════════════════════════════════════════════════════════════
	//               ATMOSPHERE BATCH — entitySolid, shared for both types
	// ═════════════════════════════════════════════════════════════════════════

	private static int atmoCapacity = 4096;
	/**
	 * 12 floats per quad: x, y, z of four vertices, relative to the atmosphere origin block.
	 */
	private static float[] atmoPos = new float[atmoCapacity * 12];
	/**
	 * One 0xRRGGBB colour per vertex, four per quad, at index quad * 4 + vertex.
	 */
	private static int[] atmoColors = new int[atmoCapacity * 4];
	/**
	 * Stored quads; a merge grows the previous quad instead of raising this count.
	 */
	private static int atmoQuadCount = 0;
	/**
	 * True once the callback for the current batch has been handed to the collector, so later
	 * blocks only append quads.
	 */
	private static boolean atmoSubmitted = false;
	/**
	 * Position of the block whose pose was submitted with the batch; stored quad coordinates are
	 * offsets from it.
	 */
	private static double atmoOriginX, atmoOriginY, atmoOriginZ;

	// ═════════════════════════════════════════════════════════════════════════
	//                      STAR OVERLAY BATCH
	// ═════════════════════════════════════════════════════════════════════════

	private static int starCapacity = 1024;
	/**
	 * Same 12-float layout as the atmosphere batch; starAlphas holds one alpha (0..255) per quad.
	 */
	private static float[] starPos = new float[starCapacity * 12];
	private static int[] starAlphas = new int[starCapacity];
	private static int starQuadCount = 0;
	private static boolean starSubmitted = false;
	private static double starOriginX, starOriginY, starOriginZ;

	// ═════════════════════════════════════════════════════════════════════════
	//                               SUN BATCH
	// ═════════════════════════════════════════════════════════════════════════

	private static int sunCapacity = 128;
	/**
	 * 20 floats per quad: x, y, z, u, v for each vertex. sunColors holds r, g, b, a once per quad.
	 */
	private static float[] sunVertexData = new float[sunCapacity * 20];
	private static int[] sunColors = new int[sunCapacity * 4];
	private static int sunQuadCount = 0;
	private static boolean sunSubmitted = false;
	private static double sunOriginX, sunOriginY, sunOriginZ;

	// ═════════════════════════════════════════════════════════════════════════
	//                               MOON BATCH
	// ═════════════════════════════════════════════════════════════════════════

	private static int moonCapacity = 128;
	/**
	 * Same layout as the sun batch, used by the moon with its own texture.
	 */
	private static float[] moonVertexData = new float[moonCapacity * 20];
	private static int[] moonColors = new int[moonCapacity * 4];
	private static int moonQuadCount = 0;
	private static boolean moonSubmitted = false;
	private static double moonOriginX, moonOriginY, moonOriginZ;

	// ═════════════════════════════════════════════════════════════════════════
	//                         PORTAL / GATEWAY BATCHES
	// ═════════════════════════════════════════════════════════════════════════

	private static int portalCapacity = 4096;
	/**
	 * Positions only, 12 floats per quad, relative to portalOrigin.
	 */
	private static float[] portalPos = new float[portalCapacity * 12];
	private static int portalQuadCount = 0;
	private static boolean portalSubmitted = false;
	private static double portalOriginX, portalOriginY, portalOriginZ;

	private static int gatewayCapacity = 1024;
	/**
	 * Gateway counterpart of the portal batch, kept apart because it is submitted with a different
	 * render type and callback.
	 */
	private static float[] gatewayPos = new float[gatewayCapacity * 12];
	private static int gatewayQuadCount = 0;
	private static boolean gatewaySubmitted = false;
	private static double gatewayOriginX, gatewayOriginY, gatewayOriginZ;

	// ═════════════════════════════════════════════════════════════════════════
	//                    CACHED CAMERA FORWARD DIRECTION
	// ═════════════════════════════════════════════════════════════════════════

	private static float lastCamXRot = -999, lastCamYRot = -999;
	/**
	 * Unit view direction used by the view-cone test in submit. It starts pointing along +z until
	 * updateCameraForward writes it.
	 */
	private static float camForwardX = 0, camForwardY = 0, camForwardZ = 1;

	// Length of the current run of merged quads per batch; merging stops at MAX_MERGE_RUN.
	private static int portalMergeRun = 0;
	private static int gatewayMergeRun = 0;
	private static int atmoMergeRun = 0;
	private static final int MAX_MERGE_RUN = 4;

	// ═════════════════════════════════════════════════════════════════════════
	//                            CELESTIAL MATH
	// ═════════════════════════════════════════════════════════════════════════

	private static float[] calcCelestialDir(float celestialAngle) {
		double r = celestialAngle * 2.0 * Math.PI;
		float sy = (float) Math.cos(r);
		float sx = (float) -Math.sin(r);
		float sz = -0.2f * (float) Math.cos(r);
		float invLen = 1.0f / (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
		return new float[] { sx * invLen, sy * invLen, sz * invLen };
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                            CONSTRUCTION
	// ═════════════════════════════════════════════════════════════════════════

	public SkyboxSimulationBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
	}

	/**
	 * Registers the renderer for the skybox simulation block entity type on the client; every
	 * created instance shares the static batches.
	 */
	@SubscribeEvent
	public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerBlockEntityRenderer(MinigamesModBlockEntities.SKYBOX_SIMULATION.get(), SkyboxSimulationBlockEntityRenderer::new);
	}

	public int getViewDistance() {
		return 64;
	}

	public boolean shouldRenderOffScreen() {
		return false;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                           RENDER STATE EXTRACTION
	// ═════════════════════════════════════════════════════════════════════════

	@Override
	public SkyboxSimulationRenderState createRenderState() {
		return new SkyboxSimulationRenderState();
	}

	/**
	 * Empties all six batches and the corner colour cache. extractRenderState calls it whenever it
	 * refreshes the frame values, so quads left over from an earlier frame are dropped and the
	 * next block submits each batch again.
	 */
	private static void resetAllBatches() {
		// Every real cache key has its sign bit set, so slots set to 0L can never match.
		Arrays.fill(CORNER_CACHE_KEY, 0L);
		atmoQuadCount = 0;
		atmoSubmitted = false;
		atmoMergeRun = 0;
		starQuadCount = 0;
		starSubmitted = false;
		sunQuadCount = 0;
		sunSubmitted = false;
		moonQuadCount = 0;
		moonSubmitted = false;
		portalQuadCount = 0;
		portalSubmitted = false;
		portalMergeRun = 0;
		gatewayQuadCount = 0;
		gatewaySubmitted = false;
		gatewayMergeRun = 0;
	}

	@Override
	public void extractRenderState(SkyboxSimulationBlockEntity be, SkyboxSimulationRenderState state, float partialTick, Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay crumbling) {
		// Copies the common block entity fields before the skybox-specific ones below.
		BlockEntityRenderState.extractBase(be, state, crumbling);
		BlockState blockState = be.getBlockState();
		// A block entity whose block is not a SkyboxSimulationBlock falls back to END and is drawn
		// as an end portal.
		state.skyType = blockState.getBlock() instanceof SkyboxSimulationBlock ? blockState.getValue(SkyboxSimulationBlock.SKY_TYPE) : SkyType.END;
		state.blockPos = be.getBlockPos();
		state.cameraPos = cameraPos;
		state.partialTick = partialTick;

		Level level = be.getLevel();
		if (level != null) {
			// -1 means the face mask has not been worked out yet. Once computed it stays on the
			// block entity and the neighbours are not read again here.
			if (be.cachedFaces == -1) {
				byte mask = 0;
				BlockPos pos = be.getBlockPos();

				// Bit i of the mask stands for DIRECTIONS[i], e.g. bit 1 (0x02) for UP.
				for (int i = 0; i < 6; i++) {
					Direction dir = DIRECTIONS[i];
					BlockPos neighborPos = pos.relative(dir);
					BlockState neighborState = level.getBlockState(neighborPos);
					// Only render face if neighbor doesn't occlude it
					if (!(neighborState.getBlock() instanceof SkyboxSimulationBlock)) {
						// A neighbour hides the face only when it is solid-rendered, can occlude
						// and is not air; failing any one of these leaves the face drawn. A
						// neighbouring skybox block always hides the shared face, so a cluster of
						// them renders only its outer hull.
						if (!neighborState.isSolidRender() || !neighborState.canOcclude() || neighborState.isAir()) {
							mask |= (byte) (1 << i);
						}
					}
				}
				// The stored mask is between 0 and 0x3F, so it can never be confused with the -1
				// marker.
				be.cachedFaces = mask;
			}
			// Face visibility is decided per block; camera-dependent culling happens later in
			// submit.
			state.facesMask = be.cachedFaces;

			// A fully enclosed block stops here and leaves the frame fields untouched; submit
			// skips it because facesMask is 0.
			if (be.cachedFaces == 0) {
				return;
			}

			long gameTime = level.getGameTime();
			Level prevLevel = lastLevelRef.get();
			// The first block extracted in a frame refreshes the shared values, and the rest reuse
			// them. A collected old level makes prevLevel null, which also counts as a change.
			if (level != prevLevel || partialTick != lastPartialTick || gameTime != lastGameTime) {
				lastLevelRef = new WeakReference<>(level);
				lastPartialTick = partialTick;
				lastGameTime = gameTime;
				if (level.dimensionType().hasFixedTime()) {
					// In a fixed-time dimension the angle follows the level's game time over the
					// same 48000-tick cycle.
					cachedCelestialAngle = ((gameTime + partialTick) % 48000f) / 48000f;
				} else {
					// floorMod keeps negative clock times in range. For example, a clock time of
					// 60000 folds to 12000, and with partialTick 0 gives 0.25, where the sun
					// direction used later lies level along -x.
					cachedCelestialAngle = ((Math.floorMod(level.getOverworldClockTime(), 48000L)) + partialTick) / 48000f;
				}
				// Fractional game time; updateTwinkle uses it for the star twinkle phase.
				cachedGameTime = gameTime + partialTick;
				cachedRainLevel = level.getRainLevel(partialTick);
				try {
					// Any failure while reading the map variables, including a missing sky value,
					// leaves the space sky off.
					cachedIsSpaceSky = "space".equalsIgnoreCase(MinigamesModVariables.MapVariables.get(level).sky);
				} catch (Throwable t) {
					cachedIsSpaceSky = false;
				}
				// Read the flag once per frame instead of in every submit().
				cachedDisableSkybox = MinigamesSettingsConfig.getBoolean("disableSkyboxBlock", false);
				// Must run after the new frame values are stored, so that blocks extracted
				// afterwards append to empty batches.
				resetAllBatches();
			}
			state.disableSkybox = cachedDisableSkybox;
			// A space sky replaces only DYNAMIC skies; fixed types keep their own look.
			state.isSpaceSky = state.skyType == SkyType.DYNAMIC && cachedIsSpaceSky;
			state.celestialAngle = cachedCelestialAngle;
			state.gameTime = cachedGameTime;
			state.rainLevel = cachedRainLevel;
		} else {
			// Without a level nothing is drawn for this block.
			state.facesMask = 0;
		}
	}

	/**
	 * Writes camForwardX..Z. The main camera's rotation is applied to (0,0,-1) when available.
	 * Otherwise a yaw/pitch vector is built, e.g. xRot 0 and yRot 90 give (-1,0,0), and is tilted
	 * by the gravity camera rotation.
	 */
	private static void updateCameraForward(CameraRenderState camera) {
		// Prefer the main camera's actual rotation so culling follows gravity tilt.
		Minecraft mc = Minecraft.getInstance();
		if (mc.gameRenderer != null && mc.gameRenderer.getMainCamera() != null) {
			// No change check on this path; the vector is rebuilt on every call.
			Vector3f fw = new Vector3f(0, 0, -1).rotate(mc.gameRenderer.getMainCamera().rotation());
			camForwardX = fw.x();
			camForwardY = fw.y();
			camForwardZ = fw.z();
		} else {
			// Fallback: yaw/pitch with gravity rotation
			float xRot = camera.xRot;
			float yRot = camera.yRot;
			// The fallback skips recomputing when pitch and yaw match the last fallback call.
			if (xRot == lastCamXRot && yRot == lastCamYRot)
				return;
			lastCamXRot = xRot;
			lastCamYRot = yRot;
			float radPitch = (float) Math.toRadians(xRot);
			float radYaw = (float) Math.toRadians(yRot);
			// yRot 0 and xRot 0 give (0,0,1); positive pitch tilts the vector down through
			// -sin(pitch).
			Vector3f fallbackFw = new Vector3f((float) (-Math.sin(radYaw) * Math.cos(radPitch)), (float) (-Math.sin(radPitch)), (float) (Math.cos(radYaw) * Math.cos(radPitch)));
			// The gravity rotation is only applied when the gravity camera is not in its default
			// orientation.
			if (GravityCameraTransition.isNonDefault()) {
				fallbackFw.rotate(GravityCameraTransition.getCurrentRotation());
			}
			camForwardX = fallbackFw.x();
			camForwardY = fallbackFw.y();
			camForwardZ = fallbackFw.z();
		}
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                            MAIN SUBMIT ENTRY
	// ═════════════════════════════════════════════════════════════════════════

	@Override
	public void submit(SkyboxSimulationRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		// Blocks with no exposed face were marked with mask 0 in extractRenderState.
		if (state.facesMask == 0)
			return;

		double bx = state.blockPos.getX();
		double by = state.blockPos.getY();
		double bz = state.blockPos.getZ();
		double cx = state.cameraPos.x;
		double cy = state.cameraPos.y;
		double cz = state.cameraPos.z;

		// A face can only be seen when the camera is on its outer side.
		double cullEps = 0.001;
		// Each bit is set only when the camera is past that face's plane by more than cullEps. For
		// example, with a block at (10,64,3) and the camera at (10.5,70,3.5), only cy > 65.001
		// holds, giving 0x02 (UP).
		int visibleMask = 0;
		if (cy < by - cullEps)
			visibleMask |= 0x01;
		if (cy > by + 1.0 + cullEps)
			visibleMask |= 0x02;
		if (cz < bz - cullEps)
			visibleMask |= 0x04;
		if (cz > bz + 1.0 + cullEps)
			visibleMask |= 0x08;
		if (cx < bx - cullEps)
			visibleMask |= 0x10;
		if (cx > bx + 1.0 + cullEps)
			visibleMask |= 0x20;

		// facesMask is masked with 0xFF to read it as unsigned, then limited to faces both exposed
		// and facing the camera.
		int activeFacesMask = (state.facesMask & 0xFF) & visibleMask;
		if (activeFacesMask == 0)
			return;

		// View-cone cull using the vector from the camera to the block centre.
		if (camera != null) {
			double fx = bx + 0.5 - cx;
			double fy = by + 0.5 - cy;
			double fz = bz + 0.5 - cz;
			double distSqr = fx * fx + fy * fy + fz * fz;
			// Blocks whose centre is within 3 blocks of the camera (distSqr < 9) skip the cone
			// test, so nothing right next to the camera is dropped by it.
			if (distSqr >= 9) {
				updateCameraForward(camera);
				double dot = fx * camForwardX + fy * camForwardY + fz * camForwardZ;
				// Since the forward vector is unit length, dot²/distSqr is the squared cosine of
				// the angle off the view axis. The block is dropped when it is behind the camera
				// or more than about 85 degrees off axis (cos < sqrt(0.0075) ≈ 0.087).
				if (dot <= 0.0 || dot * dot < distSqr * 0.0075)
					return;
			}
		}

		// Solid flat cyan fallback when skyboxes are disabled
		if (state.disableSkybox) {
			// The flag is copied from the frame cache, so it changes for all blocks at the same
			// refresh.
			batchCyan(poseStack, collector, activeFacesMask, bx, by, bz);
			return;
		}

		// END and space skies share the end portal batch and GATEWAY uses its own. Any other sky
		// type is drawn as atmosphere plus stars, sun and moon.
		if (state.skyType == SkyType.END || state.isSpaceSky) {
			batchPortal(poseStack, collector, RenderTypes.endPortal(), false, activeFacesMask, bx, by, bz);
		} else if (state.skyType == SkyType.GATEWAY) {
			batchPortal(poseStack, collector, RenderTypes.endGateway(), true, activeFacesMask, bx, by, bz);
		} else {
			// Atmosphere first, then the stars, sun and moon overlays.
			batchAtmosphere(state, poseStack, collector, activeFacesMask, bx, by, bz, cx, cy, cz);
			batchStars(state, poseStack, collector, activeFacesMask, bx, by, bz, cx, cy, cz);
			batchSun(state, poseStack, collector, activeFacesMask, bx, by, bz, cx, cy, cz);
			batchMoon(state, poseStack, collector, activeFacesMask, bx, by, bz, cx, cy, cz);
		}
	}

	/**
	 * Adds the active faces as flat cyan quads to the atmosphere batch.
	 * No gradient, no corner interpolation, no atmosphere math.
	 */
	private void batchCyan(PoseStack poseStack, SubmitNodeCollector collector, int activeFacesMask, double bx, double by, double bz) {
		// Writes into the atmosphere batch with the same render type and callback as
		// batchAtmosphere, so in one frame cyan and gradient quads would share one draw.
		if (!atmoSubmitted) {
			atmoSubmitted = true;
			atmoOriginX = bx;
			atmoOriginY = by;
			atmoOriginZ = bz;
			collector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(WHITE_TEXTURE), SkyboxSimulationBlockEntityRenderer::renderBatchedAtmosphere);
		}

		// Offset of this block from the batch origin; adding it to the local corners puts the quad
		// in the origin block's space.
		double dx = bx - atmoOriginX;
		double dy = by - atmoOriginY;
		double dz = bz - atmoOriginZ;

		// All four corners get CYAN_COLOR, so neighbouring faces merge freely in addAtmoQuad.
		for (int i = 0; i < 6; i++) {
			if ((activeFacesMask & (1 << i)) != 0) {
				FaceData data = FACE_DATA_ARRAY[i];
				addAtmoQuad((float) (dx + data.c0x), (float) (dy + data.c0y), (float) (dz + data.c0z), CYAN_COLOR, (float) (dx + data.c1x), (float) (dy + data.c1y), (float) (dz + data.c1z), CYAN_COLOR,
						(float) (dx + data.c2x), (float) (dy + data.c2y), (float) (dz + data.c2z), CYAN_COLOR, (float) (dx + data.c3x), (float) (dy + data.c3y), (float) (dz + data.c3z), CYAN_COLOR);
			}
		}
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                             PORTAL / GATEWAY
	// ═════════════════════════════════════════════════════════════════════════

	private void batchPortal(PoseStack poseStack, SubmitNodeCollector collector, RenderType renderType, boolean isGateway, int activeFacesMask, double bx, double by, double bz) {
		// Each branch either starts its batch, taking this block as origin, or appends to the open
		// one; only positions are stored.
		if (isGateway) {
			if (!gatewaySubmitted) {
				gatewaySubmitted = true;
				gatewayOriginX = bx;
				gatewayOriginY = by;
				gatewayOriginZ = bz;
				// The method reference is handed to the collector and reads the static arrays when
				// it is invoked, not now.
				collector.submitCustomGeometry(poseStack, renderType, SkyboxSimulationBlockEntityRenderer::renderBatchedGateway);
			}
			// Offsets are in whole blocks because both positions are integer block coordinates.
			double dx = bx - gatewayOriginX;
			double dy = by - gatewayOriginY;
			double dz = bz - gatewayOriginZ;
			for (int i = 0; i < 6; i++) {
				if ((activeFacesMask & (1 << i)) != 0) {
					FaceData data = FACE_DATA_ARRAY[i];
					addGatewayQuad((float) (dx + data.c0x), (float) (dy + data.c0y), (float) (dz + data.c0z), (float) (dx + data.c1x), (float) (dy + data.c1y), (float) (dz + data.c1z), (float) (dx + data.c2x),
							(float) (dy + data.c2y), (float) (dz + data.c2z), (float) (dx + data.c3x), (float) (dy + data.c3y), (float) (dz + data.c3z));
				}
			}
		} else {
			// End portal branch, mirroring the gateway branch with the portal arrays and callback.
			if (!portalSubmitted) {
				portalSubmitted = true;
				portalOriginX = bx;
				portalOriginY = by;
				portalOriginZ = bz;
				collector.submitCustomGeometry(poseStack, renderType, SkyboxSimulationBlockEntityRenderer::renderBatchedPortal);
			}
			double dx = bx - portalOriginX;
			double dy = by - portalOriginY;
			double dz = bz - portalOriginZ;
			for (int i = 0; i < 6; i++) {
				if ((activeFacesMask & (1 << i)) != 0) {
					FaceData data = FACE_DATA_ARRAY[i];
					addPortalQuad((float) (dx + data.c0x), (float) (dy + data.c0y), (float) (dz + data.c0z), (float) (dx + data.c1x), (float) (dy + data.c1y), (float) (dz + data.c1z), (float) (dx + data.c2x),
							(float) (dy + data.c2y), (float) (dz + data.c2z), (float) (dx + data.c3x), (float) (dy + data.c3y), (float) (dz + data.c3z));
				}
			}
		}
	}

	// Whether a quad starting at the previous quad's trailing edge (x1..z1) goes on in that quad's
	// direction (towards x2..z2), so that both lie in one plane and can be merged.
	private static boolean continuesPrevious(float[] pos, int prevPosOff, float x1, float y1, float z1, float x2, float y2, float z2) {
		// Offsets 3..5 and 6..8 are the previous quad's second and third vertices, so this dots
		// the p1→p2 edges of both quads. For the axis-aligned unit faces used here a positive
		// result means both point the same way, i.e. the new quad lies beyond the shared edge in
		// the same plane.
		return (x2 - x1) * (pos[prevPosOff + 6] - pos[prevPosOff + 3]) + (y2 - y1) * (pos[prevPosOff + 7] - pos[prevPosOff + 4]) + (z2 - z1) * (pos[prevPosOff + 8] - pos[prevPosOff + 5]) > 0;
	}

	/**
	 * Worked example with only UP faces active: block x=0 stores (0,1,0),(0,1,1),(1,1,1),(1,1,0).
	 * Block x=1 brings (1,1,0),(1,1,1),(2,1,1),(2,1,0), whose first two vertices equal the stored
	 * last two and whose direction test gives 1. The stored quad becomes
	 * (0,1,0),(0,1,1),(2,1,1),(2,1,0).
	 */
	private static void addPortalQuad(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3) {
		// When this quad's leading edge matches the previous quad's trailing edge and it
		// goes on in the previous quad's direction (the same plane),
		// extend the previous quad instead of adding a new one. Runs are capped at
		// {@link #MAX_MERGE_RUN}.
		if (portalQuadCount > 0 && portalMergeRun < MAX_MERGE_RUN) {
			// Only the last stored quad is considered, so merging happens only when neighbouring
			// faces are appended back to back.
			int prevPosOff = (portalQuadCount - 1) * 12;
			// Vertex 2 of the previous quad must equal vertex 1 of the new one, and vertex 3 must
			// equal vertex 0. Exact float equality holds because all inputs are whole-number
			// offsets plus 0 or 1.
			if (portalPos[prevPosOff + 6] == x1 && portalPos[prevPosOff + 7] == y1 && portalPos[prevPosOff + 8] == z1 && portalPos[prevPosOff + 9] == x0 && portalPos[prevPosOff + 10] == y0 && portalPos[prevPosOff + 11] == z0
					&& continuesPrevious(portalPos, prevPosOff, x1, y1, z1, x2, y2, z2)) {
				portalPos[prevPosOff + 6] = x2;
				portalPos[prevPosOff + 7] = y2;
				portalPos[prevPosOff + 8] = z2;
				portalPos[prevPosOff + 9] = x3;
				portalPos[prevPosOff + 10] = y3;
				portalPos[prevPosOff + 11] = z3;
				portalMergeRun++;
				return;
			}
		}
		// Doubling keeps growth amortised, e.g. 4096 quads become room for 8192. Arrays.copyOf
		// keeps the stored quads, and the larger capacity persists for later frames.
		if (portalQuadCount >= portalCapacity) {
			portalCapacity *= 2;
			portalPos = Arrays.copyOf(portalPos, portalCapacity * 12);
		}
		// Quad n occupies portalPos[n*12 .. n*12+11].
		int off = portalQuadCount * 12;
		portalPos[off] = x0;
		portalPos[off + 1] = y0;
		portalPos[off + 2] = z0;
		portalPos[off + 3] = x1;
		portalPos[off + 4] = y1;
		portalPos[off + 5] = z1;
		portalPos[off + 6] = x2;
		portalPos[off + 7] = y2;
		portalPos[off + 8] = z2;
		portalPos[off + 9] = x3;
		portalPos[off + 10] = y3;
		portalPos[off + 11] = z3;
		portalQuadCount++;
		// The run counts the quad just stored, so at most MAX_MERGE_RUN faces, four, end up in one
		// quad.
		portalMergeRun = 1;
	}

	/**
	 * Same store-or-merge logic as addPortalQuad, applied to the gateway arrays.
	 */
	private static void addGatewayQuad(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3) {
		if (gatewayQuadCount > 0 && gatewayMergeRun < MAX_MERGE_RUN) {
			int prevPosOff = (gatewayQuadCount - 1) * 12;
			if (gatewayPos[prevPosOff + 6] == x1 && gatewayPos[prevPosOff + 7] == y1 && gatewayPos[prevPosOff + 8] == z1 && gatewayPos[prevPosOff + 9] == x0 && gatewayPos[prevPosOff + 10] == y0 && gatewayPos[prevPosOff + 11] == z0
					&& continuesPrevious(gatewayPos, prevPosOff, x1, y1, z1, x2, y2, z2)) {
				gatewayPos[prevPosOff + 6] = x2;
				gatewayPos[prevPosOff + 7] = y2;
				gatewayPos[prevPosOff + 8] = z2;
				gatewayPos[prevPosOff + 9] = x3;
				gatewayPos[prevPosOff + 10] = y3;
				gatewayPos[prevPosOff + 11] = z3;
				gatewayMergeRun++;
				return;
			}
		}
		// Same doubling growth as the portal batch.
		if (gatewayQuadCount >= gatewayCapacity) {
			gatewayCapacity *= 2;
			gatewayPos = Arrays.copyOf(gatewayPos, gatewayCapacity * 12);
		}
		int off = gatewayQuadCount * 12;
		gatewayPos[off] = x0;
		gatewayPos[off + 1] = y0;
		gatewayPos[off + 2] = z0;
		gatewayPos[off + 3] = x1;
		gatewayPos[off + 4] = y1;
		gatewayPos[off + 5] = z1;
		gatewayPos[off + 6] = x2;
		gatewayPos[off + 7] = y2;
		gatewayPos[off + 8] = z2;
		gatewayPos[off + 9] = x3;
		gatewayPos[off + 10] = y3;
		gatewayPos[off + 11] = z3;
		gatewayQuadCount++;
		gatewayMergeRun = 1;
	}

	/**
	 * Writes four position-only vertices per stored quad in stored order, then empties the batch.
	 * A block submitting after this call therefore starts a new batch with a new origin and
	 * callback.
	 */
	public static void renderBatchedPortal(PoseStack.Pose pose, VertexConsumer consumer) {
		for (int q = 0; q < portalQuadCount; q++) {
			int off = q * 12;
			consumer.addVertex(pose, portalPos[off], portalPos[off + 1], portalPos[off + 2]);
			consumer.addVertex(pose, portalPos[off + 3], portalPos[off + 4], portalPos[off + 5]);
			consumer.addVertex(pose, portalPos[off + 6], portalPos[off + 7], portalPos[off + 8]);
			consumer.addVertex(pose, portalPos[off + 9], portalPos[off + 10], portalPos[off + 11]);
		}
		// Clearing the submitted flag is what lets the next block submit the callback again.
		portalQuadCount = 0;
		portalSubmitted = false;
		portalMergeRun = 0;
	}

	/**
	 * Gateway counterpart of renderBatchedPortal.
	 */
	public static void renderBatchedGateway(PoseStack.Pose pose, VertexConsumer consumer) {
		for (int q = 0; q < gatewayQuadCount; q++) {
			int off = q * 12;
			consumer.addVertex(pose, gatewayPos[off], gatewayPos[off + 1], gatewayPos[off + 2]);
			consumer.addVertex(pose, gatewayPos[off + 3], gatewayPos[off + 4], gatewayPos[off + 5]);
			consumer.addVertex(pose, gatewayPos[off + 6], gatewayPos[off + 7], gatewayPos[off + 8]);
			consumer.addVertex(pose, gatewayPos[off + 9], gatewayPos[off + 10], gatewayPos[off + 11]);
		}
		gatewayQuadCount = 0;
		gatewaySubmitted = false;
		gatewayMergeRun = 0;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                         ATMOSPHERE CORNER BATCHING
	// ═════════════════════════════════════════════════════════════════════════

	private void batchAtmosphere(SkyboxSimulationRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int activeFacesMask, double bx, double by, double bz, double cx, double cy, double cz) {
		// Picks the horizon, zenith and ground colours for the sky type, works out the colour of
		// each needed cube corner, and appends one gradient quad per active face to the atmosphere
		// batch.
		SkyType type = state.skyType;
		float hr, hg, hb, zr, zg, zb, gr, gg, gb;

		// Fixed types use their palette unchanged; only DYNAMIC below mixes palettes by sun height
		// and rain.
		if (type == SkyType.DAY) {
			hr = DAY_HR;
			hg = DAY_HG;
			hb = DAY_HB;
			zr = DAY_ZR;
			zg = DAY_ZG;
			zb = DAY_ZB;
			gr = DAY_GR;
			gg = DAY_GG;
			gb = DAY_GB;
		} else if (type == SkyType.SUNSET) {
			hr = SUNSET_HR;
			hg = SUNSET_HG;
			hb = SUNSET_HB;
			zr = SUNSET_ZR;
			zg = SUNSET_ZG;
			zb = SUNSET_ZB;
			gr = SUNSET_GR;
			gg = SUNSET_GG;
			gb = SUNSET_GB;
		} else if (type == SkyType.NIGHT) {
			hr = NIGHT_HR;
			hg = NIGHT_HG;
			hb = NIGHT_HB;
			zr = NIGHT_ZR;
			zg = NIGHT_ZG;
			zb = NIGHT_ZB;
			gr = NIGHT_GR;
			gg = NIGHT_GG;
			gb = NIGHT_GB;
		} else { // DYNAMIC
			// Uses the raw cos of the angle as sun height, without the normalisation applied in
			// batchSun.
			double r = state.celestialAngle * 2.0 * Math.PI;
			float sunY = (float) Math.cos(r);
			// 0 while the sun height is at most -0.1 and 1 from 0.18 upward, linear in between.
			float dayFactor = Math.clamp((sunY + 0.1f) / 0.28f, 0f, 1f);
			// Peaks at 1 when dayFactor is 0.5 (sun height 0.04) and falls to 0 at full day or
			// full night; rain scales it down. For example, height 0.11 gives dayFactor 0.75 and,
			// with no rain, sunsetFactor 0.5.
			float sunsetFactor = (1.0f - Math.abs(dayFactor - 0.5f) * 2.0f) * (1.0f - state.rainLevel);
			hr = lerp3(NIGHT_HR, SUNSET_HR, DAY_HR, dayFactor, sunsetFactor);
			hg = lerp3(NIGHT_HG, SUNSET_HG, DAY_HG, dayFactor, sunsetFactor);
			hb = lerp3(NIGHT_HB, SUNSET_HB, DAY_HB, dayFactor, sunsetFactor);
			zr = lerp3(NIGHT_ZR, SUNSET_ZR, DAY_ZR, dayFactor, sunsetFactor);
			zg = lerp3(NIGHT_ZG, SUNSET_ZG, DAY_ZG, dayFactor, sunsetFactor);
			zb = lerp3(NIGHT_ZB, SUNSET_ZB, DAY_ZB, dayFactor, sunsetFactor);
			gr = lerp3(NIGHT_GR, SUNSET_GR, DAY_GR, dayFactor, sunsetFactor);
			gg = lerp3(NIGHT_GG, SUNSET_GG, DAY_GG, dayFactor, sunsetFactor);
			gb = lerp3(NIGHT_GB, SUNSET_GB, DAY_GB, dayFactor, sunsetFactor);
		}

		// Rain blends the sky colors toward grey.
		float rainLerpInv = 1f, rainRTerm = 0f, rainGTerm = 0f, rainBTerm = 0f;
		float lv = state.rainLevel;
		// Result is c * (1 - 0.7 * rain) + grey * 0.7 * rain with grey (0.40, 0.43, 0.48). At full
		// rain only 30% of the sky colour remains. With no rain rainLerpInv stays 1 and the blend
		// is skipped.
		if (lv > 0f) {
			float rf = lv * 0.70f;
			rainLerpInv = 1f - rf;
			rainRTerm = 0.40f * rf;
			rainGTerm = 0.43f * rf;
			rainBTerm = 0.48f * rf;
		}

		// Union of the corners used by active faces, e.g. UP alone needs corners 1, 2, 5 and 6,
		// mask 0x66.
		int neededCorners = 0;
		for (int i = 0; i < 6; i++) {
			if ((activeFacesMask & (1 << i)) != 0) {
				neededCorners |= FACE_CORNERS_MASK[i];
			}
		}

		// bx..bz hold integer block coordinates, so the casts are exact. Neighbouring blocks ask
		// for the same world corners, reuse each other's cached colours and get matching colours
		// along shared edges.
		int ibx = (int) bx, iby = (int) by, ibz = (int) bz;
		int[] cornerColors = SHARED_CORNER_COLORS;
		// Only needed corners are computed; the other entries of SHARED_CORNER_COLORS keep stale
		// values that no active face reads.
		for (int c = 0; c < 8; c++) {
			if ((neededCorners & (1 << c)) != 0) {
				cornerColors[c] = getOrComputeCornerRgb(ibx + (int) CORNER_X[c], iby + (int) CORNER_Y[c], ibz + (int) CORNER_Z[c], cx, cy, cz, type.ordinal(), hr, hg, hb, zr, zg, zb, gr, gg, gb, rainLerpInv, rainRTerm,
						rainGTerm, rainBTerm);
			}
		}

		// Started here only if batchCyan or an earlier block has not already opened the atmosphere
		// batch.
		if (!atmoSubmitted) {
			atmoSubmitted = true;
			atmoOriginX = bx;
			atmoOriginY = by;
			atmoOriginZ = bz;
			collector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(WHITE_TEXTURE), SkyboxSimulationBlockEntityRenderer::renderBatchedAtmosphere);
		}

		double dx = bx - atmoOriginX;
		double dy = by - atmoOriginY;
		double dz = bz - atmoOriginZ;

		for (int i = 0; i < 6; i++) {
			if ((activeFacesMask & (1 << i)) != 0) {
				FaceData data = FACE_DATA_ARRAY[i];
				int[] corners = FACE_CORNERS[i];
				// FACE_CORNERS lists corners in FaceData vertex order, so c0..c3 match the
				// positions passed next.
				int c0 = cornerColors[corners[0]];
				int c1 = cornerColors[corners[1]];
				int c2 = cornerColors[corners[2]];
				int c3 = cornerColors[corners[3]];
				addAtmoQuad((float) (dx + data.c0x), (float) (dy + data.c0y), (float) (dz + data.c0z), c0, (float) (dx + data.c1x), (float) (dy + data.c1y), (float) (dz + data.c1z), c1, (float) (dx + data.c2x),
						(float) (dy + data.c2y), (float) (dz + data.c2z), c2, (float) (dx + data.c3x), (float) (dy + data.c3y), (float) (dz + data.c3z), c3);
			}
		}
	}

	/**
	 * Stores one quad with a colour per vertex at the same index layout as the positions, merging
	 * into the previous quad when it continues it.
	 */
	private static void addAtmoQuad(float x0, float y0, float z0, int c0, float x1, float y1, float z1, int c1, float x2, float y2, float z2, int c2, float x3, float y3, float z3, int c3) {
		// Same edge merge as addPortalQuad; the merged quad takes over the new
		// trailing edge's corner colors.
		if (atmoQuadCount > 0 && atmoMergeRun < MAX_MERGE_RUN) {
			int prevPosOff = (atmoQuadCount - 1) * 12;
			if (atmoPos[prevPosOff + 6] == x1 && atmoPos[prevPosOff + 7] == y1 && atmoPos[prevPosOff + 8] == z1 && atmoPos[prevPosOff + 9] == x0 && atmoPos[prevPosOff + 10] == y0 && atmoPos[prevPosOff + 11] == z0
					&& continuesPrevious(atmoPos, prevPosOff, x1, y1, z1, x2, y2, z2)) {
				atmoPos[prevPosOff + 6] = x2;
				atmoPos[prevPosOff + 7] = y2;
				atmoPos[prevPosOff + 8] = z2;
				atmoPos[prevPosOff + 9] = x3;
				atmoPos[prevPosOff + 10] = y3;
				atmoPos[prevPosOff + 11] = z3;
				// The merged quad keeps its first two colours and takes the new quad's last two,
				// so the colours on the shared middle edge are dropped and the gradient is
				// interpolated across the whole merged quad.
				int prevColOff = (atmoQuadCount - 1) * 4;
				atmoColors[prevColOff + 2] = c2;
				atmoColors[prevColOff + 3] = c3;
				atmoMergeRun++;
				return;
			}
		}
		// Positions and colours grow together so that quad n stays at n*12 and n*4.
		if (atmoQuadCount >= atmoCapacity) {
			atmoCapacity *= 2;
			atmoPos = Arrays.copyOf(atmoPos, atmoCapacity * 12);
			atmoColors = Arrays.copyOf(atmoColors, atmoCapacity * 4);
		}
		int posOff = atmoQuadCount * 12;
		int colOff = atmoQuadCount * 4;
		atmoPos[posOff] = x0;
		atmoPos[posOff + 1] = y0;
		atmoPos[posOff + 2] = z0;
		atmoPos[posOff + 3] = x1;
		atmoPos[posOff + 4] = y1;
		atmoPos[posOff + 5] = z1;
		atmoPos[posOff + 6] = x2;
		atmoPos[posOff + 7] = y2;
		atmoPos[posOff + 8] = z2;
		atmoPos[posOff + 9] = x3;
		atmoPos[posOff + 10] = y3;
		atmoPos[posOff + 11] = z3;
		atmoColors[colOff] = c0;
		atmoColors[colOff + 1] = c1;
		atmoColors[colOff + 2] = c2;
		atmoColors[colOff + 3] = c3;
		atmoQuadCount++;
		atmoMergeRun = 1;
	}

	/**
	 * Writes each stored quad as four opaque vertices with UVs spanning the texture, no overlay
	 * and the pose-transformed up normal, then empties the atmosphere batch.
	 */
	public static void renderBatchedAtmosphere(PoseStack.Pose pose, VertexConsumer consumer) {
		// All vertices share one up normal and full brightness.
		Vector3f norm = pose.normal().transform(new Vector3f(0, 1, 0));
		float nx = norm.x;
		float ny = norm.y;
		float nz = norm.z;

		for (int q = 0; q < atmoQuadCount; q++) {
			int posOff = q * 12;
			int colOff = q * 4;
			int c0 = atmoColors[colOff];
			int c1 = atmoColors[colOff + 1];
			int c2 = atmoColors[colOff + 2];
			int c3 = atmoColors[colOff + 3];

			// Unpacks 0xRRGGBB into three 0..255 channels; alpha is always 255.
			consumer.addVertex(pose, atmoPos[posOff], atmoPos[posOff + 1], atmoPos[posOff + 2]).setColor((c0 >> 16) & 0xFF, (c0 >> 8) & 0xFF, c0 & 0xFF, 255).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY)
					.setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, atmoPos[posOff + 3], atmoPos[posOff + 4], atmoPos[posOff + 5]).setColor((c1 >> 16) & 0xFF, (c1 >> 8) & 0xFF, c1 & 0xFF, 255).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY)
					.setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, atmoPos[posOff + 6], atmoPos[posOff + 7], atmoPos[posOff + 8]).setColor((c2 >> 16) & 0xFF, (c2 >> 8) & 0xFF, c2 & 0xFF, 255).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY)
					.setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, atmoPos[posOff + 9], atmoPos[posOff + 10], atmoPos[posOff + 11]).setColor((c3 >> 16) & 0xFF, (c3 >> 8) & 0xFF, c3 & 0xFF, 255).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY)
					.setLight(15728880).setNormal(nx, ny, nz);
		}
		// Resetting count, submitted flag and run lets the next block open a fresh batch.
		atmoQuadCount = 0;
		atmoSubmitted = false;
		atmoMergeRun = 0;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                          HIGH-PERFORMANCE CORNER COLOR
	// ═════════════════════════════════════════════════════════════════════════

	private static int getOrComputeCornerRgb(int wx, int wy, int wz, double cx, double cy, double cz, int palette, float hr, float hg, float hb, float zr, float zg, float zb, float gr, float gg, float gb, float rainLerpInv,
			float rainRTerm, float rainGTerm, float rainBTerm) {
		// wx keeps its low 26 bits at bits 36-61, wy its low 12 bits at 24-35 and wz its low 24
		// bits at 0-23. Negative values wrap within their field, e.g. wy = -1 stores 0xFFF.
		long key = 0x8000000000000000L | (((long) wx & 0x3FFFFFFL) << 36) | (((long) wy & 0xFFFL) << 24) | ((long) wz & 0xFFFFFFL);
		// Folds the upper parts of the key into its low bits and keeps 13 bits as the slot. A
		// different key landing on the same slot overwrites the entry.
		int hash = (int) (key ^ (key >>> 16) ^ (key >>> 32)) & CORNER_CACHE_MASK;
		// The top byte of a cached value holds the sky type whose palette computed it.
		if (CORNER_CACHE_KEY[hash] == key && CORNER_CACHE_VAL[hash] >>> 24 == palette)
			return CORNER_CACHE_VAL[hash] & 0xFFFFFF;

		// Direction from the camera to the corner. len is held above zero so a camera exactly on a
		// corner does not divide by zero.
		double rx = wx - cx, ry = wy - cy, rz = wz - cz;
		double len = Math.sqrt(rx * rx + ry * ry + rz * rz);
		if (len < 1.0e-6)
			len = 1.0e-6;

		// Vertical part of the unit direction, from -1 (straight down) to 1 (straight up).
		double dy = ry / len;
		float r, g, b;

		// Above the horizon blend horizon → zenith, below it horizon → ground.
		if (dy >= 0.0) {
			// Lookup in place of sqrt. For example, dy = 0.25 gives index 511 and t ≈ 0.4996, so
			// the corner is about halfway from horizon to zenith colour.
			int idx = (int) (dy * 2047.0);
			if (idx > 2047)
				idx = 2047;
			float t = SQRT_LUT[idx];
			r = hr + (zr - hr) * t;
			g = hg + (zg - hg) * t;
			b = hb + (zb - hb) * t;
		} else {
			// Linear towards the ground colour, reaching it at dy ≤ -1/2.2 ≈ -0.455. For example,
			// dy = -0.2 gives t = 0.44.
			float t = (float) Math.min(1.0, -dy * 2.2);
			r = hr + (gr - hr) * t;
			g = hg + (gg - hg) * t;
			b = hb + (gb - hb) * t;
		}

		// Skipped when no rain term was set, since rainLerpInv is then exactly 1.
		if (rainLerpInv < 1f) {
			r = r * rainLerpInv + rainRTerm;
			g = g * rainLerpInv + rainGTerm;
			b = b * rainLerpInv + rainBTerm;
		}

		// The cast truncates before clamping, e.g. 0.999 * 255 = 254.7 becomes 254. Clamping keeps
		// values from leaving 0..255.
		int ir = Math.clamp((int) (r * 255f), 0, 255);
		int ig = Math.clamp((int) (g * 255f), 0, 255);
		int ib = Math.clamp((int) (b * 255f), 0, 255);
		int rgb = (ir << 16) | (ig << 8) | ib;

		CORNER_CACHE_KEY[hash] = key;
		// Tags the colour with the palette so another sky type reading the same corner recomputes
		// it.
		CORNER_CACHE_VAL[hash] = rgb | palette << 24;
		return rgb;
	}

	/**
	 * Mixes night towards day by dayFactor, then that result towards sunset by sunsetFactor. For
	 * example, 0.04, 1.00 and 0.82 with factors 0.75 and 0.5 give base 0.625 and result 0.8125.
	 */
	private static float lerp3(float nite, float sunset, float day, float dayFactor, float sunsetFactor) {
		float base = nite + (day - nite) * dayFactor;
		return base + (sunset - base) * sunsetFactor;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                   STAR OVERLAY / CONSTELLATION BATCHING
	// ═════════════════════════════════════════════════════════════════════════

	private void batchStars(SkyboxSimulationRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int activeFacesMask, double bx, double by, double bz, double cx, double cy, double cz) {
		// Finds stars whose ray from the camera passes through an active face and appends a small
		// alpha-tinted quad at each hit point.
		SkyType type = state.skyType;
		if (type == SkyType.DAY)
			return;

		float starAlpha;
		if (type == SkyType.NIGHT) {
			starAlpha = 1.0f;
		} else if (type == SkyType.SUNSET) {
			starAlpha = 0.55f;
		} else {
			// Normalised sun direction for the current angle, the same formula as in batchSun and
			// batchMoon.
			double r = state.celestialAngle * 2.0 * Math.PI;
			float sy = (float) Math.cos(r);
			float sx = (float) -Math.sin(r);
			float sz = -0.2f * (float) Math.cos(r);
			float invLen = 1.0f / (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
			float sunY = sy * invLen;
			// Stars start fading in once the sun is below -0.05 and are full at -0.3. For example,
			// sun height -0.175 gives 0.5.
			starAlpha = Math.clamp(((-sunY - 0.05f) / 0.25f), 0f, 1f);
		}
		// Full rain removes the stars entirely; values at or below 0.01 skip all further work.
		starAlpha *= (1.0f - state.rainLevel);
		if (starAlpha <= 0.01f)
			return;

		double fx = bx + 0.5 - cx, fy = by + 0.5 - cy, fz = bz + 0.5 - cz;
		// Star directions all point upward, so blocks whose centre is not above the camera are
		// skipped.
		if (fy <= 0)
			return;
		double distSqr = fx * fx + fy * fy + fz * fz;
		// Keeps invsqrt away from a zero distance when the camera is at the block centre.
		if (distSqr < 0.0001)
			return;

		float invDist = org.joml.Math.invsqrt((float) distSqr);
		float fDirX = (float) fx * invDist, fDirY = (float) fy * invDist, fDirZ = (float) fz * invDist;

		// Only stars inside a cone around the block direction are tested; the cone narrows with distance.
		float minDot = Math.max(-1f, 1f - 0.45f * (invDist * invDist));

		// Picks the quadrant row matching the horizontal direction to the block; the overlap built
		// into the rows covers stars just across an axis.
		int q = (fDirX >= 0.0f ? 1 : 0) | (fDirZ >= 0.0f ? 2 : 0);
		int qCount = QUADRANT_STAR_COUNTS[q];
		int[] qStars = QUADRANT_STARS[q];
		int nearCount = 0;
		int[] nearIndices = SHARED_NEAR_STAR_INDICES;

		// Keeps stars within the cone, which narrows with distance: 1 - 0.45 / distSqr gives
		// minDot 0.95 (about 18 degrees) at distance 3 and 0.55 at distance 1.
		for (int k = 0; k < qCount; k++) {
			int i = qStars[k];
			float dot = STAR_X[i] * fDirX + STAR_Y[i] * fDirY + STAR_Z[i] * fDirZ;
			if (dot >= minDot) {
				nearIndices[nearCount++] = i;
			}
		}
		// Returns before the batch is opened, so a block with no candidate stars never submits the
		// star batch.
		if (nearCount == 0)
			return;

		// Runs at most once per distinct fractional game time, however many blocks call it.
		updateTwinkle(state.gameTime);
		float baseAlpha = starAlpha;

		// Stars use the translucent emissive render type, so their alpha fades them over the
		// atmosphere.
		if (!starSubmitted) {
			starSubmitted = true;
			starOriginX = bx;
			starOriginY = by;
			starOriginZ = bz;
			collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucentEmissive(WHITE_TEXTURE), SkyboxSimulationBlockEntityRenderer::renderBatchedStars);
		}

		double dx = bx - starOriginX;
		double dy = by - starOriginY;
		double dz = bz - starOriginZ;

		// Each active face is tested against every candidate star separately, so one star can show
		// on more than one face.
		for (int f = 0; f < 6; f++) {
			if ((activeFacesMask & (1 << f)) != 0) {
				FaceData data = FACE_DATA_ARRAY[f];
				double w0x = bx + data.c0x, w0y = by + data.c0y, w0z = bz + data.c0z;
				// Signed distance from the camera to the face plane along the outward normal;
				// negative when the camera is outside.
				double dotOriginCam = (w0x - cx) * data.normalX + (w0y - cy) * data.normalY + (w0z - cz) * data.normalZ;

				for (int k = 0; k < nearCount; k++) {
					int i = nearIndices[k];
					float starX = STAR_X[i], starY = STAR_Y[i], starZ = STAR_Z[i];
					// The star ray must enter the face against its outward normal; rays parallel
					// to the plane or leaving it are skipped.
					float denom = starX * data.normalX + starY * data.normalY + starZ * data.normalZ;
					if (denom >= -0.0001f)
						continue;

					// Ray parameter where camera + t * starDir meets the face plane. Hits behind
					// or right at the camera are skipped.
					double t = dotOriginCam / denom;
					if (t <= 0.01)
						continue;

					// Hit point relative to the face's first corner, in world units.
					double deltaX = (cx + t * starX) - w0x;
					double deltaY = (cy + t * starY) - w0y;
					double deltaZ = (cz + t * starZ) - w0z;

					// Face coordinates of the hit. Hits on or outside the edges are skipped,
					// though the star quad centred on an accepted hit is not clipped to the face.
					float u = (float) (deltaX * data.uAxisX + deltaY * data.uAxisY + deltaZ * data.uAxisZ);
					if (u <= 0.0f || u >= 1.0f)
						continue;
					float v = (float) (deltaX * data.vAxisX + deltaY * data.vAxisY + deltaZ * data.vAxisZ);
					if (v <= 0.0f || v >= 1.0f)
						continue;

					// Star size grows with the ray distance, with a minimum size.
					float s = Math.max(0.016f, (float) t * 0.0045f);
					// Twinkle scales alpha between 40% and 100% of baseAlpha, e.g. baseAlpha 1 and
					// twinkle 0.7 give 178.
					int a = Math.clamp((int) (baseAlpha * STAR_TWINKLE[i] * 255f), 0, 255);

					// s is the half-size in face units, e.g. t = 10 gives max(0.016, 0.045) =
					// 0.045.
					float u0 = u - s, u1 = u + s, v0 = v - s, v1 = v + s;

					// Lift the star quad off the face along its normal to avoid z-fighting.
					float noff = 0.004f;
					// Lifting the star quad off the face along its normal avoids z-fighting; 0.004
					// is half the sun and moon lift, so stars sit below those discs.
					float normXOff = data.normalX * noff, normYOff = data.normalY * noff, normZOff = data.normalZ * noff;
					float c0x = data.c0x + normXOff, c0y = data.c0y + normYOff, c0z = data.c0z + normZOff;

					// Corner plus u and v steps along the face axes, plus the offset to the star
					// batch origin. It is computed in double and narrowed to float at the end.
					float p0x = (float) (dx + c0x + data.uAxisX * u0 + data.vAxisX * v0), p0y = (float) (dy + c0y + data.uAxisY * u0 + data.vAxisY * v0), p0z = (float) (dz + c0z + data.uAxisZ * u0 + data.vAxisZ * v0);
					float p1x = (float) (dx + c0x + data.uAxisX * u1 + data.vAxisX * v0), p1y = (float) (dy + c0y + data.uAxisY * u1 + data.vAxisY * v0), p1z = (float) (dz + c0z + data.uAxisZ * u1 + data.vAxisZ * v0);
					float p2x = (float) (dx + c0x + data.uAxisX * u1 + data.vAxisX * v1), p2y = (float) (dy + c0y + data.uAxisY * u1 + data.vAxisY * v1), p2z = (float) (dz + c0z + data.uAxisZ * u1 + data.vAxisZ * v1);
					float p3x = (float) (dx + c0x + data.uAxisX * u0 + data.vAxisX * v1), p3y = (float) (dy + c0y + data.uAxisY * u0 + data.vAxisY * v1), p3z = (float) (dz + c0z + data.uAxisZ * u0 + data.vAxisZ * v1);

					// Star quads are never merged; each hit adds one quad.
					addStarQuad(p0x, p0y, p0z, p1x, p1y, p1z, p2x, p2y, p2z, p3x, p3y, p3z, a);
				}
			}
		}
	}

	/**
	 * Appends one star quad and its alpha at the same index, doubling both arrays together when
	 * full.
	 */
	private static void addStarQuad(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int a) {
		if (starQuadCount >= starCapacity) {
			starCapacity *= 2;
			starPos = Arrays.copyOf(starPos, starCapacity * 12);
			starAlphas = Arrays.copyOf(starAlphas, starCapacity);
		}
		int off = starQuadCount * 12;
		starPos[off] = x0;
		starPos[off + 1] = y0;
		starPos[off + 2] = z0;
		starPos[off + 3] = x1;
		starPos[off + 4] = y1;
		starPos[off + 5] = z1;
		starPos[off + 6] = x2;
		starPos[off + 7] = y2;
		starPos[off + 8] = z2;
		starPos[off + 9] = x3;
		starPos[off + 10] = y3;
		starPos[off + 11] = z3;
		starAlphas[starQuadCount] = a;
		starQuadCount++;
	}

	/**
	 * Emits each star quad as white vertices with that quad's alpha, full-bright light and the
	 * pose-transformed up normal, then empties the star batch.
	 */
	public static void renderBatchedStars(PoseStack.Pose pose, VertexConsumer consumer) {
		Vector3f norm = pose.normal().transform(new Vector3f(0, 1, 0));
		float nx = norm.x, ny = norm.y, nz = norm.z;

		for (int q = 0; q < starQuadCount; q++) {
			int off = q * 12;
			int a = starAlphas[q];
			// The v coordinate runs from 1 to 0 across the quad; with the white texture this has
			// no visible effect.
			consumer.addVertex(pose, starPos[off], starPos[off + 1], starPos[off + 2]).setColor(255, 255, 255, a).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880)
					.setNormal(nx, ny, nz);
			consumer.addVertex(pose, starPos[off + 3], starPos[off + 4], starPos[off + 5]).setColor(255, 255, 255, a).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880)
					.setNormal(nx, ny, nz);
			consumer.addVertex(pose, starPos[off + 6], starPos[off + 7], starPos[off + 8]).setColor(255, 255, 255, a).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880)
					.setNormal(nx, ny, nz);
			consumer.addVertex(pose, starPos[off + 9], starPos[off + 10], starPos[off + 11]).setColor(255, 255, 255, a).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880)
					.setNormal(nx, ny, nz);
		}
		// Clearing here lets the next frame's first star block submit the batch again.
		starQuadCount = 0;
		starSubmitted = false;
	}

	/**
	 * Twinkle is 0.7 + 0.3 sin(0.14 * gameTime + 19.3 * i): range 0.4..1.0, period about 44.9 game
	 * ticks, with each star phase-shifted by its index.
	 */
	private static void updateTwinkle(float gameTime) {
		if (gameTime == lastTwinkleGameTime)
			return;
		lastTwinkleGameTime = gameTime;
		for (int i = 0; i < STAR_COUNT; i++) {
			STAR_TWINKLE[i] = 0.7f + 0.3f * (float) Math.sin(gameTime * 0.14f + i * 19.3f);
		}
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                                   SUN
	// ═════════════════════════════════════════════════════════════════════════

	private void batchSun(SkyboxSimulationRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int activeFacesMask, double bx, double by, double bz, double cx, double cy, double cz) {
		// Finds the sun direction and fade for the sky type, tests whether this block lies near
		// that direction, and appends clipped, tinted sun disc quads for the faces the disc
		// crosses.
		SkyType type = state.skyType;
		if (type == SkyType.NIGHT)
			return;

		float sunDirX, sunDirY, sunDirZ;
		// Fixed types use the directions set in the static block; DYNAMIC derives one from the
		// celestial angle.
		if (type == SkyType.DAY) {
			sunDirX = DAY_SUN_X;
			sunDirY = DAY_SUN_Y;
			sunDirZ = DAY_SUN_Z;
		} else if (type == SkyType.SUNSET) {
			sunDirX = SUNSET_SUN_X;
			sunDirY = SUNSET_SUN_Y;
			sunDirZ = SUNSET_SUN_Z;
		} else {
			// Angle 0 gives (0, 1, -0.2) normalised to about (0, 0.98, -0.196), and angle 0.25
			// gives (-1, 0, 0). The z term tilts the arc off the vertical plane.
			double r = state.celestialAngle * 2.0 * Math.PI;
			float sy = (float) Math.cos(r);
			float sx = (float) -Math.sin(r);
			float sz = -0.2f * (float) Math.cos(r);
			float invLen = 1.0f / (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
			sunDirX = sx * invLen;
			sunDirY = sy * invLen;
			sunDirZ = sz * invLen;
		}

		// A sun further than 0.15 below the horizon is not drawn at all.
		if (sunDirY < -0.15f)
			return;
		float alpha;
		// DYNAMIC fades in from height -0.15 to full at 0.10.
		if (type == SkyType.DAY || type == SkyType.SUNSET) {
			alpha = 1.0f;
		} else {
			alpha = Math.clamp((sunDirY + 0.15f) / 0.25f, 0f, 1f);
		}
		// Rain removes up to 85% of the alpha, e.g. alpha 1 at full rain becomes 0.15, which is 38
		// after conversion.
		alpha *= (1.0f - state.rainLevel * 0.85f);
		if (alpha <= 0.01f)
			return;

		double fx = bx + 0.5 - cx, fy = by + 0.5 - cy, fz = bz + 0.5 - cz;
		double distSqr = fx * fx + fy * fy + fz * fz;
		if (distSqr < 0.0001)
			return;
		// For blocks at least 2 blocks away, the block centre must lie within about 33 degrees of
		// the sun direction (cos² ≥ 0.7); closer blocks skip this test.
		if (distSqr >= 4.0) {
			double dotEst = fx * sunDirX + fy * sunDirY + fz * sunDirZ;
			if (dotEst <= 0.0 || dotEst * dotEst < distSqr * 0.70)
				return;
		}

		// 0.115 sets the disc size per unit of ray distance, and 0.008 lifts it off the face.
		int quadCount = prepareCelestialDisc(sunDirX, sunDirY, sunDirZ, 0.115f, 0.008f, activeFacesMask, bx, by, bz, cx, cy, cz);
		if (quadCount == 0)
			return;

		// Tint: the dynamic sun warms up as it nears the horizon
		int r = 255, g = 255, b = 255;
		if (type == SkyType.DAY) {
			g = 255;
			b = 255;
		} else if (type == SkyType.SUNSET) {
			g = 180;
			b = 100;
		} else {
			// DYNAMIC tint: white above height 0.35, warmer below. At height 0.25, f = 0.5 gives g
			// 240 and b 207. Both lower branches give g 225, b 160 at 0.15, so the colour is
			// continuous there.
			if (sunDirY > 0.35f) {
				g = 255;
				b = 255;
			} else if (sunDirY > 0.15f) {
				float f = (sunDirY - 0.15f) / 0.20f;
				g = (int) (225 + 30 * f);
				b = (int) (160 + 95 * f);
			} else {
				float f = Math.clamp((sunDirY + 0.05f) / 0.20f, 0f, 1f);
				g = (int) (140 + 85 * f);
				b = (int) (60 + 100 * f);
			}
		}
		// Truncated to 0..255; alpha is already clamped to 0..1 above.
		int a = (int) (alpha * 255f);

		// Submitted once per frame; later blocks only append quads to the batch.
		if (!sunSubmitted) {
			// The first sun block of a frame becomes the origin and submits the sun batch with the
			// sun texture.
			sunSubmitted = true;
			sunOriginX = bx;
			sunOriginY = by;
			sunOriginZ = bz;
			collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucentEmissive(SUN_TEXTURE), SkyboxSimulationBlockEntityRenderer::renderBatchedSun);
		}

		// Disc quads in SHARED_DISC_QUAD_BUFFER are in this block's local space; adding this
		// offset moves them into the origin block's space.
		double dx = bx - sunOriginX;
		double dy = by - sunOriginY;
		double dz = bz - sunOriginZ;

		// Each disc quad is 20 floats and is copied out before the moon reuses the same buffer.
		float[] buf = SHARED_DISC_QUAD_BUFFER;
		for (int q = 0; q < quadCount; q++) {
			int offset = q * 20;
			addSunQuad(buf, offset, dx, dy, dz, r, g, b, a);
		}
	}

	/**
	 * Copies one disc quad into the sun batch, shifting positions by the origin offset and keeping
	 * UVs as given, with one colour per quad.
	 */
	private static void addSunQuad(float[] buf, int offset, double dx, double dy, double dz, int r, int g, int b, int a) {
		if (sunQuadCount >= sunCapacity) {
			sunCapacity *= 2;
			sunVertexData = Arrays.copyOf(sunVertexData, sunCapacity * 20);
			sunColors = Arrays.copyOf(sunColors, sunCapacity * 4);
		}
		int destOff = sunQuadCount * 20;
		int colOff = sunQuadCount * 4;
		// Position slots are 0-2, 5-7, 10-12 and 15-17; UV slots 3-4, 8-9, 13-14 and 18-19 are
		// copied unchanged.
		sunVertexData[destOff] = (float) (dx + buf[offset]);
		sunVertexData[destOff + 1] = (float) (dy + buf[offset + 1]);
		sunVertexData[destOff + 2] = (float) (dz + buf[offset + 2]);
		sunVertexData[destOff + 3] = buf[offset + 3];
		sunVertexData[destOff + 4] = buf[offset + 4];
		sunVertexData[destOff + 5] = (float) (dx + buf[offset + 5]);
		sunVertexData[destOff + 6] = (float) (dy + buf[offset + 6]);
		sunVertexData[destOff + 7] = (float) (dz + buf[offset + 7]);
		sunVertexData[destOff + 8] = buf[offset + 8];
		sunVertexData[destOff + 9] = buf[offset + 9];
		sunVertexData[destOff + 10] = (float) (dx + buf[offset + 10]);
		sunVertexData[destOff + 11] = (float) (dy + buf[offset + 11]);
		sunVertexData[destOff + 12] = (float) (dz + buf[offset + 12]);
		sunVertexData[destOff + 13] = buf[offset + 13];
		sunVertexData[destOff + 14] = buf[offset + 14];
		sunVertexData[destOff + 15] = (float) (dx + buf[offset + 15]);
		sunVertexData[destOff + 16] = (float) (dy + buf[offset + 16]);
		sunVertexData[destOff + 17] = (float) (dz + buf[offset + 17]);
		sunVertexData[destOff + 18] = buf[offset + 18];
		sunVertexData[destOff + 19] = buf[offset + 19];
		sunColors[colOff] = r;
		sunColors[colOff + 1] = g;
		sunColors[colOff + 2] = b;
		sunColors[colOff + 3] = a;
		sunQuadCount++;
	}

	/**
	 * Emits each stored sun quad with its UVs and colour, full-bright light and the
	 * pose-transformed up normal, then empties the sun batch.
	 */
	public static void renderBatchedSun(PoseStack.Pose pose, VertexConsumer consumer) {
		Vector3f norm = pose.normal().transform(new Vector3f(0, 1, 0));
		float nx = norm.x, ny = norm.y, nz = norm.z;
		for (int q = 0; q < sunQuadCount; q++) {
			int destOff = q * 20;
			int colOff = q * 4;
			int r = sunColors[colOff];
			int g = sunColors[colOff + 1];
			int b = sunColors[colOff + 2];
			int a = sunColors[colOff + 3];
			consumer.addVertex(pose, sunVertexData[destOff], sunVertexData[destOff + 1], sunVertexData[destOff + 2]).setColor(r, g, b, a).setUv(sunVertexData[destOff + 3], sunVertexData[destOff + 4])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, sunVertexData[destOff + 5], sunVertexData[destOff + 6], sunVertexData[destOff + 7]).setColor(r, g, b, a).setUv(sunVertexData[destOff + 8], sunVertexData[destOff + 9])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, sunVertexData[destOff + 10], sunVertexData[destOff + 11], sunVertexData[destOff + 12]).setColor(r, g, b, a).setUv(sunVertexData[destOff + 13], sunVertexData[destOff + 14])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, sunVertexData[destOff + 15], sunVertexData[destOff + 16], sunVertexData[destOff + 17]).setColor(r, g, b, a).setUv(sunVertexData[destOff + 18], sunVertexData[destOff + 19])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
		}
		// Clearing the submitted flag lets the next frame's first sun block open the batch again.
		sunQuadCount = 0;
		sunSubmitted = false;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                                   MOON
	// ═════════════════════════════════════════════════════════════════════════

	private void batchMoon(SkyboxSimulationRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int activeFacesMask, double bx, double by, double bz, double cx, double cy, double cz) {
		// Moon counterpart of batchSun: the direction is the negated sun direction, the disc is
		// smaller and the colour is always white.
		SkyType type = state.skyType;
		if (type == SkyType.DAY)
			return;

		float moonDirX, moonDirY, moonDirZ;
		// NIGHT's moon direction is the negated NIGHT sun, which equals the fixed DAY sun
		// direction (0.2, 0.95, -0.15) normalised.
		if (type == SkyType.NIGHT) {
			moonDirX = -NIGHT_SUN_X;
			moonDirY = -NIGHT_SUN_Y;
			moonDirZ = -NIGHT_SUN_Z;
		} else if (type == SkyType.SUNSET) {
			moonDirX = -SUNSET_SUN_X;
			moonDirY = -SUNSET_SUN_Y;
			moonDirZ = -SUNSET_SUN_Z;
		} else {
			// Same angle formula as the sun, negated, so the moon rises as the sun sets.
			double r = state.celestialAngle * 2.0 * Math.PI;
			float sy = (float) Math.cos(r);
			float sx = (float) -Math.sin(r);
			float sz = -0.2f * (float) Math.cos(r);
			float invLen = 1.0f / (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
			moonDirX = -sx * invLen;
			moonDirY = -sy * invLen;
			moonDirZ = -sz * invLen;
		}

		// The SUNSET moon sits at height about -0.07, above this cutoff, so it is still drawn at
		// reduced alpha.
		if (moonDirY < -0.15f)
			return;

		float alpha;
		// DYNAMIC uses the same 0.25-wide fade ramp as the sun.
		if (type == SkyType.NIGHT) {
			alpha = 1.0f;
		} else if (type == SkyType.SUNSET) {
			alpha = 0.65f;
		} else {
			alpha = Math.clamp((moonDirY + 0.15f) / 0.25f, 0f, 1f);
		}
		// The same rain fade as the sun.
		alpha *= (1.0f - state.rainLevel * 0.85f);
		if (alpha <= 0.01f)
			return;

		double fx = bx + 0.5 - cx, fy = by + 0.5 - cy, fz = bz + 0.5 - cz;
		double distSqr = fx * fx + fy * fy + fz * fz;
		if (distSqr < 0.0001)
			return;
		// The same near-direction test as the sun, against the moon direction.
		if (distSqr >= 4.0) {
			double dotEst = fx * moonDirX + fy * moonDirY + fz * moonDirZ;
			if (dotEst <= 0.0 || dotEst * dotEst < distSqr * 0.70)
				return;
		}

		// 0.095 makes the moon disc smaller than the sun's 0.115; the lift off the face is the
		// same.
		int quadCount = prepareCelestialDisc(moonDirX, moonDirY, moonDirZ, 0.095f, 0.008f, activeFacesMask, bx, by, bz, cx, cy, cz);
		if (quadCount == 0)
			return;

		// Alpha alone carries the fade; colour stays white.
		int a = (int) (alpha * 255f);

		// Moon quads use their own batch and texture, so sun and moon are separate submissions.
		if (!moonSubmitted) {
			moonSubmitted = true;
			moonOriginX = bx;
			moonOriginY = by;
			moonOriginZ = bz;
			collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucentEmissive(MOON_TEXTURE), SkyboxSimulationBlockEntityRenderer::renderBatchedMoon);
		}

		double dx = bx - moonOriginX;
		double dy = by - moonOriginY;
		double dz = bz - moonOriginZ;

		float[] buf = SHARED_DISC_QUAD_BUFFER;
		for (int q = 0; q < quadCount; q++) {
			int offset = q * 20;
			// The same offset copy as the sun, with white colour.
			addMoonQuad(buf, offset, dx, dy, dz, 255, 255, 255, a);
		}
	}

	/**
	 * Identical in layout to addSunQuad, writing to the moon arrays.
	 */
	private static void addMoonQuad(float[] buf, int offset, double dx, double dy, double dz, int r, int g, int b, int a) {
		if (moonQuadCount >= moonCapacity) {
			moonCapacity *= 2;
			moonVertexData = Arrays.copyOf(moonVertexData, moonCapacity * 20);
			moonColors = Arrays.copyOf(moonColors, moonCapacity * 4);
		}
		int destOff = moonQuadCount * 20;
		int colOff = moonQuadCount * 4;
		moonVertexData[destOff] = (float) (dx + buf[offset]);
		moonVertexData[destOff + 1] = (float) (dy + buf[offset + 1]);
		moonVertexData[destOff + 2] = (float) (dz + buf[offset + 2]);
		moonVertexData[destOff + 3] = buf[offset + 3];
		moonVertexData[destOff + 4] = buf[offset + 4];
		moonVertexData[destOff + 5] = (float) (dx + buf[offset + 5]);
		moonVertexData[destOff + 6] = (float) (dy + buf[offset + 6]);
		moonVertexData[destOff + 7] = (float) (dz + buf[offset + 7]);
		moonVertexData[destOff + 8] = buf[offset + 8];
		moonVertexData[destOff + 9] = buf[offset + 9];
		moonVertexData[destOff + 10] = (float) (dx + buf[offset + 10]);
		moonVertexData[destOff + 11] = (float) (dy + buf[offset + 11]);
		moonVertexData[destOff + 12] = (float) (dz + buf[offset + 12]);
		moonVertexData[destOff + 13] = buf[offset + 13];
		moonVertexData[destOff + 14] = buf[offset + 14];
		moonVertexData[destOff + 15] = (float) (dx + buf[offset + 15]);
		moonVertexData[destOff + 16] = (float) (dy + buf[offset + 16]);
		moonVertexData[destOff + 17] = (float) (dz + buf[offset + 17]);
		moonVertexData[destOff + 18] = buf[offset + 18];
		moonVertexData[destOff + 19] = buf[offset + 19];
		moonColors[colOff] = r;
		moonColors[colOff + 1] = g;
		moonColors[colOff + 2] = b;
		moonColors[colOff + 3] = a;
		moonQuadCount++;
	}

	/**
	 * Emits each stored moon quad with its UVs and alpha, full-bright light and the
	 * pose-transformed up normal, then empties the moon batch.
	 */
	public static void renderBatchedMoon(PoseStack.Pose pose, VertexConsumer consumer) {
		Vector3f norm = pose.normal().transform(new Vector3f(0, 1, 0));
		float nx = norm.x, ny = norm.y, nz = norm.z;
		for (int q = 0; q < moonQuadCount; q++) {
			int destOff = q * 20;
			int colOff = q * 4;
			int r = moonColors[colOff];
			int g = moonColors[colOff + 1];
			int b = moonColors[colOff + 2];
			int a = moonColors[colOff + 3];
			consumer.addVertex(pose, moonVertexData[destOff], moonVertexData[destOff + 1], moonVertexData[destOff + 2]).setColor(r, g, b, a).setUv(moonVertexData[destOff + 3], moonVertexData[destOff + 4])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, moonVertexData[destOff + 5], moonVertexData[destOff + 6], moonVertexData[destOff + 7]).setColor(r, g, b, a).setUv(moonVertexData[destOff + 8], moonVertexData[destOff + 9])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, moonVertexData[destOff + 10], moonVertexData[destOff + 11], moonVertexData[destOff + 12]).setColor(r, g, b, a).setUv(moonVertexData[destOff + 13], moonVertexData[destOff + 14])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
			consumer.addVertex(pose, moonVertexData[destOff + 15], moonVertexData[destOff + 16], moonVertexData[destOff + 17]).setColor(r, g, b, a).setUv(moonVertexData[destOff + 18], moonVertexData[destOff + 19])
					.setOverlay(OverlayTexture.NO_OVERLAY).setLight(15728880).setNormal(nx, ny, nz);
		}
		moonQuadCount = 0;
		moonSubmitted = false;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                   SHARED DISC PROJECTION (sun/moon)
	// ═════════════════════════════════════════════════════════════════════════

	/**
	 * Projects the celestial direction onto each active face and writes one clipped,
	 * textured quad per hit face into {@code SHARED_DISC_QUAD_BUFFER}, lifted off the
	 * face along its normal by {@code normalOffset}. Returns the number of quads written.
	 */
	private static int prepareCelestialDisc(float dirX, float dirY, float dirZ, float radius, float normalOffset, int activeFacesMask, double bx, double by, double bz, double cx, double cy, double cz) {
		// Writes quads contiguously, so the returned count also tells the caller how many 20-float
		// entries are valid.
		float[] buf = SHARED_DISC_QUAD_BUFFER;
		int quadCount = 0;

		for (int f = 0; f < 6; f++) {
			if ((activeFacesMask & (1 << f)) == 0)
				continue;
			FaceData data = FACE_DATA_ARRAY[f];
			double w0x = bx + data.c0x, w0y = by + data.c0y, w0z = bz + data.c0z;
			// Signed distance from the camera to the face plane along the outward normal.
			double dotOriginCam = (w0x - cx) * data.normalX + (w0y - cy) * data.normalY + (w0z - cz) * data.normalZ;
			// The direction must point into the face against its outward normal; directions
			// parallel to or leaving the plane skip the face.
			float denom = dirX * data.normalX + dirY * data.normalY + dirZ * data.normalZ;
			if (denom >= -0.0001f)
				continue;
			// Ray distance to the plane; hits at or behind 0.01 are skipped.
			double t = dotOriginCam / denom;
			if (t <= 0.01)
				continue;

			// The disc centre is where the ray towards the sun or moon meets this face's plane.
			double hitX = cx + t * dirX, hitY = cy + t * dirY, hitZ = cz + t * dirZ;
			double deltaX = hitX - w0x, deltaY = hitY - w0y, deltaZ = hitZ - w0z;
			// Face coordinates of the centre. They may lie outside 0..1 when only part of the disc
			// reaches this face.
			float uMid = (float) (deltaX * data.uAxisX + deltaY * data.uAxisY + deltaZ * data.uAxisZ);
			float vMid = (float) (deltaX * data.vAxisX + deltaY * data.vAxisY + deltaZ * data.vAxisZ);
			// The radius grows with ray distance, so the disc keeps a similar apparent size, with
			// a floor of 0.18. For example, the sun at t = 4 gets r = 0.46.
			float r = Math.max(0.18f, (float) t * radius);

			// Skips faces the disc square does not overlap at all.
			if (uMid + r <= 0.0f || uMid - r >= 1.0f || vMid + r <= 0.0f || vMid - r >= 1.0f)
				continue;

			// Clips the disc square to the face, so neighbouring faces each draw their own share
			// of one disc.
			float u0 = Math.max(0.0f, uMid - r), u1 = Math.min(1.0f, uMid + r);
			float v0 = Math.max(0.0f, vMid - r), v1 = Math.min(1.0f, vMid + r);

			// UVs span the full disc square, so a disc clipped across several faces stays continuous.
			float diameter = 2.0f * r;
			// diameter is at least 0.36, so the division is safe.
			float invDiam = 1.0f / diameter;
			float uMidMinusR = uMid - r;
			float vMidMinusR = vMid - r;
			// Maps clipped edges back to the full disc square. For example, uMid 0.9 and r 0.3
			// clip 0.6..1.2 to 0.6..1.0, giving texU 0 to about 0.667.
			float texU0 = (u0 - uMidMinusR) * invDiam;
			float texU1 = (u1 - uMidMinusR) * invDiam;
			// V is flipped so the lower v edge of the face maps to texture v 1.
			float texV0 = 1.0f - (v1 - vMidMinusR) * invDiam;
			float texV1 = 1.0f - (v0 - vMidMinusR) * invDiam;

			// Lift the quad off the face along its normal to avoid z-fighting.
			float normXOff = data.normalX * normalOffset;
			float normYOff = data.normalY * normalOffset;
			float normZOff = data.normalZ * normalOffset;
			// Only corner 0 is lifted; the u and v steps below move within the lifted plane.
			float c0x = data.c0x + normXOff, c0y = data.c0y + normYOff, c0z = data.c0z + normZOff;

			// Positions stay in this block's local space; the sun and moon adders add the batch
			// origin offset.
			float p0x = c0x + data.uAxisX * u0 + data.vAxisX * v0, p0y = c0y + data.uAxisY * u0 + data.vAxisY * v0, p0z = c0z + data.uAxisZ * u0 + data.vAxisZ * v0;
			float p1x = c0x + data.uAxisX * u1 + data.vAxisX * v0, p1y = c0y + data.uAxisY * u1 + data.vAxisY * v0, p1z = c0z + data.uAxisZ * u1 + data.vAxisZ * v0;
			float p2x = c0x + data.uAxisX * u1 + data.vAxisX * v1, p2y = c0y + data.uAxisY * u1 + data.vAxisY * v1, p2z = c0z + data.uAxisZ * u1 + data.vAxisZ * v1;
			float p3x = c0x + data.uAxisX * u0 + data.vAxisX * v1, p3y = c0y + data.uAxisY * u0 + data.vAxisY * v1, p3z = c0z + data.uAxisZ * u0 + data.vAxisZ * v1;

			// Per quad: p0 (texU0, texV1), p1 (texU1, texV1), p2 (texU1, texV0), p3 (texU0,
			// texV0), five floats each.
			int offset = quadCount * 20;
			buf[offset] = p0x;
			buf[offset + 1] = p0y;
			buf[offset + 2] = p0z;
			buf[offset + 3] = texU0;
			buf[offset + 4] = texV1;
			buf[offset + 5] = p1x;
			buf[offset + 6] = p1y;
			buf[offset + 7] = p1z;
			buf[offset + 8] = texU1;
			buf[offset + 9] = texV1;
			buf[offset + 10] = p2x;
			buf[offset + 11] = p2y;
			buf[offset + 12] = p2z;
			buf[offset + 13] = texU1;
			buf[offset + 14] = texV0;
			buf[offset + 15] = p3x;
			buf[offset + 16] = p3y;
			buf[offset + 17] = p3z;
			buf[offset + 18] = texU0;
			buf[offset + 19] = texV0;
			quadCount++;
		}
		// At most one quad per active face, so the count is between 0 and 6.
		return quadCount;
	}

	// ═════════════════════════════════════════════════════════════════════════
	//                            STATIC INIT
	// ═════════════════════════════════════════════════════════════════════════

	static {
		// Corner orders are chosen so that (c1 - c0) × (c3 - c0) points out of the cube for every
		// face, and so that they match FACE_CORNERS.
		FACE_DATA.put(Direction.DOWN, new FaceData(Direction.DOWN, new Vector3f(0, 0, 1), new Vector3f(0, 0, 0), new Vector3f(1, 0, 0), new Vector3f(1, 0, 1)));
		FACE_DATA.put(Direction.UP, new FaceData(Direction.UP, new Vector3f(0, 1, 0), new Vector3f(0, 1, 1), new Vector3f(1, 1, 1), new Vector3f(1, 1, 0)));
		FACE_DATA.put(Direction.NORTH, new FaceData(Direction.NORTH, new Vector3f(1, 0, 0), new Vector3f(0, 0, 0), new Vector3f(0, 1, 0), new Vector3f(1, 1, 0)));
		FACE_DATA.put(Direction.SOUTH, new FaceData(Direction.SOUTH, new Vector3f(0, 0, 1), new Vector3f(1, 0, 1), new Vector3f(1, 1, 1), new Vector3f(0, 1, 1)));
		FACE_DATA.put(Direction.WEST, new FaceData(Direction.WEST, new Vector3f(0, 0, 0), new Vector3f(0, 0, 1), new Vector3f(0, 1, 1), new Vector3f(0, 1, 0)));
		FACE_DATA.put(Direction.EAST, new FaceData(Direction.EAST, new Vector3f(1, 0, 1), new Vector3f(1, 0, 0), new Vector3f(1, 1, 0), new Vector3f(1, 1, 1)));

		// Fills FACE_DATA_ARRAY in Direction ordinal order and builds each face's corner bit mask
		// from FACE_CORNERS.
		for (int i = 0; i < 6; i++) {
			FACE_DATA_ARRAY[i] = FACE_DATA.get(DIRECTIONS[i]);
			int mask = 0;
			for (int c : FACE_CORNERS[i])
				mask |= 1 << c;
			FACE_CORNERS_MASK[i] = mask;
		}

		// SQRT_LUT[i] = sqrt(i / 2047), so index 0 gives 0 and index 2047 gives exactly 1.
		for (int i = 0; i < 2048; i++)
			SQRT_LUT[i] = (float) Math.sqrt(i / 2047.0);

		// Stars are spread over the upper hemisphere and sorted into overlapping horizontal quadrants.
		Random rnd = new Random(10842L);
		// A fixed seed gives the same star field on every run.
		for (int i = 0; i < STAR_COUNT; i++) {
			float theta = rnd.nextFloat() * 6.2831855f;
			// Polar angle from straight up is in [0.04, 1.49] radians, so star heights range from
			// about 0.081 to 0.999.
			float phi = rnd.nextFloat() * 1.45f + 0.04f;
			// Spherical to unit vector with y up; x and z share the sin(phi) factor.
			float x = (float) (Math.cos(theta) * Math.sin(phi));
			float y = (float) Math.cos(phi);
			float z = (float) (Math.sin(theta) * Math.sin(phi));
			STAR_X[i] = x;
			STAR_Y[i] = y;
			STAR_Z[i] = z;
			// The 0.25 margins let a star fall into up to four rows when it is near both axes.
			boolean posX = x >= -0.25f, negX = x <= 0.25f;
			boolean posZ = z >= -0.25f, negZ = z <= 0.25f;
			// Row order matches the index built in batchStars: bit 0 for x ≥ 0, bit 1 for z ≥ 0.
			if (negX && negZ)
				QUADRANT_STARS[0][QUADRANT_STAR_COUNTS[0]++] = i;
			if (posX && negZ)
				QUADRANT_STARS[1][QUADRANT_STAR_COUNTS[1]++] = i;
			if (negX && posZ)
				QUADRANT_STARS[2][QUADRANT_STAR_COUNTS[2]++] = i;
			if (posX && posZ)
				QUADRANT_STARS[3][QUADRANT_STAR_COUNTS[3]++] = i;
		}

		// Normalised fixed sun directions for DAY, SUNSET and NIGHT; the moon code negates them.
		Vector3f dSun = new Vector3f(0.2f, 0.95f, -0.15f).normalize();
		DAY_SUN_X = dSun.x;
		DAY_SUN_Y = dSun.y;
		DAY_SUN_Z = dSun.z;
		Vector3f sSun = new Vector3f(-0.98f, 0.07f, -0.18f).normalize();
		SUNSET_SUN_X = sSun.x;
		SUNSET_SUN_Y = sSun.y;
		SUNSET_SUN_Z = sSun.z;
		// NIGHT's sun is the exact negation of DAY's, so the NIGHT moon sits where the DAY sun
		// does.
		Vector3f nSun = new Vector3f(-0.2f, -0.95f, 0.15f).normalize();
		NIGHT_SUN_X = nSun.x;
		NIGHT_SUN_Y = nSun.y;
		NIGHT_SUN_Z = nSun.z;

		lastCamXRot = -999f;
		lastCamYRot = -999f;
		camForwardX = 0;
		camForwardY = 0;
		camForwardZ = 1f;
		portalMergeRun = 0;
		gatewayMergeRun = 0;
		atmoMergeRun = 0;
	}
}
