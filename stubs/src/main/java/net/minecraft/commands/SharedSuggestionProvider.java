// Stand-in for the host's SharedSuggestionProvider (Minecraft).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(String[] values, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        // Prefix match only; the host also matches after each underscore.
        for (String v : values) if (v.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(v);
        return builder.buildFuture();
    }
}
