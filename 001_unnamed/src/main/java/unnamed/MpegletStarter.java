package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class MpegletStarter implements ComponentContext
{
    private Vector entries;
    private Hashtable classes;
    private Vector sink;



    public MpegletStarter(Vector sink)
    {
        this.sink = sink;
    }



    /**
     * Starts one named thread per entry with a loaded class. The first instantiation failure skips
     * the remaining entries. Each call starts fresh instances.
     */
    public synchronized void flip()
    {
        /* start all of the defined mpeglets */
        try
        {
            for (int i = 0; i < entries.size(); i++)
            {
                String name = (String)entries.elementAt(i);
                Class cls = (Class)classes.get(name);
                if (cls == null)
                    continue;

                Object obj = cls.newInstance();
                if (obj == null)
                    continue;

                PlaybackTask pt = (PlaybackTask)obj;
                MpegletRunner pr = new MpegletRunner(pt);
                this.sink.addElement(pr);

                Thread thread = new Thread(pr, "MPEGlet " + name);
                pr.thread = thread;
                thread.start();
            }
        }
        catch (InstantiationException ex)
        {
        }
        catch (IllegalAccessException ex)
        {
        }
    }



    public void prepareFrame()
    {
    }



    /**
     * Expects the names Vector and the Hashtable of loaded classes, as MpegletPlayer passes them.
     */
    public void setup(Object mobj, Object oobj)
    {
        this.entries = (Vector)mobj;
        this.classes = (Hashtable)oobj;
    }



    public void setListener(Output output)
    {
    }
}
