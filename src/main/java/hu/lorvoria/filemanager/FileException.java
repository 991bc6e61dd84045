package hu.lorvoria.filemanager;

// ------------------------------------------------
//               File exception
// ------------------------------------------------

public final class FileException extends Exception {

    /**
     * It carries no message, so callers only learn that a file operation failed.
     */
    public FileException() {
	super();
    }

} // end of class FileException
