package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Parses one bundle packet into class names and classes defined through the shared loader.
 */
public class ClassBundle
{
    public int version;
    public boolean zipped;
    public int numClass;
    public boolean compressed;
    public int kind;
    public String mainName;
    public Vector names;
    public byte[] data;
    public Hashtable loaded;
    public ByteClassLoader loader;



    public ClassBundle(ByteClassLoader loader)
    {
        loaded = new Hashtable();
        names = new Vector();
        this.loader = loader;
    }



    public void parse(BitStream stream, int remaining) throws ParseException
    {
        version = stream.readBits(2);
        zipped = stream.readBoolean();
        // 13 bits, so at most 8191 class names follow mainName.
        numClass = stream.readBits(13);
        compressed = stream.readBoolean();
        kind = stream.readBits(3);
        stream.readBits(12);

        /* read the string table */
        int[] left = new int[1];
        // The fixed header is 2+1+13+1+3+12 = 32 bits, so 4 bytes come off remaining.
        left[0] = remaining - 4;
        mainName = readString(stream, left);
        int i, j;

        names.removeAllElements();
        for (i = 0; i < numClass; ++i)
            names.addElement(readString(stream, left));

        /* read the remaining data in to a byte buffer */
        j = left[0];
        // With no bytes left, nothing is defined and data keeps its previous value.
        if (j != 0)
        {
            /* read the remaining data into the byte buffer */
            data = new byte[j];
            stream.readBytes(data, 0, j);

            /* parse the data */
            defineClasses();
        }
    }



    /**
     * A 16-bit length, then the text, padded so length field plus text is a multiple of 4. Length
     * 5 gives 2+5 = 7, padded to 8, and left drops by 8. A length over left minus 2 returns null:
     * the length bits are consumed but left is unchanged.
     */
    public static String readString(BitStream stream, int[] left)
    {
        int i = stream.readBits(16);
        if (i > left[0] - 2)
            return null;
        String s = stream.readString(i);
        i += 2;
        while ((i & 0x03) != 0)
        {
            stream.skip(1);
            ++i;
        }
        left[0] -= i;
        return s;
    }



    /**
     * Only compressed bundles of kind 1 are read as zip. Other compressed kinds define nothing.
     * Uncompressed data is a single class named mainName.
     */
    public void defineClasses()
    {
        if (compressed)
        {
            if (kind == 1)
            {
                Vector names = new Vector();
                ByteArrayInputStream is = new ByteArrayInputStream(data);
                ZipInputStream zip = new ZipInputStream(is);
                ZipEntry zipEntry;
                try
                {
                    /* look for files in the zip archive */
                    while ((zipEntry = zip.getNextEntry()) != null)
                    {
                        // Closing each entry reads it through, which fills in a size the streamed
                        // header may leave as -1. The second pass relies on those sizes.
                        names.addElement(zipEntry);
                        zip.closeEntry();
                    }
                    zip.close();

                    /* define the classes */
                    is = new ByteArrayInputStream(data);
                    zip = new ZipInputStream(is);
                    Enumeration enumer = names.elements();
                    while (enumer.hasMoreElements())
                    {
                        // Keeps the second stream in step with the saved list, since entries are
                        // matched by position.
                        zip.getNextEntry();

                        zipEntry = (ZipEntry)enumer.nextElement();
                        if (zipEntry.isDirectory())
                            continue;
                        String className = toClassName(zipEntry.getName());
                        if (className == null)
                            continue;

                        int jj = (int)zipEntry.getSize();
                        byte[] buf = new byte[jj];
                        int bufSize = 0;
                        int s;
                        // Reads until the buffer is full or the entry ends. A short entry is not
                        // defined.
                        while ((s = zip.read(buf, bufSize, jj - bufSize)) > 0)
                        {
                            bufSize += s;
                            if (bufSize == jj)
                                break;
                        }

                        if (bufSize == jj)
                        {
                            /* define the class */
                            try
                            {
                                // A class whose dependencies cannot be found is skipped, and the
                                // rest of the archive still loads.
                                Class cls = defineClass(className, buf, 0, null);
                                loaded.put(className, cls);
                            }
                            catch (NoClassDefFoundError ex)
                            {
                            }
                        }
                    }
                    zip.close();
                }
                catch (IOException ex)
                {
                }
            }
        }
        else
        {
            Class cls = defineClass(mainName, data, 0, null);
            names.addElement(mainName);
            loaded.put(mainName, cls);
        }
    }



    /** Define a class */
    public Class defineClass(String name, byte data[], int offset, PrintStream ps)
    {
        loader.addClass(name, data);
        try
        {
            return loader.loadClass(name);
        }
        catch (ClassNotFoundException ex)
        {
            return null;
        }
    }



    /**
     * Given a filename, return a valid class name.
     */
    public static String toClassName(String fileName)
    {
        int i = fileName.lastIndexOf(".class");

        /* invalid file name */
        if (i <= 0 || i != (fileName.length() - 6))
            return null;

        /* return the near-class version of the filename */
        return fileName.substring(0, i).replace('/', '.').replace('\\', '.');
    }
}
