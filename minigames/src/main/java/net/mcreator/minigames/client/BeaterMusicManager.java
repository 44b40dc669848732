/*
 * Drives a client-side rhythm game for the beater item. It picks tracks from a shuffled playlist
 * and plays each as a streaming record sound. Once the streaming source starts, it keeps its own
 * audio clock from frame-time deltas and rates timing against either a chart's listed beat times
 * or a fixed BPM grid. The client tick handler moves a beat cursor forward and reports each
 * expired, unclicked beat to the server as a miss. A recording mode replays a disc, collects click
 * times, estimates BPM, writes a JSON chart and swaps the new track into the in-memory list. All
 * state is static and shared between the event handlers, the sound instance and the public
 * accessors.
 */
package net.mcreator.minigames.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.blaze3d.audio.Channel;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.mcreator.minigames.item.BeaterItem;
import net.mcreator.minigames.network.BeaterMissMessage;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.sound.PlayStreamingSourceEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT)
public class BeaterMusicManager {

	// Latency compensation for the audio output delay
	public static final double AUDIO_LATENCY_COMPENSATION = 0.06;
	// Timing windows for on-beat and early/late hits
	public static final double ON_BEAT_WINDOW = 0.135;
	/**
	 * Outer bound of the rating window: a delta between ON_BEAT_WINDOW and this value rates EARLY
	 * or LATE, and a custom beat counts as expired once this much time has passed after it.
	 */
	public static final double OFF_BEAT_WINDOW = 0.240;

	/**
	 * Gson mapping of a chart JSON file, used both when reading charts from resources and when the
	 * recorder writes one; a numeric field that is absent or not positive makes createTrack use
	 * its default instead.
	 */
	public static class ChartData {
		public String name;
		public String sound;
		public double bpm;
		public double skipIntroSeconds;
		public double skipOutroSeconds;
		public double songLengthSeconds;
		public double endSeconds;
		public String description;
		public List<Double> beats;
	}

	/**
	 * customBeats, when not null, holds beat times in seconds sorted ascending, as the binary
	 * search in getTimingInfo needs; null means beats follow the bpm grid.
	 */
	public record Track(String name, String chartId, Identifier soundId, double bpm, double skipIntroSeconds,
						double skipOutroSeconds, double songLengthSeconds, double endSeconds, double firstBeatOffset,
						double[] customBeats) {

		/**
		 * Assumes bpm is positive; for example 85 BPM gives 60 / 85 ≈ 0.706 s per beat.
		 */
		public double getBeatInterval() {
			return 60.0 / bpm;
		}

		/**
		 * An identifier with no registered sound event falls back to the Pigstep disc sound.
		 */
		public SoundEvent getSoundEvent() {
			SoundEvent event = BuiltInRegistries.SOUND_EVENT.getValue(soundId);
			return event != null ? event : SoundEvents.MUSIC_DISC_PIGSTEP.value();
		}

		/**
		 * With Pigstep's defaults the result is 148.8 - 11.49 - 12.0 = 125.31 s; a zero outro skip
		 * gives -1 even when the length is known, and a result of 1 s or less is raised to 1 s.
		 */
		public double getMaxDurationSeconds() {
			// Priority 1: Check for explicit endSeconds override (absolute play end seconds)
			if (endSeconds > 0) {
				return endSeconds;
			}
			// Priority 2: Calculate from song length minus intro and outro skips
			if (songLengthSeconds > 0 && skipOutroSeconds > 0) {
				return Math.max(1.0, songLengthSeconds - skipIntroSeconds - skipOutroSeconds);
			}
			// Fallback: disable forcing track stop
			return -1.0;
		}
	}

