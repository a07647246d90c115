package clientsolution;

import java.util.Scanner;

import client.ClientBuild;

/**<h1>ClientStandart</h1>
 * Beispiel für einen Client: sendet jede eingegebene Zeile und gibt jede empfangene Zeile aus.
 * @see client.ClientBuild
 * @category Example
 *
 */
public class ClientStandart extends ClientBuild {

/**<h1>Konstruktor ClientStandart</h1>
 * @param name Spielername
 * @param host Adresse oder Hostname des Servers
 * @param port Port an dem der Server auf läuft
 */
	public ClientStandart(String name, String host, int port) {
		super(name, port, 5000, host);
	}
	/**<h1>main</h1>
	 * @param args Spielername, Host, Port
	 */
	public static void main(String[] args) {
		ClientStandart client = new ClientStandart(args[0], args[1], Integer.parseInt(args[2]));
		Scanner eingabe = new Scanner(System.in);
		while (client.p != null && eingabe.hasNextLine()) {
			client.send(eingabe.nextLine());
		}
	}
	/**<h1>heartbeat</h1>
	 * Sendet "heartbeat". Ist die Verbindung verloren, endet der Client.
	 */
	@Override
	protected void heartbeat() {
		if (!run || p == null) {
			System.exit(0);
		}
		send("heartbeat");
	}
	@Override
	protected void read(String message) {
		System.out.println(message);
	}
	@Override
	public void send(final String message) {
		p.println(message);
	}
}
