package unnamed;

public abstract class ResourceBase
{
    /**
     * Final, so subclasses clean up through releaseResources, which runs only if needsRelease is
     * true.
     */
    public final void finalize() {
        if (needsRelease())
            releaseResources();
    }

    public void init()
    {
    }



    public boolean needsRelease() { return true; }
    public void releaseResources() {}
}
