/*
 * Bundles the integers and arrays that one decoding step reads and updates, tied to an
 * AudioDecoder. copyFrom copies every field except decoder from a source into a target.
 * scaleFactors (53), scalefacs (8) and prevValues (8 by 53) are copied element by element into the
 * target's own arrays, while xrBuffer afterwards refers to the same array in both objects.
 */
package unnamed;

public class GranuleState
{
    private final AudioDecoder decoder;

    public int bitsPart2;
    public int mixedBlock;
    public int windowSwitch;
    public int tableSelect;
    public int region0Count;
    public int region1Count;
    public int preflag;
    public int scalefacScale;
    public int[] scaleFactors;
    public int globalGain;
    public int subblockGain;
    public int[] scalefacs;
    public int count1Table;
    /**
     * Not allocated by the constructor; it stays null until assigned elsewhere or taken over by
     * copyState.
     */
    public int[] xrBuffer;
    public int[][] prevValues;
    public int bigValues;
    public int bigValuesCount;
    public int sampleRate;
    public int frameCounter;
    public int lastNonZero;

    public GranuleState(final AudioDecoder decoder) {
        this.decoder = decoder;
        // These lengths fix the loop bounds in copyState, so changing one means changing the
        // matching loop.
        this.scaleFactors = new int[53];
        this.scalefacs = new int[8];
        this.prevValues = new int[8][53];
    }

    /**
     * Both arguments must be non-null and built by this constructor so the fixed-size copies stay
     * in bounds.
     */
    public static void copyFrom(final GranuleState target, final GranuleState source) {
        target.copyState(source);
    }

    private void copyState(final GranuleState s) {
        this.bitsPart2 = s.bitsPart2;
        this.mixedBlock = s.mixedBlock;
        this.windowSwitch = s.windowSwitch;
        this.tableSelect = s.tableSelect;
        this.region0Count = s.region0Count;
        this.region1Count = s.region1Count;
        this.preflag = s.preflag;
        this.scalefacScale = s.scalefacScale;
        for (int i = 0; i < 53; ++i) {
            this.scaleFactors[i] = s.scaleFactors[i];
        }
        this.globalGain = s.globalGain;
        this.subblockGain = s.subblockGain;
        for (int i = 0; i < 8; ++i) {
            this.scalefacs[i] = s.scalefacs[i];
        }
        this.count1Table = s.count1Table;
        // shares the array rather than copying it
        this.xrBuffer = s.xrBuffer;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 53; ++j) {
                this.prevValues[i][j] = s.prevValues[i][j];
            }
        }
        this.bigValues = s.bigValues;
        this.bigValuesCount = s.bigValuesCount;
        this.sampleRate = s.sampleRate;
        this.frameCounter = s.frameCounter;
        this.lastNonZero = s.lastNonZero;
    }
}
