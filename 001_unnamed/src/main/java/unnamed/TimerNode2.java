/*
 * Records wall-clock start and stop times, mapped through mapValue, in startTimeValue and
 * stopTimeValue, and keeps elapsedTrack set between onStart and onStop. isActive reports
 * runningFlag. Action priority 0 and onStop both clear elapsedTrack, and each applyFrame starts
 * valueTrack and resetTrack.
 */
package unnamed;

public final class TimerNode2 extends WrapperNode
implements Selectable, Tracked, InteractionHandler {

    public final Vector2Node startTrack = new Vector2Node(this, 0, 0, 0, null);
    public final Vector2Node stopTrack = new Vector2Node(this, 1, 1, 1, null);
    public final ToggleAttribute runningFlag = new ToggleAttribute(this, 2, 2, 2, null, true);
    public final ToggleAttribute elapsedTrack = new ToggleAttribute(this, -1, -1, 3, null);
    public final Vector2Node resetTrack = new Vector2Node(this, -1, -1, 4, null);
    public final FloatProperty valueTrack = new FloatProperty(this, -1, -1, 5, null);
    public final DoubleParameter startTimeValue = new DoubleParameter(this, -1, -1, 6, null);
    public final DoubleParameter stopTimeValue = new DoubleParameter(this, -1, -1, 7, null);


    public TimerNode2()
    {
    }

    /**
     * enable and disable do nothing, so starting and stopping happen only through onStart and
     * onStop.
     */
    public void enable() {
    }

    public void disable() {
    }


    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        switch(pn.priority)
        {
        case 0:
            if(elapsedTrack.isSet())
            {
                elapsedTrack.enabled = false;
                elapsedTrack.start();
            }
            break;

        default:
            break;
        }
        return true;
    }

    public boolean isActive()
    {
        return runningFlag.isSet();
    }

    public void onStart()
    {
        isActive();
        elapsedTrack.enabled = true;
        elapsedTrack.start();
        // Milliseconds are divided by 1000D so the value is in seconds before mapping; for
        // example, 1500 ms gives 1.5.
        double startTime = mapValue(System.currentTimeMillis() / 1000D);
        startTimeValue.value = startTime;
        startTimeValue.start();
    }

    public void onStop()
    {
        isActive();
        double stopTime = mapValue(System.currentTimeMillis() / 1000D);
        stopTimeValue.value = stopTime;
        stopTimeValue.start();
        // Unlike priority 0, this clears and starts elapsedTrack even when it is already clear.
        elapsedTrack.enabled = false;
        elapsedTrack.start();
    }

    public void applyFrame(float c, float d, float e, float elapsedTime)
    {
        isActive();
        elapsedTrack.isSet();
        valueTrack.start();
        resetTrack.start();
    }

    public void renderUpdate(RenderSink sink, int a, int b, int c, Viewport.ViewTransform viewTransform, boolean enabled, SceneListener trackDriver, long t, Callback e)
    {
        super.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
        // Event 32 is dispatched only when flag 0x20 is set in a.
        if((a & 0x20) != 0)
            sink.dispatchEvent(this, 32, c, viewTransform, enabled, e);
    }
}
