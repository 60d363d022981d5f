/*
 * Describes a view as a 2D placement (origin, scale, pivot, rotation), a clip rectangle whose y
 * grows upward, and a one-dimensional linear mapping clamp(a) = (a - anchor) * zoom + translation.
 * zoomedAt and transformed build on a clone, whose constructor copies the array values, so the
 * original keeps its own arrays. clipped returns this itself when it clips nothing.
 */
package unnamed;

public interface Viewport {
    class ViewTransform implements Cloneable, Adjustable {
        public float[]  origin;
        public float[]  scale;
        public float[]  pivot;
        public float    rotation;
        public float    left;
        public float    top;
        public float    right;
        public float    bottom;
        public boolean  changed;
        public boolean  valid;
        /**
         * anchor, translation and zoom form the mapping used by clamp; getUpper and getLower
         * expose anchor and zoom.
         */
        private double  anchor;
        private double  translation;
        private double  zoom;

        public ViewTransform() {
            origin = new float[2];
            scale = new float[2];
            pivot = new float[2];
            origin[0] = 0.0f;
            origin[1] = 0.0f;
            scale[0] = 1.0f;
            scale[1] = 1.0f;
            pivot[0] = 0.0f;
            pivot[1] = 0.0f;
            rotation = 0.0f;
            resetBounds();
            zoom = 1.0;
        }

        public ViewTransform(float[] originValues, float[] scaleValues, float[] pivotValues,
                             float rotationValue) {
            origin = new float[2];
            scale = new float[2];
            pivot = new float[2];
            origin[0] = originValues[0];
            origin[1] = originValues[1];
            scale[0] = scaleValues[0];
            scale[1] = scaleValues[1];
            pivot[0] = pivotValues[0];
            pivot[1] = pivotValues[1];
            rotation = rotationValue;
            resetBounds();
            zoom = 1.0;
        }

        /**
         * The new zoom is the spec's value (0 when its toggle is off) times the current zoom, and
         * setRange keeps the output at position unchanged. Starting from anchor 0, zoom 1 and
         * translation 0, zoomedAt(4) with value 2 gives translation 4, anchor 4 and zoom 2, so 5
         * then maps to 6.
         */
        public ViewTransform zoomedAt(double position, ScaleSpec scaleSpec) {
            ViewTransform result = (ViewTransform) clone();
            double z = 0.0;

            if (scaleSpec.scaleToggle.isSet()) {
                z = scaleSpec.scaleValue.getValue();
            }

            z *= zoom;
            result.setRange(position, z);

            return result;
        }

        /**
         * Zooms about the current anchor, so translation stays the same.
         */
        public ViewTransform resolved(ScaleSpec scaleSpec) {
            return zoomedAt(anchor, scaleSpec);
        }

        /**
         * The offset uses the scale from before the multiplication. Rotation is wrapped by
         * IEEEremainder into [-pi, pi], so 3 plus 1 gives about -2.283.
         */
        public ViewTransform transformed(SwitchGroup2 switchGroup) {
            ViewTransform result = (ViewTransform) clone();
            float[] point = switchGroup.resetTrack.getVector();
            float[] origin = result.origin;
            float[] scale = result.scale;
            origin[0] += point[0] * scale[0];
            origin[1] += point[1] * scale[1];
            float[] scaleFactor = switchGroup.blendTrack.getVector();
            scale = result.scale;
            scale[0] *= scaleFactor[0];
            scale[1] *= scaleFactor[1];
            point = switchGroup.indexTrack.getVector();

            float[] pivot = result.pivot;
            pivot[0] = point[0];
            pivot[1] = point[1];

            result.rotation += switchGroup.switchTrack.getValue();

            result.rotation = (float) Math.IEEEremainder((double) result.rotation, 6.283185307179586);

            return result;
        }

