/*
 * Samples a two-component value from a piecewise-linear curve at the time read from timeSource. On
 * action priority 0, handleAction gathers the key times from inputCurve and the key vectors from
 * outputCurve, calls sampleCurve, then writes the result into resultTrack and runs it. Other
 * priorities do nothing.
 */
package unnamed;

//Maps the time source through a piecewise-linear curve of two-component keyframes.

public final class CurveSampler extends WrapperNode
implements Selectable, Tracked {

    public final FloatProperty timeSource = new FloatProperty(this, -1, 0, -1, null);
    public final FloatArrayNode inputCurve = new FloatArrayNode(this, 0, 1, 0, null);
    public final Vector2ListNode outputCurve = new Vector2ListNode(this, 1, 2, 1, null);
    public final Vector2Node resultTrack = new Vector2Node(this, -1, -1, 2, null);

    public CurveSampler()
    {
    }

    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        switch(pn.priority)
        {
        case 0: // '\0'
            float f = timeSource.getValue();
            FloatSource keyTimes[] = inputCurve.getSources();
            PointSource keyValues[] = outputCurve.getSources();
            
            float[] result = sampleCurve(f, keyTimes, keyValues);
            
            resultTrack.setVector(result);
            resultTrack.run(trackType, null);
            break;

        default:
            break;
        }
        return true;
    }

    public float[] sampleCurve(float time, FloatSource[] timeKeyframes, PointSource[] valueKeyframes)
    {
        // Times at or before the first key clamp to the first value, and times not below any key
        // fall through to the last value; at least one key is needed, and outputCurve must have as
        // many entries as inputCurve.
        if(time <= timeKeyframes[0].getValue())
            return valueKeyframes[0].getVector();
        for(int i = 1; i < timeKeyframes.length; i++)
            if(time < timeKeyframes[i].getValue())
            {
                //Interpolate between sample i - 1 and sample i.
                float time0 = timeKeyframes[i - 1].getValue();
                float time1 = timeKeyframes[i].getValue();
                
                float[] value0 = valueKeyframes[i - 1].getVector();
                float[] value1 = valueKeyframes[i].getVector();
                
                // Example: keys at times 0 and 10 with values (0,0) and (4,8) give (2,4) at time
                // 5.
                return lerpPair(time, time0, time1, value0, value1);
            }

        int j = timeKeyframes.length;
        return valueKeyframes[j - 1].getVector();
    }

    public float lerp(float t, float t0, float t1, float x0, float x1)
    {
        // When called from sampleCurve, dt is always positive, since time is above key i-1 and
        // below key i.
        float dt = t1 - t0;
        
        float dx = x1 - x0;
        
        return dx * (t - t0) / dt + x0;
    }

    /**
     * Only the first two elements of each vector are read, and the result is a new two-element
     * array.
     */
    public float[] lerpPair(float t, float t0, float t1, float[] x0, float[] x1)
    {
        //lerp each element of array
        return new float[]{
          lerp(t, t0, t1, x0[0], x1[0]),
          lerp(t, t0, t1, x0[1], x1[1])
       };
    }

}
