/*
 * Builds an AWT window for administering a MySQL database. The left pane holds connection fields,
 * a tree of the server's tables and a grid of action buttons; the right pane is a CardLayout stack
 * that swaps among forms for viewing a table, editing users, defining new tables and entering
 * rows. Every button is routed through one actionPerformed dispatcher, which compares the event
 * source and then either calls the MySQL helper or shows a different card. Connecting must come
 * first: it fills the tree under a category node and enables the buttons that start disabled, and
 * the tree selection then picks the target of display, edit and delete. Most widgets are static
 * fields, so every instance of the frame shares them.
 */
package velvito.competenceCenter.mySQL;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import velvito.VelviTo;
import velvito.competenceCenter.XMLHelpExpert;
import velvito.utilities.MessageWindow;

public class InteractiveSuper extends Frame implements ActionListener {
    /**
     * Seeds the last-name, email and profile fields when the class loads, and is later reassigned
     * to whatever createNewUser or editUser returns from the helper.
     */
    private static	String	profile = "Mustermann";
    /**
     * Holds the Host:Port/Database text read on connect; the same text becomes the label of the
     * category node in the tree.
     */
    private static	String	database = "";
    /**
     * The label of this button also records the connection state: connect() compares it with
     * "Connect" to choose between connecting and disconnecting.
     */
    private static	JButton	connectButton = new JButton("Connect");
    private		JButton	fieldQuerryButton = new JButton("Querry"),
    			tableQuerryButton = new JButton("Querry"),
    			newTableButton = new JButton("createTable"),
    			createInterTableButton = new JButton("createInteractives");
    /**
     * editUserButton's text is switched to "Editing done" or "Create User" by the two preparing
     * branches, and that text alone decides whether the shared user form edits or creates.
     */
    private static	JButton	editUserButton = new JButton("Edit User - Done"),
    		    	deleteButton = new JButton("Delete table"),
    			showAllUserButton =  new JButton("ShowAllUsers"),
    			callEditUserButton =  new JButton("Edit User") ,
    			prepareNewUserButton =  new JButton("New User"),
			prepareNewTableButton =  new JButton("New Table"),
			helpButton  = new JButton("<html><font color=#0000ff>Help"),
			prepareQuerryRowButton = new JButton("Querry row"),
			editInterTableButton = new JButton("editInter");
    /**
     * Card names used with show() are "tableQuerry", "User", "RowQuerry", "NewTable", "EntryTable"
     * and "allUsers"; the first card added is the one shown at start.
     */
    private static	JPanel	stackPanel;
    private static	JTextField	fNameTextField    = new JTextField("Peter"),
    				lNameTextField    = new JTextField(profile),
    				pwTextField	  = new JTextField(),
    				telefoneTextField = new JTextField("001"),
    				institutionTextField = new JTextField("UPB"),
    				matrikelTextField = new JTextField("0000"),
    				emailTextField = new JTextField("Peter." + profile + "@mail.example"),
    				userTextField = new JTextField(),
    				profileTextField = new JTextField(profile);
    private static	JPasswordField	passwordTextField = new JPasswordField();
    private static 	JTextField	databaseTextField = new JTextField(VelviTo.database+"");
    private static	JLabel	fieldQuerryTextarea = new JLabel(),
    			tableQuerryTextarea = new JLabel(),
    			messageLabel = new JLabel("<html><font color=#ff0000>Enter Database, User, Password and click 'Connect'!") ;
    /**
     * Parallel to formatComboBox: index i pairs a column name with its type. Both are null until
     * the select button has built the new-table rows, and createTable() reads them together.
     */
    private static	JTextField[] formatTextfields;
    private static	JTextField	tableNameTextField;

    private static	JComboBox[] formatComboBox;
    private static	JTextField	querryPanelTableTextField = new JTextField("users"),
    				querryPanelColumnTextField = new JTextField("lname"),
    				querryPanelValueTextField = new JTextField("Mustermann");

    private static	JPanel	newTablePanel_CenterPanel = new JPanel();
    private static 	JButton typeOfNewTable_Button = new JButton("select");
    private static 	JTextField	newTableNrOfFields_TextField = new JTextField();
    private static 	JButton  	newEntryButton = new JButton("Enter new entry");

