package server;

/**<h1>AccountBuild</h1>
 * Ist das Grundgerüst für das Konto eines Spielers. Unter diesem wird der Spieler im Server
 * (ServerBuild) und im Spiel (ServerMainBuild) geführt.
 * @see server.ServerBuild
 * @see server.ServerMainBuild
 *
 */
public class AccountBuild {
protected String Benutzername;

/**<h1>Konstruktor Account</h1>
 * @param benutzername Spielername, die erste Zeile die ein Client sendet
 */
	public AccountBuild(String benutzername) {
		this.Benutzername = benutzername;
	}
	public String getBenutzername() {
		return Benutzername;
	}
}
