package com.nortatix.core;

import java.io.File;
import java.util.Hashtable;

/**
 * TemporaryFile acts exactly as a {@link File}, except that, at finalization, it attempts to delete
 * itself. In addition to deleting itself, an instance of this class will also use a temporary
 * directory. The temporary directory can be specified as the system property <code>tmp.dir</code>.
 * The default value of the temporary directory is derived from the {@link File#separator} path
 * component of the temporary directory (e.g. <code>"/tmp"</code>).
 * <p>
 * This class uses a monotonically increasing serial number to generate the name of each temporary
 * file. The serial number reverts back to zero when it reaches a maximum of one thousand. The
 * maximum can be set by specifying the system property <code>tmp.max</code>.
 * <p>
 * <em><font color="red">NOTE:</font> This class does not ensure that there is not a pre-existing
 * file of the same name in the <code>tmp.dir</code> directory.</em>
 */
public class TemporaryFile extends File {

    //SerialNumber of this instance...
    private int M_serial = -1;
    //Sync...
    private static Object S_lock = new Object ();
    //Serial number...
    private static int S_serial = 0;
    //Default temporary path...
    private static String S_path = new StringBuffer (File.separator).append ("tmp").toString ();
    //Maximum serial...
    private static int S_max = 1000;
    //Serial index...
    private static Hashtable S_index = new Hashtable ();

    static {
        String strPath= System.getProperty ("tmp.dir");
        if (strPath != null) {
            S_path= strPath;
        } else System.err.println (new StringBuffer ("Warning:TemporaryFile:tmp.dir property not set:defaulting to '").append (S_path).append ("'").toString ());
        strPath= System.getProperty ("tmp.max");
        if (strPath != null) {
            try {
                S_max= new Integer (strPath).intValue ();
            } catch (Exception e) {
                throw new Error (new StringBuffer ("Fatal:TemporaryFile:invalid tmp.max property '").append (strPath).append ("'").toString ());
            }
        } else System.err.println (new StringBuffer ("Warning:TemporaryFile:tmp.max property not set:defaulting to '").append (S_max).append ("'").toString ());
    }

    /**
     * Create an instance of <tt>TemporaryFile</tt> with the current temporary serial number
     * appended to the temporary path.
     */
    public TemporaryFile () {
        super (new File (S_path, createSerialNumber ().toString ()).getAbsolutePath ());
        M_serial= new Integer (getName ()).intValue ();
    }

    /**
     * Create an instance of <tt>TemporaryFile</tt> with the specified parent directory and child file
     * pathname.
     * 
     * @param parent The parent directory
     * @param child The child pathname string
     */
    public TemporaryFile (
        File parent,
        String child)
    {
        super (parent, child);
    }

    /**
     * Create an instance of <tt>TemporaryFile</tt> with the specified pathname.
     * 
     * @param pathname The pathname
     */
    public TemporaryFile (
        String pathname) 
    {
        super (pathname);
    }

    /**
     * Create an instance of <tt>TemporaryFile</tt> with the specified parent directory and child file
     * pathname.
     * 
     * @param parent The parent pathname string
     * @param child The child pathname string
     */
    public TemporaryFile (
        String parent,
        String child) 
    {
        super (parent, child);
    }

    /**
     * Create a unique serial number.
     * 
     * @return A serial number
     */
    public static Integer createSerialNumber () {
        synchronized (S_lock) {
            int i= 0;
            do {
                Integer serial= new Integer (S_serial++);
                //Check...
                if (S_serial >= S_max) {
                    //Reset...
                    S_serial= 0;
                }
                if (!S_index.containsKey (serial)) {
                    //Reserve the serial...
                    S_index.put (
                        serial,
                        serial);
                    return serial;
                }
                System.err.println (new StringBuffer ("Warning:TemporaryFile:").append (S_path).append (File.separator).append (serial).append (" is still taken.").toString ());
                i++;
            } while (i < S_max);
            throw new Error (
                new StringBuffer ("Fatal:TemporaryFile:")
                .append (S_path)
                .append (File.separator)
                .append ("0-")
                .append (S_max)
                .append (" are all taken")
                .toString ());
        }
    }

    /**
     * Called when this instance is no longer referenced. Releases the serial number and deletes the
     * file.
     * 
     * @exception Throwable If an error occurs
     */
    protected void finalize () throws Throwable {
        //De-reserve the serial...
        S_index.remove (new Integer (M_serial));
        //Delete...
        System.err.println (new StringBuffer ("TemporaryFile:finalize:Deleting '").append (getAbsolutePath ()).append ("'").toString ());
        delete ();
        //Finalize...
        super.finalize ();
    }

}