	/**
	 * Row id of the user shown in the form: "1" after preparing a new user, otherwise column 1 of
	 * the last row read for the selected profile. editUser passes it to the helper.
	 */
	private String id_nr = "0";
	private CardLayout cl;
	/**
	 * Every database call goes through this helper; it is assigned as the last step of the
	 * constructor.
	 */
	MySQL mySQL;
	private JPanel tableQuerryPanel  = new JPanel();
	private JComboBox  typeComboBox ;
	private JPanel tablePanel  = new JPanel(new BorderLayout());
	private JTextField[] entryTextField;
 	protected DefaultMutableTreeNode rootNode;
	protected JTree tree;
	/**
	 * Most recent tree selection, null when nothing is selected; the edit and delete paths read it
	 * to decide which profile or table they act on.
	 */
	private DefaultMutableTreeNode node;
	private DefaultTreeModel treeModel;
	
    /**
     * Window events are enabled so that processWindowEvent receives WINDOW_CLOSING; the frame is
     * laid out and shown before the helper is created.
     */
    public InteractiveSuper(String name) {
     	System.out.println("InteractiveSuper.InteractiveSuper()");
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setSize(new Dimension(800,590));
        setLocation(5 , 5);
        setLayout(new BorderLayout());
        add("Center", getMainPanel());
        validate();
        setVisible(true);

        mySQL = new MySQL();
     }

    // decodes a string stored as triples of characters
    public static String resolve(StringBuffer encrypted){
	StringBuffer input = encrypted;
	String string = "";
    	SecureRandom random;
    	try {  // a seeded SHA1PRNG repeats its numbers, the platform default does not
    	    random = SecureRandom.getInstance("SHA1PRNG");
    	} catch (NoSuchAlgorithmException ex) {
    	    throw new IllegalStateException(ex);
    	}
    	// Each pass reads one triple (c, d, e): the generator is reseeded with c cubed, 48 plus
    	// its next value modulo 74 gives a base, and base + d - e becomes one output character, so
    	// the result is a third of the input's length. An input length that is not a multiple of
    	// three makes charAt throw StringIndexOutOfBoundsException on the last partial triple.
    	int a,c, d,e;
	int i = 0;
	while(i < input.length()  ){
	    c = input.charAt(i);
	    d = input.charAt(i+1);
	    e = input.charAt(i+2);
	    i = i + 3;
	    // c*c*c is computed in int, so for character values above 1290 it wraps before being
	    // widened to the long seed.
	    random.setSeed(c*c*c);
	    a = 48 + Math.abs(random.nextInt())%74;
	    a = a + d - e;
	    string = string + (char)(a);
	}
	return string;
    }
    /**
     * Builds the left pane (connection fields north, tree center, message and buttons south) and
     * the right card stack, then joins them in a split pane. Listeners are registered here, and
     * edit, delete, new-user and show-all start disabled until connect() enables them.
     */
    private JSplitPane getMainPanel() {
    	JPanel mainPanel = new JPanel(new BorderLayout());
    	JPanel southPanel = new JPanel(new GridLayout(0,1));

	JPanel northPanel = new JPanel(new GridLayout(0,1));
	northPanel.add(new JLabel( "<html><font color=#0000ff>Host:Port/Database</font> "));
	northPanel.add(databaseTextField);
	JPanel northUserRow = new JPanel(new GridLayout(0,4));
	northUserRow.add(new JLabel( "<html><font color=#0000ff>User </font> "));
	northUserRow.add(userTextField);
	northUserRow.add(new JLabel( "<html><font color=#0000ff>Password </font> "));
	northUserRow.add(passwordTextField);
	northPanel.add(northUserRow);
	mainPanel.add("North", northPanel);

    	mainPanel.add("Center", getLoginTree());
    	southPanel.add(messageLabel);

	JPanel buttonPanel =  new JPanel(new GridLayout(0,4));
	 connectButton.setMargin(new Insets(0,0,0,0));
	showAllUserButton.setMargin(new Insets(0,0,0,0));

	deleteButton.setMargin(new Insets(0,0,0,0));
	callEditUserButton.setMargin(new Insets(0,0,0,0));
	prepareNewUserButton.setMargin(new Insets(0,0,0,0));
	prepareNewTableButton.setMargin(new Insets(0,0,0,0));
	prepareQuerryRowButton.setMargin(new Insets(0,0,0,0));

	createInterTableButton.setMargin(new Insets(0,0,0,0));
	editInterTableButton.setMargin(new Insets(0,0,0,0));

	buttonPanel.add(connectButton);
	buttonPanel.add(deleteButton);
	buttonPanel.add(callEditUserButton);
	buttonPanel.add(prepareNewUserButton);
	buttonPanel.add(prepareNewTableButton);
	buttonPanel.add(prepareQuerryRowButton);

	buttonPanel.add(showAllUserButton);
	// With four columns, this blank cell fills the end of the second row, so the two
	// interactive-table buttons start a row of their own.
	buttonPanel.add(new JLabel(""));
	buttonPanel.add(createInterTableButton);
	buttonPanel.add(editInterTableButton);


	southPanel.add(buttonPanel);
	mainPanel.add("South",southPanel);

	connectButton.addActionListener(this);
	callEditUserButton.addActionListener(this);
	deleteButton.addActionListener(this);
	prepareNewUserButton.addActionListener(this);
	prepareNewTableButton.addActionListener(this);
	prepareQuerryRowButton.addActionListener(this);

	typeOfNewTable_Button.addActionListener(this);

	showAllUserButton.addActionListener(this);

       	helpButton.addActionListener(this);
       	createInterTableButton.addActionListener(this);
       	editInterTableButton.addActionListener(this);


       	callEditUserButton.setEnabled(false);
       	deleteButton.setEnabled(false);
       	prepareNewUserButton.setEnabled(false);
     	showAllUserButton.setEnabled(false);

	stackPanel = new JPanel(new CardLayout());
	cl = (CardLayout)(stackPanel.getLayout());
	stackPanel.add(getTableQuerryPanel(),"tableQuerry");
	stackPanel.add(getNewUserPanel(),"User");
	stackPanel.add(getFieldQuerryPanel(),"RowQuerry");
	stackPanel.add(getNewTablePanel(),"NewTable");
	stackPanel.add(getNewEntryPanel(),"EntryTable");
	stackPanel.add(new JScrollPane(tableQuerryTextarea),"allUsers");

	// The left pane starts 250 pixels wide; the one-touch arrows let it be collapsed or expanded
	// fully.
	JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainPanel, stackPanel);
	splitPane.setOneTouchExpandable(true);
	splitPane.setDividerLocation(250);