	/**
	 * Returns null when the resource is missing or any exception occurs while reading or parsing,
	 * and callers treat null as "use defaults".
	 */
	private static ChartData readChartData(String chartId) {
		try {
			String path = "/assets/minigames/charts/" + chartId + ".json";
			try (InputStream in = BeaterMusicManager.class.getResourceAsStream(path)) {
				if (in != null) {
					InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
					return new Gson().fromJson(reader, ChartData.class);
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * Each chart value replaces its default only when positive, while endSeconds is copied as is,
	 * so 0 keeps the length-based duration; firstBeatOffset is always 0.
	 */
	private static Track createTrack(String name, String chartId, Identifier soundId, double defaultBpm, double defaultIntro, double defaultOutro, double defaultLength) {
		ChartData data = readChartData(chartId);
		double bpm = data != null && data.bpm > 0 ? data.bpm : defaultBpm;
		double skipIntro = data != null && data.skipIntroSeconds > 0 ? data.skipIntroSeconds : defaultIntro;
		double skipOutro = data != null && data.skipOutroSeconds > 0 ? data.skipOutroSeconds : defaultOutro;
		double songLength = data != null && data.songLengthSeconds > 0 ? data.songLengthSeconds : defaultLength;
		double endSec = data != null ? data.endSeconds : 0.0;
		double firstBeatOffset = 0.0;

		double[] customBeats = null;
		if (data != null && data.beats != null && !data.beats.isEmpty()) {
			customBeats = new double[data.beats.size()];
			for (int i = 0; i < data.beats.size(); i++) {
				customBeats[i] = data.beats.get(i);
			}
			// Sorted because the chart's beats may be listed out of order and the timing lookup
			// depends on ascending order.
			Arrays.sort(customBeats);
		}

		return new Track(name, chartId, soundId, bpm, skipIntro, skipOutro, songLength, endSec, firstBeatOffset, customBeats);
	}

	/**
	 * Pigstep and Otherside are always added; Creator is added only when its chart exists and
	 * lists at least one beat, since its defaults set no usable skips.
	 */
	private static List<Track> loadTracks() {
		List<Track> list = new ArrayList<>();
		list.add(createTrack("Pigstep", "pigstep", Identifier.parse("minecraft:music_disc.pigstep"), 85.0, 11.49, 12.0, 148.8));
		list.add(createTrack("Otherside", "otherside", Identifier.parse("minecraft:music_disc.otherside"), 92.0, 20.87, 15.0, 195.2));

		ChartData creatorData = readChartData("creator");
		if (creatorData != null && creatorData.beats != null && !creatorData.beats.isEmpty()) {
			list.add(createTrack("Creator", "creator", Identifier.parse("minecraft:music_disc.creator"), 81.0, 0.0, 0.0, 176.0));
		}
		return list;
	}

	/**
	 * Loaded lazily by the first playNextTrack call; reloadTrack may also create it or replace
	 * entries.
	 */
	private static List<Track> tracks = null;

	/**
	 * Holds indices into tracks in shuffled order, with playlistIndex as the next position, so
	 * each track plays once per round before the list is reshuffled.
	 */
	private static final List<Integer> PLAYLIST = new ArrayList<>();
	private static int playlistIndex = 0;

	// State
	private static BeaterSoundInstance currentSound = null;
	private static String lastRating = null;
	private static long lastRatingTime = 0;
	private static long lastOnBeatHitTime = 0;
	/**
	 * Set only by onPlayStreamingSource, so the audio clock does not advance between play() and
	 * the actual start of the stream.
	 */
	private static boolean isAudioPlaying = false;
	private static double audioElapsedSeconds = 0.0;
	/**
	 * Zero means the clock is not primed yet; the next updateAudioClock call only records the
	 * time.
	 */
	private static long lastFrameNanos = 0;
	/**
	 * True only for the duration of a SoundManager.play call made by this class.
	 */
	private static boolean startingBeaterSound = false;
	private static double pendingSkipSeconds = 0.0;
	private static double pendingMaxPlaySeconds = -1.0;
	/**
	 * Beat cursor used for miss detection, paired with lastClickedBeat; -1 means unset, and a beat
	 * is a miss when it expires while lastClickedBeat is still below it.
	 */
	private static long lastEvaluatedBeat = -1;
	private static long lastClickedBeat = -1;

	// Recording state
	private static boolean isRecording = false;
	private static String recordingSongName = "";
	private static String recordingChartId = "";
	private static Identifier recordingSoundId = null;
	/**
	 * Replaced by startRecording and kept as the saved BPM whenever the estimate from the clicks
	 * fails.
	 */
	private static double recordingBpm = 100.0;
	private static double recordingSkipIntro = 0.0;
	private static double recordingSkipOutro = 0.0;
	private static double recordingSongLength = 0.0;
	/**
	 * Click times in seconds from stream start, rounded to milliseconds.
	 */
	private static final List<Double> recordedBeats = new ArrayList<>();

	/**
	 * Wall-clock time of the last accepted click, used for the 120 ms debounce; 0 lets the first
	 * click through.
	 */
	private static long lastRecordedClickMs = 0;

	/**
	 * Non-looping record sound with no attenuation that recomputes its own volume every tick.
	 */
	public static class BeaterSoundInstance extends AbstractTickableSoundInstance {
		private final Track track;
		private boolean isHeld = false;
		private Channel channel = null;

		public BeaterSoundInstance(Track track) {
			super(track.getSoundEvent(), SoundSource.RECORDS, SoundInstance.createUnseededRandom());
			this.track = track;
			this.looping = false;
			this.delay = 0;
			this.relative = true;
			this.attenuation = SoundInstance.Attenuation.NONE;
			this.volume = 1.0F;
			this.pitch = 1.0F;
		}

		/**
		 * Set from onPlayStreamingSource so tick can push volume changes straight to the playing
		 * channel.
		 */
		public void setChannel(Channel channel) {
			this.channel = channel;
		}

		@Override
		public void tick() {
			Minecraft mc = Minecraft.getInstance();
			if (mc.player == null) {
				this.stop();
				return;
			}

			boolean holding = mc.player.getMainHandItem().getItem() instanceof BeaterItem || mc.player.getOffhandItem().getItem() instanceof BeaterItem;
			this.isHeld = holding;

			if (!holding && !isRecording) {
				this.volume = 0.00001F;
			} else {
				float masterVol = mc.options.getSoundSourceVolume(SoundSource.MASTER);
				float recordVol = mc.options.getSoundSourceVolume(SoundSource.RECORDS);
				this.volume = Math.max(0.001F, masterVol * recordVol * 1.55F);
			}

			// The channel volume is written directly, because the volume field alone is not
			// applied to a channel that is already streaming.
			if (channel != null && !this.isStopped()) {
				channel.setVolume(this.volume);
			}
		}

		public Track getTrack() {
			return track;
		}

		public boolean isHeld() {
			return isHeld;
		}

		public void stopSound() {
			this.stop();
		}
	}

	/**
	 * Snapshot of one timing query: phase is the time since the preceding beat, and delta is the
	 * signed offset from the nearest beat, negative when early.
	 */
	public static class TimingInfo {
		public final double phase;
		public final double delta;
		public final double tBeat;
		public final boolean inBeatWindow;
		public final String rating;
		public final boolean onBeat;
		public final double timeSinceBeat0;
		public final long nearestBeatIndex;

		public TimingInfo(double phase, double delta, double tBeat, boolean inBeatWindow, String rating, boolean onBeat, double timeSinceBeat0, long nearestBeatIndex) {
			this.phase = phase;
			this.delta = delta;
			this.tBeat = tBeat;
			this.inBeatWindow = inBeatWindow;
			this.rating = rating;
			this.onBeat = onBeat;
			this.timeSinceBeat0 = timeSinceBeat0;
			this.nearestBeatIndex = nearestBeatIndex;
		}
	}

	/**
	 * Each call adds only the time since the previous call, so calls from several places in one
	 * frame never count the same time twice. Time spent paused is discarded rather than added. A
	 * gap of 0.5 s or more, such as a hitch, is dropped so the clock does not jump.
	 */
	private static void updateAudioClock() {
		Minecraft mc = Minecraft.getInstance();
		long now = System.nanoTime();
		if (lastFrameNanos == 0) {
			lastFrameNanos = now;
			return;
		}
		long deltaNanos = now - lastFrameNanos;
		lastFrameNanos = now;

		if (mc.isPaused()) {
			return;
		}

		if (isAudioPlaying && currentSound != null && !currentSound.isStopped()) {
			if (deltaNanos > 0 && deltaNanos < 500_000_000L) {
				audioElapsedSeconds += deltaNanos / 1_000_000_000.0;
			}
		}
	}

	/**
	 * Returns null unless the current sound is playing and its stream has started.
	 */
	public static TimingInfo getTimingInfo() {
		updateAudioClock();
		if (currentSound != null && !currentSound.isStopped() && isAudioPlaying) {
			Track track = currentSound.getTrack();
			double tBeat = track.getBeatInterval();
			double elapsed = audioElapsedSeconds;

			// Latency is subtracted so input lines up with what is heard; for example 10.0 s
			// elapsed gives 9.94 s.
			double timeSinceBeat0 = elapsed - track.firstBeatOffset() - AUDIO_LATENCY_COMPENSATION;
			long nearestBeatIndex;
			double nearestBeatTime;

			double[] beats = track.customBeats();
			double phase;

			if (beats != null && beats.length > 0) {
				// For example with beats [1.0, 1.5, 2.0] and t = 1.6, the search returns -3, so
				// the insertion point is 2; the distances are 0.1 and 0.4, so beat 1 is nearest,
				// and a tie goes to the earlier beat.
				int idx = Arrays.binarySearch(beats, timeSinceBeat0);
				int insertionPoint = idx >= 0 ? idx : -idx - 1;

				int closestIdx;
				if (insertionPoint == 0) {
					closestIdx = 0;
				} else if (insertionPoint >= beats.length) {
					closestIdx = beats.length - 1;
				} else {
					double distBefore = Math.abs(timeSinceBeat0 - beats[insertionPoint - 1]);
					double distAfter = Math.abs(timeSinceBeat0 - beats[insertionPoint]);
					closestIdx = distBefore <= distAfter ? insertionPoint - 1 : insertionPoint;
				}

				nearestBeatIndex = closestIdx;
				nearestBeatTime = beats[closestIdx];

				// Phase is measured from the nearest beat when t is past it, or from the previous
				// beat when t is before it. Before the first beat, or past the last one, phase is
				// 0.
				if (closestIdx + 1 < beats.length && timeSinceBeat0 >= nearestBeatTime) {
					phase = timeSinceBeat0 - nearestBeatTime;
				} else if (closestIdx > 0 && timeSinceBeat0 < nearestBeatTime) {
					phase = timeSinceBeat0 - beats[closestIdx - 1];
				} else {
					phase = 0.0;
				}
			} else {
				// For example with a beat interval of 0.706 and t = 2.0: round(2.833) = 3, beat
				// time 2.118, delta -0.118, phase 2.0 % 0.706 = 0.588.
				nearestBeatIndex = Math.round(timeSinceBeat0 / tBeat);
				nearestBeatTime = nearestBeatIndex * tBeat;
				phase = timeSinceBeat0 % tBeat;
				if (phase < 0) {
					phase += tBeat;
				}
			}

			double delta = timeSinceBeat0 - nearestBeatTime;
			double absDelta = Math.abs(delta);

			boolean inBeatWindow = absDelta <= ON_BEAT_WINDOW;

			String rating;
			boolean onBeat;
			// For example a delta of -0.2 rates EARLY, +0.2 rates LATE and +0.3 rates "???".
			if (absDelta <= ON_BEAT_WINDOW) {
				rating = "ON BEAT";
				onBeat = true;
			} else if (delta < -ON_BEAT_WINDOW && delta >= -OFF_BEAT_WINDOW) {
				rating = "EARLY";
				onBeat = false;
			} else if (delta > ON_BEAT_WINDOW && delta <= OFF_BEAT_WINDOW) {
				rating = "LATE";
				onBeat = false;
			} else {
				rating = "???";
				onBeat = false;
			}
			return new TimingInfo(phase, delta, tBeat, inBeatWindow, rating, onBeat, timeSinceBeat0, nearestBeatIndex);
		}
		return null;
	}

	/**
	 * Resets all beat and clock state for the new sound; isAudioPlaying stays false until its
	 * stream-start event arrives.
	 */
	private static void playNextTrack() {
		if (tracks == null) {
			tracks = loadTracks();
		}

		// Builds a fresh shuffled round when the playlist is empty or has been used up.
		if (PLAYLIST.isEmpty() || playlistIndex >= PLAYLIST.size()) {
			PLAYLIST.clear();
			for (int i = 0; i < tracks.size(); i++) {
				PLAYLIST.add(i);
			}
			Collections.shuffle(PLAYLIST);
			playlistIndex = 0;
		}

		int trackIdx = PLAYLIST.get(playlistIndex++);
		Track nextTrack = tracks.get(trackIdx);

		currentSound = new BeaterSoundInstance(nextTrack);
		isAudioPlaying = false;
		audioElapsedSeconds = 0.0;
		lastFrameNanos = System.nanoTime();
		lastEvaluatedBeat = -1;
		lastClickedBeat = -1;

		// The flag and pending values are set before play() and the flag is cleared in finally, so
		// it is true only while play runs, even if play throws.
		startingBeaterSound = true;
		pendingSkipSeconds = nextTrack.skipIntroSeconds();
		pendingMaxPlaySeconds = nextTrack.getMaxDurationSeconds();
		try {
			Minecraft.getInstance().getSoundManager().play(currentSound);
		} finally {
			startingBeaterSound = false;
		}
	}

	@SubscribeEvent
	public static void onPlayStreamingSource(PlayStreamingSourceEvent event) {
		if (event.getSound() == currentSound || event.getSound() instanceof BeaterSoundInstance) {
			isAudioPlaying = true;
			audioElapsedSeconds = 0.0;
			lastFrameNanos = System.nanoTime();
			lastEvaluatedBeat = -1;
			lastClickedBeat = -1;
			if (currentSound != null) {
				currentSound.setChannel(event.getChannel());
			}
		}
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null) {
			if (currentSound != null) {
				currentSound = null;
				isAudioPlaying = false;
			}
			return;
		}

		updateAudioClock();

		if (isRecording) {
			if (isAudioPlaying && currentSound != null) {
				double maxDur = currentSound.getTrack().getMaxDurationSeconds();
				if (maxDur > 0 && audioElapsedSeconds >= maxDur) {
					saveCurrentRecording();
				}
			}
			return;
		}

		boolean holding = mc.player.getMainHandItem().getItem() instanceof BeaterItem || mc.player.getOffhandItem().getItem() instanceof BeaterItem;

		if (currentSound == null) {
			if (holding) {
				playNextTrack();
			}
			return;
		}

		// Moves to the next track even when the item is not held, so the muted playlist keeps
		// advancing.
		if (currentSound.isStopped() || !mc.getSoundManager().isActive(currentSound)) {
			playNextTrack();
			return;
		}

		if (isAudioPlaying) {
			double maxDur = currentSound.getTrack().getMaxDurationSeconds();
			if (maxDur > 0 && audioElapsedSeconds >= maxDur) {
				mc.getSoundManager().stop(currentSound);
				currentSound.stopSound();
				playNextTrack();
				return;
			}
		}

		if (holding && isAudioPlaying && !mc.isPaused()) {
			TimingInfo timing = getTimingInfo();
			// Nothing before beat zero can expire, so those ticks are skipped.
			if (timing == null || timing.timeSinceBeat0 < 0) {
				return;
			}

			// The first evaluated tick aligns the cursor with the current beat and marks it
			// clicked, so a beat already in progress is not counted as a miss.
			if (lastEvaluatedBeat == -1) {
				lastEvaluatedBeat = timing.nearestBeatIndex;
				lastClickedBeat = timing.nearestBeatIndex; // Prevent instant miss
				return;
			}

			Track track = currentSound.getTrack();
			double[] beats = track.customBeats();

			if (beats != null && beats.length > 0) {
				// Moves past every beat whose time plus OFF_BEAT_WINDOW has passed, reporting each
				// unclicked one once. The loop ends at the array's end, so no misses occur after
				// the last charted beat.
				while (lastEvaluatedBeat < beats.length) {
					int bIdx = (int) lastEvaluatedBeat;
					double targetBeatTime = beats[bIdx];
					double expiry = targetBeatTime + OFF_BEAT_WINDOW;

					if (timing.timeSinceBeat0 > expiry) {
						if (lastClickedBeat < lastEvaluatedBeat) {
							triggerRating("WAKE UP!");
							ClientPacketDistributor.sendToServer(new BeaterMissMessage());
							lastClickedBeat = lastEvaluatedBeat;
						}
						lastEvaluatedBeat++;
					} else {
						break;
					}
				}
			} else {
				// Loop for evaluating mathematical track beats; later beats in the same tick use a narrower window
				double beatExpiryTime = lastEvaluatedBeat * timing.tBeat + OFF_BEAT_WINDOW;
				// For example with an interval of 0.706 and the cursor at 3, the first expiry is
				// 2.118 + 0.24 = 2.358; after one increment it becomes 2.824 + 0.175 = 2.999.
				while (timing.timeSinceBeat0 > beatExpiryTime) {
					if (lastClickedBeat < lastEvaluatedBeat) {
						triggerRating("WAKE UP!");
						ClientPacketDistributor.sendToServer(new BeaterMissMessage());
						lastClickedBeat = lastEvaluatedBeat;
					}
					lastEvaluatedBeat++; // Move expired beat cursor up
					beatExpiryTime = lastEvaluatedBeat * timing.tBeat + ON_BEAT_WINDOW + 0.04;
				}
			}
		} else {
			// When the item is not held, the game is paused or audio has not started, the cursor
			// is cleared so it is aligned again on the next evaluated tick.
			lastEvaluatedBeat = -1;
			lastClickedBeat = -1;
		}
	}

	/**
	 * Takes the maximum so a lower index never lowers the clicked mark and re-opens an already
	 * handled beat.
	 */
	public static void recordBeatClicked(long beatIndex) {
		lastClickedBeat = Math.max(lastClickedBeat, beatIndex);
	}


	/**
	 * Stores the rating with a wall-clock millisecond timestamp for the getters below.
	 */
	public static void triggerRating(String rating) {
		lastRating = rating;
		lastRatingTime = System.currentTimeMillis();
	}

	public static void triggerOnBeatHit() {
		lastOnBeatHitTime = System.currentTimeMillis();
	}

	public static long getLastOnBeatHitTime() {
		return lastOnBeatHitTime;
	}

	public static String getLastRating() {
		return lastRating;
	}

	public static long getLastRatingTime() {
		return lastRatingTime;
	}

	public static boolean isStartingBeaterSound() {
		return startingBeaterSound;
	}

	public static double getPendingSkipSeconds() {
		return pendingSkipSeconds;
	}

	public static double getPendingMaxPlaySeconds() {
		return pendingMaxPlaySeconds;
	}

	public static boolean isRecording() {
		return isRecording;
	}

	public static String getRecordingTrackName() {
		return recordingSongName;
	}

	public static int getRecordedBeatsCount() {
		return recordedBeats.size();
	}

	/**
	 * Advances the clock first so the value is current when it is read.
	 */
	public static double getAudioElapsedSeconds() {
		updateAudioClock();
		return audioElapsedSeconds;
	}

	/**
	 * Normalises the song name into a chart id: lowercase and trimmed, then a leading
	 * "music_disc." is removed, then anything up to a colon. For example "Music_Disc.Cat" gives
	 * "cat" and "minecraft:cat" gives "cat". A positive intro or outro argument wins over the
	 * existing chart's value, which in turn wins over 0.
	 */
	public static void startRecording(String songName, double intro, double outro) {
		String chartId = songName.toLowerCase(Locale.ROOT).trim();
		if (chartId.startsWith("music_disc.")) {
			chartId = chartId.substring("music_disc.".length());
		}
		if (chartId.contains(":")) {
			chartId = chartId.substring(chartId.indexOf(':') + 1);
		}

		ChartData existing = readChartData(chartId);
		double bpm = existing != null && existing.bpm > 0 ? existing.bpm : 100.0;
		double length = existing != null && existing.songLengthSeconds > 0 ? existing.songLengthSeconds : getDefaultSongLength(chartId);
		double skipIntro = intro > 0 ? intro : (existing != null && existing.skipIntroSeconds > 0 ? existing.skipIntroSeconds : 0.0);
		double skipOutro = outro > 0 ? outro : (existing != null && existing.skipOutroSeconds > 0 ? existing.skipOutroSeconds : 0.0);

		String displayName = (existing != null && existing.name != null && !existing.name.isEmpty())
				? existing.name : (Character.toUpperCase(chartId.charAt(0)) + chartId.substring(1));

		// Auto resolve Identifier: respect original sound ID for replaced songs
		Identifier soundId = (existing != null && existing.sound != null && !existing.sound.isEmpty())
				? Identifier.parse(existing.sound) : Identifier.parse("minecraft:music_disc." + chartId);

		isRecording = true;
		recordingSongName = displayName;
		recordingChartId = chartId;
		recordingSoundId = soundId;
		recordingBpm = bpm;
		recordingSkipIntro = skipIntro;
		recordingSkipOutro = skipOutro;
		recordingSongLength = length;
		recordedBeats.clear();
		lastRecordedClickMs = 0;

		Minecraft mc = Minecraft.getInstance();
		if (currentSound != null) {
			mc.getSoundManager().stop(currentSound);
			currentSound = null;
		}

		// The recording track has no custom beats and no end override, so it stops on its own only
		// when the song length and outro skip give a positive duration.
		Track recTrack = new Track(displayName, chartId, soundId, bpm, skipIntro, skipOutro, length, 0.0, 0.0, null);
		currentSound = new BeaterSoundInstance(recTrack);
		isAudioPlaying = false;
		audioElapsedSeconds = 0.0;
		lastFrameNanos = System.nanoTime();
		lastEvaluatedBeat = -1;
		lastClickedBeat = -1;

		startingBeaterSound = true;
		pendingSkipSeconds = skipIntro;
		pendingMaxPlaySeconds = recTrack.getMaxDurationSeconds();
		try {
			mc.getSoundManager().play(currentSound);
		} finally {
			startingBeaterSound = false;
		}
	}

	/**
	 * Ignored until recording is active and the stream has started, and also while the game is
	 * paused.
	 */
	public static void recordCurrentBeat() {
		if (!isRecording || !isAudioPlaying || currentSound == null) {
			return;
		}
		Minecraft mc = Minecraft.getInstance();
		if (mc.isPaused() || mc.player == null) {
			return;
		}

		long now = System.currentTimeMillis();
		// Prevent accidental duplicate/double-click registrations closer than 120ms
		if (now - lastRecordedClickMs < 120) {
			return;
		}
		lastRecordedClickMs = now;

		updateAudioClock();
		// Snaps time to absolute offset, compensating for hardware audio delay
		double time = Math.max(0.0, audioElapsedSeconds - AUDIO_LATENCY_COMPENSATION);
		// Normalize time to 3 decimals (ms precision)
		double roundedTime = Math.round(time * 1000.0) / 1000.0;
		recordedBeats.add(roundedTime);

		// Instant cosmetic feedback directly client-side
		mc.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.8F, 1.8F);
		if (mc.gui != null) {
			mc.gui.setOverlayMessage(
					Component.literal("§a[REC Beat #" + recordedBeats.size() + "] §e" + String.format(Locale.US, "%.3fs", roundedTime)),
					false);
		}
	}

	/**
	 * Restarts recording from the top with the same chart id and skips; startRecording clears the
	 * beat list again itself.
	 */
	public static void clearRecording() {
		recordedBeats.clear();
		lastRecordedClickMs = 0;
		if (isRecording && !recordingChartId.isEmpty()) {
			startRecording(recordingChartId, recordingSkipIntro, recordingSkipOutro);
		}
	}

	/**
	 * Ends recording and stops the sound before checking for beats, so an empty take still ends
	 * the session.
	 */
	public static void saveCurrentRecording() {
		if (!isRecording) {
			return;
		}
		isRecording = false;
		Minecraft mc = Minecraft.getInstance();

		if (currentSound != null) {
			mc.getSoundManager().stop(currentSound);
			currentSound = null;
		}
		isAudioPlaying = false;

		if (recordedBeats.isEmpty()) {
			if (mc.player != null) {
				mc.player.sendSystemMessage(
						Component.literal("§c[Beater Recorder] No beats were recorded. Nothing saved.")
								.withStyle(ChatFormatting.RED));
			}
			return;
		}

		// Sort beats chronologically
		Collections.sort(recordedBeats);

		// Drop beats closer than 50ms to the previous kept beat
		List<Double> cleanBeats = new ArrayList<>();
		// For example 1.00, 1.03 and 1.10 keep 1.00 and 1.10: 1.03 is within 0.05 of 1.00, and
		// 1.10 is 0.10 from the last kept beat.
		for (double b : recordedBeats) {
			if (cleanBeats.isEmpty() || Math.abs(b - cleanBeats.get(cleanBeats.size() - 1)) > 0.05) {
				cleanBeats.add(b);
			}
		}

		// Estimate BPM from the gaps between recorded beats
		double calculatedBpm = recordingBpm;
		// Needs at least four beats and counts only gaps between 0.2 and 2.0 s; for example gaps
		// averaging 0.6 s give 100.0 BPM, and a result outside 40–220 keeps recordingBpm.
		if (cleanBeats.size() >= 4) {
			double totalInterval = 0.0;
			int intervalsCount = 0;
			for (int i = 1; i < cleanBeats.size(); i++) {
				double diff = cleanBeats.get(i) - cleanBeats.get(i - 1);
				if (diff > 0.2 && diff < 2.0) {
					totalInterval += diff;
					intervalsCount++;
				}
			}
			if (intervalsCount > 0) {
				double avgInterval = totalInterval / intervalsCount;
				double estBpm = 60.0 / avgInterval;
				// Round BPM to 1 decimal
				estBpm = Math.round(estBpm * 10.0) / 10.0;
				if (estBpm >= 40.0 && estBpm <= 220.0) {
					calculatedBpm = estBpm;
				}
			}
		}

		// Construct JSON Object
		ChartData chart = new ChartData();
		// endSeconds is left at 0, so a reload of this chart uses the length-based duration.
		chart.name = recordingSongName;
		chart.sound = recordingSoundId.toString();
		chart.bpm = calculatedBpm;
		chart.songLengthSeconds = recordingSongLength;
		chart.skipIntroSeconds = recordingSkipIntro;
		chart.skipOutroSeconds = recordingSkipOutro;
		chart.description = "Chart for " + recordingSongName + " disc. Auto-generated by Beater Recorder.";
		chart.beats = cleanBeats;

		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String json = gson.toJson(chart);

		// Write the chart file
		File targetFile = resolveChartFile(recordingChartId);
		// Stays false when the write throws, which selects the failure message below.
		boolean saved = false;
		try {
			if (targetFile != null) {
				File parent = targetFile.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				Files.writeString(targetFile.toPath(), json, StandardCharsets.UTF_8);
				saved = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Inform the user in Player Chat
		if (saved && mc.player != null) {
			mc.player.sendSystemMessage(
					Component.literal("§6========================================")
							.withStyle(ChatFormatting.GOLD));
			mc.player.sendSystemMessage(
					Component.literal("§a[Beater Recorder] Successfully saved §e" + cleanBeats.size() + "§a beats for §e" + recordingSongName + "§a!")
							.withStyle(ChatFormatting.GREEN));
			mc.player.sendSystemMessage(
					Component.literal("§7BPM: §f" + calculatedBpm + "§7 | Intro Cut: §f" + recordingSkipIntro + "s§7 | Outro Cut: §f" + recordingSkipOutro + "s")
							.withStyle(ChatFormatting.GRAY));
			mc.player.sendSystemMessage(
					Component.literal("§7Saved to: §b" + targetFile.getAbsolutePath())
							.withStyle(ChatFormatting.AQUA));
			mc.player.sendSystemMessage(
					Component.literal("§6========================================")
							.withStyle(ChatFormatting.GOLD));
		} else if (mc.player != null) {
			mc.player.sendSystemMessage(
					Component.literal("§c[Beater Recorder] Failed to write chart file for " + recordingChartId)
							.withStyle(ChatFormatting.RED));
		}

		// Update the in-memory tracks so the new chart is used immediately
		reloadTrack(recordingSongName, recordingChartId, recordingSoundId, calculatedBpm, recordingSkipIntro, recordingSkipOutro, recordingSongLength, cleanBeats);
	}

	/**
	 * Returns the first candidate whose parent directory exists: a fixed absolute source path, a
	 * source path relative to the working directory, then a source path two levels above the game
	 * directory. Otherwise it returns a charts folder inside the game directory, which the save
	 * creates. Only without a game directory does it fall back to the first path.
	 */
	private static File resolveChartFile(String chartId) {
		// Try absolute hardcoded development workspace path
		File devSourceFile = new File("c:/Users/User/Desktop/McreatorGithub/Minigames/src/main/resources/assets/minigames/charts/" + chartId + ".json");
		if (devSourceFile.getParentFile() != null && devSourceFile.getParentFile().exists()) {
			return devSourceFile;
		}

		// Try relative java working directory path
		File relativeFile = new File("src/main/resources/assets/minigames/charts/" + chartId + ".json");
		if (relativeFile.getParentFile() != null && relativeFile.getParentFile().exists()) {
			return relativeFile;
		}

		// Fall back to a path relative to the game directory, or a charts folder inside it
		Minecraft mc = Minecraft.getInstance();
		if (mc.gameDirectory != null) {
			File ideFile = new File(mc.gameDirectory, "../../src/main/resources/assets/minigames/charts/" + chartId + ".json");
			if (ideFile.getParentFile() != null && ideFile.getParentFile().exists()) {
				return ideFile;
			}
			return new File(mc.gameDirectory, "minigames_charts/" + chartId + ".json");
		}
		return devSourceFile;
	}

	/**
	 * Copies tracks into a mutable list if needed, replaces the entry whose chart id matches
	 * ignoring case or appends a new one, then rebuilds and reshuffles the whole playlist from
	 * index 0.
	 */
	private static void reloadTrack(String name, String chartId, Identifier soundId, double bpm, double intro, double outro, double length, List<Double> beatsList) {
		if (tracks == null) {
			tracks = new ArrayList<>(loadTracks());
		} else if (!(tracks instanceof ArrayList)) {
			tracks = new ArrayList<>(tracks);
		}

		double[] beats = new double[beatsList.size()];
		for (int i = 0; i < beatsList.size(); i++) {
			beats[i] = beatsList.get(i);
		}
		Arrays.sort(beats);

		Track newTrack = new Track(name, chartId, soundId, bpm, intro, outro, length, 0.0, 0.0, beats);
		
		// Replace existing entry if chartId matches
		boolean replaced = false;
		for (int i = 0; i < tracks.size(); i++) {
			if (tracks.get(i).chartId().equalsIgnoreCase(chartId)) {
				tracks.set(i, newTrack);
				replaced = true;
				break;
			}
		}
		
		if (!replaced) {
			tracks.add(newTrack);
		}

		// Shuffle playlist
		PLAYLIST.clear();
		for (int i = 0; i < tracks.size(); i++) {
			PLAYLIST.add(i);
		}
		Collections.shuffle(PLAYLIST);
		playlistIndex = 0;
	}

	/**
	 * Default song length in seconds for known chart ids, used when no chart gives one; any other
	 * id gets 180 s.
	 */
	private static double getDefaultSongLength(String chartId) {
		switch (chartId.toLowerCase(Locale.ROOT)) {
			case "pigstep":
				return 148.8;
			case "otherside":
				return 195.2;
			case "creator":
				return 176.0;
			case "creator_music_box":
				return 73.0;
			case "precipice":
				return 299.0;
			case "relic":
				return 218.0;
			case "5":
				return 178.0;
			case "cat":
				return 185.0;
			case "blocks":
				return 345.0;
			case "chirp":
				return 185.0;
			case "far":
				return 194.0;
			case "mall":
				return 197.0;
			case "mellohi":
				return 96.0;
			case "stal":
				return 150.0;
			case "strad":
				return 188.0;
			case "ward":
				return 251.0;
			case "11":
				return 71.0;
			case "13":
				return 178.0;
			case "wait":
				return 238.0;
		}
		return 180.0;
	}
}
