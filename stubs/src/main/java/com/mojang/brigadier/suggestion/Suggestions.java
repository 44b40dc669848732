// Stand-in for the host's Suggestions (Mojang brigadier).
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {}
