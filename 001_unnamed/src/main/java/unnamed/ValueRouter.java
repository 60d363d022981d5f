/*
 * Takes one typed input value and fans it out to sixteen typed output targets, converting between
 * kinds on the way. handleAction picks the input by case number, and the matching send method
 * turns that input into one or more four-float rows. Each row passes through a per-component
 * linear transform, scale times value plus offset, taken from the chain fields. The rows are then
 * written to the non-string targets, and each write stores the value and calls run. Targets 9 and
 * 10 instead get a space-separated text form, but only after dirty has been set by binding output
 * 9 or 10.
 */
package unnamed;

public final class ValueRouter extends WrapperNode implements Selectable, Tracked {

    /**
     * Inputs: each field's third constructor argument runs from 0 to 15 and matches the
     * handleAction case that reads that field.
     */
    public final ToggleAttribute xSlot = new ToggleAttribute(this, -1, 0, -1, null);
    public final ColorOutput ySlot = new ColorOutput(this, -1, 1, -1, null);
    public final ColorValueArray zSlot = new ColorValueArray(this, -1, 2, -1, null);
    public final FloatProperty wSlot = new FloatProperty(this, -1, 3, -1, null);
    public final FloatArrayNode slot4 = new FloatArrayNode(this, -1, 4, -1, null);
    public final IntProperty slot5 = new IntProperty(this, -1, 5, -1, null);
    public final ChannelList slot6 = new ChannelList(this, -1, 6, -1, null);
    public final Vector4Node slot7 = new Vector4Node(this, -1, 7, -1, null);
    public final Vector4ListNode slot8 = new Vector4ListNode(this, -1, 8, -1, null);
    public final StringNode slot9 = new StringNode(this, -1, 9, -1, null);
    public final StringListNode slot10 = new StringListNode(this, -1, 10, -1, null);
    public final DoubleParameter slot11 = new DoubleParameter(this, -1, 11, -1, null);
    public final Vector2Node slot12 = new Vector2Node(this, -1, 12, -1, null);
    public final Vector2ListNode slot13 = new Vector2ListNode(this, -1, 13, -1, null);
    public final Vector3Node slot14 = new Vector3Node(this, -1, 14, -1, null);
    public final Vector3ListNode slot15 = new Vector3ListNode(this, -1, 15, -1, null);

    /**
     * Outputs: the fourth constructor argument runs from 0 to 15. target9 and target10 are the two
     * text targets.
     */
    public final ToggleAttribute target0 = new ToggleAttribute(this, -1, -1, 0, null);
    public final ColorOutput target1 = new ColorOutput(this, -1, -1, 1, null);
    public final ColorValueArray target2 = new ColorValueArray(this, -1, -1, 2, null);
    public final FloatProperty target3 = new FloatProperty(this, -1, -1, 3, null);
    public final FloatArrayNode target4 = new FloatArrayNode(this, -1, -1, 4, null);
    public final IntProperty target5 = new IntProperty(this, -1, -1, 5, null);
    public final ChannelList target6 = new ChannelList(this, -1, -1, 6, null);
    public final Vector4Node target7 = new Vector4Node(this, -1, -1, 7, null);
    public final Vector4ListNode target8 = new Vector4ListNode(this, -1, -1, 8, null);
    public final StringNode target9 = new StringNode(this, -1, -1, 9, null);
    public final StringListNode target10 = new StringListNode(this, -1, -1, 10, null);
    public final DoubleParameter target11 = new DoubleParameter(this, -1, -1, 11, null);
    public final Vector2Node target12 = new Vector2Node(this, -1, -1, 12, null);
    public final Vector2ListNode target13 = new Vector2ListNode(this, -1, -1, 13, null);
    public final Vector3Node target14 = new Vector3Node(this, -1, -1, 14, null);
    public final Vector3ListNode target15 = new Vector3ListNode(this, -1, -1, 15, null);

