package velvito.competenceCenter.ldap;

import java.util.Date;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

public class HandleUser implements LII {
	private static DirContext context = null;

	/**
	 * Creates a new user in the LDAP below the given organisational unit.
	 * <br>
	 * The created user has:<br>
	 * cn=username<br>
	 * objectclass=top<br>
	 * ou=ou<br>
	 * mail=mail<br>
	 * userPassword=password<br>
	 * description=created &lt;current date&gt;<br>
	 * 
	 * @param usersOrgUnit
	 * @param userName
	 * @param newUserPassword
	 * @param newUserMail
	 * @throws NamingException
	 */
	public static void createUser(String usersOrgUnit, String userName,
			String newUserPassword, String newUserMail) throws NamingException {
		DirContext context = null;
		System.out.println("#### Locate the context as home for the new user ######");
		context = createContext(usersOrgUnit, securityPRINCIPAL, securityCREDENTIALS);

		System.out.println("##### Create a new sub-context for the new user #######");
		// set your attributes
		Attributes attrs = new BasicAttributes(true);
		attrs.put("objectclass", "top");
		attrs.put("ou", usersOrgUnit);
		attrs.put("mail", newUserMail);
		attrs.put("userPassword", newUserPassword); 
		attrs.put("description", "created " + new Date());

		// creates new sub-context
		context.createSubcontext("cn=" + userName, attrs);

		System.out.println("############### Closing the context ###################");

		context.close();
	}

	/**
	 * Adds a start session description to the LDAP.
	 * 
	 * @param usersOrgUnit
	 * @param userName
	 * @throws NamingException
	 */
	public static void startSession(String usersOrgUnit, String userName) throws NamingException {
		context = createContext(usersOrgUnit, securityPRINCIPAL, securityCREDENTIALS);
		addAttributes(userName, new String[][] { {
				"description", "strt: " + new Date() } });
		context.close();
	}

	/**
	 * Adds a end session description and the given attributes to the LDAP.
	 * 
	 * @param usersOrgUnit
	 * @param userName
	 * @param args
	 *            further attributes to add, as {{name, value}, ...}
	 * @throws NamingException
	 */
	public static void stopSession(String usersOrgUnit, String userName,
			String[][] args) throws NamingException {
		context = createContext(usersOrgUnit, securityPRINCIPAL, securityCREDENTIALS);
		addAttributes(userName, new String[][] { {
				"description", "stop: " + new Date() } });
		addAttributes(userName, args);
		context.close();
	}

	/**
	 * Creates a context with ou as OrganisationalUnit.
	 * 
	 * @param ou
	 * @param securityPRINCIPAL
	 *            User defined, such as: cn=name, ou=organisation, ...
	 * @param securityCREDENTIALS
	 *            User defined.
	 * @return DirContext
	 * @throws NamingException
	 */
	private static DirContext createContext(String ou,
			String securityPRINCIPAL, String securityCREDENTIALS)
			throws NamingException {
		String providerURL = ldapServerURI + "ou=" + ou + ","
				+ rootNamingContext;
		
		Hashtable environment = new Hashtable(11);

		// using the sun ldap
		environment.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.sun.jndi.ldap.LdapCtxFactory");

		// URL to the LDAP
		environment.put(Context.PROVIDER_URL, providerURL);

		// set authentication mode to simple
		environment.put(Context.SECURITY_AUTHENTICATION, "simple");
		environment.put("java.naming.security.principal", securityPRINCIPAL);
		environment.put("java.naming.security.credentials", securityCREDENTIALS);

		return new InitialDirContext(environment);
	}

	/**
	 * adds the given attributes to the entry cn
	 * 
	 * @param cn
	 * @param args
	 *            a String-Array like this: {{"description", "created now"},
	 *            {"Argument-2", "Value"},...}
	 */
	private static void addAttributes(String cn, String[][] args)
			throws NamingException {

		System.out.println("******* adding attributes to cn=" + cn + " ********** ");

		ModificationItem[] mods = new ModificationItem[args.length];

		for (int i = 0; i < args.length; i++)
			mods[i] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
					new BasicAttribute(args[i][0], args[i][1]));

		context.modifyAttributes("cn=" + cn, mods);
	}

	/**
	 * prints all attributes of a user
	 * 
	 * @param cn
	 * @throws NamingException
	 */
	private static void getAllAttributes(String cn) throws NamingException {
		System.out.println("*******Attributes of cn=" + cn + " ********** ");

		Attributes attributes = context.getAttributes("cn=" + cn);
		NamingEnumeration nE = attributes.getAll();
		while (nE.hasMore())
			System.out.println("* " + nE.next());
	}

}
