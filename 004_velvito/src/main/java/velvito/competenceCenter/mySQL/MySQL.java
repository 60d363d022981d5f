package velvito.competenceCenter.mySQL;

import java.awt.Color;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class that connects to and communicates with the VelvitoServer MySQL database. Queries are in <b>sql</b> syntax, but the answer (<b>ResultSet</b>) is
 * converted to html entities for presentation in a <b>JEditorPane</b> or to <b>JPanel</b> with a grid of text fields,
 * which the user may change. The changed fields are compared with the query result in updateTable().
 */
public class MySQL {

	/**
	 * Null until getConnection succeeds, so isClosed and every query method throw a
	 * NullPointerException if called before it.
	 */
	private Connection con;
	/**
	 * Set only by querryToTable. Row 0 holds the column names, and updateTable depends on that
	 * layout.
	 */
	private JTextField[][] querryTable = null;
	private Vector querryVector = null;
	private String querryTableName = null;
	
	public MySQL () {
	}
	
	public  boolean isClosed() throws SQLException { 
	    return con.isClosed();	    		
	}

	
	/**
	 * connects to the mySQL DataBase
	 * @param url the jdbc url of the database
	 * @throws SQLException 
	 */
	public void getConnection(String url) throws SQLException {
		try {
			// A failure to load the driver is only printed. The connection is still attempted and
			// fails there if no driver is registered.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (ClassNotFoundException exc) {
			exc.printStackTrace();
		} catch (IllegalAccessException exc) {
			exc.printStackTrace();
		} catch (InstantiationException exc) {
			exc.printStackTrace();
		}
		// the url may hold credentials, so it is not logged
 		System.out.println("MySQL.getConnection()");
 		con = DriverManager.getConnection(url);

  	}

	/**
	 * @param name name of the entry to be created
	 * @param fields names and types of the fields
	 * @throws SQLException 
	 */
	public void createTable(String name, String fields) throws SQLException {
		Statement stmt = con.createStatement();
		stmt.executeUpdate("CREATE TABLE " + name + " " + fields);
 
	}
	/**
	 * @param profile name of the table of the user
	 * @param bookList location in the hierarchy
	 * @param toc location in the hierarchy
	 * @param chapter location in the hierarchy
	 * @param item location in the hierarchy
	 */
	public void updateUser (String profile, int lookAndFeel, int language, String bookList, String toc, String chapter, String item)  {
		try {
			// The profile table must have exactly eight columns in this order: start, end, look
			// and feel, language, book list, toc, chapter, item.
			PreparedStatement stmt = con.prepareStatement("INSERT INTO " + profile + " VALUES (?,?,?,?,?,?,?,?)");
			// Start and end get the same moment, written as Date.toString() text.
			stmt.setString(1, new Date().toString()); 		// start time
			stmt.setString(2, new Date().toString()); 		// end time
			stmt.setInt(3, lookAndFeel);
			stmt.setInt(4, language);
			stmt.setString(5, bookList);
			stmt.setString(6, toc);
			stmt.setString(7, chapter);
			stmt.setString(8, item);
			stmt.executeUpdate();
		} catch (SQLException exc) {
			exc.printStackTrace();
		}

	}
	
