/*
 * Runs ClientStandart as a separate JVM against a plain ServerSocket and checks the line protocol
 * from both ends. The client must send the player name as its first line, forward console input,
 * and send a heartbeat. It must also print what the server sends on stdout, and report "Connection
 * Lost" before exiting once the server goes away.
 */
package clientsolution;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Startet ClientStandart.main als eigenen Prozess, wie ein Benutzer. */
class ClientStandartTest {

	static Process starte(int port) throws Exception {
		// Uses the running JDK and the classes under target/classes, so these must be compiled
		// first. Standard error is merged into standard output, so everything the client prints is
		// read from one stream.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				"clientsolution.ClientStandart", "Anna", "localhost", "" + port).redirectErrorStream(true).start();
	}

	@Test
	void sendetNameEingabeUndHeartbeatUndEndetMitDemServer() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			server.setSoTimeout(10000);
			Process client = starte(server.getLocalPort());
			Socket s = server.accept();
			s.setSoTimeout(10000);
			Scanner vomClient = new Scanner(s.getInputStream());
			assertEquals("Anna", vomClient.nextLine());
			client.getOutputStream().write("hallo\n".getBytes());
			client.getOutputStream().flush();
			assertEquals("hallo", vomClient.nextLine());
			assertEquals("heartbeat", vomClient.nextLine());
			// Autoflush pushes the line out at once; ClientStandart.read then prints it to the
			// client's stdout.
			new PrintStream(s.getOutputStream(), true).println("Willkommen");
			BufferedReader ausgabe = new BufferedReader(new InputStreamReader(client.getInputStream()));
			assertEquals("Willkommen", ausgabe.readLine());
			// Closing the server side must make the client print "Connection Lost" and end its
			// process within ten seconds.
			s.close();
			assertEquals("Connection Lost", ausgabe.readLine());
			assertTrue(client.waitFor(10, TimeUnit.SECONDS));
		}
	}

	@Test
	void ohneServerConnectionLost() throws Exception {
		// freierPort closes its socket again, so nothing listens on this port and the client's
		// connection attempt fails.
		Process client = starte(ServerMainStandartTest.freierPort());
		assertTrue(client.waitFor(15, TimeUnit.SECONDS));
		assertEquals("Connection Lost", new String(client.getInputStream().readAllBytes()).trim());
	}
}
