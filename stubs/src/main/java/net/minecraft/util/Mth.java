// Stand-in for the host's Mth (Minecraft).
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    /**
     * Exact Math.sin here; Minecraft's Mth.sin reads a lookup table, so its results can differ
     * slightly.
     */
    public static float sin(double a) { return (float) Math.sin(a); }
    public static float cos(double a) { return (float) Math.cos(a); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int ceil(float v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    /**
     * This calls Math.atan2 directly, while Minecraft's Mth.atan2 computes its own approximation.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float wrapDegrees(float d) { float r = d % 360.0F; if (r >= 180.0F) r -= 360.0F; if (r < -180.0F) r += 360.0F; return r; }
    public static double wrapDegrees(double d) { double r = d % 360.0; if (r >= 180.0) r -= 360.0; if (r < -180.0) r += 360.0; return r; }
    public static int wrapDegrees(int d) { int r = d % 360; if (r >= 180) r -= 360; if (r < -180) r += 360; return r; }
    public static float square(float v) { return v * v; }
    public static double square(double v) { return v * v; }
    public static int square(int v) { return v * v; }
    public static float length(float x, float y) { return (float) Math.sqrt(x * x + y * y); }
    public static double length(double x, double y) { return Math.sqrt(x * x + y * y); }
    public static double length(double x, double y, double z) { return Math.sqrt(x * x + y * y + z * z); }
    public static float abs(float v) { return Math.abs(v); }
    public static int abs(int v) { return Math.abs(v); }
}
