package clientsolution;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.List;
import java.util.stream.Collectors;

import server.AccountBuild;
import server.ServerBuild;
import server.ServerMainBuild;
import server.exampleGui.GUI;

/**<h1>ServerMainStandart</h1>
 * Beispiel für ein Spiel: ein Chat. Jede Zeile eines Spielers geht an alle Spieler die online sind.
 * Verwaltet wird es über die GUI.
 * @see server.ServerMainBuild
 * @see server.exampleGui.GUI
 * @category Example
 *
 */
public class ServerMainStandart extends ServerMainBuild {
protected GUI gui;

/**<h1>Konstruktor ServerMainStandart</h1>
 * Öffnet die GUI und startet den Server.
 * @param port Port auf dem der Server läuft
 */
	public ServerMainStandart(int port) {
		super(null);
		gui = new GUI(this);
		server = new ServerStandart(port);
	}
	/**<h1>main</h1>
	 * @param args Port
	 */
	public static void main(String[] args) {
		new ServerMainStandart(Integer.parseInt(args[0]));
	}
	/**<h1>invokeCommand</h1>
	 * "list" zeigt die Spieler die online und offline sind. Jeder andere Text geht an alle Spieler.
	 */
	@Override
	public void invokeCommand(String command) {
		if (command.equals("list")) {
			gui.viewMessage("Server", "Online: " + namen(OnlinePlayer) + "\nOffline: " + namen(OfflinePlayer));
		} else {
			gui.viewMessage("Server", command);
			sendAll(command);
		}
	}
	private String namen(List<AccountBuild> player) {
		return player.stream().map(AccountBuild::getBenutzername).collect(Collectors.joining(", "));
	}
	private void sendAll(String message) {
		for (AccountBuild id : OnlinePlayer) {
			server.send(id, message);
		}
	}

	/**<h1>ServerStandart</h1>
	 * Nimmt die Spieler an und gibt ihre Nachrichten an das Spiel weiter.
	 */
	class ServerStandart extends ServerBuild {
		ServerStandart(int port) {
			super(port, ServerMainStandart.this);
		}
		/**<h1>newClient</h1>
		 * Liest den Spielernamen (die erste Zeile) und stellt den Spieler online.
		 * Ein Spieler der unter dem selben Namen wieder kommt, bekommt sein Konto zurück.
		 */
		@Override
		protected void newClient(Socket client) {
			try {
				// Read byte by byte, so nothing after the first line is taken from the reader's Scanner.
				InputStream in = client.getInputStream();
				ByteArrayOutputStream name = new ByteArrayOutputStream();
				for (int b = in.read(); b != '\n' && b != -1; b = in.read()) {
					name.write(b);
				}
				AccountBuild id = new AccountBuild(name.toString().trim());
				for (AccountBuild offline : OfflinePlayer) {
					if (offline.getBenutzername().equals(id.getBenutzername())) {
						id = offline;
					}
				}
				Clients.put(id, client);
				ClientPrintsreams.put(id, new PrintStream(client.getOutputStream()));
				setOnline(id);
				view(id.getBenutzername() + " ist online");
			} catch (IOException e) {
				view("Anmeldung fehlgeschlagen: " + e.getMessage());
			}
		}
		@Override
		protected void view(String text) {
			gui.viewMessage("Server", text);
		}
		/**<h1>read</h1>
		 * "heartbeat" wird still angenommen, jede andere Zeile geht an alle Spieler.
		 */
		@Override
		protected void read(String message, AccountBuild id) {
			if (!message.equals("heartbeat")) {
				gui.viewMessage(id.getBenutzername(), message);
				sendAll(id.getBenutzername() + ": " + message);
			}
		}
		@Override
		public void send(AccountBuild id, final String message) {
			ClientPrintsreams.get(id).println(message);
		}
	}
}
