/*
 * Builds scene objects from decoded TreeNode records. createNode picks a Layer subclass from the
 * record's parentIndex and hands the record to that layer's apply method. Index 30 instead goes
 * through decodeNode, which decodes the record's object but yields no layer. decodeObject maps the
 * record's typeId to a BaseNode through createInstance, then copies the record's slots into it
 * with applyValues. Lookup and construction failures end in null rather than an exception.
 */
package unnamed;

public class ClassFactory 
{
    /**
     * The id-to-class table holds plain class names resolved by reflection; an id with no case
     * falls to the default and gives null.
     */
    private static BaseNode createInstance(int classID)
    {
	Class c = null;
	BaseNode n = null;
	
	try
	{
	    switch(classID)
	    {
		case 0: c = Class.forName("unnamed.RootGroup"); break;
		case 2: c = Class.forName("unnamed.TriPortNode"); break;
		case 3: c = Class.forName("unnamed.ControlGroup"); break;
		case 4: c = Class.forName("unnamed.TreeNodeB"); break;
		case 8: c = Class.forName(""); break;
		case 11: c = Class.forName("unnamed.RootNode"); break;
		case 13: c = Class.forName("unnamed.BitmapNode"); break;
		case 15: c = Class.forName(""); break;
		case 17: c = Class.forName("unnamed.ToggleGroup"); break;
		case 18: c = Class.forName("unnamed.GradientController"); break;
		case 21: c = Class.forName("unnamed.SwitchGroup"); break;
		case 24: c = Class.forName("unnamed.ForwardNode"); break;
		case 26: c = Class.forName("unnamed.Curve"); break;
		case 27: c = Class.forName(""); break;
		case 31: c = Class.forName("unnamed.SwitchNode"); break;
		case 43: c = Class.forName("unnamed.LabelStyle"); break;
		case 45: c = Class.forName("unnamed.GroupNodeA"); break;
		case 46: c = Class.forName("unnamed.CounterNode"); break;
		case 48: c = Class.forName("unnamed.PathGroup"); break;
		case 50: c = Class.forName("unnamed.ControlBlock"); break;
		case 51: c = Class.forName("unnamed.LeafNode"); break;
		case 53: c = Class.forName("unnamed.GroupNodeB"); break;
		case 56: c = Class.forName("unnamed.Group"); break;
		case 59: c = Class.forName("unnamed.LayerGroup"); break;
		case 60: c = Class.forName("unnamed.TimerNode"); break;
		case 64: c = Class.forName("unnamed.ChildGroup"); break;
		case 66: c = Class.forName(""); break;
		case 68: c = Class.forName("unnamed.ToggleNode"); break;
		case 71: c = Class.forName(""); break;
		case 73: c = Class.forName("unnamed.CurveSampler"); break;
		case 74: c = Class.forName("unnamed.TimerNode2"); break;
		case 77: c = Class.forName("unnamed.RectangleNode"); break;
		case 78: c = Class.forName("unnamed.ScalarCurveNode"); break;
		case 80: c = Class.forName("unnamed.PairNode2"); break;
		case 82: c = Class.forName("unnamed.TripleNode"); break;
		case 86: c = Class.forName("unnamed.IndexedGroup"); break;
		case 88: c = Class.forName("unnamed.LabelData"); break;
		case 89: c = Class.forName("unnamed.RetainedGroup"); break;
		case 90: c = Class.forName("unnamed.ListGroup"); break;
		case 91: c = Class.forName("unnamed.PlaybackNode"); break;
		case 92: c = Class.forName("unnamed.GateNode"); break;
		case 94: c = Class.forName("unnamed.SwitchGroup2"); break;
		case 95: c = Class.forName("unnamed.ValueRouter"); break;
		case 99: c = Class.forName("unnamed.ConstantRouter"); break;
		case 110: c = Class.forName("unnamed.FlagNode"); break;
		case 112: c = Class.forName("unnamed.PageContainer"); break;
		case 113: c = Class.forName("unnamed.ContainerNode3"); break;
		case 114: c = Class.forName("unnamed.PassthroughNode"); break;
		case 118: c = Class.forName("unnamed.ParamNode"); break;
		case 119: c = Class.forName("unnamed.SimpleNode"); break;
		default: c = null; break;
	    }
	}
	catch(Exception e)
	{
	    // A name that cannot be loaded leaves c null, so the second block is skipped and null is
	    // returned.
	    c = null;
	}
	
	try
	{
	    // newInstance needs an accessible no-argument constructor. A class without one, one that
	    // cannot be instantiated, or one that is not a BaseNode all end in null rather than an
	    // exception.
	    if(c != null)
		n = (BaseNode)c.newInstance();
	    else
		n = null;
	}
	catch(Exception e2)
	{
	    n = null;
	}
	
	return n;
    }
    
    public static BaseNode decodeObject(TreeNode node)
    {
	BaseNode n = null;
        n = ClassFactory.createInstance(node.typeId);
	try
	{
	    if(n != null)
	    {
                // The bit count of the type id sets how many slots are read; slot i of the record
                // becomes values[i], in order.
                int bits = TreeCodec.bitCount(node.typeId);
		Property values[] = new Property[bits];
                for(int i = 0; i < bits; i++)
		{
                    values[i] = node.getSlot(i);
		}
                n.applyValues(values);
	    }
	}
	catch(Exception e2)
	{
	}
	// n is returned even when reading or applying slots threw, so a caller may get an object whose
	// values were only partly set. Null means the typeId had no usable class.
	return n;
    }
    
    private static Layer decodeNode(TreeNode node)
    {
	int classID = node.typeId;
        decodeObject(node);
        boolean cypherFlag = node.isReference;
        boolean noRefFlag = node.hasId;
        int refID = node.id;
	
	// The decoded object is not returned, so createNode yields null for parentIndex 30.
	return null;
    }
    
    public static Layer createNode(TreeNode ts)
    {
        Layer l = null;
	// Only parentIndex 0, 1, 3, 25 to 27 and 30 produce anything; any other value leaves l null
	// and returns null.
	switch(ts.parentIndex)
	{
	    case 0:
		// Layers made here have no owner, -1 for each index and no name; their content comes only
		// from apply below.
		l = new ModelNode(null, -1, -1, -1, null); 
		break;
	    case 1:
		l = new HoverLayer(null, -1, -1, -1, null);
		break;
	    case 3: 
		l = new ContentLayer(null, -1, -1, -1, null);
		break;
	    case 25: 
	    case 26: 
	    case 27:
		l = new LightNode(null, -1, -1, -1, null);
		break;
	    case 30: 
		return decodeNode(ts);
	}
	
        // The record is passed to apply as a Property. The layer classes shown cast it back to
        // TreeNode and resolve their target from it.
        if (l != null)
            l.apply((Property) ts);
	
	return l;
    }    
}
