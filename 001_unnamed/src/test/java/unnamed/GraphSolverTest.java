/*
 * Checks that GraphSolver narrows distance ranges. 1–2 in [10, 20], 2–3 at 5 and 1–3 at most 18
 * make 1–2 at most 13; capping 1–3 at 12 leaves no room (12 − 5 < 10) and is a conflict.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GraphSolverTest {

   @Test
   void distancesNarrowOrConflict() {
      GraphSolver solver = new GraphSolver();
      Edge ab = new Edge(1, 2, 10, 20);
      solver.setEdges(new Edge[]{ab, new Edge(2, 3, 5, 5), new Edge(1, 3, 0, 18)});
      assertTrue(solver.solve());
      solver.updateEdges();
      assertEquals(13.0, ab.max);
      assertEquals(10.0, ab.min);

      solver.setEdges(new Edge[]{ab, new Edge(2, 3, 5, 5), new Edge(1, 3, 0, 12)});
      assertFalse(solver.solve());
   }
}
