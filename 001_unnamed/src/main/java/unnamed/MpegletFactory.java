package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class MpegletFactory extends ChannelBuilder
{
    private Vector runners;



    /**
     * Create an instance of MpegletPlayer.  Also uses a MpegletStarter to
     * start the mpeglets.
     */
    public Output createOutput(int type, Channel info, StreamManager decoder,
                               ChannelDescriptor description,
                               CachedData configData)
    {
        if (this.runners == null)
            this.runners = new Vector();
        return new MpegletPlayer(info, decoder, new MpegletStarter(this.runners));
    }



    /**
     * Stops and then releases each runner, then empties the list.
     */
    public void close()
    {
        super.close();
        Enumeration enumer = runners.elements();
        while (enumer.hasMoreElements())
        {
            MpegletRunner e = (MpegletRunner)enumer.nextElement();
            e.suspend();
            e.release();
        }
        runners.removeAllElements();
    }
}
