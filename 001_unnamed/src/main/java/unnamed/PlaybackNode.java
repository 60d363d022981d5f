/*
 * Drives a playback position from a mapped time between startTimeTrack and endTimeTrack, with
 * rateTrack as the length of one loop. Times arrive through handleAction and setOpacity, which map
 * them and pass them to advancePlayback, which acts only while finishedTrack is clear, or to
 * advanceReverse, which acts only while it is set. Both write positionTrack, seekTrack and
 * speedTrack through updatePositionAt. stopPlayback clears finishedTrack and sets completed, which
 * keeps a non-looping run from restarting until priority 3 clears it.
 */
package unnamed;

public final class PlaybackNode extends WrapperNode
implements Selectable, Tracked {

    public final DoubleParameter rateTrack = new DoubleParameter(this, 0, 0, 0, null, 1.0D);
    public final ToggleAttribute playTrack = new ToggleAttribute(this, 1, 1, 1, null, true);
    public final ToggleAttribute loopTrack = new ToggleAttribute(this, 2, 2, 2, null);
    public final DoubleParameter startTimeTrack = new DoubleParameter(this, 3, 3, 3, null);
    public final DoubleParameter endTimeTrack = new DoubleParameter(this, 4, 4, 4, null);
    public final DoubleParameter positionTrack = new DoubleParameter(this, -1, -1, 5, null);
    public final FloatProperty speedTrack = new FloatProperty(this, -1, -1, 6, null);
    public final ToggleAttribute finishedTrack = new ToggleAttribute(this, -1, -1, 7, null);
    public final DoubleParameter seekTrack = new DoubleParameter(this, -1, -1, 8, null);

    /**
     * Whole loops reached so far: set directly in loop mode, reset to zero at a non-looping start,
     * and otherwise only raised by updatePositionAt.
     */
    private double accumulatedTime;
    /**
     * Copy of accumulatedTime taken on priority 2 while finishedTrack is set; advanceReverse
     * compares loop indices against it.
     */
    private double pendingTime;
    /**
     * Set by stopPlayback and cleared only by priority 3; while it is set, the non-looping path of
     * advancePlayback does nothing.
     */
    private boolean completed;
    
    public PlaybackNode()
    {
        accumulatedTime = 0;
        pendingTime = 0;
        completed = false;
    }

    private final void markFinished()
    {
        finishedTrack.enabled = true;
        finishedTrack.start();
    }

    public int evaluate(ProcessingNode pn, Source trackInput, Property trackOutput)
    {
        // Returns 1 unless a case below applies. Priorities 1 and 2 give 0 when the incoming flag,
        // read from the input or the output, equals the current play or loop flag.
        int j = 1;
        if(pn.priority == 1)
        {
            if((trackInput != null || trackOutput != null)
                    && (trackInput != null && ToggleAttribute.readFlagFrom(trackInput) == playTrack.isSet()
                    || trackOutput != null && ToggleAttribute.readFlag(trackOutput) == playTrack.isSet()))
                j = 0;
        } else
        if(pn.priority == 2)
        {
            if((trackInput != null || trackOutput != null)
                    && (trackInput != null && ToggleAttribute.readFlagFrom(trackInput) == loopTrack.isSet()
                    || trackOutput != null && ToggleAttribute.readFlag(trackOutput) == loopTrack.isSet()))
                j = 0;
        } else
        if(finishedTrack.isSet())
        {
            // With finishedTrack set, priorities 0 and 3 always give -1, and priority 4 gives -1
            // when the incoming value is below the start time.
            switch(pn.priority)
            {
            default:
                break;

            case 4: // '\004'
                if((trackInput != null || trackOutput != null)
                        && (trackInput != null && DoubleParameter.readValueFrom(trackInput) < startTimeTrack.getValue()
                        || trackOutput != null && DoubleParameter.readValue(trackOutput) < startTimeTrack.getValue()))
                    j = -1;
                break;

            case 0: // '\0'
            case 3: // '\003'
                j = -1;
                break;
            }
        }
        return j;
    }

    private final void advancePlayback(double d)
    {
        if(playTrack.isSet() && !finishedTrack.isSet())
        {
            double d1 = startTimeTrack.getValue();
            double d2 = endTimeTrack.getValue();
            if(loopTrack.isSet())
            {
                // Loop mode accepts any time from the start onward when the end is not after the
                // start, and otherwise only times before the end.
                if(d >= d1 && (d2 <= d1 || (d2 > d1 && d < d2)))
                {
                    accumulatedTime = computeLoopIndex(d);
                    markFinished();
                    // accumulatedTime already equals the loop index of d here, so updatePositionAt
                    // will not refresh positionTrack; only this call, within 0.166 of the start,
                    // does.
                    if(d - d1 < 0.166)
                    {
                        updatePosition();
                    }
                    updatePositionAt(d);
                }
            }else
            if(d >= d1 && !completed)
            {
                accumulatedTime = 0;
                markFinished();
                // Example: with start 1 and end 3, time 3.5 is past the end, so the position is
                // written, the seek is clamped to 3 and playback stops; a span under 0.015 stops
                // at once.
                if(d2 > d1 && (d >= d2 || d2 - d1 < 0.015))
                {
                    updatePosition();
                    updatePositionAt(d2);
                    stopPlayback();
                } else
                {
                    if(d - d1 < 0.166)
                        updatePosition();
                    updatePositionAt(d);
                }
            }
        }
    }

    private final void advanceReverse(double d) {
        if(finishedTrack.isSet()){
            double d1 = startTimeTrack.getValue();
            double d2 = endTimeTrack.getValue();
            // Reaching the end stops playback with the seek clamped to the end, as in the forward
            // case.
            if(d2 > d1 && d >= d2){
                updatePositionAt(d2);
                stopPlayback();
            }else{
                if(loopTrack.isSet()){
                    updatePositionAt(d);
                    return;
                }
                // Without looping, going past the loop index saved in pendingTime seeks to the
                // start of the next loop and stops. Example: start 2, rate 0.5 and pendingTime 1:
                // a time with index 2 seeks to 2 + 2 * 0.5 = 3.
                if(computeLoopIndex(d) > pendingTime){
                    seekToTime(d1 + (pendingTime + 1.0D) * rateTrack.getValue());
                    return;
                }
                updatePositionAt(d);
            }
        }
    }

    private final void stopPlayback() {
        completed = true;
        finishedTrack.enabled = false;
        finishedTrack.start();
    }

    private final void seekToTime(double d) {
        seekTrack.value = d;
        seekTrack.start();
        // 1.0 is the value computeFraction gives at an exact loop boundary after the start.
        speedTrack.value = 1.0F;
        speedTrack.start();
        stopPlayback();
    }

    private final void updatePosition() {
        // Example: start 2, rate 0.5 and three whole loops give 2 + 3 * 0.5 = 3.5.
        positionTrack.value = startTimeTrack.getValue() + accumulatedTime * rateTrack.getValue();
        positionTrack.start();
    }

    private final void updatePositionAt(double d) {
        double d1 = computeLoopIndex(d);
        // accumulatedTime only rises here, so an earlier time does not move positionTrack back,
        // while seekTrack and speedTrack still follow d.
        if(d1 > accumulatedTime){
            accumulatedTime = d1;
            updatePosition();
        }
        seekTrack.value = d;
        seekTrack.start();
        speedTrack.value = (float)computeFraction(d);
        speedTrack.start();
    }

    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        switch(pn.priority)
        {
        case 1: // '\001'
            if(playTrack.isSet())
            {
                // baseValue goes through mapValue before it is used as a time, as in each case
                // below.
                advancePlayback(mapValue(super.baseValue));
                break;
            }
            if(finishedTrack.isSet())
                stopPlayback();
            break;

        case 2: // '\002'
            if(finishedTrack.isSet())
            {
                // While finishedTrack is set, a loop change only records the loop count for
                // advanceReverse.
                pendingTime = accumulatedTime;
                break;
            }
            if(loopTrack.isSet())
                advancePlayback(mapValue(super.baseValue));
            break;

        case 3: // '\003'
            // Clearing completed lets a non-looping run start again.
            completed = false;
            advancePlayback(mapValue(super.baseValue));
            break;

        case 4: // '\004'
            advanceReverse(mapValue(super.baseValue));
            break;

        default:
            break;
        }
        return true;
    }
    
    // Whole loops elapsed at d; an exact loop boundary counts to the previous loop.
    private final double computeLoopIndex(double d)
    {
        double d1 = computeLoopProgress(d);
        double loopIndex = Math.floor(d1);
        // Example: start 2, rate 0.5: time 3 gives progress 2.0 and index 1, time 3.2 gives 2.4
        // and index 2, and time 2 gives 0.
        if(d1 - loopIndex == 0.0D && d > startTimeTrack.getValue())
            loopIndex--;
        return loopIndex;
    }

    private final double computeLoopProgress(double d)
    {
       return (d - startTimeTrack.getValue()) / rateTrack.getValue();
    }

    private final double computeFraction(double d) {
        double d1 = computeLoopProgress(d);
        d1 -= Math.floor(d1);
        // Mirrors computeLoopIndex: time 3.2 gives 0.4, and an exact boundary after the start,
        // such as time 3, gives 1.0 instead of 0.
        if(d1 == 0.0D && d > startTimeTrack.getValue())
            d1 = 1.0D;
        return d1;
    }

    public void setOpacity(double d) {
        super.setOpacity(d);

        double d1 = mapValue(d);
        // The mapped value is routed by finishedTrack because each advance method acts in only one
        // of its states.
        if(finishedTrack.isSet()){
            advanceReverse(d1);
        }else{
            advancePlayback(d1);
        }
    }

    public void renderUpdate(RenderSink sink, int a, int b, int c, Viewport.ViewTransform viewTransform, boolean enabled, SceneListener trackDriver, long t, Callback e) {
        super.renderUpdate(sink, a, b, c, viewTransform, enabled, trackDriver, t, e);
        if((a & 0x20) != 0)
            sink.dispatchEvent(this, 32, c, viewTransform, enabled, e);
    }

}
