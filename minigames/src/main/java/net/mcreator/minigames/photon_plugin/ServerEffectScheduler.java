/*
 * Defers Runnables by a number of server ticks. Callers on any thread add (delay, action) pairs to
 * a concurrent inbox. On each post-tick event the handler advances a private tick counter, moves
 * the inbox into a priority queue ordered by absolute due tick, and runs every task whose tick has
 * been reached. The class registers itself on the NeoForge bus when it is first initialized, so
 * tick counting starts from then.
 */
package net.mcreator.minigames.photon_plugin;

import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.ints.IntObjectImmutablePair;
import it.unimi.dsi.fastutil.ints.IntObjectPair;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.server.TickTask;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

public final class ServerEffectScheduler {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Queue<IntObjectPair<Runnable>> workToBeScheduled = new ConcurrentLinkedQueue<>();
    private static final PriorityQueue<TickTask> workQueue = new PriorityQueue<>(Comparator.comparingInt(TickTask::getTick));
    private static final AtomicLong currentTick = new AtomicLong(0);

    static {
        NeoForge.EVENT_BUS.register(ServerEffectScheduler.class);
    }

    private ServerEffectScheduler() {
    }

    public static void queueServerWork(int delayTicks, Runnable action) {
        if (action != null) {
            workToBeScheduled.add(new IntObjectImmutablePair<>(Math.max(0, delayTicks), action));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        executeScheduledWork();
    }

    private static void executeScheduledWork() {
        // The counter advances once per post-tick event. Work queued with delay 0 before this
        // event is due at this tick and runs in this same pass. With currentTick at 5, a delay of
        // 1 is filed here for tick 7 and runs on the following event.
        long tick = currentTick.incrementAndGet();

        IntObjectPair<Runnable> workEntry;
        while ((workEntry = workToBeScheduled.poll()) != null) {
            workQueue.add(new TickTask((int) (tick + workEntry.leftInt()), workEntry.right()));
        }

        // Failures are caught per task, so the loop goes on with later due tasks. Work queued by a
        // running task waits in the inbox until the next event.
        while (!workQueue.isEmpty() && tick >= workQueue.peek().getTick()) {
            TickTask task = workQueue.poll();
            try {
                task.run();
            } catch (Exception e) {
                LOGGER.error("[ServerEffectScheduler] Critical error while executing scheduled server work: {}", e.getMessage(), e);
            }
        }
    }
}
