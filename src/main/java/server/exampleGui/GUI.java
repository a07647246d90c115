package server.exampleGui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import server.ServerMainBuild;

/**<h1>GUI (Graphical User Interface)</h1>Die normale GUI ist die einzige Seite wenn man selber nicht mit spielt. Über Sie kann man Commands eingeben 
 * um den Server zu verwalten (in dem Fall command zu clientsolution.ServerMainStandart). Des weiteren gibt jegliche Verbindung zur außenwelt 
 * eine Meldung in der ConsolOutPut aus.
 * @see clientsolution.ServerMainStandart
 * @see server.ServerMainBuild
 * @category Example
 *
 */
public class GUI {
private JFrame Window = new JFrame("Console");
private JTextArea Message;

/**<h1>Konstruktor GUI</h1>
 * Baut Fenster auf und 2 Textfelder.
 * @param servermain Spiel dessen Server angeschaut werden soll.
 */
	public GUI(ServerMainBuild servermain) {
		Window.setSize(500,500);
		Window.setVisible(true);
		// With a null layout, every component's bounds must be set by hand here and in
		// componentResized.
		Window.setLayout(null);
		Window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Message = new JTextArea();
		Message.setEditable(false);
		// For a 500x500 window, the output area is 470 wide and 400 high. The command field starts
		// at y=420 and is 40 high.
		Message.setBounds(5, 5, Window.getWidth()-30, (int) (0.8*Window.getHeight()));
		JScrollPane scrollMessage = new JScrollPane(Message);
		scrollMessage.setBounds(5, 5, Window.getWidth()-30, (int) (0.8*Window.getHeight()));
		Window.add(scrollMessage);
		JTextField Command = new JTextField("");
		Command.setBounds(0, 0, Window.getWidth()-30, (int) (0.2*Window.getHeight())-60);
		JScrollPane scrollCommand = new JScrollPane(Command);
		scrollCommand.setBounds(5, (int) (0.8*Window.getHeight())+20, Window.getWidth()-30, (int) (0.2*Window.getHeight())-60);
		Window.add(scrollCommand);
		Window.addComponentListener(new ComponentListener() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Recomputes the same 80/20 split whenever the window size changes.
				scrollMessage.setSize(Window.getWidth()-30, (int) (0.8*Window.getHeight()));
				scrollCommand.setBounds(5, (int) (0.8*Window.getHeight())+20, Window.getWidth()-30, (int) (0.2*Window.getHeight())-60);
			}
			@Override
			public void componentMoved(ComponentEvent e) {}
			@Override
			public void componentHidden(ComponentEvent e) {}
			@Override
			public void componentShown(ComponentEvent e) {}
		});
		Command.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {}
			@Override
			public void keyReleased(KeyEvent e) {}	
			@Override
			public void keyPressed(KeyEvent e) {
				// On Enter, the text is handed to invokeCommand and the field is cleared.
				if (e.getKeyCode()==KeyEvent.VK_ENTER) {
					servermain.invokeCommand(Command.getText());
					Command.setText("");
				}
			}
		});
		// Changing the size of the visible frame fires componentResized, so the layout is computed
		// once more from the real window size.
		Window.setSize(500+1, 500+1);
	}
	
/**
 * Each line of the message is appended as its own line prefixed with the sender. For example,
 * sender "srv" and "a\nb" add "\n<srv> a\n<srv> b".
 */
public void viewMessage(String sender, String message) {
	for (String m : message.split("\n")) {
		Message.setText(Message.getText()+"\n<"+sender+"> "+m);
	}
}
}