        /**
         * Intersects the current bounds with a box of width * scaleX by height * scaleY centred on
         * origin. With origin (0, 0), scale 1 and size (100, 50) inside the default bounds, the
         * result is left -50, right 50, top 25, bottom -25. An empty overlap marks the copy
         * invalid with zero bounds.
         */
        public ViewTransform clipped(GroupNodeB group) {
            ViewTransform result = this;

            if (valid) {
                float[] value = group.slotValue.getVector();
                float width = value[0];
                float height = value[1];

                if ((width != -1.0F) || (height != -1.0F)) {
                    result = (ViewTransform) clone();

                    float x1 = origin[0] - width * scale[0] / 2.0F;
                    float y1 = origin[1] + height * scale[1] / 2.0F;
                    float x2 = origin[0] + width * scale[0] / 2.0F;
                    float y2 = origin[1] - height * scale[1] / 2.0F;
                    float x3 = Math.max(left, x1);
                    float x4 = Math.min(right, x2);
                    float y3 = Math.min(top, y1);
                    float y4 = Math.max(bottom, y2);

                    if (((x4 - x3) < 0.0F) || ((y3 - y4) < 0.0F)) {
                        result.valid = false;
                        result.left = 0.0F;
                        result.right = 0.0F;
                        result.top = 0.0F;
                        result.bottom = 0.0F;
                    } else {
                        result.left = x3;
                        result.right = x4;
                        result.top = y3;
                        result.bottom = y4;
                    }

                    result.changed = true;
                }
            }

            return result;
        }

        public Object clone() {
            ViewTransform result = new ViewTransform(origin, scale, pivot, rotation);

            result.left = left;
            result.right = right;
            result.top = top;
            result.bottom = bottom;
            result.changed = changed;
            result.valid = valid;
            result.zoom = zoom;
            result.anchor = anchor;
            result.translation = translation;

            return result;
        }

        /**
         * Compares placement only, ignoring bounds, flags and the mapping; ref must be a
         * ViewTransform.
         */
        public boolean equals(Object ref) {
            ViewTransform other = (ViewTransform) ref;

            return (other.origin[0] == origin[0]) && (other.origin[1] == origin[1]) &&
                   (other.scale[0] == scale[0]) && (other.scale[1] == scale[1]) &&
                   (other.pivot[0] == pivot[0]) && (other.pivot[1] == pivot[1]) &&
                   (other.rotation == rotation);
        }

        public float getPivotX() {
            return pivot[0];
        }

        public float getPivotY() {
            return pivot[1];
        }

        public double getLower() {
            return zoom;
        }

        public float getScaleX() {
            return scale[0];
        }

        public float getScaleY() {
            return scale[1];
        }

        public double getUpper() {
            return anchor;
        }

        /**
         * Not a clamp: a linear map that sends anchor to translation and scales distances from it
         * by zoom.
         */
        public double clamp(double amount) {
            return ((amount - anchor) * zoom) + translation;
        }

        public float getOriginX() {
            return origin[0];
        }

        public float getOriginY() {
            return origin[1];
        }

        /**
         * The default clip bounds are plus or minus 2048 on both axes, marked valid and unchanged.
         */
        private final void resetBounds() {
            left = -2048.0F;
            top = 2048.0F;
            right = 2048.0F;
            bottom = -2048.0F;
            changed = false;
            valid = true;
        }

        /**
         * Makes the mapping the identity, since translation equals anchor and zoom is 1.
         */
        public void setLower(double amount) {
            translation = amount;
            anchor = amount;
            zoom = 1.0;
        }

        /**
         * translation is computed with the old mapping before anchor and zoom change, so value
         * keeps its output.
         */
        public void setRange(double value, double newZoom) {
            translation = clamp(value);
            anchor = value;
            zoom = newZoom;
        }

        /**
         * Changes only the mapping's anchor and translation; zoom and the clip rectangle are left
         * as they are.
         */
        public void setBounds(double value, double offset) {
            translation = offset;
            anchor = value;
        }

        /**
         * Takes the other transform's anchor and zoom, but recomputes translation from this
         * transform's own mapping.
         */
        public void applyFrom(Adjustable bounds) {
            setRange(bounds.getUpper(), bounds.getLower());
        }
    }
}
