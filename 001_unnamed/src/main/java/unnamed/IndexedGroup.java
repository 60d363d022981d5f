package unnamed;

import java.util.Enumeration;

//Description: this class has support for indexed children.
//	Only the child whose index equals the countTrack value
//	is rendered with the enabled flag passed in; the others get it cleared.

public final class IndexedGroup extends Callback
implements Selectable, Tracked {

    public final TrackList childSlot = new TrackList(this, 0, 0, 0, null);
    public final IntProperty countTrack = new IntProperty(this, 1, 1, 1, null, -1);

    public IndexedGroup()
    {
    }

    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        if(listener != null)
            listener.onNodeTouched(this);
        return true;
    }

    public Enumeration enumerateChildren()
    {
        return childSlot.getItems().elements();
    }

    public void onLayerEvent(int p1, int p2, Layer p3)
    {
        p3.container = childSlot;
        childSlot.insertItem(p1, p2, (HoverLayer)p3);
    }

    public void renderUpdate(RenderSink sink, int a, int b, int c, Viewport.ViewTransform viewTransform, boolean enabled, SceneListener trackDriver, long t, Callback e)
    {
        super.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
        int k = 0;
        // A value outside 0 to child count minus 1, such as -1, renders every child with enabled
        // false.
        int selected = countTrack.getValue();
        for(Enumeration enumeration = enumerateChildren(); enumeration.hasMoreElements();)
        {
            // k is the child's position in list order. Only the child at position selected
            // inherits the caller's enabled flag.
            boolean flag1 = enabled && k == selected;
            Layer child = (Layer)enumeration.nextElement();
            child.renderUpdate(sink, a, b, c, viewTransform, flag1, trackDriver, t, e);
            k++;
        }

    }
}
