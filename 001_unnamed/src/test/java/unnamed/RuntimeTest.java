/*
 * Reads CodecTest's encoded scene back into sections, builds the first section into a tree of
 * runtime nodes, and checks the node types and decoded field values. It then connects the timer to
 * the transform along the route from the second section, both directly and through
 * StreamController commands that replace the scene, add a route, delete it and insert a node. Two
 * edge cases check that a time report with no scene loaded and an anchor with no URLs do not fail.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class RuntimeTest {

   /** The sections of CodecTest's scene: a group holding a transform with a shape, a time sensor and a sound; routes. */
   private static Section[] decoded() {
      // Header values and flag are passed to both the encoder and the reader, so both sides decode
      // with the same settings.
      SliceHeader sh = new SliceHeader(10, 10, true);
      SectionList back = new SectionList(sh, new Hashtable());
      back.read(new BitStream(CodecTest.scene(sh, new Hashtable())));
      return back.toArray();
   }

   private static BaseNode child(BaseNode group, int i) {
      // Unwraps the i-th child through the GroupNodeA children list and its Layer; any other node
      // type fails with ClassCastException.
      return ((Layer)((GroupNodeA)group).children.getItems().elementAt(i)).getTarget();
   }

   @Test
   void sceneBuildsIntoRuntimeNodes() {
      // The first section holds the scene, the second the route.
      BaseNode root = ClassFactory.createNode(((bs)decoded()[0]).body).getTarget();
      assertInstanceOf(GroupNodeA.class, root);
      SwitchGroup2 transform = (SwitchGroup2)child(root, 0);
      PlaybackNode timer = (PlaybackNode)child(root, 1);
      assertInstanceOf(TripleNode.class, child(root, 2));
      assertTrue(timer.loopTrack.isSet());
      assertEquals(1.0, timer.rateTrack.getValue());
      PairNode2 shape = (PairNode2)((Layer)transform.selectedSlot.getItems().elementAt(0)).getTarget();
      assertNotNull(shape.firstPort.value);
      // The anchor is reached through the shape's first port, then that node's second port, a
      // TimerNode, then the first entry of its counterA list.
      AnchorInfo url = ((AnchorEvent)((TimerNode)shape.firstPort.value.portB.value).counterA.getEntries().elementAt(0)).anchor;
      assertTrue(url.valid);
      assertEquals(1, url.index);
   }

   @Test
   void aRefreshBeforeAnySceneDoesNotThrow() {
      // Every constructor argument except the scene controller is null, and no scene is ever
      // loaded before the time report.
      StreamController manager = new StreamController(null, true, new SceneController(), null);
      manager.markReady(null);
      assertDoesNotThrow(() -> manager.reportTime(0.0));
   }

   @Test
   void anAnchorActivatedWithoutUrlsDoesNothing() {
      RootGroup anchor = new RootGroup();
      anchor.timer.enabled = true;
      // Activation with an empty URL list still reports the action as handled.
      assertTrue(anchor.handleAction(0, anchor.timer));
   }

   @Test
   void routeCarriesFractionToRotation() throws Exception {
      Section[] s = decoded();
      BaseNode root = ClassFactory.createNode(((bs)s[0]).body).getTarget();
      SwitchGroup2 transform = (SwitchGroup2)child(root, 0);
      PlaybackNode timer = (PlaybackNode)child(root, 1);
      InfoEntry route = ((SplitBlockCoderA)s[1]).info; // timer.fraction_changed TO transform.rotationAngle
      // route.y and route.height are passed to bindInput as decoded; the false and -1 arguments
      // are passed as they are.
      timer.bindInput(route.y, transform, route.height, false, -1);
      timer.speedTrack.value = 0.25F;
      // Starting the speed track sends the value along the route, so the transform's switch track
      // takes 0.25 at once.
      timer.speedTrack.start();
      assertEquals(0.25F, transform.switchTrack.getValue());
   }

   @Test
   void commandsOpenTheSceneAndRouteIt() {
      Section[] s = decoded();
      SceneController compositor = new SceneController();
      StreamController manager = new StreamController(null, true, compositor, null);
      compositor.viewer = manager;
      // running is set directly, without starting the manager's threads, so the handlers below act
      // on the commands synchronously.
      manager.running = true;
      HandlerRegistry.createFor(s[0], 0L).handle(manager); // replace scene
      HandlerRegistry.createFor(s[1], 0L).handle(manager); // insert route
      // Node IDs 2 and 3 are those the decoded scene gives the timer and the transform.
      PlaybackNode timer = (PlaybackNode)manager.findStream(2).getTarget();
      SwitchGroup2 transform = (SwitchGroup2)manager.findStream(3).getTarget();
      timer.speedTrack.value = 0.5F;
      timer.speedTrack.start();
      assertEquals(0.5F, transform.switchTrack.getValue());

      manager.revertSwitch(5); // delete route 5
      timer.speedTrack.value = 0.75F;
      timer.speedTrack.start();
      // Once the route is deleted, the timer's 0.75 no longer reaches the transform, which keeps
      // 0.5.
      assertEquals(0.5F, transform.switchTrack.getValue());

      NodeReference insert = new NodeReference(); // insert a shape at the end of the transform's children
      insert.nodeId = 3;
      insert.mode = 3;
      insert.node = new PairNode(new by(), new ConfigBlock77());
      HandlerRegistry.createFor(insert, 0L).handle(manager);
      // Two children: the shape from the scene plus the inserted one, which is built into a
      // PairNode2.
      assertEquals(2, transform.selectedSlot.getItems().size());
      assertInstanceOf(PairNode2.class, ((Layer)transform.selectedSlot.getItems().lastElement()).getTarget());
   }
}
