/*
 * Tracks client-side positions of ascension blocks and draws a translucent colored column from
 * each block's top face up to a height given by AscenscionBlockEntity.getTopY. addBlock and
 * removeBlock fill a shared concurrent set. The level-render handler walks that set each frame,
 * drops entries whose block is gone, skips far ones and builds the beam quads into the lightning
 * buffer. The GUI handler reads the same set to tint the whole screen while the camera is inside
 * any column. The set is emptied on logout and on client level unload, so positions never carry
 * over between worlds.
 */
package net.mcreator.minigames.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minigames.block.entity.AscenscionBlockEntity;
import net.mcreator.minigames.init.MinigamesModBlocks;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = "minigames", value = {Dist.CLIENT})
public class AscenscionBeamManager {

	// Concurrent backing map so adds and removes made while the render loop is iterating do not
	// throw ConcurrentModificationException.
	private static final Set<BlockPos> BLOCKS = Collections.newSetFromMap(new ConcurrentHashMap<>());

	public static void addBlock(BlockPos pos) {
		// Stores an immutable copy, so a mutable BlockPos changed later by the caller cannot alter
		// an entry already in the set.
		if (pos != null)
			BLOCKS.add(pos.immutable());
	}

	public static void removeBlock(BlockPos pos) {
		if (pos != null)
			BLOCKS.remove(pos);
	}

