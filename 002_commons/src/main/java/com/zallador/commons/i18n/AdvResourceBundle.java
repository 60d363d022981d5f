package com.zallador.commons.i18n;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class extends the ResourceBundle functionality.
 * A dotted base name is split into its package tokens and its last token (the resource name).
 * The resource is then searched under the plain resource name and under every package prefix
 * of the base name. All bundles found are combined into one AdvResourceBundle; on lookups
 * the bundle found last (the most specific one) wins.<br><br>
 *
 * Common issues : What to do if a resource bundle can't be found<br><br>
 * Checklist:<br>
 * <table border="1">
 * 	<tr><td> * -> the Language</td></tr>
 * 	<tr><td> * -> the Country</td></tr>
 * 	<tr><td> * -> the Variant</td></tr>
 * 	<tr><td> * -> the path, lib, CLASSPATH</td></tr>
 * 	<tr><td> * -> the path of the resource bundle</td></tr>
 * </table>
 */
public class AdvResourceBundle extends ResourceBundle
{
    /**
     * Shared by every caller and only ever added to. No entry is removed, so a bundle built once
     * is returned for the same key for the rest of the run.
     */
    private static Hashtable bundleCache = new Hashtable();
    private static char SEP = '_';
    private static String PKGSEP = ".";
    private static String RESNAME = "messages";
    private ResourceBundle[] innerBundles = null;
    private Locale innerLocale = null;
    private ClassLoader loader = null;
    private String baseName = null;
    
    /**
     * Creates an empty bundle without any inner bundles.
     */
    public AdvResourceBundle()
    {
    }
    
    /**
     * Keeps the name and loader the bundle was built from. The locale is set separately through
     * setInnerLocale.
     */
    private AdvResourceBundle(ResourceBundle [] inner_bundles, String baseName, ClassLoader loader)
    {
        this(inner_bundles);
        this.baseName = baseName;
        this.loader = loader;
    }
    
    /**
     * The bundles stay in the order they were found, with index 0 the least specific.
     * handleGetObject depends on this order.
     */
    private AdvResourceBundle(ResourceBundle[] bundles)
    {
        innerBundles = bundles;
    }
    
    private void setInnerLocale(Locale locale)
    {
        innerLocale = locale;
    }
    
    /**
     * This method calls the getAdvBundle(Class clazz, Locale, ClassLoader) method with the default locale and the
     * class loader of the passed in class.
     * If no appropriate resource bundle was found, an empty AdvResourceBundle is returned.
     *  
     * @param clazz a reference to the class for whose name the appropriate resource name is created. The returned AdvResourceBundle instance is not 
     * 				initialized with this class!!! The class is only used for the determination of the resource bundle name.
     * @return a new AdvResourceBundle instance initialized with the determined name, or an empty AdvResourceBundle if 
     * 		   no appropriate resource bundle could be found.
     */
    public static final AdvResourceBundle getAdvBundleWithNoExceptions(Class clazz)
    {
		// Only MissingResourceException is turned into an empty bundle. Any other failure still
		// propagates.
		try
		{
		    return getAdvBundle(clazz, Locale.getDefault(), clazz.getClassLoader());
		}
		catch(MissingResourceException mre)
		{
		    // The empty bundle is not cached. It has no inner bundles and a null locale, so
		    // getString throws MissingResourceException for every key while getKeyString returns
		    // the key.
		    return new AdvResourceBundle();
		}
    }
    
    /**
     * This method calls the getAdvBundle(String, Locale, ClassLoader) method with the default locale.
     * If no appropriate resource bundle was found, an empty AdvResourceBundle is returned.
     * @param bundleName see the documentation of the ResourceBundle.getBundle(String, Locale, ClassLoader) method.
     * @param loader the class loader to get the resources from.
     * @return a new AdvResourceBundle instance initialized with the determined name, or an empty AdvResourceBundle if 
     * 		   no appropriate resource bundle could be found.
     */
    public static final AdvResourceBundle getAdvBundleWithNoExceptions(String bundleName, ClassLoader loader)
    {
	try
	{
	    return getAdvBundle(bundleName, Locale.getDefault(), loader);
	}
	catch(MissingResourceException mre)
	{
	    // Same fallback as above: a fresh, uncached empty bundle.
	    return new AdvResourceBundle();
	}
    }
    
