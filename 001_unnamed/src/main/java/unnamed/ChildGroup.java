/*
 * Renders a list of child layers, either in list order or ordered by a parallel list of float
 * weights. onLayerEvent inserts each layer into childTrack and points the layer's container at it,
 * and renderUpdate walks those items. The weighted order is built by sortIndices and cached in
 * sortedOrder until handleAction clears sortedOrderValid, so any action on the node forces a
 * re-sort on the next weighted render. Before rendering, one active interactive child is enough to
 * make this group the callback passed down to every child.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

//Description: a node with a list of child tracks.
//   Without weights, children render in list order. Otherwise, children render from
//   lowest to highest "weight".

public final class ChildGroup extends Callback
implements Selectable, Tracked, Container2 {

    public final TrackList headerTrack = new TrackList(this, -1, 0, -1, null);
    public final TrackList footerTrack = new TrackList(this, -1, 1, -1, null);

    public final TrackList childTrack = new TrackList(this, 0, 2, 0, null);
    public final FloatArrayNode weightTrack = new FloatArrayNode(this, 1, 3, 1, null);
    /**
     * False until a weighted render builds sortedOrder; cleared on every handleAction so the next
     * weighted render rebuilds it.
     */
    private boolean sortedOrderValid;
    /**
     * Child positions in render order, used as indexes into childTrack's items; its length is the
     * child count at the time it was built.
     */
    private int[] sortedOrder;

    public ChildGroup()
    {
    }

    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        sortedOrderValid = false;
        // The switch has only a default branch, so every priority notifies the listener when one
        // is set, and the method always returns true.
        switch(pn.priority)
        {
        default:
            if(listener != null)
                listener.onNodeTouched(this);
            break;
        }
        return true;
    }

    public Enumeration enumerateChildren()
    {
        return childTrack.getItems().elements();
    }

    public void onLayerEvent(int p1, int p2, Layer p3)
    {
        p3.container = childTrack;
        childTrack.insertItem(p1, p2, (HoverLayer)p3);
    }

    // Selection sort of the indices by ascending value.
    private int[] sortIndices(float[] values)
    {
        int j = 0;
        float flt = 0.F;
        int[] indices = new int[values.length];
        float[] sorted = new float[values.length];
        // Works on copies so the caller's weights stay untouched; indices starts as the identity
        // permutation.
        for(int k = 0; k < values.length; k++)
        {
            indices[k] = k;
            sorted[k] = values[k];
        }

        // For each position l, any later smaller value is swapped in along with its index, so
        // position l ends up holding the minimum of the rest. Example: values {3,1,2} give sorted
        // {1,2,3} and indices {1,2,0}.
        for(int l = 0; l < sorted.length; l++)
        {
            int idx = indices[l];
            float f1 = sorted[l];
            for(int j1 = l; j1 < sorted.length; j1++)
                if(sorted[j1] < f1)
                {
                    sorted[l] = sorted[j1];
                    sorted[j1] = f1;
                    f1 = sorted[l];
                    indices[l] = indices[j1];
                    indices[j1] = idx;
                    idx = indices[l];
                }

        }

        return indices;
    }

    public void renderUpdate(RenderSink sink, int a, int b, int c, Viewport.ViewTransform viewTransform, boolean enabled, SceneListener trackDriver, long t, Callback e)
    {
        super.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
        // With flag 0x40 in b, a single active InteractiveNode target among the children makes
        // this group the callback e that every child receives below.
        if((b & 0x40) != 0)
        {
            for(Enumeration enumeration = enumerateChildren(); enumeration.hasMoreElements();)
            {
                HoverLayer hoverLayer4 = (HoverLayer)enumeration.nextElement();
                BaseNode node = hoverLayer4.getTarget();
                if(node instanceof InteractiveNode
                        && ((InteractiveNode)node).isActive())
                    e = this;
            }

        }
        float atrackvalue[] = weightTrack.getValues();
        // No weights, or flag 0x20 in b, means plain list order; the else branch therefore always
        // has at least one weight, which the atrackvalue[0] read below relies on.
        if(atrackvalue.length == 0 || (b & 0x20) != 0)
        {
            for(Enumeration enumeration1 = enumerateChildren(); enumeration1.hasMoreElements();)
            {
                HoverLayer hoverLayer2 = (HoverLayer)enumeration1.nextElement();
                hoverLayer2.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
            }

        } else
        {
            Vector childTrackList = childTrack.getItems();
            if(!sortedOrderValid)
            {
                float paddedWeights[] = atrackvalue;
                // Weights are matched to children by position: extra weights are dropped and
                // missing ones padded, so sortedOrder always covers every child.
                if(atrackvalue.length != childTrackList.size())
                {
                    paddedWeights = new float[childTrackList.size()];
                    int k = 0;
                    for(; k < atrackvalue.length && k < paddedWeights.length; k++)
                        paddedWeights[k] = atrackvalue[k];

                    // Children without a weight go after the heaviest one.
                    if(k < paddedWeights.length)
                    {
                        float maxWeight = atrackvalue[0];
                        for(int i = 0; i < atrackvalue.length; i++)
                            if(atrackvalue[i] > maxWeight)
                                maxWeight = atrackvalue[i];

                        // Example: weights {0.5, 2.0} with four children give {0.5, 2.0, 2.0001,
                        // 2.0001}.
                        float padWeight = (float)(maxWeight + 0.0001);
                        for(; k < paddedWeights.length; k++)
                            paddedWeights[k] = padWeight;

                    }
                }
                sortedOrder = sortIndices(paddedWeights);
                sortedOrderValid = true;
            }
            for(int n = 0; n < childTrackList.size(); n++)
            {
                HoverLayer hoverLayer5 = (HoverLayer)childTrackList.elementAt(sortedOrder[n]);
                hoverLayer5.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
            }
        }
    }
}