	public static void clear() {
		BLOCKS.clear();
	}

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		clear();
	}

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		// Unload fires for server levels as well when both sides run in one process, so only a
		// client-side unload clears the set.
		if (event.getLevel().isClientSide())
			clear();
	}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent.AfterTranslucentParticles event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || mc.player == null || BLOCKS.isEmpty())
			return;
		MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
		Vec3 cameraPos = mc.gameRenderer.getMainCamera().position();
		VertexConsumer buffer = bufferSource.getBuffer(RenderTypes.lightning());
		boolean renderedAny = false;
		Iterator<BlockPos> it = BLOCKS.iterator();
		while (it.hasNext()) {
			BlockPos pos = it.next();
			// Unloaded positions are skipped but kept, because their block state cannot confirm
			// whether the block still exists.
			if (!mc.level.isLoaded(pos))
				continue;
			// Prunes through the iterator when the block is no longer an ascension block, which
			// cleans up entries that removeBlock never removed.
			if (!mc.level.getBlockState(pos).is(MinigamesModBlocks.ASCENSCION.get())) {
				it.remove();
				continue;
			}

			// Compares squared distances to avoid a square root: a block centre 100 blocks away on
			// both x and z gives 20000, which is above 16384 (128²), so it is skipped.
			if (pos.distToCenterSqr(cameraPos.x, cameraPos.y, cameraPos.z) > (128.0 * 128.0))
				continue;

			renderAscenscionBeam(mc, pos, buffer, cameraPos);
			renderedAny = true;
		}
		// Flushes the lightning batch only if at least one beam wrote vertices.
		if (renderedAny)
			bufferSource.endBatch(RenderTypes.lightning());
	}

	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || mc.player == null || mc.gameRenderer == null || BLOCKS.isEmpty())
			return;
		Camera camera = mc.gameRenderer.getMainCamera();
		if (camera == null)
			return;
		var cam = camera.position();
		if (isCameraInRay(mc, cam)) {
			int width = event.getGuiGraphics().guiWidth();
			int height = event.getGuiGraphics().guiHeight();
			int yellowTint = 0x32FFDF33;
			event.getGuiGraphics().fill(0, 0, width, height, yellowTint);
		}
	}

	private static boolean isCameraInRay(Minecraft mc, Vec3 cam) {
		for (BlockPos pos : BLOCKS) {
			// Both horizontal bounds are inclusive, so a camera exactly on the edge shared by two
			// columns counts as inside both.
			if (cam.x >= pos.getX() && cam.x <= pos.getX() + 1.0 && cam.z >= pos.getZ() && cam.z <= pos.getZ() + 1.0) {
				double y0 = pos.getY() + 1.0;
				double y1 = AscenscionBlockEntity.getTopY(mc.level, pos);
				if (cam.y >= y0 && cam.y <= y1)
					return true;
			}
		}
		return false;
	}

	private static void renderAscenscionBeam(Minecraft mc, BlockPos pos, VertexConsumer buffer, Vec3 cameraPos) {
		// Starts 0.001 above the block's top face, so the bottom quad does not sit exactly on the
		// block surface.
		double y0World = pos.getY() + 1.001;
		double y1World = AscenscionBlockEntity.getTopY(mc.level, pos);
		// When getTopY is not above the start height, the beam has no extent and nothing is drawn.
		if (y1World <= y0World)
			return;
		// Coordinates are made relative to the camera, as the vertices are emitted in camera
		// space.
		float x0 = (float) (pos.getX() - cameraPos.x);
		float y0 = (float) (y0World - cameraPos.y);
		float y1 = (float) (y1World - cameraPos.y);
		float z0 = (float) (pos.getZ() - cameraPos.z);
		float r = 1.0f;
		float g = 0.78f;
		float b = 0.20f;
		float alpha = 0.75f;
		// Each side is inset by 0.001 unless the neighbour on that side is also an ascension
		// block. For example, with an ascension block to the west, xMin is x0; otherwise it is x0
		// + 0.001. This lets adjacent beams meet flush.
		float xMin = x0 + (isAscenscion(mc, pos.west()) ? 0.0f : 0.001f);
		float xMax = x0 + (isAscenscion(mc, pos.east()) ? 1.0f : 0.999f);
		float zMin = z0 + (isAscenscion(mc, pos.north()) ? 0.0f : 0.001f);
		float zMax = z0 + (isAscenscion(mc, pos.south()) ? 1.0f : 0.999f);
		// A side wall is only emitted where the neighbour is not an ascension block, so
		// neighbouring beams form one hollow volume without inner walls.
		if (!isAscenscion(mc, pos.north()))
			addQuad(buffer, xMin, y0, zMin, xMin, y1, zMin, xMax, y1, zMin, xMax, y0, zMin, r, g, b, alpha);
		if (!isAscenscion(mc, pos.south()))
			addQuad(buffer, xMax, y0, zMax, xMax, y1, zMax, xMin, y1, zMax, xMin, y0, zMax, r, g, b, alpha);
		if (!isAscenscion(mc, pos.west()))
			addQuad(buffer, xMin, y0, zMax, xMin, y1, zMax, xMin, y1, zMin, xMin, y0, zMin, r, g, b, alpha);
		if (!isAscenscion(mc, pos.east()))
			addQuad(buffer, xMax, y0, zMin, xMax, y1, zMin, xMax, y1, zMax, xMax, y0, zMax, r, g, b, alpha);
		// The bottom and top caps are emitted for every beam, whatever its neighbours are.
		addQuad(buffer, xMin, y0, zMin, xMin, y0, zMax, xMax, y0, zMax, xMax, y0, zMin, r, g, b, alpha);
		addQuad(buffer, xMin, y1, zMin, xMax, y1, zMin, xMax, y1, zMax, xMin, y1, zMax, r, g, b, alpha);
	}

	private static boolean isAscenscion(Minecraft mc, BlockPos pos) {
		return mc.level != null && mc.level.getBlockState(pos).is(MinigamesModBlocks.ASCENSCION.get());
	}

	private static void addVertex(VertexConsumer buffer, float x, float y, float z, float u, float v, float r, float g, float b, float a) {
		// Every vertex uses the same upward normal, no overlay and one fixed packed light value,
		// so lighting does not vary across the beam's faces.
		buffer.addVertex(x, y, z).setColor(r, g, b, a).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(0xF000F0).setNormal(0f, 1f, 0f);
	}

	// The four corners are taken in the order given and receive UVs (0,1), (0,0), (1,0) and (1,1),
	// so callers list the corners in order around the quad.
	private static void addQuad(VertexConsumer buffer, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, float r, float g, float b, float a) {
		addVertex(buffer, x1, y1, z1, 0f, 1f, r, g, b, a);
		addVertex(buffer, x2, y2, z2, 0f, 0f, r, g, b, a);
		addVertex(buffer, x3, y3, z3, 1f, 0f, r, g, b, a);
		addVertex(buffer, x4, y4, z4, 1f, 1f, r, g, b, a);
	}
}
