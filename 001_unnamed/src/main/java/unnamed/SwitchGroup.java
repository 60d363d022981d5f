/*
 * A BaseNode that sends its content buffer when triggered and then fires latch. Priority 0 sends
 * when pressedFlag is set, and priority 1 sends when releasedFlag is not set. Other priorities are
 * ignored.
 */
package unnamed;

public final class SwitchGroup
        extends BaseNode
        implements Selectable, Tracked {
    public final ToggleAttribute pressedFlag;
    public final ToggleAttribute releasedFlag;
    public final CommandBuffer content;
    public final ToggleAttribute latch;

    public SwitchGroup() {
        pressedFlag = new ToggleAttribute(this, -1, 0, -1, null);
        releasedFlag = new ToggleAttribute(this, -1, 1, -1, null);
        content = new CommandBuffer(this, 0, 2, 0, null);
        latch = new ToggleAttribute(this, -1, -1, 1, null);
    }

    public boolean handleAction(int i, ProcessingNode childproctoken) {
        switch (childproctoken.priority) {
        case 0: // '\0'
            if (pressedFlag.isSet()) {
                sendBytes(content.value);
                triggerLatch(i);
            }
            break;

        case 1: // '\001'
            if (!releasedFlag.isSet()) {
                sendBytes(content.value);
                triggerLatch(i);
            }
            break;
        }
        return true;
    }

    private void triggerLatch(int i) {
        // enabled is set before run, so the run sees the latch switched on.
        latch.enabled = true;
        latch.run(i, null);
    }

    public void renderUpdate(RenderSink c, int changeFlags, int eventFlags, int viewDepth, Viewport.ViewTransform viewTransform, boolean isViewportEvent, SceneListener canvasTransform, long eventTime, Callback proxy) {
        super.renderUpdate(c, changeFlags, eventFlags, viewDepth, viewTransform, isViewportEvent, canvasTransform, eventTime, proxy);
        // Change bit 0x200 is dispatched as event 512 after the base update.
        if ((changeFlags & 0x200) != 0)
            c.dispatchEvent(this, 512, viewDepth, viewTransform, isViewportEvent, proxy);
    }
}
