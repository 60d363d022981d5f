package unnamed;

public class MpegletRunner implements Runnable
{
    public PlaybackTask target;
    public Thread thread;

    public MpegletRunner(PlaybackTask target)
    {
        this.target = target;
    }



    public void release()
    {
        target.start();
    }



    /**
     * Pauses the task before running it. Any Exception or Error ends the run quietly, and thread
     * is cleared.
     */
    public void run()
    {
        try
        {
            target.pause();
            target.run();
        }
        catch (Exception ex)
        {
        }
        catch (Error ex)
        {
        }
        thread = null;
    }





    public void suspend()
    {
        target.stop();
    }
}
