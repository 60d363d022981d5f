package unnamed;

import java.awt.Dimension;

public class PlayerBridge extends DecoderBase
{
    private Object decoder;
    private FrameBuffers frameBuffer;
    
    public PlayerBridge() throws ClassNotFoundException {
        this.frameBuffer = new FrameBuffers();
        Class.forName("ke");
    }
    
    public final int readSamples(final byte[] data, final int offset, final int length) {
        try {
            return ((ke)this.decoder).read(data, offset, length);
        }
        catch (Exception ex) {
            return 0;
        }
    }
    
    @Override
    public final boolean matches(final int[] values) {
        return false;
    }
    
    public final FrameBuffers getDecodedFrame() {
        try {
            final DecodedFrame dm = ((ke)this.decoder).frame;
            this.frameBuffer.set(dm.plane0, dm.plane2, dm.plane1);
            return this.frameBuffer;
        }
        catch (Exception ex) {
            return this.frameBuffer;
        }
    }
    
    public final Dimension getFrameSize() {
        return ((ke)this.decoder).frameSize;
    }
    
    @Override
    public final Dimension getAltSize() {
        return ((ke)this.decoder).altSize;
    }
    
    public final int getSampleRate() {
        return ((ke)this.decoder).getSampleRate();
    }
    
    @Override
    public void createDecoder() {
        this.decoder = new ke();
    }
    
    @Override
    public void configure(final boolean enabled) {
    }
    
    @Override
    public final boolean writeSamples(final byte[] data, final int offset, final int length) throws Exception {
        return ((ke)this.decoder).write(data, offset, length);
    }
}
