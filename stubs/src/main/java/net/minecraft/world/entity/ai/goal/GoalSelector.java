// Stand-in for the host's GoalSelector (Minecraft).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private static final class Entry { final int priority; final Goal goal; boolean running; Entry(int p, Goal g) { priority = p; goal = g; } }
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Stops goals that can no longer continue, starts those that can be used, ticks the running ones. */
    public void tick() {
        // No flag locking here: every usable goal runs, unlike Minecraft.
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) { e.running = false; e.goal.stop(); }
            else if (!e.running && e.goal.canUse()) { e.running = true; e.goal.start(); }
            if (e.running) e.goal.tick();
        }
    }
}
