package unnamed;

/** A constraint of the graph solver: the distance from node start to node end lies between min and max. */
public class Edge {

   public int start;
   public int end;
   public double min;
   public double max;

   public Edge(int start, int end, double min, double max) {
      this.start = start;
      this.end = end;
      this.min = min;
      this.max = max;
   }

   public void setMin(double min) {
      this.min = min;
   }

   public void setMax(double max) {
      this.max = max;
   }
}
