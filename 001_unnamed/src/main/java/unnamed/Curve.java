/*
 * Interpolates between keyed blocks of 2D points. When an action of priority 0 arrives,
 * handleAction reads the current time, the key times and the input points, blends the two blocks
 * that surround that time, stores the result in output and then runs output. The input holds one
 * equal-sized block per key time, laid out one block after another. Outside the key range,
 * interpolate returns the first or the last block unchanged.
 */
package unnamed;

public final class Curve extends WrapperNode implements Selectable, Tracked {
  public final FloatProperty time = new FloatProperty(this, -1, 0, -1, null);
  public final FloatArrayNode keyTimes = new FloatArrayNode(this, 0, 1, 0, null);
  public final Vector2ListNode input = new Vector2ListNode(this, 1, 2, 1, null);
  public final Vector2ListNode output = new Vector2ListNode(this, -1, -1, 2, null);

  /**
   * Any other priority is ignored, and each action reports true.
   */
  public boolean handleAction(int id, ProcessingNode node) {
    int priority = node.priority;
    switch (priority) {
      case 0:
        float[][] points = interpolate(time.getValue(), keyTimes.getSources(), input.getSources());
        output.setValues(points);
        output.run(id, null);
        break;
      default:
        break;
    }
    return true;
  }
  
  public float[][] interpolate(float t, FloatSource[] times, PointSource[] points)
  {
    // Each key time owns stride consecutive points; with 2 key times and 6 points, stride is 3 and
    // key 1 owns points 3 to 5.
    int stride = points.length / times.length;
    if (t <= times[0].getValue())
    {
      return extractRange(points, 0, stride);
    }
    
    for (int i2 = 1; i2 < times.length; ++i2)
    {
      // Reaching index i2 means t > times[0] and t >= times[i2-1], so here t0 < t1 and lerp never
      // divides by zero; with times 0 and 10, t 5 blends blocks 0 and 1 half and half.
      if (t < times[i2].getValue())
      {
        return lerpRange(t, times[(i2 - 1)].getValue(), times[i2].getValue(), points, (i2 - 1) * stride, points, i2 * stride, stride);
      }
    }

    return extractRange(points, stride * (times.length - 1), stride);
  }
  
  // maps t from [t0, t1] linearly onto [v0, v1]
  public static float lerp(float t, float t0, float t1, float v0, float v1)
  {
    // t 5 in [0, 10] with values 2 and 6 gives 4 * 5 / 10 + 2 = 4.
    return (v1 - v0) * (t - t0) / (t1 - t0) + v0;
  }
  
  public static float[][] lerpRange(float t, float t0, float t1, PointSource[] from, int fromOffset, PointSource[] to, int toOffset, int count)
  {
    float[][] result = new float[count][];
    for (int i4 = 0; i4 < count; ++i4)
    {
      float[] point = new float[2];
      float[] start = from[(fromOffset + i4)].getVector();
      float[] end = to[(toOffset + i4)].getVector();
      point[0] = lerp(t, t0, t1, start[0], end[0]);
      point[1] = lerp(t, t0, t1, start[1], end[1]);
      result[i4] = point;
    }

    return result;
  }
  
  public static float[][] extractRange(PointSource[] points, int offset, int count)
  {
    float[][] result = new float[count][];
    for (int i3 = 0; i3 < count; ++i3)
      result[i3] = points[(offset + i3)].getVector();
    return result;
  }
}
