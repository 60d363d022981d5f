package unnamed;

import java.util.Hashtable;

/**
 * Defines classes from byte arrays that were registered with addClass.
 */
public class ByteClassLoader extends ClassLoader {

    public Hashtable storedClasses;
    public ClassLoader parentLoader;



    public ByteClassLoader()
    {
        storedClasses = new Hashtable();
    }




    public ByteClassLoader(ClassLoader loader)
    {
        parentLoader = loader;
        storedClasses = new Hashtable();
    }



    /**
     * Lookup order is already loaded, parent loader, system classes, then stored bytes. Stored
     * bytes never replace a class the others can find.
     */
    public Class loadClass(String className, boolean resolveIt) throws ClassNotFoundException
    {
        Class cls;

        if ((cls = findLoadedClass(className)) != null)
        {
            if (resolveIt)
                resolveClass(cls);
            return cls;
        }

        // Without a parent loader this step is skipped and the system classes are tried next.
        if (parentLoader != null)
        {
            try
            {
                cls = parentLoader.loadClass(className);
                if (cls != null)
                {
                    if (resolveIt)
                        resolveClass(cls);
                    return cls;
                }
            }
            catch (ClassNotFoundException ex)
            {
            }
        }

        try
        {
            cls = findSystemClass(className);
            if (cls != null)
            {
                if (resolveIt)
                    resolveClass(cls);
                return cls;
            }
        }
        catch (ClassNotFoundException ex)
        {
        }

        cls = defineStored(className);
        if (cls != null)
        {
            if (resolveIt)
                resolveClass(cls);
            return cls;
        }

        throw new ClassNotFoundException(className);
    }





    public Class defineStored(String className) throws ClassNotFoundException
    {
        byte[] data = (byte[])storedClasses.get(className);
        if (data == null)
            return null;
        // Defining a name twice throws LinkageError, so loadClass checks findLoadedClass before
        // reaching here.
        return defineClass(className, data, 0, data.length);
    }






    /**
     * A later add under the same name replaces earlier bytes that have not yet been defined.
     */
    public void addClass(String className, byte[] data)
    {
        storedClasses.put(className, data);
    }
}
