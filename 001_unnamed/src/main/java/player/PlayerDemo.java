package player;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Example host: a frame with the player's panel and its default control
 * panel, playing the file or URL given on the command line.
 */
public class PlayerDemo {

   public static void main(String[] args) throws Exception {
      final PlayerControl player = PlayerFactory.createMPEG4Player();
      PlayerControlPanel controls = PlayerControlPanelFactory.createPlayerControlPanel("Default", player);
      Frame frame = new Frame("MPEG-4 player - " + args[0]);
      frame.add(player.getRendererComponent(), BorderLayout.CENTER);
      frame.add(controls, BorderLayout.SOUTH);
      controls.attachToPlayer();
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            player.stopUrl();
            System.exit(0);
         }
      });
      frame.setSize(320, 280);
      frame.setVisible(true);
      player.setPlayerEndAction(PlayerControl.END_ACTION_STOP);
      player.open(args[0]);
      player.start();
   }
}
