// Stand-in for the host's Transparency (Mojang blaze3d).
package com.mojang.blaze3d.platform;

public enum Transparency {
    NONE, TRANSLUCENT
}
