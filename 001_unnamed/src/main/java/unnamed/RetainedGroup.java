package unnamed;

public final class RetainedGroup
    	extends BaseNode
{
    public final ChildAttribute child;

    public RetainedGroup() {
        child = new ChildAttribute(this, 0, 0, 0, null);
    }

    public boolean handleAction(int i, ProcessingNode childproctoken)
    {
        if (super.listener != null)
            super.listener.invalidate();
        return true;
    }
}
