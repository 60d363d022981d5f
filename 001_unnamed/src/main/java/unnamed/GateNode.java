/*
 * Tracks an on/off state in activeFlag and a hold state in holdFlag, driven by enable/disable and
 * onStart/onStop, while isActive reports startTrack. Disabling while the hold state is set
 * publishes the mapped baseValue through outputValue. Action priority 0 clears activeFlag and
 * marks the listener's selection dirty. Each applyFrame starts the press, release and value
 * tracks, and renderUpdate forwards event 32 when flag 0x20 is set in a.
 */
package unnamed;

public final class GateNode extends InteractiveNode
implements Selectable, Tracked {

    public final ToggleAttribute startTrack = new ToggleAttribute(this, 0, 0, 0, null);
    public final Vector3Node pressTrack = new Vector3Node(this, -1, -1, 1, null);
    public final Vector3Node releaseTrack = new Vector3Node(this, -1, -1, 2, null);
    public final Vector2Node valueTrack = new Vector2Node(this, -1, -1, 3, null);
    public final ToggleAttribute activeFlag = new ToggleAttribute(this, -1, -1, 4, null);
    public final ToggleAttribute holdFlag = new ToggleAttribute(this, -1, -1, 5, null);
    public final DoubleParameter outputValue = new DoubleParameter(this, -1, -1, 6, null);

    public GateNode()
    {
    }

    public void enable()
    {
        isActive();
        activeFlag.enabled = true;
        activeFlag.start();
    }

    public void disable()
    {
        isActive();
        // Only a set flag is cleared, so a repeated disable does nothing, including writing no
        // output value.
        if(!activeFlag.isSet())
            return;
        activeFlag.enabled = false;
        activeFlag.start();

        if(holdFlag.isSet())
        {
            // outputValue is written only when disabling while held, so onStop alone never changes
            // it.
            outputValue.value = mapValue(baseValue);
            outputValue.start();
        }
    }

    public boolean handleAction(int a, ProcessingNode pn)
    {
        switch(pn.priority)
        {
        case 0: // '\0'
            if(activeFlag.isSet())
            {
                activeFlag.enabled = false;
                activeFlag.start();
            }
            if(listener != null)
                listener.markSelectionDirty();
            break;

        default:
            break;
        }
        return true;
    }

    public boolean isActive()
    {
        return startTrack.isSet();
    }

    public void onStart()
    {
        isActive();
        holdFlag.enabled = true;
        holdFlag.start();
    }

    public void onStop()
    {
        isActive();
        // As in disable, the hold flag is cleared only if it is set, so a stop without a start has
        // no effect.
        if(!holdFlag.isSet())
            return;
        holdFlag.enabled=false;
        holdFlag.start();
    }

    public void applyFrame(float a, float b, float c, float time) {
        isActive();
        if(activeFlag.isSet() || holdFlag.isSet()){
        }
        pressTrack.start();
        releaseTrack.start();
        valueTrack.start();
    }

    public void renderUpdate(RenderSink sink, int a, int b, int c, Viewport.ViewTransform viewTransform, boolean enabled, SceneListener trackDriver, long t, Callback e) {
        super.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
        // Dispatch happens only for flag 0x20 in a, after the superclass update.
        if((a & 0x20) != 0)
            sink.dispatchEvent(this, 32, c, viewTransform, enabled, e);
    }

}
