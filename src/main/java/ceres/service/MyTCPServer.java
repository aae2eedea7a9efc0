/*
 * Runs a single background TCP listener that answers a line-based greeting and reports each
 * greeter's address to the caller's Handler. getInstance keeps one shared server and start
 * launches at most one listener thread. The thread serves clients one at a time, reading lines
 * until the peer closes before it accepts the next.
 */
package ceres.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class MyTCPServer {
	private static final String TAG = "TCPServer";
	
	private Context mContext;
	private static MyTCPServer mMyTCPServer = null;
	private TCPServerThread mServerThread = null;
	private BufferedWriter mOutputBuffer;
	private BufferedReader mInputBuffer;
	private Handler mHandler;
	private static int PORT = 4001;
	

	public MyTCPServer(Context context, Handler handler){
		mContext = context;
		mHandler = handler;
	}
	
	/**
	 * The first call's context and handler are kept; the arguments to later calls are ignored.
	 */
	public static MyTCPServer getInstance(Context context, Handler handler) {
		if ( mMyTCPServer == null) {
			mMyTCPServer = new MyTCPServer(context, handler);
		}
		return mMyTCPServer;
	}
	
	public void start(){
		// A second call does nothing, even if the earlier thread has already ended after a socket
		// error.
		if (mServerThread == null) {
			mServerThread = new TCPServerThread();
			mServerThread.start();
		}
	}
	
	class TCPServerThread extends Thread{
		private ServerSocket mServerSocket;
		private Socket client;
		private String clientIP;
		DataOutputStream output;
		DataInputStream input;
		private Boolean working = true;
		
		public TCPServerThread(){}

		@Override
		public void run(){
			Thread.currentThread().setName("MyTCPServer");
			try {
				// Failing to bind port 4001 ends the thread through the outer catch.
				mServerSocket = new ServerSocket(PORT);
				while (working) {
					client = mServerSocket.accept();
					// A client's error ends that client alone; its socket is closed and the server
					// goes on to the next one.
					try (Socket accepted = client) {
						clientIP = client.getInetAddress().getHostAddress();
						mOutputBuffer = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
						mInputBuffer = new BufferedReader(new InputStreamReader(client.getInputStream()), 10);
						
						while(!client.isClosed()) {
							String data;
							if (( data = mInputBuffer.readLine()) != null ){
								Log.v(TAG, "read: " + data);
								if (data.equals("HEY")){
									// The reply has no line terminator, so a client must not wait
									// for a newline.
									mOutputBuffer.write( "ACK", 0, "ACK".length() );
									mOutputBuffer.flush();	
									// 100: invite message for the handler, carrying the client address
									Message msg = mHandler.obtainMessage(100, clientIP);
									mHandler.sendMessage(msg);
								}
							} else {
								// peer closed the connection
								client.close();
							}
						}
					} catch (IOException e) {
						Log.v(TAG, "Fail TCPClient!!");
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				Log.v(TAG, "Fail TCPServer!!");
				e.printStackTrace();
			}
		}

		/**
		 * The loop checks this flag only after accept returns, so a thread blocked waiting for a
		 * client keeps waiting until one connects.
		 */
		public void cancel(){
			working = false;
		}
	}
}
