/*
 * An interactive node driven by toggles and float properties. enable and disable switch flag and
 * start it, and disable also starts level when primary is set. A priority 1 action clears flag and
 * asks the listener for a refresh. isActive reports secondary, which the group nodes check when
 * choosing themselves as the handler for their children.
 */
package unnamed;

public final class SwitchNode extends InteractiveNode implements Selectable, Tracked {
  public final ToggleAttribute primary = new ToggleAttribute(this, 0, 0, 0, null, true);
  public final ToggleAttribute secondary = new ToggleAttribute(this, 1, 1, 1, null, true);
  public final FloatProperty fadeIn = new FloatProperty(this, 2, 2, 2, null, -1.0F);
  public final FloatProperty fadeOut = new FloatProperty(this, 3, 3, 3, null, -1.0F);
  public final FloatProperty level = new FloatProperty(this, 4, 4, 4, null);
  public final ToggleAttribute flag = new ToggleAttribute(this, -1, -1, 5, null);
  public final FloatProperty blend = new FloatProperty(this, -1, -1, 6, null);
  public final Vector2Node selector = new Vector2Node(this, -1, -1, 7, null);

  public void enable() {
    flag.enabled = true;
    flag.start();
  }

  public void disable() {
    // Disabling an already cleared flag does nothing, so level starts only on a real change.
    if (!flag.isSet()) {
      return;
    }

    flag.enabled = false;
    flag.start();

    if (primary.isSet()) {
      level.start();
    }
  }

  public boolean handleAction(int id, ProcessingNode node) {
    switch (node.priority) {
      case 1:
        // The flag is started only when it was set, so repeated actions do not restart it.
        if (flag.isSet()) {
          flag.enabled = false;
          flag.start();
        }
        if (listener != null) {
          listener.markRefreshDirty();
        }
        break;

      default:
        break;
    }
    return true;
  }

  public void onStart() {
  }

  public void onStop() {
  }

  public boolean isActive() {
    return secondary.isSet();
  }

  public void applyFrame(float x, float y, float width, float height) {
    flag.isSet();
    selector.start();
    blend.start();
    return;
  }
}