    /**
     * This method calls the getAdvBundle(Class clazz, Locale, ClassLoader) method.
     * If no appropriate resource bundle was found, an empty AdvResourceBundle is returned.
     *  
     * @param clazz a reference to the class for whose name the appropriate resource name is created. The returned AdvResourceBundle instance is not 
     * 				initialized with this class!!! The class is only used for the determination of the resource bundle name.
     * @param locale locale to use.
     * @param loader the class loader to get the resources from.
     * @return a new AdvResourceBundle instance initialized with the determined name, or an empty AdvResourceBundle if 
     * 		   no appropriate resource bundle could be found.
     */
    public static final AdvResourceBundle getAdvBundleWithNoExceptions(Class clazz, Locale locale, ClassLoader loader)
    {
        try
        {
    	   return getAdvBundle(clazz, locale, loader);
        }
        catch(MissingResourceException mre)
        {
           return new AdvResourceBundle();
        }
    }
    
    /**
     * This method calls the getAdvBundle(String, Locale, ClassLoader) method.
     * If no appropriate resource bundle was found, an empty AdvResourceBundle is returned.
     * @param bundleName see the documentation of the ResourceBundle.getBundle(String, Locale, ClassLoader) method.
     * @param locale locale to use.
     * @param loader the class loader to get the resources from.
     * @return a new AdvResourceBundle instance initialized with the determined name, or an empty AdvResourceBundle if 
     * 		   no appropriate resource bundle could be found.
     */
    public static final AdvResourceBundle getAdvBundleWithNoExceptions(String bundleName, Locale locale, ClassLoader loader)
    {
        try
        {
    	   return getAdvBundle(bundleName, locale, loader);
        }
        catch(MissingResourceException mre)
        {
           return new AdvResourceBundle();
        }
    }
    
    /**
     * This method calls the getAdvBundle(Class clazz, Locale, ClassLoader) method with the default locale and the
     * class loader of the passed in class.
     * @param clazz a reference to the class for whose name the appropriate resource name is created. The returned AdvResourceBundle instance is not 
     * 			  initialized with this class!!! The class is only used for the determination of the resource bundle name.
     * @return a new AdvResourceBundle instance initialized with the determined name.
     * @exception MissingResourceException if a resource was not found.
     */    
    public static final AdvResourceBundle getAdvBundle(Class clazz)
    {
        // The default locale is read on each call, so after Locale.setDefault a different cache
        // entry is used. clazz must have a non-null class loader, because the loader is
        // dereferenced when the cache key is built.
        return getAdvBundle(clazz, Locale.getDefault(), clazz.getClassLoader());
    }
    
    /**
     * This method calls the getAdvBundle(Class clazz, Locale, ClassLoader) method with the class loader of the passed in class.
     * @param clazz a reference to the class for whose name the appropriate resource name is created. The returned AdvResourceBundle instance is not 
     * 			  initialized with this class!!! The class is only used for the determination of the resource bundle name.
     * @param locale locale to use.
     * @return a new AdvResourceBundle instance initialized with the determined name.
     * @exception MissingResourceException if a resource was not found.
     */
    public static final AdvResourceBundle getAdvBundle(Class clazz, Locale locale)
    {
        return getAdvBundle(clazz, locale, clazz.getClassLoader());
    }
    
