/*
 * Keeps a static name-to-class registry of control panels and builds panel instances by name. The
 * static block tries to register two panel classes, and a class that fails to load is silently
 * skipped. Each successful registration also overwrites the "Default" alias and the default name,
 * so the last panel loaded becomes the default.
 */
package player;

import java.util.Enumeration;
import java.util.Hashtable;

public class PlayerControlPanelFactory
{
  private static Hashtable panels=new Hashtable();
  private static String defaultPanelName;

  private static final void registerPanel(String name,Class panel)
  {
    defaultPanelName=name;
    panels.put(defaultPanelName,panel);
    // Every registration also writes the "Default" key, which is why the count below subtracts
    // exactly one whenever the table is non-empty.
    panels.put("Default",panel);
  }

  static{
        try{
          registerPanel("Mini",Class.forName("unnamed.PlayerControlsPanel"));
        }catch(Exception e){}
        try{
          registerPanel("Basic",Class.forName("unnamed.MediaControlPanel"));
        }catch(Exception e){}
  }

  public static PlayerControlPanel createPlayerControlPanel(String name,PlayerControl control)
  {
    return createPlayerControlPanel(name,control,false);
  }

  public static PlayerControlPanel createPlayerControlPanel(String name,PlayerControl control,boolean playClosed)
  {
    PlayerControlPanel controlPanel=null;
    try {
      // Lookup is case-sensitive; an unknown name, a class without an accessible no-argument
      // constructor, or any other exception yields null.
      Class clazz=(Class)panels.get(name);
      if(clazz!=null)
      {
        controlPanel=(PlayerControlPanel)clazz.newInstance();
        controlPanel.init(control,playClosed);
      }
    } catch (Exception _ex)
    {
    }
    return controlPanel;
  }

  public static String [] getControlPanelNames(boolean includeDefault)
  {
    int numPanels=getNumAvailableControlPanels(includeDefault);
    String [] names=null;
    // Returns null, not an empty array, when nothing is registered, and key order follows the
    // Hashtable. With both panels loaded, false gives two names and true gives three.
    if(numPanels>0)
    {
      names=new String[numPanels];
      int index=0;
      for(Enumeration en=panels.keys();en.hasMoreElements();)
      {
        String name=(String)en.nextElement();
        if(name.equalsIgnoreCase("Default") && (!includeDefault))
          continue;
        names[index++]=name;
      }
    }
    return names;
  }

  public static String getDefaultPanelName()
  {
    return defaultPanelName;
  }

  public static int getNumAvailableControlPanels(boolean hasDefault)
  {
    int numAvailableControlPanels=panels.size();
    if(!hasDefault)
    {
      if(numAvailableControlPanels>0)
        numAvailableControlPanels--;
    }
    return numAvailableControlPanels;
  }
}
