/*
 * Robolectric tests of the video bridge with native graphics. They cover camera preview capture
 * into a planar frame queue and received frames decoded through a host decoder that copies input
 * to output. Also tested: drawing, a one-shot JPEG snapshot, per-second frame-count reports,
 * settings chosen by size codes, and the YUV conversion helpers. setUp resets ShadowCnssipuaJNI
 * and closes capture so each test starts from its defaults. tearDown stops the FPS reports and
 * sets the camera id back to 1.
 */
package ceres.srinterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.ImageReader;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import ceres.stubs.ShadowCnssipuaJNI;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-hdpi")
public class SRInterfaceTest {

	/**
	 * 352 × 288 = 101376 luma bytes plus two quarter-size chroma planes of 25344 each, for 152064
	 * bytes in all.
	 */
	private static final int CIF_FRAME = 352 * 288 * 3 / 2;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;
	private SRInterface sr;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowCnssipuaJNI.reset();
		// The size code takes effect only once until capture is closed, so closing here clears any
		// size a previous test set.
		SRInterface.jCloseCapture(0);
		// the host's H.264 decoder hands each sample on as the decoded frame
		ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(CIF_FRAME, CIF_FRAME, (in, out) -> out.put(in)));
		sr = new SRInterface(app);
	}

	@After
	public void tearDown() {
		sr.SRIF_FPS_Check(0);
		// videoSetupTakesTheDisplayAndTheSizeCodes switches to camera 0, and the capture test
		// opens camera 1.
		sr.SRIF_CameraID_set(1);
		SRInterface.jCloseCapture(0);
		ShadowMediaCodec.clearCodecs();
	}

	/** A decoding view whose holder has a surface to draw on. */
	private SurfaceView decodingView() {
		// An ImageReader supplies a real Surface at 704 × 576, twice CIF on each side.
		Surface surface = ImageReader.newInstance(704, 576, PixelFormat.RGBA_8888, 2).getSurface();
		// Only getSurface gets an answer from this holder. Every other method returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (p, m, a) -> m.getName().equals("getSurface") ? surface : null);
		SurfaceView view = new SurfaceView(app) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		// Gives the view a size to draw into.
		view.layout(0, 0, 704, 576);
		return view;
	}

	/** A planar CIF frame of one colour. */
	private static byte[] frame(int y, int u, int v) {
		byte[] f = new byte[CIF_FRAME];
		int size = 352 * 288;
		// Laid out as a Y plane, then U, then V, each filled with one value.
		Arrays.fill(f, 0, size, (byte) y);
		Arrays.fill(f, size, size + size / 4, (byte) u);
		Arrays.fill(f, size + size / 4, CIF_FRAME, (byte) v);
		return f;
	}

	@Test
	public void videoSetupTakesTheDisplayAndTheSizeCodes() {
		// w480dp at the hdpi density of 240 dpi gives 480 × 1.5 = 720 pixels.
		assertEquals(720, sr.SRIF_DefaultDisplay_get().width);
		assertEquals(240, sr.SRIF_DensityDpi_get());
		// With ShadowCnssipuaJNI's default size code "1" the video size is 352 wide.
		assertEquals(352, sr.SRIF_VideoSize_get().width);

		SRInterface.SRIF_VSIZE_set("2");
		assertEquals(352, sr.SRIF_VideoSize_get().width); // set once until closed
		SRInterface.jCloseCapture(2);
		SRInterface.SRIF_VSIZE_set("9");
		// Code "9" gives a width of 0, code "2" gives 640 × 480, and code "0" gives 176 × 144,
		// each after closing capture.
		assertEquals(0, sr.SRIF_VideoSize_get().width);
		SRInterface.SRIF_VSIZE_set("2");
		assertEquals(640, sr.SRIF_VideoSize_get().width);
		assertEquals(480, sr.SRIF_VideoSize_get().height);
		SRInterface.jCloseCapture(2);
		SRInterface.SRIF_VSIZE_set("0");
		assertEquals(176, sr.SRIF_VideoSize_get().width);
		assertEquals(144, sr.SRIF_VideoSize_get().height);

		sr.SRIF_CameraID_set(0);
		assertEquals(0, sr.SRIF_CameraID_get());
	}

	@Test
	public void capturedPreviewFramesComeBackPlanar() throws Exception {
		// ShadowCamera needs info for camera 1 before it can be opened.
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		// The frame rate is read as a string and must reach the camera parameters as 20.
		ShadowCnssipuaJNI.frameRate = "20";
		SRInterface.jOpenCapture(1);
		SurfaceView view = new SurfaceView(app);
		sr.setEncodingView(view);
		SurfaceHolder holder = view.getHolder();
		// The fake holder does not call its callbacks itself, so surfaceCreated is called by hand.
		// That is what opens and starts the camera.
		for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(holder);

		Field f = SRInterface.class.getDeclaredField("m_Camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(sr);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		Camera.Parameters params = camera.getParameters();
		assertEquals(352, params.getPreviewSize().width);
		assertEquals(288, params.getPreviewSize().height);
		assertEquals(20, params.getPreviewFrameRate());
		assertTrue(shadowOf(camera).isPreviewing());

		byte[] out = new byte[CIF_FRAME];
		sr.setEncoding(true);
		for (int i = 1; i <= 5; i++) {
			// the camera fills the buffer it was last given, then calls back
			List<byte[]> buffers = shadowOf(camera).getAddedCallbackBuffers();
			// The camera fills the last buffer handed back, so the test writes each frame into
			// that one.
			byte[] nv21 = buffers.get(buffers.size() - 1);
			Arrays.fill(nv21, (byte) i);
			// NV21 interleaves V before U after the luma, so giving V and U distinct values shows
			// whether the planar output swaps them.
			nv21[352 * 288] = (byte) (100 + i); // V
			nv21[352 * 288 + 1] = (byte) (50 + i); // U
			shadowOf(camera).invokePreviewCallback(nv21);
		}
		// four slots: the oldest two of five frames were dropped
		for (int i = 3; i <= 5; i++) {
			// In the planar frame U starts at 101376 and V at 101376 × 5 / 4 = 126720. Frames 3, 4
			// and 5 come out in order.
			assertEquals(CIF_FRAME, SRInterface.jCaptureVideoData(out, CIF_FRAME));
			assertEquals(i, out[0]);
			assertEquals(50 + i, out[352 * 288]);
			assertEquals(100 + i, out[352 * 288 * 5 / 4]);
		}
		// An empty queue gives -1.
		assertEquals(-1, SRInterface.jCaptureVideoData(out, CIF_FRAME));
		sr.setEncoding(false);
		// With encoding off, a preview frame is not queued.
		shadowOf(camera).invokePreviewCallback(new byte[CIF_FRAME]);
		assertEquals(-1, SRInterface.jCaptureVideoData(out, CIF_FRAME));

		for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) cb.surfaceDestroyed(holder);
		// Destroying the surface must release the camera.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void receivedFramesAreDecodedDrawnAndSaved() throws Exception {
		SurfaceView view = decodingView();
		sr.setDecodingView(view);
		SRInterface.jOpenDisplay(1);
		File picture = folder.newFile("visitor.jpg");
		// The temporary file is deleted so that exists() proves the frame was saved.
		picture.delete();
		sr.setPicture(picture.getPath());
		// By BT.601 with Y 82, U 90, V 240: R = 1.164 × 66 + 1.596 × 112 ≈ 256, clamped to 255; G
		// ≈ 76.8 − 91.1 + 14.9 ≈ 0.6; B ≈ 76.8 − 76.7 ≈ 0.1. That is pure red.
		byte[] red = frame(82, 90, 240);
		assertEquals(0, SRInterface.jDisplayVideoData(red, red.length));
		assertTrue(picture.exists());
		byte[] jpeg = Files.readAllBytes(picture.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(352, saved.getWidth());
		assertEquals(288, saved.getHeight());
		int pixel = saved.getPixel(10, 10);
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);

		picture.delete();
		SRInterface.jDisplayVideoData(red, red.length);
		assertFalse(picture.exists()); // one picture a setPicture
		SRInterface.jCloseDisplay(1);
		// After the display closes, the video size width is 0.
		assertEquals(0, sr.SRIF_VideoSize_get().width);
	}

	@Test
	public void framesShownAreReportedEachSecond() throws Exception {
		List<Long> reports = new ArrayList<>();
		sr.setOnVideoStatsCBListener(reports::add);
		sr.setDecodingView(decodingView());
		SRInterface.jOpenDisplay(1);
		byte[] grey = frame(128, 128, 128);
		sr.SRIF_FPS_Check(1);
		assertTrue(sr.SRIF_FPS_Stats_get());
		// All three frames arrive within the first second, so the first report must be 3.
		for (int i = 0; i < 3; i++) SRInterface.jDisplayVideoData(grey, grey.length);
		// Reports come through the main looper, which is idled on each poll for up to three
		// seconds.
		for (int tries = 0; reports.isEmpty() && tries < 300; tries++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Long.valueOf(3), reports.get(0));
		sr.SRIF_FPS_Check(0);
		Thread.sleep(1200); // the thread ends after its current second, with one last report
		shadowOf(Looper.getMainLooper()).idle();
		int count = reports.size();
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count, reports.size());
		SRInterface.jCloseDisplay(1);
	}

	@Test
	public void conversionsAndViewSnapshots() {
		// 2 x 2 NV21 pixels of white, black, grey and pure luma 16, with one V/U pair
		byte[] nv21 = {(byte) 235, 16, (byte) 128, 16, (byte) 128, (byte) 128};
		int[] rgb = new int[4];
		SRInterface.decodeYUV420SP(rgb, nv21, 2, 2);
		// Y 235 with neutral chroma gives 1.164 × 219 ≈ 254.9, which comes out as 254.
		assertEquals(0xff000000 | 254 << 16 | 254 << 8 | 254, rgb[2]);
		// rotated: the top-right source pixel (black) is now top-left
		assertEquals(0xff000000, rgb[0]);

		// planar 2 x 4: a grey chroma row, then a red one
		int[] argb = new int[8];
		// For width 2 and height 4 the chroma is one column by two rows. U is {128, 90} and V is
		// {128, 240}. Pixels 0 to 3 are grey, so red equals blue. Pixels 4 to 7 are red.
		SRInterface.decodeYUV420P(argb, new byte[] {82, 82, 82, 82, 82, 82, 82, 82, (byte) 128, 90, (byte) 128, (byte) 240}, 2, 4);
		assertEquals(Color.red(argb[0]), Color.blue(argb[0]));
		assertTrue(Color.red(argb[4]) > 200 && Color.blue(argb[4]) < 50);

		byte[] planar = new byte[6];
		SRInterface.decodeYUV420P2(planar, new byte[] {1, 2, 3, 4, 9, 8}, 2, 2);
		// Luma is copied as is, and the interleaved pair 9, 8 becomes U 8 then V 9, the same
		// V-first order as the camera frames.
		assertArrayEquals(new byte[] {1, 2, 3, 4, 8, 9}, planar);

		View view = new View(app);
		view.setBackgroundColor(Color.BLUE);
		view.layout(0, 0, 40, 30);
		// The bitmap takes the view's 40 × 30 size and its blue background.
		Bitmap shot = SRInterface.viewToBitmap(view);
		assertEquals(40, shot.getWidth());
		assertEquals(Color.BLUE, shot.getPixel(20, 15));
	}
}