	/**
	 * @param profile	entry name
	 * @param selectedProfileEl all data, including the locations and the scores of this session
	 * @param close	disconnect from the database afterwards
	 */
	public void updateUser (String profile, Element selectedProfileEl, boolean close) {
		// Requires a "locations" child. Otherwise this is null and the getAttribute calls below
		// throw before the try block.
		Element selectedLocationsEl = (Element)selectedProfileEl.getElementsByTagName("locations").item(0);
		Element scoresEl = (Element)selectedProfileEl.getElementsByTagName("scores").item(0);
		String lookAndFeel 	= selectedProfileEl.getAttribute("lookAndFeelNr");
		String language 	= selectedProfileEl.getAttribute("language");
		String bookList 	= selectedLocationsEl.getAttribute("books");
		String toc 			= selectedLocationsEl.getAttribute("toc");
		String chapter 		= selectedLocationsEl.getAttribute("chapter");
		String item 		= selectedLocationsEl.getAttribute("item");
		
		try {
			// Nine columns: the same eight as the other overload, plus the scores element
			// serialized as XML text.
			PreparedStatement stmt = con.prepareStatement("INSERT INTO " + profile + " VALUES (?,?,?,?,?,?,?,?,?)");
			stmt.setString(1, selectedProfileEl.getAttribute("start")); 		// start time
			stmt.setString(2, selectedProfileEl.getAttribute("end")); 		// end time
			stmt.setString(3, lookAndFeel);
			stmt.setString(4, language);
			stmt.setString(5, bookList);
			stmt.setString(6, toc);
			stmt.setString(7, chapter);
			stmt.setString(8, item);
			stmt.setString(9, velvito.utilities.XMLUtilities.elementToString(scoresEl).toString());
			stmt.executeUpdate();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		if(close) {
			disConnect();
		}
	}

	/** 
	 * stores a message as a row of the given table
	 * @throws SQLException 
	 */
	public void storeMessage(String tableName , String type, String message, String console, String state, String email, boolean close) throws SQLException {
		// These are bound with setString, so the columns receive the four-letter text NULL, not an
		// SQL NULL.
		String fixedAt = "NULL";
		String by = "NULL";
		String comment = "NULL";
		// The first column is the auto-increment key. The bound order differs from the argument
		// order: console is stored last.
		PreparedStatement stmt = con.prepareStatement("INSERT INTO " + tableName + " VALUES (NULL,?,?,?,?,?,?,?,?)");
		stmt.setString(1, type);
		stmt.setString(2, message);
		stmt.setString(3, state);
		stmt.setString(4, email);
		stmt.setString(5, fixedAt);
		stmt.setString(6, by);
		stmt.setString(7, comment);
		stmt.setString(8, console);
		stmt.executeUpdate();
		if(close) {
			disConnect();
		}
	}

	/** 
	 * stores the feedbacks of a message in the given table
	 * @param tableName name of the table
	 * @param userName the name of the user
	 * @param messageEl the Element that represents the XML message 
	 * @throws SQLException 
	 */							
	public void updateQTI(String tableName ,String userName, Element messageEl, boolean close) throws SQLException {
		Statement stmt = con.createStatement();
		System.out.println("MySQL.updateQTI() stmt=" + stmt);
		System.out.println("MySQL.updateQTI() messageEl=" + messageEl.getTextContent());
		// store each feedback in a row of the table
		NodeList nsFb = messageEl.getElementsByTagName("feedback");
		// One row per feedback element, with the insert prepared anew each time. A message without
		// feedback inserts nothing.
		for(int j = 0; j < nsFb.getLength(); j++) {
			Element fbEl = (Element)nsFb.item(j);
			PreparedStatement insertStmt = con.prepareStatement("INSERT INTO " + tableName + " VALUES (NULL,?,?,?,?)"); 	// NULL is the autoIncrement key
			insertStmt.setString(1, userName);
			insertStmt.setString(2, fbEl.getAttribute("ident"));
			insertStmt.setString(3, fbEl.getAttribute("date"));
			insertStmt.setString(4, fbEl.getTextContent());	// the feedback's text, not the text node's "[#text: ...]"
			insertStmt.executeUpdate();
		}
		
		if(close) {
			disConnect();
		}
	}

	/** 
	 * compares the edited text fields with the query result and writes the changed rows by their key, the first field
	 */
	public void updateTable() {
		System.out.println("MySQL.updateTable() ");
		// Valid only after querryToTable. Row 0 is the header, so comparison starts at row 1.
		String[] names = (String[])querryVector.elementAt(0);
		for(int i = 1; i < querryTable.length; i++) {
			boolean equal = true;
			String[] ss = (String[])querryVector.elementAt(i);
			for(int j = 0; j < querryTable[i].length; j++) {
				// A null database value counts as equal to an empty text field.
				String s1 = ss[j] == null ? "" : ss[j];
				String s2 = querryTable[i][j].getText();
				if(!s1.equals(s2)) {
					equal = false;
					System.out.println("i=" + i + " j=" + j + " ss[i]=>" + s1 + "< querryTable[i][j]=>" + s2 + "<");
					System.out.println("unequal");
				}
			}
			if(!equal ) {
				System.out.println("do update row i");
				// Every column is set, the key included. The WHERE uses the original key ss[0], so
				// an edited key is written too. For names {id,name}: "UPDATE t SET id=?, name=?
				// WHERE id=?", with parameter 3 = ss[0].
				String set = names[0] + "=?";
				for(int j = 1; j < names.length; j++) {
					set += ", " + names[j] + "=?";
				}
				try {
					PreparedStatement stmt = con.prepareStatement("UPDATE " + querryTableName + " SET " + set + " WHERE " + names[0] + "=?");
					for(int j = 0; j < names.length; j++) {
						stmt.setString(j + 1, querryTable[i][j].getText());
					}
					stmt.setString(names.length + 1, ss[0]);
					stmt.executeUpdate();
				} catch (SQLException exc) {
					exc.printStackTrace();
				}
			}
		}
		
	}

	
	/**
	 * adds a new user to the mySQl "users" Table.
	 * 
	 * first tries the profile as given.
	 * if that profile exists, the profile is extended like profile + append
	 * until it is unique.
	 * @param profile 	Key for the user
	 * @return			profile. The actually created profile, extended if a profile with that name existed
	 * @throws SQLException 
	 */
	public String createNewUser (String fName, String lName, String pw, String telefone, String institution, String matrikel, String email, String profile) throws SQLException {
		// get max member_id to obtain a new one for the new user
		int member_id = 0;
		// On an empty table MAX returns NULL, getInt yields 0, and the first member_id is 1.
		ResultSet rs  = con.createStatement().executeQuery("SELECT MAX(member_id) FROM users");
		rs.next();
		member_id = rs.getInt(1) + 1;
		// get max number of users with that same profile
		int append = -1;		// appendix to the given profile. ""(Base case)+1+2+...
		int exists = 0;
		String profileOri = profile;
		PreparedStatement countStmt = con.prepareStatement("SELECT COUNT(*) FROM users WHERE profile=?");
		do {
			append++;
			if(append > 0) {
				profile = profileOri + append;
			}
			countStmt.setString(1, profile);
			rs = countStmt.executeQuery();
			rs.next();
			exists = rs.getInt(1);
			System.out.println("Profile " + profile + " exists with " + exists + " NRs");
		} while (exists > 0);
		// create new user in mySQL
		try {
			PreparedStatement insertStmt = con.prepareStatement("INSERT INTO users VALUES (?,?,?,?,?,?,?,?,?)");
			insertStmt.setInt(1, member_id);
			insertStmt.setString(2, fName);
			insertStmt.setString(3, lName);
			insertStmt.setString(4, pw);
			insertStmt.setString(5, telefone);
			insertStmt.setString(6, institution);
			insertStmt.setString(7, matrikel);
			insertStmt.setString(8, email);
			insertStmt.setString(9, profile);
			insertStmt.executeUpdate();
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
		
		return profile;
		
	}

	/**
	 * deletes the table tableName from the mysql - Db
	 * @param tableName name of the table
	 * @throws SQLException 
	 */
	public void deleteTable (String tableName) throws SQLException {
		con.createStatement().executeUpdate("DROP TABLE IF EXISTS " + tableName);
	}


	/**
	 * deletes the a profile - user from the mysql - Db
	 * @param profile key of the user
	 * @throws SQLException 
	 */
	public void deleteUser (String profile) throws SQLException {
		PreparedStatement stmt = con.prepareStatement("DELETE FROM users WHERE profile =?");
		stmt.setString(1, profile);
		stmt.executeUpdate();
	}


	/**
	 * replaces the entry of a user in the mySQl "users" Table
	 * @param profile key of the user
	 */
	public String editUser (String member_id, String fName, String lName, String pw, String telefone, String institution, String matrikel, String email, String profile)  {
		// Delete and insert run in one transaction, so a failed insert rolls back the delete. The
		// caller's auto-commit mode is restored in finally.
		boolean autoCommit = true;
		try {
			autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			// Rows are matched by profile, so this can change member_id and the other fields but
			// not the profile itself.
			PreparedStatement deleteStmt = con.prepareStatement("DELETE FROM users WHERE profile =?");
			deleteStmt.setString(1, profile);
			deleteStmt.executeUpdate();
			PreparedStatement insertStmt = con.prepareStatement("INSERT INTO users VALUES (?,?,?,?,?,?,?,?,?)");
			insertStmt.setString(1, member_id);
			insertStmt.setString(2, fName);
			insertStmt.setString(3, lName);
			insertStmt.setString(4, pw);
			insertStmt.setString(5, telefone);
			insertStmt.setString(6, institution);
			insertStmt.setString(7, matrikel);
			insertStmt.setString(8, email);
			insertStmt.setString(9, profile);
			insertStmt.executeUpdate();
			con.commit();
		} catch (SQLException exc) {
			exc.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				con.setAutoCommit(autoCommit);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return profile;
		
	}
	

/**
 * creates a new entry in the table tableName
 * @param tableName
 * @param entries
 */
	public void editEntry (String tableName, String[] entries) {
		// Builds the value list: for {"a","b"} the loop gives " VALUES ('a','b','", trimming two
		// chars gives " VALUES ('a','b'", and ")" closes it. With no entries the result is "
		// VALUES)", which fails and is printed.
		String values = " VALUES ('";
		for(int i = 0; i < entries.length; i++) {
			values += entries[i] + "','";
		}
		values = values.substring(0, values.length() - 2);
		values += ")";
		try {
			con.createStatement().executeUpdate("INSERT INTO  " + tableName + values);
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
	}
	
	public ResultSet showListOfTables() throws SQLException {
		ResultSet rs = con.createStatement().executeQuery("SHOW TABLES");
		return rs;
	}
	
	public ResultSet describeTable(String table) throws SQLException {
		ResultSet rs = con.createStatement().executeQuery("DESCRIBE " + table);
		return rs;		
	}
	
	public ResultSet querryUserTable(String table, String field, String value) {
		ResultSet rs = null;
		try {
			String query = "SELECT * FROM " + table + " WHERE " + field + "=?";
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, value);
			rs = stmt.executeQuery();
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
		return rs;		
	}

	public ResultSet querryUserTable(String table) throws SQLException {
		ResultSet rs = con.createStatement().executeQuery("SELECT * FROM " + table);
		return rs;		
	}
	
	public void disConnect() {
		if(con != null) {
			try {
				con.close();
				System.out.println("disconnecting mySQL DataBase");
			} catch (SQLException exc) {
				exc.printStackTrace();
			}
		}
	}
	/**
	 * @return the number of entries with the profile+password in the table, -1 on error
	 */
	public int UserWithPasswordExists(String table, String profile, String pw) {
		try {
			PreparedStatement stmt = con.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE profile=? AND pw=?");
			stmt.setString(1, profile);
			stmt.setString(2, pw);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int exists = rs.getInt(1);
			return exists;
		} catch (SQLException exc) {
			exc.printStackTrace();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * @return the number of entries in the table whose field has the value, -1 on error
	 */
	public int fieldWithValueExists(String table, String field, String value) {
		try {
			PreparedStatement stmt = con.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE " + field + "=?");
			stmt.setString(1, value);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			int exists = rs.getInt(1);
			System.out.println("in Table '" + table + "': Field '" + field + "' with value '" + value + "' exists " + exists + " times");
			return exists;
		} catch (SQLException exc) {
			exc.printStackTrace();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return -1;
	}
	
	public JPanel getQuerryTableAsPanel(String tableName) {
		querryToTable(tableName, null, null);
		// Row 0 is the header row, which is always added, so m is at least 1 even for an empty
		// table.
		int m = querryTable.length;
		int n = querryTable[0].length;
		JPanel panel = new JPanel(new GridLayout(m, n));
		for(int i = 0; i < m; i++) {
			for(int j = 0; j < n; j++) {
				panel.add(querryTable[i][j]);
			}
		}
		panel.validate();
		return panel;
	}
	/**
	 * @param tableName names of the table in the Db
	 * @param fieldName fieldName with key values
	 * @param valueName key value
	 * @return a string with the html encoded string the shows the result of the querry 
	 */
	public String querryToHtml(String tableName, String fieldName, String valueName) {
		String string = "<html><table  width=\"99%\" border=\"1\" cellspacing=\"1\" cellpadding=\"4\" bordercolor=\"#808080\"><tr>";
		int nrFields = 0;
		try {
			// The first column of DESCRIBE is the field name. nrFields sets how many columns are
			// read from each row.
			ResultSet rs = describeTable(tableName);
			while(rs.next()) {
				nrFields++;
				string += "<td >" + rs.getString(1) + "</td>";
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		try {
			ResultSet rs;
			if(fieldName == null) {
				rs = querryUserTable(tableName);
				System.out.println("***** tableName=" + tableName);
			} else {
				rs = querryUserTable(tableName, fieldName, valueName);
			}
			string += "</tr><tr>";
			while(rs.next()) {
				// A column that fails to read ends that row early, but the row is still closed and
				// the next one is read.
				try {
					for(int j = 1; j <= nrFields; j++) {
					string += "<td >" + rs.getString(j)+ "</td>";
					}
				} catch (Exception exc) {
				}
				string += "</tr><tr>";
			}
			string += "</tr></table>";
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
		return string;
	}
	/**
	 * fills querryVector with all rows and querryTable with text fields for them.
	 * querryVector.elementAt(0) is the row with the field names
	 * @param tableName names of the table in the Db
	 * @param fieldName fieldName with key values
	 * @param valueName key value
	 */
	public void querryToTable(String tableName, String fieldName, String valueName) {
		int nrFields = 0;
		querryVector = new Vector();
		querryTableName = tableName;
		// make results table
		String[] row = null;		// for first row with headers of the table 
		try {
			// DESCRIBE runs twice: first to count columns and size the header array, then to fill
			// it.
			ResultSet rs = describeTable(tableName);
			while(rs.next()) {
				nrFields++;
			}
			row = new String[nrFields];
			nrFields = 0;
			rs = describeTable(tableName);
			while(rs.next()) {
				row[nrFields] = rs.getString(1);
				nrFields++;
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		querryVector.add(row);			//   the first row of the table
		// A new array per row is needed because the Vector keeps the reference. Reusing one array
		// would make every stored row show the last values.
		row = new String[nrFields];
		// one more Querry Row for each found value
		try {
			ResultSet rs;
			if(fieldName == null) {
				rs = querryUserTable(tableName);
				System.out.println("***** tableName=" + tableName);
			} else {
				rs = querryUserTable(tableName, fieldName, valueName);
			}
			while(rs.next()) {
				try {
					for(int j = 1; j <= nrFields; j++) {
						String s = rs.getString(j);
						row[j - 1 ] = s;			// j - 1 because the rows start from 0 
					}
				} catch (Exception exc) {
				}
				querryVector.add(row); 
				row = new String[nrFields];
			}
		} catch (SQLException exc) {
			exc.printStackTrace();
		}
		// into a table for editing.
		// first dimension is row
		// second dimension is field
		int nrRows = querryVector.size();
		querryTable = new JTextField[nrRows][nrFields];
		for(int i = 0; i < nrRows; i++) {
			String[] ss = (String[])querryVector.elementAt(i);
			for(int j = 0; j < nrFields; j++) {
				querryTable[i][j] = new JTextField(ss[j]);
				if(i == 0) {
					// Row 0 holds the column names and stays read-only. updateTable skips it.
					querryTable[i][j].setEditable(false);			// first line is not editable
					querryTable[i][j].setForeground(Color.red);
				} 
			}
		}
	}
}
