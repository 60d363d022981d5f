/*
 * On action priority 0, handleAction passes inputTrack's value and the two key lists to
 * evaluateCurve, then stores the result in outputValue and runs it. Other priorities do nothing,
 * and the static helpers use no node state.
 */
package unnamed;

//Description: maps the input through a piecewise-linear curve
//	given by the x and y keyframe lists.
public final class ScalarCurveNode extends WrapperNode
implements Selectable, Tracked {

    public final FloatProperty inputTrack = new FloatProperty(this, -1, 0, -1, null);
    public final FloatArrayNode xCurveTrack = new FloatArrayNode(this, 0, 1, 0, null);
    public final FloatArrayNode yCurveTrack = new FloatArrayNode(this, 1, 2, 1, null);
    public final FloatProperty outputValue = new FloatProperty(this, -1, -1, 2, null);

    public ScalarCurveNode()
    {
    }

    public boolean handleAction(int trackType, ProcessingNode pn)
    {
        switch(pn.priority)
        {
        case 0:
            float f = inputTrack.getValue();
            FloatSource xKeys[] = xCurveTrack.getSources();
            FloatSource[] yKeys = yCurveTrack.getSources();
            float value = evaluateCurve(f, xKeys, yKeys);
            
            outputValue.value = value;
            outputValue.run(trackType, null);
            break;

        default:
            break;
        }
        return true;
    }
    
    public static float evaluateCurve(float f, FloatSource[] xValues, FloatSource[] yValues)
    {
        // Inputs at or before the first x clamp to the first y, and inputs not below any x fall
        // through to the last y; yValues needs at least as many entries as xValues.
        if(f <= xValues[0].getValue())
            return yValues[0].getValue();
        for(int i = 1; i < xValues.length; i++)
            if(f < xValues[i].getValue())
                return interpolate(f, xValues[i - 1].getValue(), xValues[i].getValue(), yValues[i - 1].getValue(), yValues[i].getValue());

        int j = xValues.length;
        return yValues[j - 1].getValue();
    }

    /**
     * When called from evaluateCurve, dx is always positive because x lies at or above x0 and
     * below x1. Example: x0 0, x1 4, y0 10, y1 30 and x 1 give 15.
     */
    public static float interpolate(float x, float x0, float x1, float y0, float y1)
    {
        float dx = x1 - x0;
        float dy = y1 - y0;
        return dy * (x - x0) / dx + y0;
    }

}