    /**
     * This method calls the getAdvBundle(Class clazz, Locale, ClassLoader) method with the default locale.
     *  
     * @param clazz a reference to the class for whose name the appropriate resource name is created. The returned AdvResourceBundle instance is not 
     * 				initialized with this class!!! The class is only used for the determination of the resource bundle name.
     * @param loader the class loader to get the resources from. Must not be null.
     * @return a new AdvResourceBundle instance initialized with the determined name.
     * @exception MissingResourceException if a resource was not found.
     */
    public static final AdvResourceBundle getAdvBundle(Class clazz, ClassLoader loader)
    {
        return getAdvBundle(clazz, Locale.getDefault(), loader);
    }
    
    /**
     * This method calls the getAdvBundle(String, Locale, ClassLoader) method with the default locale and
     * the AdvResourceBundle class loader.
     * @param baseName the name of the resource file that was extended with "_" + language + suffix.
     * @return a new AdvResourceBundle instance initialized with the corresponding resource bundles.
     * @exception MissingResourceException if a resource was not found.
     */
    public static final AdvResourceBundle getAdvBundle(String baseName)
    {
        Locale locale = Locale.getDefault();
        // The loader of this class is used, not the caller's. Resources visible only to the
        // caller's loader are not found here.
        Class c = AdvResourceBundle.class;
        
        return getAdvBundle(baseName, locale, c.getClassLoader());
    }
    
    /**
     * This method calls the getAdvBundle(String, Locale, ClassLoader) method with the default classloader. It's the AdvResourceBundle class loader.
     * @param baseName the name of the resource file that was extended with "_" + language + suffix.
     * @param locale the locale that must be used for all accessed bundles.
     * @return a new AdvResourceBundle instance initialized with the corresponding resource bundles.
     * @exception MissingResourceException if a resource was not found.
     */
    public static final AdvResourceBundle getAdvBundle(String baseName, Locale locale)
    {
        Class c = AdvResourceBundle.class;
        
        return getAdvBundle(baseName, locale, c.getClassLoader());
    }
    
    /**
     * This method calls the getAdvBundle(String, Locale, ClassLoader) method with the default Locale.
     * @param baseName the name of the resource file that was extended with "_" + language + suffix.
     * @param loader class loader to retieve the underlying resources, must not be null.
     * @return a new AdvResourceBundle instance initialized with the corresponding resource bundles.
     * @exception MissingResourceException if a resource was not found.
     */
    public static final AdvResourceBundle getAdvBundle(String baseName, ClassLoader loader)
    {
        return getAdvBundle(baseName, Locale.getDefault(), loader);
    }
    
    /**
     * This method returns the AdvResourceBundle instance for the passed in class.
     * 
     * @param clazz If the {@link java.util.ResourceBundle ResourceBundle} class is assignable from the passed in class
     * 				(e.g. the class is ResourceBundle or a subclass of it) then the class name is used as base name.
     * 				Otherwise the resource is searched by the package name of the class, postfixed with ".messages".
     * 				If the class has no package, then "messages" is used as base name.
     * 
     * @param locale the locale that must be used for all accessed bundles.
     * @param loader the class loader to get the resources from. Must not be null.
     * @return the according bundle.
     * @exception MissingResourceException if a resource was not found.
     */    
    public static final AdvResourceBundle getAdvBundle(Class clazz, Locale locale, ClassLoader loader)
    {
        Class c = ResourceBundle.class;
        
        // Bundle classes are looked up under their own full name. For example,
        // com.zallador.app.Labels makes "Labels" the resource name, searched below "com",
        // "com.zallador" and "com.zallador.app".
        if(c.isAssignableFrom(clazz))
    		return getAdvBundle(clazz.getName(), locale, loader);
        
 		// Example: class com.zallador.app.Foo gives "com.zallador.app.messages". Then "messages",
 		// "com.messages", "com.zallador.messages" and "com.zallador.app.messages" are all
 		// searched.
 		String bundle_name = "";
 		Package pkg = clazz.getPackage();
 		if(pkg != null)
 	 	   bundle_name = pkg.getName() + PKGSEP + RESNAME;
        else
    	   bundle_name = RESNAME;
 		
        return getAdvBundle(bundle_name, locale, loader);
    }
    
