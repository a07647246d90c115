package server;

import java.util.concurrent.CopyOnWriteArrayList;

/**<h1>ServerGame</h1>
 * Ist das eigentliche Spiel und enthält die Logik des Spiels. Alle Informationen von den Spielern fließen in dieses.
 * Somit muss alles auf Server side bearbeitet werden.
 * @see clientsolution.ServerMainStandart
 * @see server.ServerBuild
 * @category Serverside
 *
 */
public abstract class ServerMainBuild {
protected ServerBuild server;
protected CopyOnWriteArrayList<AccountBuild> OnlinePlayer = new CopyOnWriteArrayList<>();
protected CopyOnWriteArrayList<AccountBuild> OfflinePlayer = new CopyOnWriteArrayList<>();

	
	/**<h1>Konstruktor ServerGame</h1>
	 * Das eigentliche Spiel und somit Server Seite.
	 * @see clientsolution.ServerMainStandart
	 */
	public ServerMainBuild(ServerBuild server) {
		this.server = server;
	}
	public abstract void invokeCommand(String command);

	/**
	 * Moves the account from online to offline. The contains checks keep each list free of
	 * duplicates, so repeated calls change nothing.
	 */
	public void setOffline(AccountBuild id) {
		if (OnlinePlayer.contains(id)) {
			OnlinePlayer.remove(id);
		}
		if (!OfflinePlayer.contains(id)) {
			OfflinePlayer.add(id);
		}
	}
	/**
	 * Mirror of setOffline. The account ends up in exactly one of the two lists.
	 */
	public void setOnline(AccountBuild id) {
		if (OfflinePlayer.contains(id)) {
			OfflinePlayer.remove(id);
		}
		if (!OnlinePlayer.contains(id)) {
			OnlinePlayer.add(id);
		}
	}
	
}
