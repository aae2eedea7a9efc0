/*
 * Robolectric tests of the PCM audio bridge. A fake AudioRecord source feeds the recording side,
 * and an AudioTrack listener collects what the playback side writes. The static open, read, write
 * and stop calls are checked against the queue figures the instance reports. Further tests cover
 * the ring queue directly, the drift correction that drops or repeats bytes, stops that wait for a
 * busy audio thread, and engine checks forwarded to a CMInterface listener. Every wait on a
 * background thread goes through waitFor, so a stuck thread fails the test instead of hanging it.
 */
package ceres.pcminterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Looper;

import ceres.cminterface.CMInterface;
import ceres.cminterface.NPMetrics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class PCMInterfaceTest {

	/**
	 * Polls every 5 ms for at most five seconds, then asserts the condition once more, so a
	 * timeout shows up as a failed assertion.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	@After
	public void tearDown() {
		// The record source is held statically by ShadowAudioRecord, so clearing it here keeps one
		// test's fake microphone from feeding the next test.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void recordsAndPlaysThroughTheirQueues() throws Exception {
		// the microphone hands out one 512-byte chunk of 1, 2, 3... each time it is allowed to
		AtomicInteger chunks = new AtomicInteger();
		// Counts every call, including the ones that return 0. The waits below need more reads
		// than the chunk alone, so the reader has gone past the chunk before the test checks the
		// queue.
		AtomicInteger reads = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				reads.incrementAndGet();
				// getAndUpdate returns the old count and lowers it, never below zero. With chunks
				// at 1, one call fills the buffer and later calls return 0 bytes until the test
				// sets chunks again.
				if (chunks.getAndUpdate(n -> Math.max(0, n - 1)) == 0) return 0;
				// Bytes run 1, 2, 3... from the start of each chunk, so buf[63] being 64 shows
				// that the read began at a chunk's first byte.
				for (int i = 0; i < size; i++) data[offset + i] = (byte) (i + 1);
				return size;
			}
		});
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// The listener runs on the playback thread while the test reads the stream from its own
		// thread, so both sides lock on played.
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, audio, format) -> {
			synchronized (played) {
				played.write(audio, 0, audio.length);
			}
		};
		ShadowAudioTrack.addAudioDataListener(speaker);

		PCMInterface pcm = new PCMInterface(RuntimeEnvironment.getApplication());
		PCMInterface.jOpenRec(8000);
		byte[] buf = new byte[320];
		chunks.set(1);
		// After one 512-byte chunk a 320-byte read must fail with -1. Only after the second chunk
		// brings the queue to 1024 bytes does the same read succeed.
		waitFor(() -> chunks.get() == 0 && reads.get() > 2);
		assertEquals(-1, PCMInterface.jReadPcmData(buf, 320)); // 512 bytes are not yet more than 512
		chunks.set(1);
		waitFor(() -> chunks.get() == 0 && reads.get() > 5);
		// The request is served whole from the oldest bytes, which is why buf starts at 1.
		assertEquals(320, PCMInterface.jReadPcmData(buf, 320));
		assertEquals(1, buf[0]);
		assertEquals(64, buf[63]);

		PCMInterface.jOpenPlay(8000);
		byte[] voice = new byte[320];
		Arrays.fill(voice, (byte) 7);
		assertEquals(320, PCMInterface.jWritePcmData(voice, 320));
		// The wait looks for the 320 sevens anywhere in what the speaker received, so any bytes
		// played before them do not matter.
		waitFor(() -> {
			synchronized (played) {
				return played.toString().contains(new String(voice));
			}
		});

		// figures[1] matches the recording queue: two 512-byte chunks went in and 320 bytes came
		// out, leaving 1024 - 320 = 704. The 320 bytes written for playback show up as passed in
		// figures[0].
		PCMInterface.PCMQueueInformation[] figures = pcm.jgetDataInformation();
		assertEquals(320, figures[0].m_sizeQPass);
		assertEquals(320, figures[1].m_sizeQPass);
		assertEquals(1024 - 320, figures[1].m_sizeQFill);
		PCMInterface.jStopPlay(0);
		PCMInterface.jStopRec(0);
		// ShadowAudioTrack keeps its listeners statically, so the speaker is removed here to keep
		// it out of later tests.
		ShadowAudioTrack.removeAudioDataListener(speaker);
	}

	// The stop waits while the audio thread is inside a read or write, and goes on when it returns.
	private static void assertStopWaitsFor(CountDownLatch inside, CountDownLatch go, Runnable stop) throws Exception {
		// Starts the stop only once the audio thread is blocked inside its read or write.
		inside.await();
		Thread stopper = new Thread(stop);
		stopper.start();
		// A stopper that is still alive after 300 ms shows that the stop blocks while the audio
		// call is in progress.
		stopper.join(300);
		assertTrue(stopper.isAlive());
		// Releasing the audio call must then let the stop finish within five seconds.
		go.countDown();
		stopper.join(5000);
		assertFalse(stopper.isAlive());
	}

	@Test
	public void stoppingWaitsForTheAudioThreadAndLaterCallsGetAnError() throws Exception {
		CountDownLatch inRead = new CountDownLatch(1);
		CountDownLatch readGo = new CountDownLatch(1);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Signals that the recording thread is inside a read, then holds it there until
				// readGo opens.
				inRead.countDown();
				try {
					readGo.await();
				} catch (InterruptedException e) {
					// An interrupt fails the test instead of letting the read return as if it had
					// finished.
					throw new AssertionError(e);
				}
				return size;
			}
		});
		new PCMInterface(RuntimeEnvironment.getApplication());
		PCMInterface.jOpenRec(8000);
		assertStopWaitsFor(inRead, readGo, () -> PCMInterface.jStopRec(0));
		// Once recording is stopped, a read must report ERROR_INVALID_OPERATION.
		assertEquals(AudioRecord.ERROR_INVALID_OPERATION, PCMInterface.jReadPcmData(new byte[320], 320));

		CountDownLatch inWrite = new CountDownLatch(1);
		CountDownLatch writeGo = new CountDownLatch(1);
		ShadowAudioTrack.OnAudioDataWrittenListener stall = (track, audio, format) -> {
			inWrite.countDown();
			try {
				writeGo.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		};
		PCMInterface.jOpenPlay(8000);
		// Added after jOpenPlay and before the write, so the playback thread stalls inside the
		// track write that carries these 320 bytes.
		ShadowAudioTrack.addAudioDataListener(stall);
		PCMInterface.jWritePcmData(new byte[320], 320);
		assertStopWaitsFor(inWrite, writeGo, () -> PCMInterface.jStopPlay(0));
		// The stall is removed before the next write, so no further track write can block.
		ShadowAudioTrack.removeAudioDataListener(stall);
		assertEquals(AudioTrack.ERROR_INVALID_OPERATION, PCMInterface.jWritePcmData(new byte[320], 320));
	}

	@Test
	public void queueKeepsOneByteFreeAndReadsOnlyWholeRequests() {
		// With zero for the last two arguments the queue neither drops nor repeats bytes, unlike
		// the drift queues below.
		PCMInterface.PCMQueue queue = new PCMInterface.PCMQueue(16, 0, 0);
		byte[] data = new byte[16];
		for (int i = 0; i < 16; i++) data[i] = (byte) i;
		// A 16-byte queue holds at most 15 bytes, because one slot stays free. A write that does
		// not fit returns 0 and stores nothing.
		assertEquals(0, queue.write2(data, 0, 16));
		assertEquals(10, queue.write2(data, 0, 10));
		byte[] out = new byte[16];
		// Only 10 bytes are queued, so an 11-byte read takes nothing and returns 0.
		assertEquals(0, queue.read(out, 11));
		// Leaves bytes 8 and 9 in the queue.
		assertEquals(8, queue.read(out, 8));
		// the next write wraps around the end of the buffer
		assertEquals(12, queue.write2(data, 4, 12));
		// 2 leftover bytes plus 12 new ones make 14, within the 15-byte limit.
		assertEquals(14, queue.getsizeFill());
		assertEquals(14, queue.read(out, 14));
		// The two leftover bytes 8 and 9 come first, followed by data[4..15].
		assertArrayEquals(new byte[] {8, 9, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
				Arrays.copyOf(out, 14));
		// Passed counts bytes read out (8 + 14 = 22). Max is the highest fill seen (14 after the
		// wrapping write). Fill is 0 once everything is read.
		PCMInterface.PCMQueueInformation inf = queue.getInformation();
		assertEquals(22, inf.m_sizeQPass);
		assertEquals(14, inf.m_sizeQMax);
		assertEquals(0, inf.m_sizeQFill);
	}

	@Test
	public void driftCorrectionDropsOrRepeatsBytesOncePerBase() {
		byte[] chunk = new byte[512];
		for (int i = 0; i < chunk.length; i++) chunk[i] = (byte) (i + 1);

		// The 512-byte writes each return the full request even when bytes are dropped. The second
		// write reaches 1024 bytes, and with -2 two bytes are removed, leaving 1022.
		PCMInterface.PCMQueue shrink = new PCMInterface.PCMQueue(5120, 1024, -2);
		assertEquals(512, shrink.write(chunk, 0, 512));
		assertEquals(512, shrink.write(chunk, 0, 512));
		assertEquals(1022, shrink.getsizeFill());

		// With +2, three 512-byte writes pass the 1024 mark once, so two extra bytes appear: 1536
		// + 2 = 1538.
		PCMInterface.PCMQueue stretch = new PCMInterface.PCMQueue(5120, 1024, 2);
		stretch.write(chunk, 0, 512);
		stretch.write(chunk, 0, 512);
		stretch.write(chunk, 0, 512);
		assertEquals(1538, stretch.getsizeFill());
		byte[] out = new byte[1538];
		stretch.read(out, 1538);
		// The repeat sits at the start of the second chunk: its bytes 1 and 2 occur twice before
		// 3.
		assertArrayEquals(new byte[] {1, 2, 1, 2, 3}, Arrays.copyOfRange(out, 512, 517));
	}

	@Test
	public void engineChecksReachTheCallersListener() throws Exception {
		List<String> heard = new ArrayList<>();
		new CMInterface().setOnCheckCBListener(new CMInterface.OnCheckCallbackListener() {
			@Override
			public void OnSysDelayChanged(int delay, int max) {
				heard.add("aec " + delay + "/" + max);
			}

			@Override
			public void OnJBVChanged(int currMS, int var) {
				heard.add("jbv " + currMS + "/" + var);
			}

			@Override
			public void OnNPMetricsChanged(NPMetrics npMetrics) {
				heard.add("np " + npMetrics.getTPC());
			}
		});
		// The listener was set on a separate CMInterface instance, yet the static checks reach it.
		// The assertion right after the calls expects delivery before they return.
		PCMInterface.jAECDelayCheck(40, 120);
		PCMInterface.jJBVCheck(60, 8);
		assertEquals(Arrays.asList("aec 40/120", "jbv 60/8"), heard);

		heard.clear();
		PCMInterface pcm = new PCMInterface(RuntimeEnvironment.getApplication());
		pcm.NPMetrics(1);
		// Reports are posted to the main looper, so each poll idles the looper to let them run.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return heard.size() >= 2; // one at once, one a second later
		});
		pcm.NPMetrics(0);
		// The first pause lets any report already under way arrive. After that, a further 1.2 s
		// must add none.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		int reports = heard.size();
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(reports, heard.size());
		// The first report carries TPC 0, the value ShadowCnssipuaJNI returns for a field never
		// set.
		assertEquals("np 0", heard.get(0));
	}
}