    /**
     * This method returns the AdvResourceBundle instance. Instances are cached.
     * @param baseName the name of the resource file that was extended with "_" + language + suffix.
     * <br>
     * If the base name consists of more than one '.' separated token, the last token is taken as resource name.
     * The resource name is searched on its own and then below every package prefix of the base name.
     * <br><br>
     * Example: com.zallador.messages<br>
     * 'messages', 'com.messages' and 'com.zallador.messages' are searched; all bundles found are used.
     * @param locale the locale that must be used for all accessed bundles.
     * @param loader the class loader to get the resources from. Must not be null.
     * @return the according bundle.<br><br>
     * @exception MissingResourceException if a resource was not found.
     */
    public static final AdvResourceBundle getAdvBundle(String baseName, Locale locale, ClassLoader loader)
    {
        // The base name, the locale's display name and the loader's class name are joined with
        // '_'. Example: "com.zallador.messages" with Locale.GERMANY gives
        // "com.zallador.messages_German (Germany)_" plus the loader class name, when the display
        // language is English. A null locale or loader ends in NullPointerException here.
        String bundle_key = baseName + SEP + locale.getDisplayName() + SEP + loader.getClass().getName();
        AdvResourceBundle result = (AdvResourceBundle) bundleCache.get(bundle_key);
        Locale inner_locale = locale;
        ResourceBundle[] inner_bundles = null;
        
        if(result == null)
        {
            StringTokenizer st = new StringTokenizer(baseName, PKGSEP);
            int n_tokens = st.countTokens();
            ResourceBundle actBundle = null;
            
            // A single-token name such as "messages" goes straight to ResourceBundle.getBundle,
            // and its MissingResourceException propagates. Only names with several tokens collect
            // partial results.
            if(n_tokens != 1)
            {
	            // Keeps only the last token, so "com.zallador.messages" gives "messages".
	            String res_name = st.nextToken();
	            while (st.hasMoreElements())
	                res_name = st.nextToken();
	
	            // A fresh tokenizer is needed because the first one has been used up.
	            st = new StringTokenizer(baseName, PKGSEP);
	            Vector foundBundles = new Vector(st.countTokens());
	            
	            try
	            {
	                // The plain resource name is tried first, so it lands at index 0, the least
	                // specific place. A missing one is not an error.
	                actBundle = ResourceBundle.getBundle(res_name, locale, loader);
	                foundBundles.add(actBundle);
	            }
	            catch(MissingResourceException mre) 
	            {
	                actBundle = null;
	            }
	            	
	            // actBaseName grows by one token and a dot each pass: "com.", then
	            // "com.zallador.". So "com.messages" and then "com.zallador.messages" are tried,
	            // in that order.
	            String actBaseName = "";
	            while(st.hasMoreTokens()) 
	            {
	                String actTok = st.nextToken();
	                actBaseName = actBaseName + actTok + PKGSEP;
	                // Every token equal to the resource name is skipped, not only the last one.
	                // For "messages.x.messages" the name "messages.messages" is never tried.
	                if(actTok.equals(res_name) == false)
	                {
	                    try
	                    {
	                        actBundle = ResourceBundle.getBundle(actBaseName + res_name, locale, loader);
	                    }
	                    catch(MissingResourceException mre) 
	                    {
	                        actBundle = null;
	                    }
	                        
	                    if(actBundle != null)
	                        foundBundles.add(actBundle);
	                }
	            }
	            
	            //if there is no resource bundle found for the passed in baseName this exception has to be thrown
	            if(foundBundles.isEmpty() == true)
	            {
			        // The exception reports this class and the full base name, not the resource
			        // name.
			        String s = "Resource \"" + baseName + "\" not found";
			        Class c = AdvResourceBundle.class;
			        
	            	throw new MissingResourceException(s, c.getName(), baseName); 
	            }
	            
	            inner_locale = ((ResourceBundle) foundBundles.lastElement()).getLocale();
	            inner_bundles = new ResourceBundle[foundBundles.size()];
	            inner_bundles = (ResourceBundle[]) foundBundles.toArray(inner_bundles);
            }
            else
            {
                // Unlike the loop above, a missing bundle throws straight out of this method.
                actBundle = ResourceBundle.getBundle(baseName, locale, loader);
                inner_bundles = new ResourceBundle[1];
                inner_bundles[0] = actBundle;
            }
            
           	result = new AdvResourceBundle(inner_bundles, baseName, loader);
            // getLocale reports the requested locale, not the locale of the bundle actually
            // loaded.
            result.setInnerLocale(locale);
            bundleCache.put(bundle_key, result);
        }

        return result;
    }
    