	return splitPane;
    }

  /**
   * The root stands for the server and starts empty; connect() adds the database category and its
   * tables. Only leaf selections open a table, using the node's label as the table name, so
   * selecting the category with tables under it only records node. A category without tables is
   * itself a leaf, so selecting it also calls parseTable with the database text.
   */
  private JScrollPane getLoginTree() {
        String rootLabel = "MySQL-Server";

        rootNode = new DefaultMutableTreeNode(rootLabel);
        treeModel = new DefaultTreeModel(rootNode);
        tree = new JTree(treeModel);
        tree.addTreeSelectionListener(new TreeSelectionListener()
        	{
            	public void valueChanged(TreeSelectionEvent e)
            		{
                	node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                	System.out.println("selected Node="+node);
                	if(node != null && node.isLeaf() )
                		{
                    		parseTable(node.toString());
                	        }
            		}
        	});
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        JScrollPane scrollPane = new JScrollPane(tree);

        return scrollPane;
  }

  /**
   * Picks column names and indexes into formats for the chosen template, then rebuilds one row per
   * column: label, editable name field and editable type box. Index 1 is SMALLINT, 8 DATETIME, 15
   * TINYTEXT and 18 LONGTEXT, so "Game-User" yields id SMALLINT, three TINYTEXT columns and
   * start/stop as DATETIME. "default" and "Users" both fall to the last branch, which uses the
   * count field.
   */
  private void constructNewTablePanel_CenterPanel(String type){
	String[] fields = null;
	int[] formatnr = null;
	String[] formats = null;

	try{
	  System.out.println("InteractiveSuper.actionPerformed() typeComboBox.getSelectedItem(="+typeComboBox.getSelectedItem());
	  formats = new String[] {"TINYINT","SMALLINT", "MEDIUMINT","INTEGER","FLOAT","DECIMAL","NUMERIC","DATE","DATETIME","TIME","TIMESTAMP","TINYBLOB","BLOB","LONGBLOB","VARCHAR(32)","TINYTEXT","TEXT","MEDIUMTEXT","LONGTEXT"};
	  if(type.equals("Game-Super") ){
	  	fields = new String[] {"id","step","message"};
	  	formatnr = new int[] {1,1,18};
	  } else if(type.equals("Game-User") ){
		fields = new String[] {"id","name","tablename", "status", "start", "stop"};
		formatnr = new int[] {1,15,15,15,8,8};
	  } else if(type.equals("Interactive") ){
		fields = new String[] {"id","name","tablename", "status", "start", "stop"};
		formatnr = new int[] {1,15,15,15,8,8};
	  } else {
		// Non-numeric text throws NumberFormatException and a negative count
		// NegativeArraySizeException; both reach the catch, which returns and leaves the previous
		// rows in place.
		int nrOfFields = Integer.valueOf(newTableNrOfFields_TextField.getText()).intValue();
		fields = new String[nrOfFields];
		formatnr = new int[nrOfFields];

		for(int i = 0; i < nrOfFields;i++){
    			fields[i] = "field"+i;
    			formatnr[i] = 1;
		}
	  }
	} catch(Exception e){
		return;
   	}

    	// Old rows are removed before rebuilding, so the two arrays and the visible rows describe
    	// the same columns.
    	newTablePanel_CenterPanel.removeAll();
    	newTablePanel_CenterPanel.validate();
    	newTablePanel_CenterPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    	newTablePanel_CenterPanel.setLayout(new BorderLayout(0,3));
   	JPanel panel = new JPanel(new GridLayout(0,3));
    	JScrollPane scrollPane = new JScrollPane(panel);
    	int nrOfFields = fields.length ;
    	formatTextfields = new JTextField[nrOfFields];

    	formatComboBox = new JComboBox[nrOfFields];
    	for(int i = 0; i < nrOfFields;i++){
    		JLabel label = new JLabel("Field "+ i + "  ");
        	label.setHorizontalAlignment(JLabel.RIGHT);
    		panel.add(label);
    		formatComboBox[i] = new JComboBox(formats);
    		formatComboBox[i].setEditable(true);
		// Rows from index 10 on get a generated name and type index 0 (TINYINT). For example, 12
		// default fields give SMALLINT for fields 0 to 9 and TINYINT for fields 10 and 11.
		if(i < 10){
    			formatTextfields[i] = new JTextField(fields[i]);
    			formatComboBox[i].setSelectedIndex(formatnr[i]);
		} else {
    			formatTextfields[i] = new JTextField("field"+i);
    			formatComboBox[i].setSelectedIndex(0);
		}
    		panel.add(formatTextfields[i]);
    		panel.add(formatComboBox[i]);
    	}
	panel.validate();
    	newTablePanel_CenterPanel.add("North",scrollPane);
	newTablePanel_CenterPanel.validate();

  }

   /**
    * Top row: template choice, field count (initially 9) and the select button that rebuilds the
    * centre rows. Bottom row: table name and the button that sends them to createTable().
    */
   private JPanel getNewTablePanel()
    {
    System.out.println();    String[]	types = {"default","Users", "Interactive", "Game-Super", "Game-User"} ;

    typeComboBox = new JComboBox(types);
    int nrOfFields = 9;

    JPanel northPanel = new JPanel(new GridLayout(0,4));
    northPanel.add(typeComboBox);
    newTableNrOfFields_TextField.setText(nrOfFields+"");
    northPanel.add(new JLabel("if default:Nr of fields") );
    northPanel.add(newTableNrOfFields_TextField);
    northPanel.add(typeOfNewTable_Button);
    JPanel mainPanel = new JPanel(new BorderLayout());
    JPanel southPanel = new JPanel(new BorderLayout());
    tableNameTextField = new JTextField("TabellenName");
    southPanel.add("West", new JLabel("Name of Table") );
    southPanel.add("Center", tableNameTextField);
    southPanel.add("East", newTableButton);

    mainPanel.add("North",northPanel);
    mainPanel.add("South",southPanel);
    newTableButton.addActionListener(this);

    mainPanel.add("Center", newTablePanel_CenterPanel);

    return mainPanel;
 }
    /**
     * The table, column and value texts go to querryToHtml when the query button is pressed, and
     * the returned HTML is shown in a JLabel in the centre.
     */
    private JPanel getFieldQuerryPanel() {
	JPanel panel = new JPanel(new BorderLayout(2,0));
    	JPanel northPanel = new JPanel(new GridLayout(0,3));

	northPanel.add(new JLabel("table") );
	northPanel.add(new JLabel("field") );
	northPanel.add(new JLabel("value") );
	northPanel.add( querryPanelTableTextField  );
	northPanel.add(querryPanelColumnTextField);
	northPanel.add( querryPanelValueTextField );

	panel.add("North",northPanel);
	panel.add("South",fieldQuerryButton);
	panel.add("Center", fieldQuerryTextarea);

	fieldQuerryButton.addActionListener(this);
	return (panel);
	}

   /**
    * One form serves both creating and editing a user. The login field is disabled because its
    * value comes from the program, either a default or column 9 of the queried row.
    */
   private JPanel getNewUserPanel()
    {
    JPanel panel = new JPanel(new BorderLayout(0,2));
    JPanel centerPanel = new JPanel(new GridLayout(0,2));
    JPanel southPanel = new JPanel(new GridLayout(0,1));

    centerPanel.add(new JLabel("firstName"));
    centerPanel.add(fNameTextField);
    centerPanel.add(new JLabel("lastName"));
    centerPanel.add(lNameTextField);
    centerPanel.add(new JLabel("password"));
    centerPanel.add(pwTextField);
    centerPanel.add(new JLabel("telefone"));
    centerPanel.add(telefoneTextField);
    centerPanel.add(new JLabel("institution"));
    centerPanel.add(institutionTextField);
    centerPanel.add(new JLabel("matrikel"));
    centerPanel.add(matrikelTextField);
    centerPanel.add(new JLabel("email"));
    centerPanel.add(emailTextField);
    centerPanel.add(new JLabel("VelviTo-Login (generated by the program) ") );
    centerPanel.add(profileTextField );
    profileTextField.setEnabled(false);

    southPanel.add(new JLabel("Enter/ change the textfields and click the button") ) ;
     southPanel.add(editUserButton) ;
     editUserButton.addActionListener(this);

    panel.add("Center", centerPanel);
    panel.add("South", southPanel);
    return panel;
    }
     /**
      * The UPDATE button calls mySQL.updateTable() with no arguments, so what it writes is decided
      * by the helper, not by this panel.
      */
     private JPanel getTableQuerryPanel() {

	JPanel panel = new JPanel(new BorderLayout());

	panel.add(new JScrollPane(tableQuerryPanel),"Center");
	JButton updateButton =  new JButton("UPDATE");
	panel.add(updateButton,"South");

	updateButton.addActionListener(
    		 new ActionListener()
        		{
            		public void actionPerformed(ActionEvent event)
            			{
				mySQL.updateTable();
				}
        		});

  	return (panel);
  	}

    /**
     * Six fields whose labels match the columns of the table made by the createInteractives
     * button; entryTextField keeps the same order, and actionPerformed passes it unchanged to
     * editEntry.
     */
    private JPanel getNewEntryPanel()
    	{
     	String[]	names = {"id", "name", "tablename", "status", "start", "stop"};

    	JPanel panel = new JPanel(new BorderLayout(0,2));
    	JPanel centerPanel = new JPanel(new GridLayout(0,2));
    	JPanel southPanel = new JPanel(new GridLayout(0,1));
	entryTextField = new JTextField[names.length];

    	for (int j = 0; j < names.length; j++)
    		{
    		centerPanel.add(new JLabel(names[j]));
    		centerPanel.add(entryTextField[j] = new JTextField());
    		}

       	southPanel.add(new JLabel("Enter/ change the textfields and click the button") ) ;
     	southPanel.add(newEntryButton) ;
     	newEntryButton.addActionListener(this);

    	panel.add("Center", centerPanel);
    	panel.add("South", southPanel);
    	return panel;
    }

 /**
  * The superclass runs first so registered window listeners still receive the event; on closing,
  * the connection is released before the frame is hidden and disposed.
  */
 protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		    mySQL.disConnect();
		    setVisible( false );
		    dispose();
	    }
   	 }

    /**
     * If the helper throws, the error is shown and the method returns, so the tree gains a node
     * only for a table that was created. Before any connection category is null and the node is
     * skipped.
     */
    private void createTable(String tableName, String tableStructure) {
    	  try
		{
		mySQL.createTable(tableName, tableStructure);
    		}
	    	catch(SQLException exc)
	    	{
            	exc.printStackTrace();
	    	messageLabel.setText("<html><font color=#ff0000>"+exc.getLocalizedMessage()+" </font>");
	    	return;
	    	}
          	 DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(tableName);
		 if(category != null)
		 treeModel.insertNodeInto(childNode, category, category.getChildCount());

      }
   /**
    * Joins each row as "name type" inside parentheses; rows id/SMALLINT and name/TINYTEXT give
    * "(id SMALLINT, name TINYTEXT)". The new-table rows must have been built first, because the
    * arrays are null before then. Zero rows leave only "(".
    */
   private void createTable(){
	String createTable = "(";

	for(int i = 0; i < formatTextfields.length; i++){
	    createTable = createTable + formatTextfields[i].getText() + " " + formatComboBox[i].getSelectedItem().toString();
	    if(i < formatTextfields.length - 1)
		createTable = createTable + ", ";
	    else
		createTable = createTable + ")";
	}
	String tableName = tableNameTextField.getText();
	System.err.println("createTable() string="+createTable);
    	  try
	  {
		mySQL.createTable( tableName,  createTable);

       	  }
	  catch(SQLException exc)
	  {
            exc.printStackTrace();
	    messageLabel.setText("<html><font color=#ff0000>"+exc.getLocalizedMessage()+" </font>");
	    return;
	  }
          DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(tableName);
	  treeModel.insertNodeInto(childNode, category, category.getChildCount());
      }

    /**
     * Tree node for the connected database, created in connect() and used as the parent of table
     * and profile nodes. Disconnecting removes it from the root but this field still refers to it.
     */
    DefaultMutableTreeNode category;
	 private void connect(){
	try{
        if(connectButton.getText().equals("Connect"))
          	{
            try
                {
		String user = userTextField.getText();
		String password = passwordTextField.getText() ;
		database = databaseTextField.getText();

                mySQL.getConnection("jdbc:mysql://" + database + "?user=" + user + "&password=" + password);
	        category = new DefaultMutableTreeNode(database);
		rootNode.add(category);
		 ResultSet rs = mySQL.showListOfTables();


		 String string;

		    	  // Column 1 of each row from the table listing is the table name; each becomes a
		    	  // child of the category.
		    	  while( rs.next()  )
				{
				string = rs.getString(1);
	            		category.add(new DefaultMutableTreeNode(string));
	      			System.out.println("table ="+(string ));
                       		}


	        callEditUserButton.setEnabled(true);
        	deleteButton.setEnabled(true);
        	prepareNewUserButton.setEnabled(true);
       		prepareNewTableButton.setEnabled(true);
       		prepareQuerryRowButton.setEnabled(true);
    		typeOfNewTable_Button.setEnabled(true);
		showAllUserButton.setEnabled(true);
        	connectButton.setText("Disconnect");
                messageLabel.setText("<html>Successfully connected");
		// The loop bound is read again on each pass, so rows revealed by expanding an earlier row
		// are reached too.
		int i =-1;
	     	while (++i < tree.getRowCount())
	     		{
			// expand every row, including the newly added ones
         		tree.expandRow(i);
		    	}
	   	 }
            catch(SQLException exc)
		{
                // On failure the button stays "Connect", so the next click retries. A category
                // added before the listing failed stays in the tree.
                messageLabel.setText("<html>"+exc.getMessage());
                exc.printStackTrace();
                 }
        	}
      	else
        	{
		// Disconnecting clears every child of the root, and reload() makes the tree redraw. The
		// buttons enabled on connect are not disabled again here.
		mySQL.disConnect();
                connectButton.setText("Connect");
                messageLabel.setText("<html><font color=#ff0000>Not Connected");
	     	rootNode.removeAllChildren();
                treeModel.reload();
		}
    	} catch(Exception ex)
    		{
		ex.printStackTrace();
    		}
	}

         /**
          * The last name is passed twice, once as a name field and once as the last argument. The
          * login the helper returns replaces profile and is added as a tree node under the
          * category. On SQLException only the message changes.
          */
         private void createNewUser(){
             String lName = lNameTextField.getText();
            try
            	{
		profile = mySQL.createNewUser(
					fNameTextField.getText(), lName,pwTextField.getText(),
    					telefoneTextField.getText(), institutionTextField.getText(),
					matrikelTextField.getText(),emailTextField.getText(), lName);

	        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(profile);
		 treeModel.insertNodeInto(childNode, category, category.getChildCount());

            	messageLabel.setText("<html>User"+lName + " created.<br> VelviTo-Login: <font color=#ff0000>"+profile+" </font>");
            	}
	    	catch(SQLException exc)
	    	{
	    	messageLabel.setText("<html><font color=#ff0000>"+exc.getLocalizedMessage()+" </font>");
            	exc.printStackTrace();
	    	}

	}

    /**
     * Replaces whatever table was shown with the panel the helper builds for this table, then
     * brings the "tableQuerry" card to the front.
     */
    private void parseTable(String name){
	    tableQuerryPanel.removeAll();

	    JPanel panel = mySQL.getQuerryTableAsPanel( name);
	    tableQuerryPanel.add(panel);
	    tableQuerryPanel.validate();
	    CardLayout cl = (CardLayout)(stackPanel.getLayout());
	    cl.show(stackPanel,"tableQuerry");
	    }
     /**
      * Sends id_nr and every form field, including the displayed login, to the helper and stores
      * the returned login in profile.
      */
     private void editUser()
      {
	  System.out.println("InteractiveSuper.editUser()");
	  String lName = lNameTextField.getText() ;
    	  profile =  mySQL.editUser(id_nr,
						fNameTextField.getText(), lName ,pwTextField.getText(),
    						telefoneTextField.getText(), institutionTextField.getText(),
						matrikelTextField.getText(), emailTextField.getText(), profileTextField.getText());
	  messageLabel.setText("<html>User"+lName + " edited.");
      }
