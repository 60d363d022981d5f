/*
 * Maps a scalar input onto a multi-stop color gradient. When an action with priority 0 arrives, it
 * reads valueSource and finds the pair of stops around that value. It blends their colors in HSB
 * space, stores the resulting RGB triple in output, then runs output.
 */
package unnamed;

import java.awt.Color;

public final class GradientController
    extends WrapperNode
    implements Selectable, Tracked
{

    public final FloatProperty valueSource;
    public final FloatArrayNode stops;
    public final ColorValueArray target;
    public final ColorOutput output;

    public GradientController() {
        valueSource = new FloatProperty(this, -1, 0, -1, null);
        stops = new FloatArrayNode(this, 0, 1, 0, null);
        target = new ColorValueArray(this, 1, 2, 1, null);
        output = new ColorOutput(this, -1, -1, 2, null);
    }

    public boolean handleAction(int i, ProcessingNode childproctoken)
    {
        switch (childproctoken.priority) {
        case 0: // '\0'
            // Colors are RGB floats in 0 to 1; stops and target colors are matched by position.
            float color[] = interpolate(valueSource.getValue(), stops.getSources(), target.getSources());
            output.setValues(color);
            output.run(i, null);
            break;
        }
        return true;
    }

    /**
     * Requires at least one stop and at least as many colors as stops, and scans stops in array
     * order. Values at or below the first stop, or not below any later stop, return an end color
     * unchanged. For example, stops 0 and 10 with value 5 give the color halfway between the first
     * two.
     */
    public float[] interpolate(float value, FloatSource values[], ColorValue children[])
    {
        if(value <= values[0].getValue())
            return children[0].getValues();
        // The first stop greater than value ends the scan. Since value is then at least the
        // previous stop, x1 - x0 in lerp is always positive.
        for(int i = 1; i < values.length; i++)
            if(value < values[i].getValue())
                return lerpRgb(value, values[i - 1].getValue(), values[i].getValue(), children[i - 1].getValues(), children[i].getValues());

        return children[values.length - 1].getValues();
    }

    private static float[] lerpVector(float value, float x0, float x1, float v0[], float v1[])
    {
        // Blends only the first three components, which here are the H, S and B values from
        // RGBtoHSB.
        return new float[] {
            lerp(value, x0, x1, v0[0], v1[0]), lerp(value, x0, x1, v0[1], v1[1]), lerp(value, x0, x1, v0[2], v1[2])
        };
    }

    // Interpolates two RGB colors in HSB space
    private static float[] lerpRgb(float value, float x0, float x1, float v0[], float v1[])
    {
        // Components are scaled to 0 to 255 and truncated, so 0.999 becomes 254. Hue is blended as
        // a plain number, so hues 0.9 and 0.1 meet at 0.5 rather than wrapping across 0.
        float v0hsb[] = lerpVector(value, x0, x1, Color.RGBtoHSB((int)(v0[0] * 255F), (int)(v0[1] * 255F), (int)(v0[2] * 255F), null), Color.RGBtoHSB((int)(v1[0] * 255F), (int)(v1[1] * 255F), (int)(v1[2] * 255F), null));
        int rgb = Color.HSBtoRGB(v0hsb[0], v0hsb[1], v0hsb[2]);
        // The packed ARGB int is split into its red, green and blue bytes and scaled back to 0 to
        // 1.
        return new float[] {
            (float)(rgb >> 16 & 0xff) / 255F, (float)(rgb >> 8 & 0xff) / 255F, (float)(rgb & 0xff) / 255F
        };
    }

    private static float lerp(float value, float x0, float x1, float v0, float v1)
    {
        // Straight-line map from x0..x1 onto v0..v1. For example, value 2.5 with x0 0, x1 10, v0 4
        // and v1 8 gives 4 + 4 * 0.25 = 5.
        return ((v1 - v0) * (value - x0)) / (x1 - x0) + v0;
    }
}
