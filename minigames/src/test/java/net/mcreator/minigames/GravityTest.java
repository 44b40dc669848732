package net.mcreator.minigames;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.minigames.gravity.GravityAccess;
import net.mcreator.minigames.gravity.GravityOrientation;
import net.mcreator.minigames.gravity.GravityRenderState;
import net.mcreator.minigames.gravity.client.GravityCameraTransition;
import net.mcreator.minigames.network.MinigamesModVariables;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

// A player's gravity direction (player variables, synced to it and its trackers): body, eyes, look, ground, camera, model, through the host and its mixins.
class GravityTest {
	/**
	 * Stores the direction and marks the variables dirty, then ticks once. The tick sends the
	 * sync, so the client already sees the new direction when the caller asserts.
	 */
	private static void setGravity(StandInHost host, ServerPlayer player, String direction) {
		MinigamesModVariables.PlayerVariables vars = player.getData(MinigamesModVariables.PLAYER_VARIABLES);
		vars.gravityDirection = direction; // as a gravity-boots dash procedure would
		vars.markSyncDirty();
		host.tick(1);
	}

	private static void assertVec(Vec3 expected, Vec3 actual) {
		// A squared-distance bound of 1e-12 means each vector must match to within 1e-6.
		assertTrue(expected.distanceToSqr(actual) < 1e-12, () -> "expected " + expected + " but was " + actual);
	}