/**
 * Public, and its name is the string given to the confirmation window in the delete branch. The
 * table name is the label of the selected node.
 */
public void deleteTable() {
	String tableName = node + "";
	try {
		mySQL.deleteTable(tableName);
		 messageLabel.setText("<html>Table "+tableName+" was successfully deleted");
	    	} catch (SQLException exc) {
			messageLabel.setText
			("<html>Unable to delete user "+tableName+"<p>"+exc.getMessage() );
	    	}
	    // The root has no parent, so this check stops the root from being removed.
	    MutableTreeNode parent = (MutableTreeNode)(node.getParent());
         if (parent != null) {
             treeModel.removeNodeFromParent(node);
             return;
		 }

    	}

    /**
     * Each branch compares the event source with one button, then either shows a card or calls the
     * helper.
     */
    public void actionPerformed(ActionEvent e){

 if(e.getSource() == prepareNewTableButton)
    	{
        cl.show(stackPanel,"NewTable");
    	}
  else if(e.getSource() == createInterTableButton)
    	{
	// Creates a table named PROBE with the same six columns that the entry form lists; on success
	// it appears under the category.
	createTable("PROBE", "(id SMALLINT, name TINYTEXT, tablename TINYTEXT, status TINYTEXT, start DATETIME, stop DATETIME)");
	}
  else if(e.getSource() == editInterTableButton)
    	{
	CardLayout cl = (CardLayout)(stackPanel.getLayout());
	cl.show(stackPanel,"EntryTable");
	}
 else if(e.getSource() == newEntryButton)
    	{
	System.out.println("InteractiveSuper.actionPerformed() newEntryButton");
	String[] entries = new String[entryTextField.length];
	for(int i = 0; i < entries.length; i++)
	    entries[i] = entryTextField[i].getText();
	mySQL.editEntry("Interactives", entries);
	}
     else if(e.getSource() == showAllUserButton)
    	{
	    // Passing null for column and value asks querryToHtml for the whole users table; the HTML
	    // is shown in the "allUsers" card.
	    String string = mySQL.querryToHtml("users",null,null) ;
	    tableQuerryTextarea.setText(string);
	    tableQuerryTextarea.validate();
	    CardLayout cl = (CardLayout)(stackPanel.getLayout());
	    cl.show(stackPanel,"allUsers");
	}
	 else if(e.getSource() == prepareQuerryRowButton)
    	{
        cl.show(stackPanel,"RowQuerry");
    	}

	else if(e.getSource() == prepareNewUserButton)
	{
	    // Fills the form with sample values and sets the button text to "Create User", so the next
	    // press of that button goes to createNewUser instead of editUser.
	    editUserButton.setText("Create User");
            id_nr = "1";
            fNameTextField.setText("Fritz");
            lNameTextField.setText("Mustermann");
            telefoneTextField.setText("001");
    	    institutionTextField.setText("Uni-Paderborn");
	    matrikelTextField.setText("0");
            emailTextField.setText("Fritz.Musterman@mail.example");
	    profileTextField.setText("Mustermann" );
	    cl.show(stackPanel,"User");
    	}

     // A new if chain starts here instead of continuing with else; a source matched above matches
     // none of these tests, so nothing else runs for it.
     if(e.getSource() == callEditUserButton){
	 // Needs a tree selection: the node's label is looked up in the profile column of users.
	 // Columns 1 to 9 map to id, first name, last name, password, phone, institution, matrikel,
	 // email and login. With several matching rows, each overwrites the form and the last one
	 // stays.
	 if(node == null) return;
	 editUserButton.setText("Editing done");
        try
            {
	    	ResultSet rs = mySQL.querryUserTable("users","profile",node.toString());
	    	while(rs.next()){

		    try
                {
            	    id_nr = rs.getString(1);
            	    fNameTextField.setText(rs.getString(2));
            	    lNameTextField.setText(rs.getString(3));
            	    pwTextField.setText(rs.getString(4));
            	    telefoneTextField.setText(rs.getString(5));
            	    institutionTextField.setText(rs.getString(6));
            	    matrikelTextField.setText(rs.getString(7));
            	    emailTextField.setText(rs.getString(8));
            	    profileTextField.setText(rs.getString(9));

		    // column 4 holds the password and is not printed
		    for(int i = 1; i <= 8;i++)
			if(i != 4)
			    System.out.println(rs.getString(i));
		    }catch(ArrayIndexOutOfBoundsException e1)
                    {}
		}
	    } catch(SQLException ex)
		{
		ex.printStackTrace();
		}
	cl.show(stackPanel,"User");
    	}
	else if( e.getSource() == editUserButton ){
	    // The button text set by the two preparing branches decides between editing an existing
	    // row and creating a new user.
	    JButton button = (JButton) e.getSource() ;
	    if( button.getText().equals("Editing done"))
	  	 editUser();
	    else
	    	createNewUser();
	}
	else if(e.getSource() == newTableButton){
	  createTable();
	}
	else if(e.getSource() == fieldQuerryButton){
	    // Sends the three query fields to the helper and shows the HTML it returns.
	    String string = mySQL.querryToHtml(querryPanelTableTextField.getText(), querryPanelColumnTextField.getText(), querryPanelValueTextField.getText() );
    	    fieldQuerryTextarea.setText(string);
    	    fieldQuerryTextarea.validate();
	    }
      	else if(e.getSource() == tableQuerryButton)
        	{
		String string = mySQL.querryToHtml(querryPanelTableTextField.getText(), null,null) ;
	    	tableQuerryTextarea.setText(string);
	    	tableQuerryTextarea.validate();
        	}
     	 else if(e.getSource() == connectButton)
        	{
		connect();
        	}
       	else if(e.getSource() == deleteButton)
        	{
		// Three cases: no selection shows a warning, the users table shows a window whose OK
		// button is disabled, and any other node asks for confirmation before deleteTable.
		if(node == null){
			new MessageWindow("Delete User","<font color=#ff0000>Select a user and try again!",50, 50, 250, 200,this, null ).setVisible(true);

		} else if(node.toString().equals("users")){
		    	MessageWindow hw = new MessageWindow("Delete User","<font color=#ff0000>Table 'users' can not be deleted!",50, 50, 250, 200, this, null );
        		hw.okButton.setEnabled(false);
		}else
    			new MessageWindow("Delete User","Do you really want to delete the table?",50, 50, 250, 200,this, "deleteTable" ).setVisible(true);

        	}
    	else if(e.getSource() == helpButton)
        {
            try
            {
                // The help file is resolved relative to VelviTo.velvitoDocumentation; a
                // MalformedURLException is ignored, so nothing opens.
                XMLHelpExpert help = new  XMLHelpExpert();
                help.start(null, new URL(VelviTo.velvitoDocumentation,"MySQL.oHelp"));
                help.showListOfElements();
            }catch(MalformedURLException e1) {}
        } else if(e.getSource() == typeOfNewTable_Button){
	    System.out.println("typeOfNewTable_Button selected");
	    // Rebuilds the new-table rows for the chosen template; for "default" and "Users" the count
	    // field decides how many rows.
	    String type = typeComboBox.getSelectedItem().toString();
	    constructNewTablePanel_CenterPanel(type);


    }
    }
}
