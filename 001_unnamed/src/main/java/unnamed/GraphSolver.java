/*
 * Checks a set of interval constraints between node ids for consistency, using an all-pairs
 * shortest-path table. setEdges copies the edge array and resets the table, and solve writes each
 * edge's bounds into the table, runs Floyd-Warshall and rejects the set on a negative cycle.
 * updateEdges then narrows each edge's min and max to what the other constraints imply. Node ids
 * get table indices in the order they are first seen, up to 500.
 */
package unnamed;

public class GraphSolver {
  private Edge[] edges;
  private int edgeCount;
  private int[] nodeIds = new int[500];
  private int nodeCount;
  private double[][] dist = new double[500][500];
  
  private boolean relaxEdge(int from, int to, double delta) {
    int fromIndex = indexOfNode(from);
    int toIndex = indexOfNode(to);

    if (fromIndex < 0 || toIndex < 0) {
      return false;
    }

    // Keeps dist[from][to] + dist[to][from] from going negative for this pair; with max 5 already
    // stored as dist[end][start], a min of 7 gives delta -7, which is clamped to -5.
    if (delta < -dist[toIndex][fromIndex]) {
      delta = -dist[toIndex][fromIndex];
    }
    if (delta < dist[fromIndex][toIndex]) {
      dist[fromIndex][toIndex] = delta;
    }
    return true;
  }
  
  private void floydWarshall() {
    int count = nodeCount;
    double[] via, row;
    
    for (int i = 0; i < count; i++) {
      via = dist[i];
      for (int j = 0; j < count; j++) {
        for (int k = 0; k < count; k++) {
          row = dist[k];
          // The outer index i is the intermediate node: a path from k to j through i replaces the
          // entry when it is shorter.
          if (row[j] > row[i] + via[j]) {
            row[j] = row[i] + via[j];
          }
        }
      }
    }
  }
  
  public void clear() {
    
  }
  
  public boolean solve() {
    for (int i = 0; i < edgeCount; i++) {
      int start = edges[i].start;
      int end = edges[i].end;
      if (-1 != start && -1 != end) {
        double max = edges[i].max;
        double min = edges[i].min;
        // dist[end][start] holds the upper bound and dist[start][end] the negated lower bound; an
        // edge with min 2 and max 5 stores 5 and -2.
        relaxEdge(end, start, max);
        relaxEdge(start, end, -min);
      }
    }
    return checkFeasible();
  }
  
  public int getFirstNode() {
    int[] pair = new int[2];
    findMaxPair(pair);
    return pair[0];
  }
  
  private boolean findMaxPair(int[] pair) {
    double dist;
    int col, row;
    
    row = col = -1;
    // Entries that no constraint or path tightened keep 1e9, so such a pair wins over any finite
    // bound.
    dist = -1000000.0;
    for (int i = 0; i < nodeCount; i++) {
      for (int j = 0; j < nodeCount; j++) {
        if (this.dist[i][j] > dist) {
          dist = this.dist[i][j];
          row = nodeIds[i];
          col = nodeIds[j];
        }
      }
    }

    if (pair == null) {
      pair = new int[2];
    }
    pair[0] = col;
    pair[1] = row;

    return -1 != col && -1 != row;
  }
  
  private int indexOfNode(int id) {
    int i;
    for (i = 0; i < nodeCount; i++) {
      if (nodeIds[i] == id) {
        return i;
      }
    }

    if (nodeCount == 500) {
      return -1;
    }
    
    nodeIds[nodeCount++] = id;
    return nodeCount - 1;
  }
  
  private boolean checkFeasible() {
    floydWarshall();

    if (hasNegativeCycle()) {
      return false;
    }
    return true;
  }
  
  private boolean hasNegativeCycle() {
    for (int i = 0; i < nodeCount; i++) {
      double d = dist[i][i];
      
      // Only a diagonal entry below -1.0 counts as a cycle; negative values from -1.0 up to 0 are
      // tolerated.
      if (d < 0.0 && d < -1.0) {
          return true;
      }
    }

    return false;
  }
  public boolean setEdges(Edge[] source){
    edgeCount = source.length;
    // The clone is shallow, so updateEdges adjusts the caller's Edge objects.
    edges = (Edge[])source.clone();
    nodeCount = 0;
    clearDistances(); //clear dist for next solution     
    return true;
  }

  private void clearDistances()
  {
      // clear dist
      for (int i = 0; i < 500; i++) {
        for (int j = 0; j < 500; j++) {
          dist[i][j] = + 1000000000.0;
        }
      }

      for (int k = 0; k < 500; k++) {
        dist[k][k] = 0.0;
      }
  }
  public void updateEdges(){
    int row,col;
    for (int i=0; i<edgeCount; i++) {
      Edge e = edges[i];
      row = indexOfNode(e.start);
      col = indexOfNode(e.end);
      // -dist[start][end] is the tightest implied lower bound and dist[end][start] the tightest
      // upper bound; each one can only narrow the edge's range.
      double val = -dist[row][col];
      if(val>e.min) e.setMin(val);
      if(dist[col][row] < e.max) e.setMax(dist[col][row]);
    }
  }
}
