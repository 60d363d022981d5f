package velvito.utilities;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Copies everything written to System.out and System.err into a file
 * (the VelviTo console) while it still goes to the original streams.
 */
public class SaveOutput extends PrintStream {
    private static final PrintStream out = System.out, err = System.err;
    private static OutputStream file;
    private final PrintStream original;

    private SaveOutput(PrintStream original) {
        super(original);
        this.original = original;
    }

    public void write(int b) {
        synchronized (SaveOutput.class) {
            try {
                file.write(b);
            } catch (IOException e) {
            }
            original.write(b);
        }
    }

    public void write(byte[] buf, int off, int len) {
        synchronized (SaveOutput.class) {
            try {
                file.write(buf, off, len);
            } catch (IOException e) {
            }
            original.write(buf, off, len);
        }
    }

    /** starts copying into fileName (appending or not), beginning with the header line */
    public static synchronized void start(String fileName, boolean append, String header) throws IOException {
        if (file != null) {
            stop("");
        }
        file = new FileOutputStream(fileName, append);
        System.setOut(new SaveOutput(out));
        System.setErr(new SaveOutput(err));
        System.out.println(header);
    }

    /** ends with the footer line, closes the file and restores the streams */
    public static synchronized void stop(String footer) {
        System.out.println(footer);
        System.out.flush();
        System.setOut(out);
        System.setErr(err);
        try {
            file.close();
        } catch (Exception e) {
        }
        file = null;
    }
}
