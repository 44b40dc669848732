// Stand-in for the host's FXRuntime (Photon).
package com.lowdragmc.photon.client.fx;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class FXRuntime {
    private final Root root = new Root();
    private boolean alive = true;

    public Root getRoot() { return root; }
    public boolean isAlive() { return alive; }
    public boolean isValid() { return alive; }

    // force: end at once instead of letting the particles finish (the stand-in has none to finish)
    public void destroy(boolean force) { alive = false; }

    // the effect's root object: records where it is placed
    public static class Root {
        public final Vector3f pos = new Vector3f();
        public final Quaternionf rotation = new Quaternionf();
        public final Vector3f scale = new Vector3f(1, 1, 1);

        public void updatePos(Vector3f p) { pos.set(p); }
        public void updateRotation(Quaternionf q) { rotation.set(q); }
        public void updateScale(Vector3f s) { scale.set(s); }
    }
}
