/*
 * Registers client-side chat commands that let listed players drive the beat-chart recorder held
 * in BeaterMusicManager. The same command tree is built under two literal names, and the whole
 * tree is gated by isAllowed. Bare invocation prints either the live recording status or a usage
 * banner. The stop, save and clear subcommands act only while a recording is active. The song
 * forms pass a song word and optional intro and outro cuts to startRecord, which starts the
 * manager and prints instructions. All recording state lives in BeaterMusicManager; this class
 * reads it and triggers its transitions.
 */
package net.mcreator.minigames.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;
import java.util.Set;

import net.mcreator.minigames.client.BeaterMusicManager;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

/**
 * Subscribed only for the client distribution, so the registration handler runs only on the client
 * side.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class BeaterRecordCommand {

    /**
     * Entries are stored lowercase, and every lookup in isAllowed lowercases its name with
     * Locale.ROOT first, so matching ignores case; an entry written here with capital letters
     * could never match.
     */
    private static final Set<String> ALLOWED_USERS = Set.of("dev", "user_alpha", "user_bravo", "user_charlie", "user_delta", "user_echo", "user_foxtrot");
    /**
     * Feeds tab completion only; StringArgumentType.word() accepts any single unquoted word, so a
     * song outside this list is still passed on to startRecording.
     */
    private static final String[] KNOWN_SONGS = new String[] {"pigstep", "creator", "otherside", "precipice", "relic", "5", "cat", "blocks", "chirp", "far", "mall", "mellohi", "stal", "strad", "ward", "11", "13", "wait"};

    /**
     * Grants access if any of four names is in ALLOWED_USERS, checked in order: the source
     * entity's profile name, the source's text name, the local client player's profile name, and
     * the session user name. The last two come from the running client rather than from the
     * source, so a source with no listed entity still passes when the logged-in client user is
     * listed.
     */
    public static boolean isAllowed(CommandSourceStack source) {
        if (source.getEntity() instanceof Player player) {
            if (ALLOWED_USERS.contains(player.getGameProfile().name().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }

        String textName = source.getTextName();
        if (textName != null && ALLOWED_USERS.contains(textName.toLowerCase(Locale.ROOT))) {
            return true;
        }

        // mc.player is null until a world is joined, so before then only the session user check
        // below can still grant access.
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && ALLOWED_USERS.contains(mc.player.getGameProfile().name().toLowerCase(Locale.ROOT))) {
            return true;
        }

        var user = mc.getUser();
        return user != null && ALLOWED_USERS.contains(user.getName().toLowerCase(Locale.ROOT));
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Both aliases get identical trees; literalName is threaded into the help text so the
        // printed usage matches whichever alias was typed.
        register(event.getDispatcher(), "beaterrecord");
        register(event.getDispatcher(), "beaterchart");
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher, String literalName) {
        // requires sits on the root literal, so a user who fails isAllowed can run neither alias
        // nor any of its subcommands.
        dispatcher.register(Commands.literal(literalName)
            .requires(BeaterRecordCommand::isAllowed)
            .executes(ctx -> {
                // While recording, reports the track, beat count and elapsed audio time; Locale.US
                // keeps a decimal point, so 12.345 seconds prints as 12.3s.
                if (BeaterMusicManager.isRecording()) {
                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§a[Beater Recorder] Recording in progress for §e" + BeaterMusicManager.getRecordingTrackName() + "§a (" +
                        BeaterMusicManager.getRecordedBeatsCount() + " beats | " +
                        String.format(java.util.Locale.US, "%.1fs", BeaterMusicManager.getAudioElapsedSeconds()) + ")."
                    ).withStyle(ChatFormatting.GREEN));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§fType §e/" + literalName + " save§f to save or §e/" + literalName + " clear§f to restart."
                    ).withStyle(ChatFormatting.YELLOW));
                } else {
                    // With no active recording this path only prints the usage banner and leaves
                    // the manager untouched.
                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§6========================================"
                    ).withStyle(ChatFormatting.GOLD));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§6Beater Chart Recorder"
                    ).withStyle(ChatFormatting.GOLD));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§e/" + literalName + " <song> [intro] [outro]§7 - Start recording"
                    ).withStyle(ChatFormatting.YELLOW));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§e/" + literalName + " save§7 - Save timestamps to chart file"
                    ).withStyle(ChatFormatting.YELLOW));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§e/" + literalName + " clear§7 - Clear beats and restart from 0s"
                    ).withStyle(ChatFormatting.YELLOW));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§7Example: §f/" + literalName + " creator 0.0 10.0"
                    ).withStyle(ChatFormatting.GRAY));

                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§6========================================"
                    ).withStyle(ChatFormatting.GOLD));
                }
                // Every branch returns 1, so the dispatcher counts the command as successful even
                // when only an error message was sent.
                return 1;
            })
            .then(Commands.literal("stop").executes(ctx -> {
                // stop behaves exactly like save: both hand the active recording to
                // saveCurrentRecording, and no message is printed here on success.
                if (BeaterMusicManager.isRecording()) {
                    BeaterMusicManager.saveCurrentRecording();
                } else {
                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§c[Beater Recorder] No active recording to stop."
                    ).withStyle(ChatFormatting.RED));
                }
                return 1;
            }))
            .then(Commands.literal("save").executes(ctx -> {
                if (BeaterMusicManager.isRecording()) {
                    BeaterMusicManager.saveCurrentRecording();
                } else {
                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§c[Beater Recorder] No active recording to save."
                    ).withStyle(ChatFormatting.RED));
                }
                return 1;
            }))
            .then(Commands.literal("clear").executes(ctx -> {
                // Clearing is allowed only inside an active session, so clear never starts a new
                // recording by itself.
                if (BeaterMusicManager.isRecording()) {
                    BeaterMusicManager.clearRecording();
                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§e[Beater Recorder] Cleared recorded beats for this session."
                    ).withStyle(ChatFormatting.YELLOW));
                } else {
                    ctx.getSource().sendSystemMessage(Component.literal(
                        "§c[Beater Recorder] No active recording."
                    ).withStyle(ChatFormatting.RED));
                }
                return 1;
            }))
            .then(Commands.literal("start")
                .then(Commands.argument("song", StringArgumentType.word())
                    .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(KNOWN_SONGS, builder))
                    .then(Commands.argument("introSeconds", DoubleArgumentType.doubleArg(0.0))
                        .then(Commands.argument("outroSeconds", DoubleArgumentType.doubleArg(0.0))
                            .executes(ctx -> {
                                // Brigadier prefers a matching literal child over an argument, so
                                // stop, save, clear or start typed right after the command name is
                                // never read as a song in the bare form; this explicit start
                                // branch still accepts such a word, as in start save.
                                String song = StringArgumentType.getString(ctx, "song");
                                // doubleArg(0.0) makes the parser reject negative cuts before this
                                // lambda runs.
                                double intro = DoubleArgumentType.getDouble(ctx, "introSeconds");
                                double outro = DoubleArgumentType.getDouble(ctx, "outroSeconds");
                                return startRecord(ctx.getSource(), song, intro, outro);
                            })
                        )
                        .executes(ctx -> {
                            String song = StringArgumentType.getString(ctx, "song");
                            double intro = DoubleArgumentType.getDouble(ctx, "introSeconds");
                            // An omitted outro becomes 0.0; for example, start creator 5 calls
                            // startRecord with intro 5.0 and outro 0.0.
                            return startRecord(ctx.getSource(), song, intro, 0.0);
                        })
                    )
                    .executes(ctx -> {
                        String song = StringArgumentType.getString(ctx, "song");
                        // With only a song given, both cuts default to 0.0.
                        return startRecord(ctx.getSource(), song, 0.0, 0.0);
                    })
                )
            )
            .then(Commands.argument("song", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(KNOWN_SONGS, builder))
                .then(Commands.argument("introSeconds", DoubleArgumentType.doubleArg(0.0))
                    .then(Commands.argument("outroSeconds", DoubleArgumentType.doubleArg(0.0))
                        .executes(ctx -> {
                            // Same three arities as the start branch, reached without the start
                            // keyword, e.g. creator 0.0 10.0 gives intro 0.0 and outro 10.0.
                            String song = StringArgumentType.getString(ctx, "song");
                            double intro = DoubleArgumentType.getDouble(ctx, "introSeconds");
                            double outro = DoubleArgumentType.getDouble(ctx, "outroSeconds");
                            return startRecord(ctx.getSource(), song, intro, outro);
                        })
                    )
                    .executes(ctx -> {
                        String song = StringArgumentType.getString(ctx, "song");
                        double intro = DoubleArgumentType.getDouble(ctx, "introSeconds");
                        return startRecord(ctx.getSource(), song, intro, 0.0);
                    })
                )
                .executes(ctx -> {
                    String song = StringArgumentType.getString(ctx, "song");
                    return startRecord(ctx.getSource(), song, 0.0, 0.0);
                })
            )
        );
    }

    /**
     * Starts the manager first and only then prints a framed summary, so the messages follow the
     * state change. Cuts are shown with two decimals under Locale.US, e.g. 1.5 prints as 1.50s.
     */
    private static int startRecord(CommandSourceStack source, String song, double intro, double outro) {
        BeaterMusicManager.startRecording(song, intro, outro);
        
        source.sendSystemMessage(Component.literal("§6========================================").withStyle(ChatFormatting.GOLD));
        source.sendSystemMessage(Component.literal("§a[Beater Recorder] Started recording for §e" + song + "§a!").withStyle(ChatFormatting.GREEN));
        source.sendSystemMessage(Component.literal("§7Intro cut: §f" + String.format(java.util.Locale.US, "%.2fs", intro) + "§7 | Outro cut: §f" + String.format(java.util.Locale.US, "%.2fs", outro)).withStyle(ChatFormatting.GRAY));
        source.sendSystemMessage(Component.literal("§fLeft-click anywhere to log beat timestamps.").withStyle(ChatFormatting.WHITE));
        source.sendSystemMessage(Component.literal("§fType §e/beaterrecord stop§f or §e/beaterrecord save§f when done.").withStyle(ChatFormatting.YELLOW));
        source.sendSystemMessage(Component.literal("§6========================================").withStyle(ChatFormatting.GOLD));
        
        // Always reports success to the dispatcher, since startRecording returns nothing to check
        // here.
        return 1;
    }
}