	@Test
	void eastGravityTurnsBodyEyesLookAndGround() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		setGravity(host, player, "east");
		assertEquals(Direction.EAST, GravityAccess.getGravity(player));
		assertEquals(Direction.EAST, GravityAccess.getGravity(Minecraft.getInstance().player), "synced to the client");
		player.setYRot(90.0F);
		player.setPos(10.0, 64.5, 0.5);
		// The 1.62 eye offset runs along the player's up, which under east gravity is world -X:
		// 10.0 - 1.62 = 8.38.
		assertVec(new Vec3(10.0 - 1.62, 64.5, 0.5), player.getEyePosition());
		assertVec(new Vec3(10.0 - 1.62, 64.5, 0.5), player.getEyePosition(1.0F));
		// Under east gravity the eyes move only along X, so the eye Y stays at the feet Y.
		assertEquals(64.5, player.getEyeY(), 1e-6);
		// The 0.6 × 1.8 × 0.6 box is turned so its height runs toward -X: X spans 8.2 to 10.0, and
		// Y and Z span 0.6 around 64.5 and 0.5. Bounds are rounded so float noise does not break
		// the string comparison.
		assertEquals(new AABB(8.2, 64.2, 0.2, 10.0, 64.8, 0.8).toString(), roundBox(player.getBoundingBox()).toString());
		// Yaw 90 faces west in vanilla; that direction in the player's frame points down in the
		// world.
		assertVec(new Vec3(0, -1, 0), player.getViewVector(1.0F)); // looking west in its frame is looking down in the world
		// a wall block at its feet side is its ground
		BlockPos wall = new BlockPos(10, 64, 0);
		host.level().setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
		// Under east gravity, +X is toward the feet, so the stone filling x 10 to 11 acts as
		// floor. That gives onGround and no horizontal collision.
		player.move(MoverType.SELF, new Vec3(0.1, 0, 0));
		assertEquals(10.0, player.getX(), 1e-6, "stopped by the wall");
		assertTrue(player.onGround());
		assertFalse(player.horizontalCollision);
		// the client player's view bob follows its movement across gravity (world Y, Z), with gravity down the horizontal one
		player.setDeltaMovement(0.2, 0.05, 0);
		host.tick(1);
		// Bob eases 40% of the way toward the speed across gravity, capped at 0.1. Here Y 0.05 and
		// Z 0 give 0.4 × 0.05 from 0.
		assertEquals(0.4F * 0.05F, Minecraft.getInstance().player.avatarState().bob, 1e-6);
		setGravity(host, player, "down");
		// With normal gravity, X 0.2 is across gravity and is capped to 0.1, so bob becomes 0.02 +
		// 0.4 × (0.1 - 0.02).
		assertEquals(0.02F + 0.4F * (0.1F - 0.02F), Minecraft.getInstance().player.avatarState().bob, 1e-6);
		setGravity(host, player, "east");
		host.level().setBlock(wall, Blocks.AIR.defaultBlockState(), 3);
		player.move(MoverType.SELF, new Vec3(0.1, 0, 0));
		assertEquals(10.1, player.getX(), 1e-6);
		assertFalse(player.onGround(), "nothing at its feet side");
	}

	private static double round(double v) {
		return Math.round(v * 1000) / 1000.0;
	}

	@Test
	void downGravityIsVanillaAndEyesWallsAndWalkFollowTheFrame() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		// "sideways" is no direction name, and it reads as DOWN just like "down" does.
		for (String name : new String[] { "down", "sideways" }) {
			setGravity(host, player, name);
			assertEquals(Direction.DOWN, GravityAccess.getGravity(player), name);
			player.setYRot(90.0F);
			player.setPos(10.0, 64.5, 0.5);
			assertVec(new Vec3(10.0, 64.5 + 1.62, 0.5), player.getEyePosition());
			// This is the vanilla box: 0.6 wide around x 10 and z 0.5, 1.8 tall from the feet.
			assertEquals(new AABB(9.7, 64.5, 0.2, 10.3, 66.3, 0.8).toString(), roundBox(player.getBoundingBox()).toString());
			assertVec(new Vec3(-1, 0, 0), player.getViewVector(1.0F));
		}
		// a wall beside a player with normal gravity is only a wall
		host.level().setBlock(new BlockPos(10, 64, 0), Blocks.STONE.defaultBlockState(), 3);
		// The box's +X edge sits at 10.0, touching the stone, so moving +0.1 hits its side.
		player.setPos(9.7, 64.0, 0.5);
		player.move(MoverType.SELF, new Vec3(0.1, 0, 0));
		assertTrue(player.horizontalCollision);
		assertFalse(player.onGround());
		// the suffocation test and the screen overlay look at the turned eyes
		setGravity(host, player, "east");
		player.setPos(10.0, 64.5, 0.5);
		assertFalse(player.isInWall());
		host.level().setBlock(new BlockPos(8, 64, 0), Blocks.STONE.defaultBlockState(), 3);
		// The turned eyes at x 8.38 lie in block 8, so stone there counts as in-wall even though
		// the feet are in block 10.
		assertTrue(player.isInWall());
		host.tick(1);
		assertTrue(Minecraft.getInstance().gameRenderer.screenEffectRenderer().drawnOverlays.contains(RenderBlockScreenEffectEvent.OverlayType.BLOCK));
		// the client's walk distance counts movement across its gravity (here along world Y)
		host.tick(1); // a tick that starts where the player stands
		LocalPlayer local = Minecraft.getInstance().player;
		float walked = local.avatarState().walkDist;
		local.move(MoverType.SELF, new Vec3(0, 0.5, 0));
		// Walk distance grows by 0.6 per block moved across gravity: 0.5 along Y gives 0.3.
		assertEquals(walked + 0.3F, local.avatarState().walkDist, 1e-4);
	}

	private static boolean synced(ServerPlayer to, ServerPlayer of, String direction) {
		// True if any delivered sync to `to` carries `of`'s entity id with that direction.
		return NetworkRegistry.DELIVERED.stream().anyMatch(d -> d.serverPlayer() == to && d.payload() instanceof MinigamesModVariables.PlayerVariablesSyncMessage m && m.entityId() == of.getId() && m.data().gravityDirection.equals(direction));
	}

	@Test
	void anotherPlayersGravityReachesTheClientsTrackingIt() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer a = host.addPlayer("Dev"); // the client plays as A
		ServerPlayer b = host.addPlayer("Other");
		host.tick(1);
		// Cleared so only the messages caused by B's change are checked.
		NetworkRegistry.DELIVERED.clear();
		setGravity(host, b, "east");
		assertTrue(synced(a, b, "east"), () -> "to A: " + NetworkRegistry.DELIVERED);
		// a player who starts tracking B is told B's gravity
		NetworkRegistry.DELIVERED.clear();
		ServerPlayer c = host.addPlayer("Third");
		// The tick lets C start tracking B, and that is when C receives B's current variables.
		host.tick(1);
		assertTrue(synced(c, b, "east"), () -> "to C: " + NetworkRegistry.DELIVERED);
		// A's client applies a sync to the player with its entity id (the stand-in's client sees B through the server level)
		MinigamesModVariables.PlayerVariables up = new MinigamesModVariables.PlayerVariables();
		up.gravityDirection = "up";
		PacketDistributor.sendToPlayer(a, new MinigamesModVariables.PlayerVariablesSyncMessage(b.getId(), up));
		// The assertion follows the send directly, so delivery is applied during the call, to the
		// entity with that id.
		assertEquals(Direction.UP, GravityAccess.getGravity((Player) Minecraft.getInstance().level.getEntity(b.getId())));
		assertEquals(Direction.DOWN, GravityAccess.getGravity(Minecraft.getInstance().player), "A's own gravity is untouched");
		assertTrue(NetworkRegistry.FAILURES.isEmpty(), () -> "network failures: " + NetworkRegistry.FAILURES);
	}

	private static AABB roundBox(AABB b) {
		return new AABB(round(b.minX), round(b.minY), round(b.minZ), round(b.maxX), round(b.maxY), round(b.maxZ));
	}

	@Test
	void orientationMathsAreExactQuarterTurnsAndInvert() {
		StandInHost host = StandInHost.boot();
		host.reset();
		// An off-axis vector, so every component's mapping is exercised.
		Vec3 v = new Vec3(0.3, -1.7, 2.9);
		for (Direction g : Direction.values()) {
			// Player-to-world followed by world-to-player must return v for all six directions.
			assertVec(v, GravityOrientation.vecWorldToPlayer(GravityOrientation.vecPlayerToWorld(v, g), g));
			// the player's up is opposite its gravity
			assertVec(new Vec3(-g.getStepX(), -g.getStepY(), -g.getStepZ()), GravityOrientation.vecPlayerToWorld(0, 1, 0, g));
			// the camera quaternion turns vectors as vecPlayerToWorld does
			Vector3f r = GravityOrientation.getCameraRotation(g).transform(new Vector3f((float) v.x, (float) v.y, (float) v.z));
			assertTrue(GravityOrientation.vecPlayerToWorld(v, g).distanceToSqr(new Vec3(r.x, r.y, r.z)) < 1e-10, g.getName());
			// the part across the gravity axis
			Vec3 perp = GravityOrientation.getPerpendicularComponent(v, g);
			assertEquals(0.0, perp.x * g.getStepX() + perp.y * g.getStepY() + perp.z * g.getStepZ(), 1e-9);
			// What remains after removing the perpendicular part is the projection of v onto the
			// gravity axis.
			assertVec(v.subtract(perp), new Vec3(g.getStepX(), g.getStepY(), g.getStepZ()).scale(v.x * g.getStepX() + v.y * g.getStepY() + v.z * g.getStepZ()));
			// a turned box is still a proper box of the same size
			AABB b = GravityOrientation.boxPlayerToWorld(new AABB(-0.3, 0, -0.3, 0.3, 1.8, 0.3), g);
			assertTrue(b.minX <= b.maxX && b.minY <= b.maxY && b.minZ <= b.maxZ);
			// Volume must stay 0.6 × 0.6 × 1.8 = 0.648.
			assertEquals(0.6 * 0.6 * 1.8, (b.maxX - b.minX) * (b.maxY - b.minY) * (b.maxZ - b.minZ), 1e-9);
		}
		// DOWN is the identity, so normal gravity leaves the camera untouched.
		assertEquals(new Quaternionf(), GravityOrientation.getCameraRotation(Direction.DOWN));
		// A null gravity turns nothing.
		assertVec(v, GravityOrientation.vecPlayerToWorld(v, null));
	}

	@Test
	void cameraTurnsSmoothlyToTheNewGravityAndModelFollows() {
		StandInHost host = StandInHost.boot();
		host.reset();
		ServerPlayer player = host.addPlayer("Dev");
		player.setPos(0.5, 64, 0.5);
		player.setYRot(30.0F);
		host.tick(2);
		Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
		assertFalse(GravityCameraTransition.isNonDefault());
		// Copied so it keeps the rotation from before the gravity change.
		Quaternionf vanilla = new Quaternionf(camera.rotation());
		Quaternionf east = GravityOrientation.getCameraRotation(Direction.EAST);
		setGravity(host, player, "east");
		// The state becomes non-default as soon as the gravity syncs, before any turning tick.
		assertTrue(GravityCameraTransition.isNonDefault());
		host.tick(4);
		// The turn takes 9 ticks: 4 ticks in is midway, and 4 + 5 ticks ends it.
		assertTrue(GravityCameraTransition.isTransitioning(), "still turning 4 of 9 ticks in");
		Quaternionf mid = GravityCameraTransition.getCurrentRotation();
		assertFalse(mid.equals(east, 1e-3F) || mid.equals(new Quaternionf(), 1e-3F));
		host.tick(5);
		assertFalse(GravityCameraTransition.isTransitioning());
		assertTrue(GravityCameraTransition.getCurrentRotation().equals(east, 1e-6F));
		// The gravity rotation is applied on top of the look rotation (east × vanilla); the other
		// order would give a different camera.
		assertTrue(new Quaternionf(east).mul(vanilla).equals(camera.rotation(), 1e-5F), "camera rotation = gravity * look");
		// The camera sits at the turned eyes, 1.62 toward -X.
		assertVec(new Vec3(0.5 - 1.62, 64, 0.5), camera.position());
		// seen from behind, the player's model is turned through its render state
		Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
		// The finally restores first person, which the later camera position checks rely on.
		try {
			host.tick(1);
			SubmitNodeCollector.ModelSubmit m = Minecraft.getInstance().levelRenderer.lastFrame.models.stream().filter(s -> s.state() instanceof AvatarRenderState).findFirst().orElseThrow();
			assertEquals(Direction.EAST, ((GravityRenderState) m.state()).minigames_getGravity());
			// Under east gravity the model's up should be world -X.
			Vector3f modelUp = m.pose().transformDirection(new Vector3f(0, -1, 0)); // the model is drawn upside down (y scaled by -1)
			assertTrue(modelUp.normalize().distance(-1, 0, 0) < 1e-4, () -> "model up " + modelUp);
		} finally {
			Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);
		}
		// back to normal gravity: non-default until the camera is level again
		setGravity(host, player, "down");
		assertTrue(GravityCameraTransition.isNonDefault());
		// After 9 ticks the turn back has finished and the state is default again.
		host.tick(9);
		assertFalse(GravityCameraTransition.isNonDefault());
		assertTrue(vanilla.equals(camera.rotation(), 1e-5F));
		assertVec(new Vec3(0.5, 64 + 1.62, 0.5), camera.position());
	}
}
