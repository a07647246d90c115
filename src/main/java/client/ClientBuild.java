package client;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

/**<h1>ClientBuild</h1>
 * Ist das Grundgerüst für einen Client. Diese wird verwendet um eine Verbindung mit einem Server auf hören zu lassen.
 *
 */
public abstract class ClientBuild {
protected PrintStream p;
protected boolean run = true;
private Socket socket;
/**<h1>Konstruktor Client</h1>
 * Baut eine Verbindung mit dem Server auf.
 * @param name Spielername
 * @param port Port an dem der Server auf läuft
 * @param heartBeatDuration Zeit in Milisekunden bis ein Heartbeat gesendet wird
 * @param IP Adresse oder Hostname des Servers
 */
	public ClientBuild(String name, int port, int heartBeatDuration, String IP) {
		// Resolve the host name to a numeric address. If lookup fails, the raw string is passed to
		// Socket unchanged.
		String ip;
		try {
			ip = InetAddress.getByName(IP).getHostAddress();
		} catch (UnknownHostException e) {
			ip = IP;
		}
		try {
			socket = new Socket(ip, port);
			p = new PrintStream(socket.getOutputStream());
			// The player name is always the first line sent, before any other message.
			p.println(name);
			new Thread(new Runnable() {
				Scanner sc;
				{sc = new Scanner(socket.getInputStream());}
				@Override
				public void run() {
					// The reader stops at the first exception from nextLine (for example, end of
					// stream) and clears run. Closing the Scanner then closes the socket.
					while (run && socket.isConnected() && !socket.isClosed()) {
						try {
							read(sc.nextLine());
						} catch (Exception e) {
							run = false;
						}
					}
					sc.close();
					System.out.println("Connection Lost");
				}
			}).start();
		} catch (IOException e) {
			System.out.println("Connection Lost");
		}
		// The timer starts even if connecting failed, so heartbeat() runs either way.
		Timer timer = new Timer();
		TimerTask task=new TimerTask() {
			@Override
			public void run() {
				heartbeat();
			}
		};
		// The first heartbeat comes after one period, then repeats. With 5000, it fires at 5 s, 10
		// s, and so on.
		timer.schedule(task,heartBeatDuration,heartBeatDuration);
	}
	protected abstract void heartbeat();
	protected abstract void read(String message);
	public abstract void send(final String message);
}
