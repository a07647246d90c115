/*
 * Starts the example chat server on a fresh port before each test, connects plain sockets as
 * players, and checks both what the sockets receive and the GUI console text. The console is found
 * by reading the GUI's Window field and searching its Swing components. warteAuf polls the
 * console, because messages arrive from server threads. spieler returns only after the console
 * shows the player online, so later steps do not race the login.
 */
package clientsolution;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.AccountBuild;
import server.exampleGui.GUI;

/** Der Beispielserver mit seiner GUI; die Spieler sind einfache Sockets. */
class ServerMainStandartTest {
	int port;
	ServerMainStandart main;

	/**
	 * Binding port 0 lets the system pick a free port; closing the socket leaves that port free
	 * for the server.
	 */
	static int freierPort() throws Exception {
		try (ServerSocket frei = new ServerSocket(0)) {
			return frei.getLocalPort();
		}
	}

	@BeforeEach
	void starte() throws Exception {
		port = freierPort();
		main = new ServerMainStandart(port);
	}

	static <T> T teil(Container c, Class<T> typ) {
		for (Component k : c.getComponents()) {
			// Searches depth-first: a direct match wins, otherwise a container is searched
			// recursively. The first hit is returned, or null when nothing matches.
			T t = typ.isInstance(k) ? typ.cast(k) : k instanceof Container ? teil((Container) k, typ) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	static <T> T teil(ServerMainStandart m, Class<T> typ) throws Exception {
		// setAccessible lets the field be read whatever its access modifier.
		Field fenster = GUI.class.getDeclaredField("Window");
		fenster.setAccessible(true);
		return teil((Container) fenster.get(m.gui), typ);
	}

	String konsole() throws Exception {
		return teil(main, JTextArea.class).getText();
	}

	/** Wartet, bis die Konsole mit dem Text endet. */
	void warteAuf(String text) throws Exception {
		// Polls every 25 ms, at most 200 times (about five seconds); the assertion then reports
		// the whole console if the text never appeared.
		for (int i = 0; i < 200 && !konsole().endsWith(text); i++) {
			Thread.sleep(25);
		}
		assertTrue(konsole().endsWith(text), konsole());
	}

	Socket spieler(String name) throws Exception {
		Socket s = new Socket("localhost", port);
		s.setSoTimeout(5000);
		// This first line is the name that newClient reads byte by byte.
		new PrintStream(s.getOutputStream(), true).println(name);
		warteAuf("<Server> " + name + " ist online");
		return s;
	}

	@Test
	void zweiSpielerChattenUndBekommenKonsolenbefehle() throws Exception {
		Socket anna = spieler("Anna");
		Scanner beiBen = new Scanner(spieler("Ben").getInputStream());
		Scanner beiAnna = new Scanner(anna.getInputStream());
		new PrintStream(anna.getOutputStream(), true).println("hallo");
		// Anna also gets her own line back, because sendAll goes to every online player, including
		// the sender.
		assertEquals("Anna: hallo", beiBen.nextLine());
		assertEquals("Anna: hallo", beiAnna.nextLine());
		warteAuf("<Anna> hallo");
		main.invokeCommand("Neustart");
		assertEquals("Neustart", beiBen.nextLine());
		assertEquals("Neustart", beiAnna.nextLine());
		main.invokeCommand("list");
		// The list output spans two lines, and each line gets its own "<Server>" prefix; Offline
		// is empty because nobody has left.
		warteAuf("<Server> Online: Anna, Ben\n<Server> Offline: ");
	}

	@Test
	void getrennterSpielerWirdOfflineUndKommtMitSeinemKontoZurueck() throws Exception {
		Socket anna = spieler("Anna");
		// ServerStandart.read swallows heartbeat lines; a later check confirms that this one never
		// reaches the console.
		new PrintStream(anna.getOutputStream(), true).println("heartbeat");
		anna.close();
		warteAuf("<Server> Die Verbindung von Anna wurde getrennt");
		main.invokeCommand("list");
		warteAuf("<Server> Online: \n<Server> Offline: Anna");
		assertFalse(konsole().contains("<Anna> heartbeat"));
		// Reconnecting under the same name makes newClient reuse the offline account, so Anna then
		// shows as online and no longer as offline.
		spieler("Anna");
		main.invokeCommand("list");
		warteAuf("<Server> Online: Anna\n<Server> Offline: ");
	}

	@Test
	void befehlAusDemFeldUndMehrzeiligeMeldung() throws Exception {
		JTextField feld = teil(main, JTextField.class);
		// invokeAndWait runs the edit and the Enter key on the event thread and returns only
		// afterwards, so the field has already been cleared when it is checked.
		SwingUtilities.invokeAndWait(() -> {
			feld.setText("list");
			feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("", feld.getText());
		warteAuf("<Server> Offline: ");
		// A two-line message must appear as two console lines, each with the sender prefix.
		main.gui.viewMessage("srv", "a\nb");
		warteAuf("\n<srv> a\n<srv> b");
	}

	@Test
	void belegterPort() throws Exception {
		// The server from starte still holds the port, so this second server must fail and report
		// that it could not start.
		main = new ServerMainStandart(port);
		warteAuf("<Server> Server konnte nicht starten");
	}

	@Test
	void wiederholtesOnlineUndOfflineHaeltDenSpielerInEinerListe() throws Exception {
		AccountBuild zoe = new AccountBuild("Zoe");
		// Repeated setOnline or setOffline calls must leave the account in exactly one list,
		// without duplicates.
		main.setOnline(zoe);
		main.setOnline(zoe);
		main.invokeCommand("list");
		warteAuf("<Server> Online: Zoe\n<Server> Offline: ");
		main.setOffline(zoe);
		main.setOffline(zoe);
		main.invokeCommand("list");
		warteAuf("<Server> Online: \n<Server> Offline: Zoe");
	}
}
