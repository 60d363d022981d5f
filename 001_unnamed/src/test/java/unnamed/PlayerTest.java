package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import player.PlayerAdapter;
import player.PlayerControl;
import player.PlayerFactory;

class PlayerTest {

   @Test
   void aFilePlaysThroughPlayerControlToItsEndAction() throws Exception {
      PlayerControl player = PlayerFactory.createMPEG4Player();
      List<Integer> states = new CopyOnWriteArrayList<>();
      player.addListener(new PlayerAdapter() {
         public void changedState(int state) {
            states.add(state);
         }
      });
      player.setPlayerEndAction(PlayerControl.END_ACTION_STOP);
      player.open(new File("src/test/resources/video-mpeg4.mp4").getAbsolutePath());
      player.start();
      assertEquals(PlayerControl.PLAYING, player.getState());
      long seen = 0;
      for (int i = 0; i < 500 && player.getState() == PlayerControl.PLAYING; i++) {
         seen = Math.max(seen, player.getTime());
         Thread.sleep(20);
      }
      assertTrue(seen > 0, "time advanced");
      assertEquals(PlayerControl.STOPPED, player.getState());
      assertEquals(List.of(PlayerControl.STOPPED, PlayerControl.PLAYING, PlayerControl.STOPPED), states);
      player.close();
   }

   @Test
   void anUnreadableUrlLeavesThePlayerClosed() {
      PlayerControl player = PlayerFactory.createMPEG4Player();
      assertThrows(IOException.class, () -> player.open("src/test/resources/missing.mp4"));
      assertEquals(PlayerControl.CLOSED, player.getState());
   }
}
