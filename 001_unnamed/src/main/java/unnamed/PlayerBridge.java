/*
 * Adapts a ke instance to the VideoDecoderBase calls: init creates it, and every other method
 * casts the untyped decoder field and forwards to it, so init must run before any of them. decode
 * and getBuffers catch exceptions, returning zero or the current buffer instead.
 */
package unnamed;

import java.awt.Dimension;

public class PlayerBridge extends VideoDecoderBase
{
    private Object decoder;
    private FrameBuffers frameBuffer;
    
    public PlayerBridge() throws ClassNotFoundException {
        this.frameBuffer = new FrameBuffers();
        // Loads ke up front, so a missing class fails in the constructor with
        // ClassNotFoundException rather than later in init.
        Class.forName("unnamed.ke");
    }
    
    public final int decode(final byte[] data, final int offset, final int length) {
        try {
            return ((ke)this.decoder).read(data, offset, length);
        }
        catch (Exception ex) {
            return 0;
        }
    }
    
    @Override
    public final boolean decodeInto(final int[] values) {
        // Always reports false without touching values.
        return false;
    }
    
    public final FrameBuffers getBuffers() {
        try {
            final DecodedFrame dm = ((ke)this.decoder).frame;
            // setPlanes receives plane2 before plane1, so the frame's last two planes swap places.
            this.frameBuffer.setPlanes(dm.plane0, dm.plane2, dm.plane1);
            return this.frameBuffer;
        }
        catch (Exception ex) {
            // The planes are not set here, so callers get the buffer as it already stood.
            return this.frameBuffer;
        }
    }
    
    public final Dimension getImageSize() {
        return ((ke)this.decoder).frameSize;
    }
    
    @Override
    public final Dimension getDisplaySize() {
        return ((ke)this.decoder).altSize;
    }
    
    public final int getFlags() {
        return ((ke)this.decoder).getSampleRate();
    }
    
    @Override
    public void init() {
        this.decoder = new ke();
    }
    
    @Override
    public void releaseResources() {
        ((ke)this.decoder).close();
    }

    @Override
    public void setMetrics(final boolean enabled) {
    }
    
    @Override
    public final boolean acceptsHeader(final byte[] data, final int offset, final int length) throws Exception {
        return ((ke)this.decoder).write(data, offset, length);
    }
}
