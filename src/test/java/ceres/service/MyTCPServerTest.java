/*
 * Starts the singleton server with a main-looper Handler and connects to loopback port 4001 twice.
 * Each client sends two lines and must get "ACK" back after "HEY". Then every connection must have
 * produced one message with what = 100 carrying that client's address, in connection order.
 */
package ceres.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyTCPServerTest {

	@Test
	public void answersHeyWithAckAndTellsTheHandler() throws Exception {
		List<Message> received = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message after handleMessage returns, so a copy is kept.
				received.add(Message.obtain(msg));
			}
		};
		MyTCPServer.getInstance(RuntimeEnvironment.getApplication(), handler).start();

		List<String> clients = new ArrayList<>();
		for (int round = 0; round < 2; round++) {
			Socket socket = null;
			// The server listens on its own thread, so connecting is retried every 20 ms and fails
			// after 100 tries.
			for (int tries = 0; socket == null; tries++) {
				try {
					socket = new Socket(InetAddress.getLoopbackAddress(), 4001);
				} catch (ConnectException notYetListening) {
					if (tries == 100) throw notYetListening;
					Thread.sleep(20);
				}
			}
			socket.setSoTimeout(5000);
			OutputStream out = socket.getOutputStream();
			out.write("hello\nHEY\n".getBytes());
			out.flush();
			InputStream in = socket.getInputStream();
			byte[] answer = new byte[3];
			// A read may return fewer bytes than asked for, so the loop keeps reading until three
			// bytes have arrived.
			for (int n = 0; n < 3; ) n += in.read(answer, n, 3 - n);
			assertEquals("ACK", new String(answer));
			clients.add(socket.getLocalAddress().getHostAddress());
			// the client resets the connection: the server drops it and serves the next one
			socket.setSoLinger(true, 0);
			socket.close();
		}

		// Messages for the main looper run only when the test idles it, so each poll idles it.
		for (int tries = 0; received.size() < 2 && tries < 100; tries++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, received.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(100, received.get(i).what);
			// obj holds the client's host address as a string, matching the socket's local address
			// on the client side.
			assertEquals(clients.get(i), received.get(i).obj);
		}
	}
}
