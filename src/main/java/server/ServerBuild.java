package server;

import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**<h1>ServerBuild</h1>
 * Ist das Grundgerüst für einen Server. Die Serverklasse ist ein Interface für das Spiel im clientsolution.ServerMain<br>
 * @see clientsolution.ServerMainStandart
 * Dies nimmt neue Verbindungen an und stellt sie ins ServerGame.
 * @see server.ServerMainBuild
 * laufen dann nur noch über diese.
 *
 */
public abstract class ServerBuild {
protected ServerMainBuild serverMain;
/**
 * Both maps use the same account key. removePlayer drops the entry from each and closes the socket.
 * The accept thread and the reader threads use them at the same time.
 */
protected ConcurrentHashMap<AccountBuild, PrintStream> ClientPrintsreams = new ConcurrentHashMap<>();
protected ConcurrentHashMap<AccountBuild, Socket> Clients = new ConcurrentHashMap<>();

private ServerSocket s;
protected boolean run = true;

/**<h1>Konstruktor Server</h1>
 * Wartet auf Verbindungen und verwaltet diese ().<p>
 * @param port Port auf dem gewartet werden soll
 * @param serverMain Spiel das gespielt wird
 */
	public ServerBuild(int port, ServerMainBuild serverMain) {
		this.serverMain = serverMain;
		try {
			s = new ServerSocket(port);
			// Accepting runs on its own thread, so the constructor returns at once. Each accepted
			// client gets a separate reader thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (run) {
						try {
							Socket client = s.accept();
							// newClient runs on the accept thread before that client's reader
							// thread starts.
							newClient(client);
							new Thread(new Runnable() {
								// The account under which newClient registered this socket in Clients.
								AccountBuild id = Clients.entrySet().stream().filter(e -> e.getValue() == client).map(e -> e.getKey()).findFirst().orElse(null);
								@Override
								public void run() {
									Scanner scan;
									try {
										scan = new Scanner(client.getInputStream());
										// Reading continues only while the account is a key in
										// Clients. removePlayer removes it and closes the socket,
										// which ends the loop.
										while (Clients.containsKey(id)) {
										read(scan.nextLine(), id);
										
										}
									} catch (Exception e) {
										// If the socket is not among the values in Clients, it was
										// never registered, so the message reports a failed
										// connection rather than a disconnect.
										if (!Clients.containsValue(client)) {
											view(
													"Ein Verbindung von der IP " + client.getInetAddress() + " konnte nicht hergestellt werden");
										} else {
											view("Die Verbindung von " + id.getBenutzername() + " wurde getrennt");
										}
										// Runs in both cases, so the account is always set
										// offline. A socket that newClient never registered has no
										// account (id is null).
										if (id != null) {
											connectionLost(id);
										}
									}
								}
							}).start();
						} catch (IOException e) {
							// A failed accept is only reported. The loop keeps waiting for
							// clients.
							view("Ein Client hat sich versucht anzumelden. Vorgang ist jedoch fehlgeschlagen.");
						}
					}
				}
			}).start();
		} catch (IOException e) {
			// If the port cannot be bound, no accept thread is started.
			view("Server konnte nicht starten");
		}
	}
	/**<h1>newClient</h1>
	 * nimmt neuen Client entgegen.
	 */
	protected abstract void newClient(Socket client);
	/**<h1>view</h1>
	 * Gibt Text aus.
	 * @param text
	 */
	protected void view(String text) {
		System.out.println(text);
	}
	/**<h1>read</h1>
	 * Hört Clienten auf Nachrichten.
	 */
	protected abstract void read(String message, AccountBuild id);
	/**<h1>send</h1>
	 * Versendet Nachrichten auf ID.
	 */
	public abstract void send(AccountBuild id,final String message);
	
	/**<h1>connectionLost</h1>
	 * Wird auf gerufen wenn die Verbindung zum Client geschlossen ist.
	 * entfernt den Spieler aus dem Server.
	 */
	protected void connectionLost(AccountBuild id) {
		removePlayer(id);
	}
	/**<h1>removePlayer</h1>
	 * Entfernt Spieler aus dem Server
	 * muss den Clienten auf Offline stellen
	 */
	protected void removePlayer(AccountBuild id) {
		Socket client = Clients.remove(id);
		ClientPrintsreams.remove(id);
		serverMain.setOffline(id);
		try {
			if (client != null) {
				client.close();
			}
		} catch (IOException e) {
			// The player is removed even if closing fails.
		}
	}
}
