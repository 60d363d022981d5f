/*
 * A joint in a constraint network that tries to pass a value on through its outgoing links and,
 * once an attempt succeeds, locks itself and commits the value in both directions. update runs
 * propagate and then commits the possibly adjusted result; apply commits directly and skips those
 * checks. Links are shared with neighbouring joints, and commit asks the solver to recompute
 * between the forward and the backward commits.
 */
package unnamed;

import java.util.Vector;

public class Joint {
  public int index;
  private boolean firstUpdate;
  private double lastValue;
  private double initialValue;
  private boolean locked;
  
  private Vector parents = new Vector();
  private Vector children = new Vector();
  private ConstraintSolver solver;
  
  public Joint(int index, ConstraintSolver solver) {
    this.solver = solver;
    this.index = index;
    this.locked = false;
    this.firstUpdate = true;
    this.lastValue = -1.0;
  }
  
  public void addChild(JointLink link) {
    // A link that already starts here is not added again.
    if (link.from == this) {
      return;
    }
    
    link.setFrom(this);
    children.addElement(link);
  }
  
  public void addParent(JointLink link) {
    if (link.to == this) {
      return;
    }
    
    link.setTo(this);
    parents.addElement(link);
  }
  
  public boolean update(double value){
    // Child links may overwrite result[0], and that value, not the argument, is the one committed.
    double[] result = { value };
    
    if (propagate(value, result)) {
      commit(result[0]);
      return true;
    }
    return false;
  }
  
  private boolean propagate(double value, double[] result) {
    if (locked) {
      return false;
    }
    
    // initialValue keeps only the first value ever seen, even when that call fails later.
    if (firstUpdate) {
      firstUpdate = false;
      this.initialValue = value;
    }
    
    lastValue = value;
    if (result == null)
      result = new double[1];
    result[0] = value;
    
    for (int i = 0, cnt = childCount(); i < cnt; i++) {
      // The first child that takes the value in propagation mode is settled, and the search ends
      // there.
      if (getChild(i).tryPropagate(value, result)) {
        getChild(i).settle();
        return true;
      }
    }

    // all incoming links must be locked
    for (int i = 0, cnt = parentCount(); i < cnt; i++) {
      if (!getParent(i).isLocked()) {
        return false;
      }
    }

    // every outgoing link must accept the value
    for (int i = 0, cnt = childCount(); i < cnt; i++) {
      if (!getChild(i).accepts(value)) {
        return false;
      }
    }

    // find the highest weight
    float j = -1;
    int k = -1;
    for (int i = 0, cnt = childCount(); i < cnt; i++) {
      if (getChild(i).weight >= j) {
        j = getChild(i).weight;
        k = i;
      }
    }
    
    for (int i = 0, cnt = childCount(); i < cnt; i++) {
      if (getChild(i).weight < j) {
        continue;
      }
      if (getChild(i).tryApply(value, result)) {
        return true;
      }
    }
    
    return false;
  }
  
  private void commit(double value) {
    this.locked = true;
    
    for (int i = 0, cnt = childCount(); i < cnt; i++) {
      getChild(i).commitForward(value);
    }

    solver.recompute();
    for (int i = 0, cnt = parentCount(); i < cnt; i++) {
      getParent(i).commitBackward(value);
    }
  }
  
  public void apply(double value) {
    commit(value);
  }
  
  public JointLink getChild(int index) {
    return (JointLink)children.elementAt(index);
  }
  
  public int childCount() {
    return children.size();
  }
  
  public int parentCount() {
    return parents.size();
  }

  public JointLink getParent(int index) {
    return (JointLink)parents.elementAt(index);
  }
}
