/*
 * Tests three blocks through the host. The skybox simulation block cycles its SKY_TYPE state when
 * used and is rendered by the client as face batches. The ascension beam lifts players, fills its
 * column with light blocks and launches players as they leave. The giant bell shatters nearby
 * tagged blocks when hit and swings on the client. Changes on the server side are made with
 * level.setBlock or with interactions simulated through the player's game mode, and host ticks let
 * the client catch up. Rendering is checked through the level renderer's last frame, the buffer
 * source's finished batches and the last frame's GUI fills.
 */
package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.minigames.block.SkyboxSimulationBlock;
import net.mcreator.minigames.block.SkyboxSimulationBlock.SkyType;
import net.mcreator.minigames.block.entity.GiantBellBlockEntity;
import net.mcreator.minigames.init.MinigamesModBlocks;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.mcreator.minigames.network.PlayPlayerAnimationMessage;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

// Skybox blocks (cycle and render), the ascension beam and the giant bell, run through the host.
class SkyboxBeamBellTest {
	/**
	 * Simulates a right click with an empty hand on the centre of the top face of pos, through the
	 * server game mode.
	 */
	static void use(ServerPlayer p, BlockPos pos) {
		p.gameMode.useItemOn(p, p.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false));
	}

	/**
	 * Reads SKY_TYPE; getValue throws if the block at pos lacks that property.
	 */
	static SkyType sky(ServerLevel level, BlockPos pos) {
		return level.getBlockState(pos).getValue(SkyboxSimulationBlock.SKY_TYPE);
	}

	@Test
	void usingASkyboxCyclesItsConnectedBlocksAndShiftOnlyItself() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Sky");
		// a, b and c touch in a row going east, and apart sits two blocks further east, leaving a
		// one-block gap.
		BlockPos a = new BlockPos(0, 70, 0), b = a.east(), c = b.east(), apart = c.relative(Direction.EAST, 2);
		for (BlockPos pos : new BlockPos[] {a, b, c, apart})
			level.setBlock(pos, MinigamesModBlocks.SKYBOX_SIMULATION.get().defaultBlockState(), 3);
		// Using the middle block moves all three connected blocks from END to GATEWAY and reports
		// the new mode in a system message.
		use(p, b);
		for (BlockPos pos : new BlockPos[] {a, b, c})
			assertEquals(SkyType.GATEWAY, sky(level, pos));
		assertEquals(SkyType.END, sky(level, apart), "not connected");
		assertEquals("Skybox Mode: End Gateway Portal", p.getSystemMessages().get(p.getSystemMessages().size() - 1).getString());
		p.setShiftKeyDown(true);
		// Sneaking changes only the used block: a goes from GATEWAY to DAY while b stays as it
		// was.
		use(p, a);
		assertEquals(SkyType.DAY, sky(level, a));
		assertEquals(SkyType.GATEWAY, sky(level, b));
		p.setShiftKeyDown(false);
		// Four more uses carry a from DAY through the remaining types to DYNAMIC and back to END,
		// and the connected blocks follow.
		for (int i = 0; i < 4; i++) use(p, a);
		assertEquals(SkyType.END, sky(level, a), "DYNAMIC wraps round to END");
		assertEquals(SkyType.END, sky(level, c), "the connected ones take the used block's next type");
		// Adventure mode prevents the change.
		p.setGameMode(GameType.ADVENTURE);
		use(p, b);
		assertEquals(SkyType.END, sky(level, b), "adventure players cannot change it");
	}

	@Test
	void skyboxRendererSubmitsExposedFacesOnly() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Viewer");
		p.setPos(0.5, 70, 0.5);
		// A yaw of 180 faces north, toward the blocks at z -6.
		p.setYRot(180); // looking north
		BlockPos enclosed = new BlockPos(0, 70, -6);
		// Stone on all six sides hides every face of the skybox.
		for (Direction d : Direction.values())
			level.setBlock(enclosed.relative(d), Blocks.STONE.defaultBlockState(), 3);
		level.setBlock(enclosed, MinigamesModBlocks.SKYBOX_SIMULATION.get().defaultBlockState(), 3);
		host.tick(1);
		var frame = Minecraft.getInstance().levelRenderer.lastFrame;
		assertTrue(frame.geometry.isEmpty(), "a fully enclosed skybox shows nothing");

		// Placed apart from the enclosed one, this block has open faces toward the camera.
		BlockPos exposed = new BlockPos(-3, 69, -6);
		level.setBlock(exposed, MinigamesModBlocks.SKYBOX_SIMULATION.get().defaultBlockState(), 3);
		host.tick(1);
		frame = Minecraft.getInstance().levelRenderer.lastFrame;
		assertEquals(1, frame.geometry.size(), "one end-portal batch");
		// the camera sees its top, south and east faces
		assertEquals(3 * 4, frame.geometry.get(0).buffer().vertices.size());
		assertSame(RenderTypes.endPortal(), frame.geometry.get(0).renderType());
		// DYNAMIC draws the sky, unless the map's sky is "space": then the end look
		level.setBlock(exposed, level.getBlockState(exposed).setValue(SkyboxSimulationBlock.SKY_TYPE, SkyType.DYNAMIC), 3);
		MinigamesModVariables.MapVariables map = MinigamesModVariables.MapVariables.get(level);
		map.sky = "space";
		map.markSyncDirty(); // the client's renderer learns it by the sync message
		host.tick(1);
		assertSame(RenderTypes.endPortal(), Minecraft.getInstance().levelRenderer.lastFrame.geometry.get(0).renderType());
		// An empty sky name makes DYNAMIC draw the atmosphere batch again, with the white texture.
		map.sky = "";
		map.markSyncDirty();
		host.tick(1);
		assertSame(RenderTypes.entitySolid(Identifier.fromNamespaceAndPath("minigames", "textures/block/white.png")), Minecraft.getInstance().levelRenderer.lastFrame.geometry.get(0).renderType());
	}

	// the vertices of the last frame's sky (atmosphere) batch
	static List<BufferBuilder.Vertex> skyVertices() {
		// The atmosphere batch is found by its render type, entity-solid with the mod's white
		// texture; orElseThrow fails the test when no sky batch was drawn.
		RenderType atmosphere = RenderTypes.entitySolid(Identifier.fromNamespaceAndPath("minigames", "textures/block/white.png"));
		return Minecraft.getInstance().levelRenderer.lastFrame.geometry.stream().filter(g -> g.renderType() == atmosphere).findFirst().orElseThrow().buffer().vertices;
	}

	@Test
	void skyboxFacesStayInTheirPlanesAndEachSkyKeepsItsCornerColours() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Viewer");
		// seen from below and east: its down face, then its east face, which shares an edge with it
		BlockPos block = new BlockPos(0, 72, -6);
		// The camera stands below the block's bottom at y 72 and east of it, so the down and east
		// faces are visible.
		p.setPos(3.5, 70, -5.5);
		p.setYRot(90); // looking west
		level.setBlock(block, MinigamesModBlocks.SKYBOX_SIMULATION.get().defaultBlockState(), 3);
		host.tick(1);
		// Eight vertices means two quads, rather than one quad drawn across the shared edge.
		assertEquals(2 * 4, Minecraft.getInstance().levelRenderer.lastFrame.geometry.get(0).buffer().vertices.size(), "two faces of the end look, not one slanted quad");
		level.setBlock(block, level.getBlockState(block).setValue(SkyboxSimulationBlock.SKY_TYPE, SkyType.DAY), 3);
		host.tick(1);
		assertEquals(2 * 4, skyVertices().size(), "the sky's two faces");
		// The block is removed so the next part draws only the new pair.
		level.setBlock(block, Blocks.AIR.defaultBlockState(), 3);

		// a day and a night block side by side, seen from the south: their shared corners take each one's own colours
		p.setPos(1.0, 70, 0.5);
		p.setYRot(180);
		// DAY at x 0 and NIGHT at x 1 share the edge at x 1 on their south faces.
		level.setBlock(new BlockPos(0, 71, -6), MinigamesModBlocks.SKYBOX_SIMULATION.get().defaultBlockState().setValue(SkyboxSimulationBlock.SKY_TYPE, SkyType.DAY), 3);
		level.setBlock(new BlockPos(1, 71, -6), MinigamesModBlocks.SKYBOX_SIMULATION.get().defaultBlockState().setValue(SkyboxSimulationBlock.SKY_TYPE, SkyType.NIGHT), 3);
		host.tick(1);
		var sky = skyVertices();
		assertEquals(2 * 4, sky.size());
		// Groups vertex colours by exact position, so a corner shared by both blocks collects two
		// colours when each block keeps its own.
		var colours = new HashMap<List<Float>, Set<Integer>>();
		for (var v : sky)
			colours.computeIfAbsent(List.of(v.x, v.y, v.z), k -> new HashSet<>()).add(v.r << 16 | v.g << 8 | v.b);
		// Both shared corners must have two colours each.
		assertEquals(2, colours.values().stream().filter(c -> c.size() == 2).count(), () -> "both shared corners in two colours: " + colours);
	}

	@Test
	void ascensionBeamLiftsPlayersLightsTheColumnAndLaunchesOnExit() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Riser");
		BlockPos beam = new BlockPos(0, 64, 0);
		// The stone at +8 shows that the column passes a ceiling, and the water at +3 shows the
		// waterlogging.
		level.setBlock(beam.offset(0, 8, 0), Blocks.STONE.defaultBlockState(), 3); // a ceiling the beam goes through
		level.setBlock(beam.offset(0, 3, 0), Blocks.WATER.defaultBlockState(), 3);
		level.setBlock(beam, MinigamesModBlocks.ASCENSCION.get().defaultBlockState(), 3);
		p.setPos(0.5, 65, 0.5);
		// One tick inside the beam gives levitation, sets the InAscenscionBeam tag to 3 and sends
		// an ascend animation message.
		host.tick(1);
		assertTrue(p.hasEffect(MobEffects.LEVITATION));
		assertEquals(3, p.getPersistentData().getIntOr("InAscenscionBeam", 0));
		assertTrue(NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.payload() instanceof PlayPlayerAnimationMessage m && m.animation().equals("minigames:ascend")));
		assertTrue(level.getBlockState(beam.offset(0, 1, 0)).is(Blocks.LIGHT));
		BlockState lit = level.getBlockState(beam.offset(0, 3, 0));
		assertTrue(lit.is(Blocks.LIGHT) && lit.getValue(BlockStateProperties.WATERLOGGED), "water in the column becomes a waterlogged light");
		assertTrue(level.getBlockState(beam.offset(0, 9, 0)).is(Blocks.LIGHT), "the beam goes on above the ceiling");

		p.setPos(4.5, 65, 0.5);
		// Up to five ticks are allowed for the tag to clear after the player steps four blocks
		// out.
		for (int i = 0; i < 5 && p.getPersistentData().contains("InAscenscionBeam"); i++) host.tick(1);
		assertFalse(p.getPersistentData().contains("InAscenscionBeam"));
		assertFalse(p.hasEffect(MobEffects.LEVITATION));
		// Leaving clears the tag and levitation and sets the vertical velocity to 0.65.
		assertEquals(0.65, p.getDeltaMovement().y, 1e-9, "launched upwards on leaving");

		// Removing the beam clears its lights at once, without a tick, and turns the waterlogged
		// light back into water.
		level.setBlock(beam, Blocks.AIR.defaultBlockState(), 3);
		assertTrue(level.getBlockState(beam.offset(0, 1, 0)).isAir(), "lights go with the block");
		assertTrue(level.getBlockState(beam.offset(0, 3, 0)).is(Blocks.WATER), "the water comes back");
		assertTrue(level.getBlockState(beam.offset(0, 9, 0)).isAir());
	}

	@Test
	void clientDrawsThePlacedBeamAndTintsTheScreenInsideItUntilRemoved() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Watcher");
		BlockPos beam = new BlockPos(0, 64, 0);
		p.setPos(0.5, 66, 0.5);
		// The buffer source's finished list records drawn batches; it is cleared after placement
		// so that only the ticked frame counts.
		var drawn = Minecraft.getInstance().renderBuffers().bufferSource().finished;
		level.setBlock(beam, MinigamesModBlocks.ASCENSCION.get().defaultBlockState(), 3);
		drawn.clear();
		host.tick(1);
		// A lightning-type batch with vertices is the beam.
		assertTrue(drawn.stream().anyMatch(b -> b.renderType == RenderTypes.lightning() && !b.vertices.isEmpty()), "the client draws the beam");
		// The player at y 66 stands in the beam, so a GUI fill of 0x32FFDF33 tints the screen.
		assertTrue(host.lastFrameGui().fills.stream().anyMatch(f -> f.colorTop() == 0x32FFDF33), "the screen is tinted inside it");
		level.setBlock(beam, Blocks.AIR.defaultBlockState(), 3);
		drawn.clear();
		host.tick(1);
		// After removal, the next frame has neither the beam nor the tint.
		assertTrue(drawn.stream().noneMatch(b -> b.renderType == RenderTypes.lightning()));
		assertTrue(host.lastFrameGui().fills.stream().noneMatch(f -> f.colorTop() == 0x32FFDF33), "the client forgot the beam");
	}

	@Test
	void hittingTheBellShattersTaggedBlocksInRangeAndSwingsUntilItsTicksRunOutAndUsingItRingsIt() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Ringer");
		p.setGameMode(GameType.ADVENTURE); // the bell may be hit in adventure mode
		// The glass 5 blocks away is in range and the glass 12 blocks away is not; the stone 5
		// blocks away is untagged.
		BlockPos bell = new BlockPos(0, 64, 0), glass = new BlockPos(5, 64, 0), stone = new BlockPos(0, 64, 5), far = new BlockPos(12, 64, 0);
		level.setBlock(bell, MinigamesModBlocks.GIANT_BELL.get().defaultBlockState(), 3);
		level.setBlock(glass, Blocks.GLASS.defaultBlockState(), 3);
		level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
		level.setBlock(far, Blocks.GLASS.defaultBlockState(), 3);
		p.setPos(0.5, 64, 3.5);
		p.setYRot(180); // facing the bell's south face
		// Starting to break the bell from its south face counts as hitting it.
		p.gameMode.handleBlockBreakAction(bell, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.SOUTH, 320, 0);
		assertTrue(level.getBlockState(glass).isAir(), "tagged minigames:shatterable, in range");
		assertTrue(level.getBlockState(stone).is(Blocks.STONE), "not tagged");
		assertTrue(level.getBlockState(far).is(Blocks.GLASS), "out of range");
		// Shattering shows glass block particles and plays a sound at the glass block's centre.
		assertTrue(level.sentParticles.stream().anyMatch(s -> s.type() instanceof BlockParticleOption o && o.state().is(Blocks.GLASS)));
		assertTrue(level.playedSounds.stream().anyMatch(s -> s.x() == glass.getX() + 0.5 && s.z() == glass.getZ() + 0.5));
		GiantBellBlockEntity be = (GiantBellBlockEntity) Minecraft.getInstance().level.getBlockEntity(bell); // the client's copy swings
		assertTrue(be.shaking);
		assertEquals(Direction.SOUTH, be.clickDirection, "it swings away from the hit face");
		// The bell is still swinging after 49 ticks and stops on the 50th.
		host.tick(49);
		assertTrue(be.shaking);
		host.tick(1);
		assertFalse(be.shaking, "the client ticker stops it after 50 ticks");
		// A right click with an empty hand, through the use helper, starts the swing again.
		use(p, bell);
		assertTrue(be.shaking, "an empty-hand right click rings it too");
	}

	@Test
	void pickRayHitsTheBellOutsideItsBlockCell() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerLevel level = host.level();
		ServerPlayer p = host.addPlayer("Looker");
		BlockPos bell = new BlockPos(0, 64, 0);
		level.setBlock(bell, MinigamesModBlocks.GIANT_BELL.get().defaultBlockState(), 3);
		// The player stands half a block west of the bell's cell and 4.5 blocks south of it.
		p.setPos(-0.5, 65, 4.5);
		p.setYRot(180); // looking north at the bell's side, which lies over the next block column
		// Picks with a reach of 5 and a partial tick of 1, ignoring fluids.
		HitResult hit = p.pick(5, 1, false);
		assertEquals(HitResult.Type.BLOCK, hit.getType());
		assertEquals(bell, ((BlockHitResult) hit).getBlockPos());
		// The bell's shape reaches z 2.0, so the ray stops there rather than at the z 1 face of
		// the bell's cell.
		assertEquals(2.0, hit.getLocation().z, 1e-6, "on the bell's 3-block-wide shape");
		assertTrue(hit.getLocation().x < 0, "outside the bell's own block cell");
		level.setBlock(bell, Blocks.AIR.defaultBlockState(), 3);
		// With the bell removed, the ray hits nothing within 5 blocks.
		assertEquals(HitResult.Type.MISS, p.pick(5, 1, false).getType(), "a removed bell is not picked");
	}
}
