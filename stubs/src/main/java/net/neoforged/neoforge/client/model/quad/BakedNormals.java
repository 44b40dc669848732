// Stand-in for the host's BakedNormals (NeoForge).
package net.neoforged.neoforge.client.model.quad;

public record BakedNormals(int normal0, int normal1, int normal2, int normal3) {
}
