package velvito;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import velvito.utilities.MessageWindow;
import velvito.utilities.VelviToDialog;

/**
 * This class is part of VelviTo,<p>
 * Implements a clock to count the used time. Could be
 * configured to show the current time or the used or available time. <p>
 * When the assigned time has run out, it generates a siren
 * and shows a message.
 * ---------------------------------------------------------- */
public class VelviToClock extends JButton
			implements Runnable, ActionListener {

  private String[][]clockLabels = DIC.CLK;

  /*  ---------------- constants and variable declarations -----  */
  public static Thread clockThread  = null;
  long startTime, spentTime;
  int availableMinutes=24*60; // 24 hours available
  /**
   * 24*60 = 1440 minutes, times 60*1000 gives 86,400,000 ms; the product is formed in int and then
   * widened to long.
   */
  long availableTime=availableMinutes*60*1000; // in msec
  /**
   * Static so the frame can set -1 on closing, which sends run() into its default branch.
   */
  static int clockModus=1;  // 0: current time, 1: time spent, 2: time remaining
  /**
   * the language index for the dictionaries
   */
  protected static int languageIndex = DIC.l;
  private MessageWindow messageWindow = null;
  boolean stopAtEndOfTime= false;

  Checkbox[]modeCheckboxes = new Checkbox[2];
  Checkbox[]showCheckboxes = new Checkbox[2];
  TextField minutesField;

 private static String[][] buttonTexts;
  private VelviToDialog optionsDialog;
  /**
   * to indicate whether the siren shall be played  only once.
   */
  private boolean sirenePlayed=false;


  /**  =============== constructor ===============  */
  /**
   * generates a digital clock to count running time
   */
  public VelviToClock() {
    buttonTexts = DIC.BT;
    setForeground(Color.green.darker());

    setMinimumSize(new Dimension(66,25));
    setMaximumSize(new Dimension(60,25));
    setPreferredSize(new Dimension(60,25));
    setMargin(new Insets(0,0,0,0));

    addActionListener(this);
    Date now = new Date();
    startTime = now.getTime();
    clockThread = new Thread(this, "Clock");
	 clockThread.start();
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

 	} // VelviToClock - constructor

	 /**
	  * is called, when the stipulated available time is up.
	  */
  private void timeRunOut() {
    if (messageWindow != null)return;
    JPanel panel = new JPanel(new BorderLayout());
    JLabel messagelabel = new JLabel(DIC.BT(27));
    panel.add("Center", messagelabel);
    // Built once per timer run and then reused on every later tick; setClockOptions sets it back
    // to null so the next expiry builds a new dialog.
    if (optionsDialog == null){      // create only once!!
      optionsDialog =
          new VelviToDialog(null, this, "",
                          DIC.BT(30),
                          panel, 33,39,300,252,
                          "ToolBar-"+DIC.l+".html#Clockgif",
                          "terminate");
    };

    if (stopAtEndOfTime) { //show message dialog only
      // Clearing the field makes run() leave its loop, so the display freezes at the expiry value.
      clockThread = null;
      optionsDialog.okButton.setText(buttonTexts[30][languageIndex]);
      optionsDialog.cancelButton.setEnabled(false);
    }
    else { // let continue; only message window
      optionsDialog.okButton.setEnabled(true);
      optionsDialog.cancelButton.setText(buttonTexts[29][languageIndex]);
    };
    optionsDialog.validate();
    // Once time is up, run() calls this on every tick, so the flag limits the siren to one burst
    // per timer until setClockOptions clears it.
    if (!sirenePlayed) { // play Siren signal only once
	    sirenePlayed=true;
      VelviTo.play(4);
			VelviTo.play(4);
	  }; // play Siren

  } // timeRunOut
  public void terminate() {
	  System.out.println("VelviToClock terminate");
		VelviTo.closeVelviTo();
	};


  /*  ---------------- Events etc. -----  */
  public void actionPerformed(ActionEvent e){
    showClockDialog();
  }; // actionPerformed

  /**
   * is launched if the Thread clockThread is created.
   */
  public void run(){
     // The loop runs only while this thread is still the registered clock thread; setting
     // clockThread to null or to a new thread ends it after the current one-second sleep.
     while (Thread.currentThread() == clockThread) {
       Date now = new Date();
       switch (clockModus) {
         case 0:                   // show current time
          setText(" "+now.getHours()+":"+
                   now.getMinutes()+":"+
                   now.getSeconds());
      break;

         case 1:                   // show time spent
      spentTime = now.getTime() - startTime;
	  if (spentTime >= availableTime) {
	    timeRunOut();
	  };

	  // Only the minute and second fields of this Date are shown; hours come straight from the
	  // milliseconds, so counts beyond 24 hours keep growing.
	  Date stop = new Date(spentTime); //use for display only

	  // Fields are not zero-padded: 3,725,000 ms gives hour 1 and displays like " 1:2:5".
	  setLabel(" "+(spentTime/3600000)+":"+
				stop.getMinutes()+":"+
				stop.getSeconds());
       break;

         case 2:                   // show time remaining
          // Remaining = start + allotted - now; it goes negative after expiry, and the hour part
          // then rounds toward zero.
          long restTime= -now.getTime() + startTime + availableTime;
	  if (restTime <= 0) {
	    timeRunOut();
	  };
          Date restT = new Date(restTime);
          setText(" "+(restTime/3600000)+":"+
                   restT.getMinutes()+":"+
                   restT.getSeconds());
       break;


         default: // modus -1:  stop clock
				  					clockThread.stop();
	  								clockThread = null;

		 };   // switch
		 try{
		    // One update per second; an interrupt only shortens this wait.
		    Thread.sleep(1000);
		 }
		 catch (InterruptedException ee){  }
    };// while

  }; // run

/* ------------ dialogs --------------------- */
	/**
	 * shows a clock configuration dialog: either the current time
	 * or, for an alloted time, the time spent or the time remaining.
	 */
  public void showClockDialog(){
    CheckboxGroup cbgroup = new CheckboxGroup();
    CheckboxGroup groupShow = new CheckboxGroup();
    Panel main=new Panel();
    // Three columns; the empty Labels fill cells so each control lands in its column, and adding
    // or removing one shifts every later cell.
    main.setLayout(new GridLayout(0,3));

    modeCheckboxes[0] =  new Checkbox(buttonTexts[28][languageIndex], cbgroup, false);
    main.add(modeCheckboxes[0]);
    main.add(new Label(""));// place filler
    main.add(new Label(""));
    main.add(new Label(""));// place filler
    main.add(new Label(""));
    main.add(new Label(""));

    modeCheckboxes[1] =  new Checkbox(clockLabels[6][languageIndex], cbgroup,  false);
    // Mode 0 selects current time; any other value, including 2, selects the timer.
    if (clockModus==0) {
      modeCheckboxes[0].setState(true);
    }
    else {
      modeCheckboxes[1].setState(true);
    };
    main.add(modeCheckboxes[1] );
    main.add(new Label(clockLabels[4][languageIndex])); //Prefix,
    minutesField = new TextField(availableMinutes+"",5);

    minutesField.setEnabled(modeCheckboxes[1].getState());
    main.add(minutesField);
    main.add(new Label(clockLabels[5][languageIndex])); // postfix

    main.add(new Label(""));// place filler
    main.add(new Label(""));

    showCheckboxes[0] =  new Checkbox(clockLabels[2][languageIndex],groupShow,false);
    main.add(showCheckboxes[0] );
    main.add(new Label(""));// place filler
    showCheckboxes[1] =  new Checkbox(clockLabels[3][languageIndex],groupShow,false);
    main.add(showCheckboxes[1] );

    // Mode 1 selects time spent; any other value selects time remaining.
    if (clockModus==1) {
      showCheckboxes[0].setState(true);
    }
    else {
      showCheckboxes[1].setState(true);
    };

    showCheckboxes[0].setEnabled(modeCheckboxes[1].getState());
    showCheckboxes[1].setEnabled(modeCheckboxes[1].getState());

		final ItemListener itemListener = new ItemListener(){ // enable timer fields only in timer mode
	    public void itemStateChanged(ItemEvent e){
	      minutesField.setEnabled(modeCheckboxes[1].getState());
	      showCheckboxes[0].setEnabled(modeCheckboxes[1].getState());
	      showCheckboxes[1].setEnabled(modeCheckboxes[1].getState());
	 	  }   // item state changed

	    };
	  // The same listener is on both mode boxes, so the timer fields follow whichever box gets
	  // selected.
	  modeCheckboxes[1].addItemListener(itemListener);
		modeCheckboxes[0].addItemListener(itemListener);

		new VelviToDialog(this,
					   clockLabels[5][languageIndex],
						 clockLabels[1][languageIndex],
						main, 50, 50, 420, 200,
						VelviTo.velvitoDocumentation,
						"InternalHelp-"+DIC.getLanguageString()+".oHelp"+"#Uhr",
						"setClockOptions");
  } // showClockDialog

	/**
	 * sets Clock configuration: the display mode and,
	 * for counting up or down, the alloted time; restarts the timer.
	 */
  public void setClockOptions(){
    // Starts from the current value, so a disabled field with bad text keeps the old minutes.
    int minutes = availableMinutes;
    try {
      minutes = Integer.valueOf(minutesField.getText()).intValue();
    } catch (NumberFormatException nfe) {
      // In timer mode an unparsable entry leaves every option unchanged; in current-time mode the
      // text is ignored.
      if (minutesField.isEnabled()) return; // keep the current options
    };
    if(modeCheckboxes[0].getState()) {
      clockModus=0;
      setForeground(Color.blue);
    }
    else {
      if(showCheckboxes[0].getState()){
        // Both counting directions restart the timer from now.
        startTime = (new Date()).getTime();
        clockModus=1;
	setForeground( Color.green.darker() ); // specially for timer
      }
        else {
	  startTime = (new Date()).getTime();
	  clockModus=2;
	  setForeground(Color.red );
	};
      if ( minutesField.isEnabled()) {
	// For example, 90 minutes gives 5,400,000 ms.
	availableTime = minutes *60*1000;
      }; // if minutesField.isEnabled()
    };
    // Stored even in current-time mode, so the dialog shows this value next time.
    availableMinutes = minutes ;
    sirenePlayed = false;  // new timer may signal again
    optionsDialog = null;
  } // setClockOptions


} // VelviToClock

// ============================= end: VelviToClock =======