    /**
     * Component k of every row becomes chainkScale times the input component plus chainkOffset,
     * for k from 0 to 3.
     */
    public final FloatProperty chain0Scale = new FloatProperty(this, 0, 16, 16, null);
    public final FloatProperty chain1Scale = new FloatProperty(this, 1, 17, 17, null);
    public final FloatProperty chain2Scale = new FloatProperty(this, 2, 18, 18, null);
    public final FloatProperty chain3Scale = new FloatProperty(this, 3, 19, 19, null);
    public final FloatProperty chain0Offset = new FloatProperty(this, 4, 20, 20, null);
    public final FloatProperty chain1Offset = new FloatProperty(this, 5, 21, 21, null);
    public final FloatProperty chain2Offset = new FloatProperty(this, 6, 22, 22, null);
    public final FloatProperty chain3Offset = new FloatProperty(this, 7, 23, 23, null);
    public final ToggleAttribute chainFlag = new ToggleAttribute(this, 8, 24, 24, null);
    /**
     * Set by bindInput after output 9 or 10 is bound, and nothing in this class clears it. Every
     * text send checks this flag, so numeric targets are always updated but the string targets are
     * fed only after such a binding.
     */
    private boolean dirty;

    /**
     * Example: scale 2, offset 1 and value 3 give out[0] = 7. Only index 0 is written, so the
     * other entries keep the zeros of the fresh rows built here.
     */
    private void scaleFirst(float value, float[] out) {
        out[0] = chain0Scale.getValue() * value + chain0Offset.getValue();
    }

    /**
     * Builds on scaleFirst, so src and dst each need at least two entries. The XYZ and XYZW
     * variants chain the same way and need three and four entries.
     */
    private void applyChainXY(float[] src, float[] dst) {
        scaleFirst(src[0], dst);
        dst[1] = chain1Scale.getValue() * src[1] + chain1Offset.getValue();
    }

    private void applyChainXYZ(float[] src, float[] dst) {
        applyChainXY(src, dst);
        dst[2] = chain2Scale.getValue() * src[2] + chain2Offset.getValue();
    }

    private void applyChainXYZW(float[] src, float[] dst) {
        applyChainXYZ(src, dst);
        dst[3] = chain3Scale.getValue() * src[3] + chain3Offset.getValue();
    }

    /**
     * Switches on the source's priority, reads the input field with that number and sends it
     * through the matching converter. A priority outside 0 to 15 sends nothing, and every path
     * returns true.
     */
    public boolean handleAction(int connection, ProcessingNode source) {
        switch (source.priority) {
            case 0:
                sendBoolean(connection, xSlot.isSet());
                break;
            case 1:
                sendFloats(connection, ySlot.getValues());
                break;
            case 2:
                sendVec3Rows(connection, zSlot.getValues());
                break;
            case 3:
                sendFloat(connection, wSlot.getValue());
                break;
            case 4:
                sendFloatRows(connection, slot4.getValues(), true);
                break;
            case 5:
                sendInt(connection, slot5.getValue());
                break;
            case 6:
                sendIntValues(connection, slot6.toArray());
                break;
            case 7:
                sendVec4Value(connection, slot7.getVector());
                break;
            case 8:
                sendVec4Array(connection, slot8.getVectors());
                break;
            case 9:
                sendStringValue(connection, slot9.getText());
                break;
            case 10:
                sendStrings(connection, slot10.getValues());
                break;
            case 11:
                sendDouble(connection, slot11.getValue());
                break;
            case 12:
                sendVec2Value(connection, slot12.getVector());
                break;
            case 13:
                sendVec2Rows(connection, slot13.getValues());
                break;
            case 14:
                sendVec3Value(connection, slot14.getVector());
                break;
            case 15:
                sendVec3Array(connection, slot15.getVectors());
                break;
        }
        return true;
    }

