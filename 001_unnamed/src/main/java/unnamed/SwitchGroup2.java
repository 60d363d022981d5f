/*
 * Holds three child slots but enumerates and renders only the children of selectedSlot, which
 * onLayerEvent fills, setting it as each new child's container. renderUpdate runs the superclass
 * update, may replace the view transform for this node, may dispatch event 64 to the sink, and
 * then renders every selected child with the same transform and callback.
 */
package unnamed;

import java.util.Enumeration;

//Description: renders the children of the selected slot. Events on the
//	first three tracks are reported as child changes, all others as
//	transform changes.

public final class SwitchGroup2 extends Callback
implements Selectable, Tracked {

    public final ChildVectorHolder firstSlot = new ChildVectorHolder(this, -1, 0, -1, null);
    public final ChildVectorHolder secondSlot = new ChildVectorHolder(this, -1, 1, -1, null);
    public final ChildVectorHolder selectedSlot = new ChildVectorHolder(this, 0, 2, 0, null);
    public final Vector2Node indexTrack = new Vector2Node(this, 1, 3, 1, null);
    public final FloatProperty switchTrack = new FloatProperty(this, 2, 4, 2, null);
    public final Vector2Node blendTrack = new Vector2Node(this, 3, 5, 3, null, new Point2F(1.0F, 1.0F));
    public final FloatProperty resultTrack = new FloatProperty(this, 4, 6, 4, null);
    public final Vector2Node resetTrack = new Vector2Node(this, 5, 7, 5, null);


    public SwitchGroup2()
    {
    }

    public boolean handleAction(int a, ProcessingNode pn)
    {
        // With no listener the action is ignored, but true is still returned.
        if(listener != null)
            switch(pn.priority)
            {
            case 0: // '\0'
            case 1: // '\001'
            case 2: // '\002'
                listener.onNodeTouched(this);
                break;

            default:
                listener.markStyleDirty(this);
                break;
            }
        return true;
    }

    public Enumeration enumerateChildren()
    {
        return selectedSlot.getItems().elements();
    }

    public void onLayerEvent(int p1, int p2, Layer p3)
    {
        p3.container = selectedSlot;
        selectedSlot.insertChild(p1, p2, (ModelNode)p3);
    }

    public void renderUpdate(RenderSink sink, int a, int b, int c, Viewport.ViewTransform viewTransform, boolean enabled, SceneListener trackDriver, long t, Callback e)
    {
        super.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
        // With flag 2 in b, both the dispatch and the children below see the transform adjusted by
        // this node.
        if((b & 2) != 0)
            viewTransform = viewTransform.transformed(this);
        if((a & 0x40) != 0)
            sink.dispatchEvent(this, 64, c, viewTransform, enabled, e);
        // The active-child scan finishes before any child renders, so every child gets the same
        // callback e, which is this group if any target is an active InteractiveNode.
        if((b & 0x40) != 0)
            for(Enumeration enumeration = enumerateChildren(); enumeration.hasMoreElements();)
            {
                BaseNode node = ((ModelNode)enumeration.nextElement()).getTarget();
                if(node instanceof InteractiveNode
                        && ((InteractiveNode)node).isActive())
                    e = this;
            }

        // enabled is passed unchanged, so every selected child renders under the same flag.
        for(Enumeration enumeration1 = enumerateChildren(); enumeration1.hasMoreElements();)
            ((ModelNode)enumeration1.nextElement()).renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);

    }
}
