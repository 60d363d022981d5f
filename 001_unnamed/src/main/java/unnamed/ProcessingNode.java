/*
 * Node in a propagation graph. run() evaluates the node through its owner BaseNode, performs the
 * node's own processing when allowed, then pushes the pass to its children: GraphNode children are
 * notified, and ProcessingNode children are run recursively with this node as their source. Each
 * pass carries an id, and a node remembers the last id it ran, so a pass visits each node at most
 * once even when the graph has cycles. Children are reference-counted through childFlags, so
 * addChild and removeChild must be paired with the same index arguments.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ProcessingNode implements Source
{
  public final BaseNode owner;
  private final String name;
  private final Vector children=new Vector();
  private boolean done=false;
  private int state=-1;
  private final int kind;
  public final int type;
  public final int priority;
  private Hashtable childFlags;

  public void addChild(ProcessingNode processingNode,boolean hasIndex,int index)
    throws ValidationException
  {
    // Only nodes of exactly the same runtime class can be linked; a subclass instance is rejected.
    if(getClass()!=processingNode.getClass())
      throw new ValidationException();

    if(!children.contains(processingNode))
      children.addElement(processingNode);

    if(childFlags==null)
      childFlags=new Hashtable();
    Vector valueList=(Vector)childFlags.get(processingNode);
    if(valueList==null)
    {
      valueList=new Vector();
      childFlags.put(processingNode,valueList);
    }

    // One entry is stored per addChild call, holding the index or null, so a child added twice
    // needs two matching removes.
    if(hasIndex)
      valueList.addElement(new Integer(index));
    else
      valueList.addElement(null);
  }

  public final int evaluate(Source source,Property property)
  {
    // Without an owner the node always counts as allowed to act (1).
    if(owner!=null)
      return owner.evaluate(this,source,property);
    else
      return 1;
  }

  public void onChanged(int context,int operation){}

  public void onUpdate(int context,int operation,Property property){}

  public final void start(){
    // A fresh id from StreamController keeps this pass from being mistaken for an earlier one.
    run(StreamController.nextId(),null);
  }

  public final boolean run(int channelId,Source source)
  {
    // Already visited in this pass; returning true keeps the parent from dropping this node.
    if(state==channelId)
      return true;

    // A finished node returns false, which makes its parent remove it from its children.
    if(done)
      return false;

    Vector list=null;
    // Recorded before evaluating, so a cycle that leads back here stops at the check above.
    state=channelId;

    int runState=evaluate(source,null);

    // A negative evaluation ends this branch with no processing and no propagation. Zero skips
    // this node's own action but still reaches the children.
    if (runState<0)
      return true;

    if (runState>0)
    {
      if((source!=null))
      {
        process(source);
      }

      if(owner!=null)
      {
        owner.handleAction(channelId,this);
      }
    }

    // Graph nodes are notified; child processing nodes that refuse to run are dropped
    Enumeration enumeration=children.elements();
    while(enumeration.hasMoreElements())
    {
      Object object=enumeration.nextElement();
      if(object instanceof GraphNode)
      {
        GraphNode graphNode=(GraphNode)object;
        graphNode.update(priority,this);
      }
      else if(!((ProcessingNode)object).run(channelId,this))
      {
        if(list==null)
          list=new Vector();
        list.addElement(object);
      }
    }

    // Removal waits until the enumeration is done, so the Vector isn't modified while it is being
    // walked.
    if(list!=null)
    {
      Enumeration deadChildrenList=list.elements();
      while(deadChildrenList.hasMoreElements())
      {
        Object object=deadChildrenList.nextElement();
        children.removeElement(object);
      }
      return true;
    }
    return true;
  }

  public final void finish(){
    done=true;
  }

  public abstract void process(Source source);

  public abstract void apply(Property property);

  public void removeChild(ProcessingNode processingNode,boolean hasIndex,int index)
    throws ValidationException
  {
    if(childFlags==null)
      childFlags=new Hashtable();
    Vector valueList=(Vector)childFlags.get(processingNode);
    if(valueList==null)
      throw new ValidationException();

    boolean foundValue=false;
    for(int i=0;i<valueList.size();i++)
    {
      Integer value=(Integer)valueList.elementAt(i);

      boolean valueEquals=false;
      // A null entry matches only a call without an index, and an Integer entry matches only the
      // same index. E.g. with entries [null, 4], removeChild(n, true, 4) removes the 4 and keeps n
      // as a child.
      if(value==null)
        valueEquals=!hasIndex;
      else if(hasIndex && value.intValue()==index)
          valueEquals=true;

      if(valueEquals)
      {
        valueList.removeElementAt(i);
        foundValue=true;
        break;
      }
    }

    if(!foundValue)
      throw new ValidationException();

    // The child leaves children only when its last entry is gone.
    if(valueList.size()==0)
    {
      childFlags.remove(processingNode);
      if(!children.removeElement(processingNode))
        throw new ValidationException();
    }
  }

  // a field: its node, its DEF id (kind), IN id (priority) and OUT id (type)
  public ProcessingNode(BaseNode baseNode,int _kind,int _priority,int _type,String _name)
  {
    name=_name;
    owner=baseNode;
    kind=_kind;
    type=_type;
    priority=_priority;
      // Registration failures are swallowed, so a node can exist without being registered with its
      // owner.
      if(owner!=null)
      {
        try
        {
          owner.addBehavior(this);
        }
        catch(Exception exception)
        {
        }
      }
  }

  public void onEnd(int context,int operation,Property property){}
}