    /**
     * The superclass bind runs first, so if it throws ValidationException dirty stays unchanged.
     * Only a successful bind of output 9 or 10 turns on text output.
     */
    public void bindInput(int outputIndex, BaseNode target, int targetIndex, boolean ownedByA, int mode) throws ValidationException {
        super.bindInput(outputIndex, target, targetIndex, ownedByA, mode);
        if (outputIndex == 9 || outputIndex == 10) {
            dirty = true;
        }
    }

    /**
     * Turns each row into text built from its first kind components. Example: kind 2 with rows
     * {1,2,0,0} and {3,4,0,0} gives "1.0 2.0" and "3.0 4.0".
     */
    private void sendStringRows(int connection, int kind, float[][] values) {
        if (dirty) {
            String[] rows = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                StringBuffer row = new StringBuffer();
                for (int j = 0; j < kind; j++) {
                    row.append(values[i][j]);
                    if (j < kind - 1) {
                        row.append(' ');
                    }
                }
                rows[i] = row.toString();
            }
            sendStrings(connection, rows);
        }
    }

    /**
     * target9 is handed only the first string, through its sendToSlot overload.
     */
    private void sendStrings(int connection, String[] values) {
        if (dirty) {
            sendToSlot(connection, target9, values);
            sendToSlot(connection, target10, values);
        }
    }

    /**
     * Joins the first kind entries with single spaces, so values must hold at least kind entries.
     * Example: kind 1 with row {7,0,0,0} gives "7.0".
     */
    private void sendStringFloats(int connection, int kind, float[] values) {
        if (dirty) {
            StringBuffer row = new StringBuffer();
            for (int i = 0; i < kind; i++) {
                row.append(values[i]);
                if (i < kind - 1) {
                    row.append(' ');
                }
            }
            sendString(connection, row.toString());
        }
    }

    /**
     * The same string goes to both text targets. The list target receives it as a one-element
     * array through its writeSlot overload.
     */
    private void sendString(int connection, String value) {
        if (dirty) {
            writeSlot(connection, target9, value);
            writeSlot(connection, target10, value);
        }
    }

    /**
     * The numeric form is 1 or 0 passed through the chain-0 transform. Its own text form is
     * suppressed, so the text targets read TRUE or FALSE instead of a number such as "1.0".
     */
    private void sendBoolean(int connection, boolean value) {
        if (value) {
            sendFloatWithFlag(connection, 1f, false);
            if (dirty) {
                sendString(connection, "TRUE");
            }
        } else {
            sendFloatWithFlag(connection, 0f, false);
            if (dirty) {
                sendString(connection, "FALSE");
            }
        }
    }

    /**
     * Colour values are handled as a three-component vector, so any length other than three sends
     * nothing.
     */
    private void sendFloats(int connection, float[] values) {
        sendVec3(connection, values);
    }

    /**
     * Collects each PointSource's vector and sends them as three-component rows.
     */
    private void sendNodeRows(int connection, PointSource[] source) {
        float[][] values = new float[source.length][];
        for (int i = 0; i < source.length; i++) {
            values[i] = source[i].getVector();
        }
        sendVec3Rows(connection, values);
    }

    private void sendFloat(int connection, float value) {
        sendFloatWithFlag(connection, value, true);
    }

    /**
     * Reads each source's value into a flat array, then sends one row per value.
     */
    private void sendFloatValues(int connection, FloatSource[] source) {
        float[] values = new float[source.length];
        for (int i = 0; i < source.length; i++) {
            values[i] = source[i].getValue();
        }
        sendFloatRows(connection, values, true);
    }

    /**
     * Example: value 5 with chain0Scale 1 and chain0Offset 0 gives row {5,0,0,0}. That row goes to
     * all fourteen non-string targets, and if sendString is true and dirty is set it also goes out
     * as the text "5.0".
     */
    private void sendFloatWithFlag(int connection, float value, boolean sendString) {
        float[] row = new float[4];
        scaleFirst(value, row);
        sendToAllSlots(connection, row);
        if (sendString) {
            sendStringFloats(connection, 1, row);
        }
    }

    /**
     * Only an array of exactly two entries is sent. The transformed row keeps zeros in its last
     * two places, so sendToAllSlots still accepts it as a four-entry row.
     */
    private void sendVec2(int connection, float[] values) {
        if (values != null && values.length == 2) {
            float[] row = new float[4];
            applyChainXY(values, row);
            sendToAllSlots(connection, row);
            sendStringFloats(connection, 2, row);
        }
    }

    /**
     * Exactly three entries are required, and the fourth place of the row stays zero.
     */
    private void sendVec3(int connection, float[] values) {
        if (values != null && values.length == 3) {
            float[] row = new float[4];
            applyChainXYZ(values, row);
            sendToAllSlots(connection, row);
            sendStringFloats(connection, 3, row);
        }
    }

    /**
     * Exactly four entries are required, and each component uses its own scale and offset.
     */
    private void sendVec4(int connection, float[] values) {
        if (values != null && values.length == 4) {
            float[] row = new float[4];
            applyChainXYZW(values, row);
            sendToAllSlots(connection, row);
            sendStringFloats(connection, 4, row);
        }
    }

    /**
     * The int is widened to float, so values above 2^24 in magnitude can lose precision before the
     * transform.
     */
    private void sendInt(int connection, int value) {
        sendFloatWithFlag(connection, (float) value, true);
    }

    /**
     * Each IntSource value becomes a float, and each float is sent as its own row.
     */
    private void sendIntValues(int connection, IntSource[] source) {
        float[] values = new float[source.length];
        for (int i = 0; i < source.length; i++) {
            values[i] = source[i].getValue();
        }
        sendFloatRows(connection, values, true);
    }

    /**
     * An empty array sends nothing. Otherwise each value becomes its own row with only the first
     * component set. Example: {2, 4} with scale 1 and offset 0 gives rows {2,0,0,0} and {4,0,0,0}.
     */
    private void sendFloatRows(int connection, float[] values, boolean sendString) {
        if (values.length == 0) {
            return;
        }
        float[][] rows = new float[values.length][];
        for (int i = 0; i < values.length; i++) {
            rows[i] = new float[4];
            scaleFirst(values[i], rows[i]);
        }
        sendToAllRows(connection, rows);
        if (sendString) {
            sendStringRows(connection, 1, rows);
        }
    }

    /**
     * Null or empty input sends nothing. Each inner array needs at least two entries, or
     * applyChainXY throws ArrayIndexOutOfBoundsException.
     */
    private void sendVec2Rows(int connection, float[][] values) {
        if (values != null && values.length > 0) {
            float[][] rows = new float[values.length][];
            for (int i = 0; i < values.length; i++) {
                rows[i] = new float[4];
                applyChainXY(values[i], rows[i]);
            }
            sendToAllRows(connection, rows);
            sendStringRows(connection, 2, rows);
        }
    }

    /**
     * Same pattern as the two-component form, with three entries per inner array; zSlot colours
     * take this path.
     */
    private void sendVec3Rows(int connection, float[][] values) {
        if (values != null && values.length > 0) {
            float[][] rows = new float[values.length][];
            for (int i = 0; i < values.length; i++) {
                rows[i] = new float[4];
                applyChainXYZ(values[i], rows[i]);
            }
            sendToAllRows(connection, rows);
            sendStringRows(connection, 3, rows);
        }
    }

    /**
     * Same pattern with four entries per inner array, each component using its own chain
     * transform.
     */
    private void sendVec4Rows(int connection, float[][] values) {
        if (values != null && values.length > 0) {
            float[][] rows = new float[values.length][];
            for (int i = 0; i < values.length; i++) {
                rows[i] = new float[4];
                applyChainXYZW(values[i], rows[i]);
            }
            sendToAllRows(connection, rows);
            sendStringRows(connection, 4, rows);
        }
    }

    // the string targets (9 and 10) are fed through sendStrings instead
    private void sendToAllRows(int connection, float[][] row) {
        sendToSlot(connection, target0, row);
        sendToSlot(connection, target1, row);
        sendToSlot(connection, target2, row);
        sendToSlot(connection, target3, row);
        sendToSlot(connection, target4, row);
        sendToSlot(connection, target5, row);
        sendToSlot(connection, target6, row);
        sendToSlot(connection, target7, row);
        sendToSlot(connection, target8, row);
        sendToSlot(connection, target11, row);
        sendToSlot(connection, target12, row);
        sendToSlot(connection, target13, row);
        sendToSlot(connection, target14, row);
        sendToSlot(connection, target15, row);
    }

    /**
     * Each single-value overload writes just the first row, so for multi-row input these targets
     * end up holding the first transformed row.
     */
    private void sendToSlot(int index, ToggleAttribute target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, ColorOutput target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, ColorValueArray target, float[][] row) {
    }

    private void sendToSlot(int index, FloatProperty target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, FloatArrayNode target, float[][] row) {
    }

    private void sendToSlot(int index, IntProperty target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, ChannelList target, float[][] row) {
    }

    private void sendToSlot(int index, Vector4Node target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, Vector4ListNode target, float[][] row) {
    }

    /**
     * Takes the first string, so the array must not be empty.
     */
    private void sendToSlot(int index, StringNode target, String[] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, StringListNode target, String[] row) {
    }

    private void sendToSlot(int index, DoubleParameter target, float[][] row) {
    }

    private void sendToSlot(int index, Vector2Node target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, Vector2ListNode target, float[][] row) {
    }

    private void sendToSlot(int index, Vector3Node target, float[][] row) {
        writeSlot(index, target, row[0]);
    }

    private void sendToSlot(int index, Vector3ListNode target, float[][] row) {
    }

    /**
     * Anything other than a four-entry row is dropped. Targets 9 and 10 are skipped here and are
     * written by sendString.
     */
    private void sendToAllSlots(int connection, float[] row) {
        if (row == null || row.length != 4) {
            return;
        }
        writeSlot(connection, target0, row);
        writeSlot(connection, target1, row);
        writeSlot(connection, target2, row);
        writeSlot(connection, target3, row);
        writeSlot(connection, target4, row);
        writeSlot(connection, target5, row);
        writeSlot(connection, target6, row);
        writeSlot(connection, target7, row);
        writeSlot(connection, target8, row);
        writeSlot(connection, target11, row);
        writeSlot(connection, target12, row);
        writeSlot(connection, target13, row);
        writeSlot(connection, target14, row);
        writeSlot(connection, target15, row);
    }

    private void sendVec4Value(int connection, float[] values) {
        sendVec4(connection, values);
    }

    /**
     * Collects each holder's vector and sends them as four-component rows; an empty array sends
     * nothing.
     */
    private void sendVec4Array(int connection, Vector4Holder[] holders) {
        float[][] values = new float[holders.length][];
        for (int i = 0; i < holders.length; i++) {
            values[i] = holders[i].getVector();
        }
        sendVec4Rows(connection, values);
    }

    /**
     * List-typed targets receive the row wrapped as a one-element list, and run is then called
     * with the connection index.
     */
    private void writeSlot(int index, ColorValueArray target, float[] row) {
        float[][] values = new float[1][];
        values[0] = row;
        target.setValues(values);
        target.run(index, null);
    }

    /**
     * Only the first component is kept for the float list.
     */
    private void writeSlot(int index, FloatArrayNode target, float[] row) {
        float[] values = new float[1];
        values[0] = row[0];
        target.setValues(values);
        target.run(index, null);
    }

    /**
     * The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
     */
    private void writeSlot(int index, ChannelList target, float[] row) {
        int[] values = new int[1];
        values[0] = (int) row[0];
        target.setIndices(values);
        target.run(index, null);
    }

    private void writeSlot(int index, Vector4ListNode target, float[] row) {
        float[][] values = new float[1][];
        values[0] = row;
        target.setValues(values);
        target.run(index, null);
    }

    /**
     * The text arrives as a one-element string list.
     */
    private void writeSlot(int index, StringListNode target, String row) {
        String[] values = new String[1];
        values[0] = row;
        target.setValues(values);
        target.run(index, null);
    }

    private void writeSlot(int index, Vector2ListNode target, float[] row) {
        float[][] values = new float[1][];
        values[0] = row;
        target.setValues(values);
        target.run(index, null);
    }

    private void writeSlot(int index, Vector3ListNode target, float[] row) {
        float[][] values = new float[1][];
        values[0] = row;
        target.setValues(values);
        target.run(index, null);
    }

    /**
     * Any non-zero first component turns the toggle on; both 0.0 and -0.0 turn it off.
     */
    private void writeSlot(int index, ToggleAttribute target, float[] row) {
        target.enabled = row[0] != 0.0;
        target.run(index, null);
    }

    /**
     * The colour receives the whole four-entry row, including the zero padding added for shorter
     * inputs.
     */
    private void writeSlot(int index, ColorOutput target, float[] row) {
        target.setValues(row);
        target.run(index, null);
    }

    private void writeSlot(int index, FloatProperty target, float[] row) {
        target.value = row[0];
        target.run(index, null);
    }

    /**
     * Truncates toward zero, as in the ChannelList case.
     */
    private void writeSlot(int index, IntProperty target, float[] row) {
        target.value = (int) row[0];
        target.run(index, null);
    }

    /**
     * Vector targets get the full four-entry row, whatever their own width.
     */
    private void writeSlot(int index, Vector4Node target, float[] row) {
        target.setVector(row);
        target.run(index, null);
    }

    /**
     * The text is replaced outright before the target runs.
     */
    private void writeSlot(int index, StringNode target, String row) {
        target.text = row;
        target.run(index, null);
    }

    /**
     * Widening float to double is exact.
     */
    private void writeSlot(int index, DoubleParameter target, float[] row) {
        target.value = row[0];
        target.run(index, null);
    }

    private void writeSlot(int index, Vector2Node target, float[] row) {
        target.setVector(row);
        target.run(index, null);
    }

    private void writeSlot(int index, Vector3Node target, float[] row) {
        target.setVector(row);
        target.run(index, null);
    }

    private void sendStringValue(int connection, String value) {
    }

    private void sendSlotSources(int connection, PointSource[] source) {
    }

    /**
     * Narrowing to float rounds to the nearest float, and magnitudes past the float range become
     * infinity before the transform.
     */
    private void sendDouble(int connection, double value) {
        sendFloatWithFlag(connection, (float) value, true);
    }

    private void sendVec2Value(int connection, float[] values) {
        sendVec2(connection, values);
    }

    /**
     * Collects each PointSource's vector and sends them as two-component rows.
     */
    private void sendFloatRowsArray(int connection, PointSource[] holders) {
        float[][] values = new float[holders.length][];
        for (int i = 0; i < holders.length; i++) {
            values[i] = holders[i].getVector();
        }
        sendVec2Rows(connection, values);
    }

    private void sendVec3Value(int connection, float[] values) {
        sendVec3(connection, values);
    }

    /**
     * Each holder's vector becomes one row of the three-component form.
     */
    private void sendVec3Array(int connection, Vector3Holder[] holders) {
        float[][] values = new float[holders.length][];
        for (int i = 0; i < holders.length; i++) {
            values[i] = holders[i].getVector();
        }
        sendVec3Rows(connection, values);
    }
}