    /**
     * Returns the keys of all attached bundles, from the first to the last bundle, each key only once.
     * If no bundles are defined then an empty Enumeration is returned.
     * @return an Enumeration instance that contains all Strings that are keys of a value within one of the attached bundles. 
     */
    public Enumeration getKeys()
    {
        if(innerBundles == null)
            return new Vector().elements();
        
        Vector result = new Vector();
        for(int i = 0; i < innerBundles.length; ++i)
        {
            ResourceBundle act_bundle = innerBundles[i];
            Enumeration keys = act_bundle.getKeys();
            while(keys.hasMoreElements())
            {
                String act_key = (String) keys.nextElement();
                // Vector.contains scans linearly, so collecting the keys costs about the square of
                // their number. A duplicate key keeps the position of its first bundle.
                if(result.contains(act_key) == false)
                    result.add(act_key);
            }
        }
        
        return result.elements();
    }
    
    /**
     * Null for a bundle made by the public constructor.
     */
    public Locale getLocale()
    {
        return innerLocale;
    }
    
    /**
     * This method returns the string with the given key, formatted with the passed in parameters.
     * The placeholders for the different message arguments 
     * must suffice the {@link java.text.MessageFormat} definitions.
     * @param key the key string is retrieved with this.
     * @param params the Object array. Contains all the substitutions
     *        for the placeholders available in the message.
     * @return a localized string.
     */
    public String getString(String key, Object[] params)
    {
        // getString throws MissingResourceException for an unknown key and ClassCastException for
        // a value that is not a String. The text is a MessageFormat pattern, so a literal
        // apostrophe must be written twice.
        MessageFormat mf = new MessageFormat(this.getString(key), innerLocale);
        
        return mf.format(params);
    }
    
    protected Object handleGetObject(String key)
    {
    	// Returning null makes ResourceBundle.getObject throw MissingResourceException for the
    	// key.
    	if(innerBundles == null)
            return null;
        
        // the last bundle found is the most specific one, so it is searched first
        int i = innerBundles.length - 1;
        while(i >= 0)
        {
            try
            {
    	        // A bundle lacking the key throws, the exception is dropped, and the next, less
    	        // specific bundle is tried. Each inner getObject also searches that bundle's own
    	        // parent chain.
    	        return innerBundles[i].getObject(key);
            }
            catch(MissingResourceException e) {}
            
        	--i;
        }

        return null;
    }
    
    /**
     * This is a special getString version that returns the key itself as the message
     * if no value could be found for it.
     * @param key same as in the getString(String)
     * @param args message arguments as described in the getString(String, Object[])
     * @return localized message or the key itself
     */
    public String getKeyString(String key, Object[] args)
    {
        try
        {
            // Only a missing key falls back to the key, and the arguments are then not applied. A
            // malformed pattern or a non-String value still throws.
            return this.getString(key, args);
        }
        catch(MissingResourceException mre)
        {
            return key;
        }
    }
    
    /**
     * This is a special getString version that returns the key itself as the message
     * if no value could be found for it.
     * @param key same as in the getString(String)
     * @return localized message or the key itself
     */
    public String getKeyString(String key)
    {
        try
        {
            return this.getString(key);
        }
        catch(MissingResourceException mre)
        {
            return key;
        }
    }
}
