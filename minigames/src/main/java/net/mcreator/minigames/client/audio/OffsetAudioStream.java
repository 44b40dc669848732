package net.mcreator.minigames.client.audio;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.sounds.AudioStream;

/**
 * Wraps a stream so playback starts skipSeconds in and stops once maxPlaySeconds worth of bytes
 * has been delivered.
 */
public class OffsetAudioStream implements AudioStream {

	private final AudioStream original;
	private final long bytesToSkip;
	private final long maxBytesToDeliver;
	private long bytesDelivered = 0;
	private boolean skipped = false;

	/**
	 * @param original Die originale Musik-Quelle
	 * @param skipSeconds Wie viele Sekunden überspringen?
	 * @param maxPlaySeconds Wie viele Sekunden dürfen spielen? (0 oder negativ = unendlich)
	 */
	public OffsetAudioStream(AudioStream original, double skipSeconds, double maxPlaySeconds) {
		this.original = original;
		AudioFormat format = original.getFormat();
		int channels = Math.max(1, format.getChannels());
		int sampleSizeInBytes = Math.max(1, format.getSampleSizeInBits() / 8);
		int frameSize = format.getFrameSize();
		if (frameSize <= 0) {
			// A frame size of AudioSystem.NOT_SPECIFIED (-1) is replaced by channels times bytes
			// per sample.
			frameSize = channels * sampleSizeInBytes;
		}
		float sampleRate = format.getSampleRate();
		long bytesPerSec = (long) (sampleRate * frameSize);
		// --- Berechnung Skip ---
		long totalSkip = (long) (skipSeconds * bytesPerSec);
		if (frameSize > 0) {
			// Round down to whole frames so reading never starts mid-sample; 1.5 s of 44100 Hz
			// 16-bit stereo is 1.5 * 44100 * 4 = 264600 bytes.
			totalSkip = (totalSkip / frameSize) * frameSize;
		}
		this.bytesToSkip = Math.max(0, totalSkip);
		// --- Berechnung Maximum (Limit) ---
		if (maxPlaySeconds > 0) {
			long maxBytes = (long) (maxPlaySeconds * bytesPerSec);
			if (frameSize > 0) {
				maxBytes = (maxBytes / frameSize) * frameSize;
			}
			this.maxBytesToDeliver = maxBytes;
		} else {
			// 0 oder negativ = kein Limit
			this.maxBytesToDeliver = Long.MAX_VALUE;
		}
	}

	@Override
	public AudioFormat getFormat() {
		return original.getFormat();
	}

	@Override
	public ByteBuffer read(int size) throws IOException {
		// Fall 1: Limit erreicht? -> Stopp!
		if (this.bytesDelivered >= this.maxBytesToDeliver) {
			return null;
		}
		// Fall 2: Intro überspringen (nur ganz am Anfang)
		if (!skipped) {
			// Set before the loop, so the skip runs once even if the source ends early.
			skipped = true;
			long remainingToSkip = bytesToSkip;
			while (remainingToSkip > 0) {
				// Wir nehmen immer 64KB Häppchen zum Wegwerfen
				int toRead = (int) Math.min(remainingToSkip, 65536);
				ByteBuffer buf = original.read(toRead);
				// A null or empty buffer means the source is exhausted, so discarding stops.
				if (buf == null || !buf.hasRemaining())
					break;
				remainingToSkip -= buf.remaining();
			}
		}
		// Fall 3: Normales Lesen
		// Wie viel Budget ist noch übrig?
		long remainingAllowed = maxBytesToDeliver - this.bytesDelivered;
		// Wie viel können wir maximal lesen? Das Kleinere von 'size' vs. 'remaining'
		int actualToRead = (int) Math.min(size, remainingAllowed);
		if (actualToRead <= 0) {
			return null;
		}
		ByteBuffer result = original.read(actualToRead);
		if (result != null) {
			bytesDelivered += result.remaining();
		}
		return result;
	}

	@Override
	public void close() throws IOException {
		original.close();
	}
}
