/*
 * Keeps an on/off state in enabledFlag, which enable sets and disable or action priority 1 clears;
 * priority 1 also marks the listener's selection dirty. isActive reports stopTrigger, onStart and
 * onStop do nothing, and each applyFrame starts volumeTrack and pitchTrack.
 */
package unnamed;

public final class ToggleNode extends InteractiveNode
implements Selectable, Tracked {

    public final ToggleAttribute startTrigger = new ToggleAttribute(this, 0, 0, 0, null, true);
    public final ToggleAttribute stopTrigger = new ToggleAttribute(this, 1, 1, 1, null, true);
    public final Vector2Node fadeIn = new Vector2Node(this, 2, 2, 2, null);
    public final Vector2Node fadeOut = new Vector2Node(this, 3, 3, 3, null);
    public final Vector2Node fadeHold = new Vector2Node(this, 4, 4, 4, null);

    public final ToggleAttribute enabledFlag = new ToggleAttribute(this, -1, -1, 5, null);
    public final Vector2Node volumeTrack = new Vector2Node(this, -1, -1, 6, null);
    public final Vector2Node pitchTrack = new Vector2Node(this, -1, -1, 7, null);

    public ToggleNode()
    {
    }
    
    public void enable()
    {
        enabledFlag.enabled = true;
        enabledFlag.start();
    }

    public void disable()
    {
        // A repeated disable has no effect, so fadeHold starts at most once per enable.
        if(!enabledFlag.isSet())
            return;
        enabledFlag.enabled = false;
        enabledFlag.start();
        // fadeHold starts only when disabling with startTrigger set; clearing through priority 1
        // never starts it.
        if(startTrigger.isSet())
            fadeHold.start();
    }

    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        switch(pn.priority)
        {
        case 1: // '\001'
            if(enabledFlag.isSet())
            {
                enabledFlag.enabled = false;
                enabledFlag.start();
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
        return stopTrigger.isSet();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void applyFrame(float a, float b, float c, float time)
    {
        enabledFlag.isSet();
        volumeTrack.start();
        pitchTrack.start();
    }
}
