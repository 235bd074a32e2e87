package vrts.isis.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser for export files that handles the SelectedFileChanged event
 * so that the whole file name can be shown.
 */
public final class ExportFileChooser
    extends JFileChooser
    implements PropertyChangeListener {
    public ExportFileChooser( String title ) {
        setDialogTitle (title );
        setDialogType ( JFileChooser.OPEN_DIALOG );
        // One filter is both added to the list and made current, so export files are shown by
        // default.
        Filter filter = new Filter();
        addChoosableFileFilter( filter );
        setFileFilter( filter );
    }

    /** @param file File to preselect */
    public void setCurrentFile( File file ) {
        // For a bare file name getParentFile() is null, and the chooser then falls back to its
        // default directory.
        setCurrentDirectory( file.getParentFile() );
        setSelectedFile( file );
    }
    
    public static File getDefaultFile() {
        return new File( System.getProperty( "user.home" ),
            Resources.getString( "DEFAULT_EXPORT_FILENAME" ) );
    }

    private static class Filter extends FileFilter {
        private final String description_ =
            Resources.getString( "EXPORT_FILE_FILTER_TEXT" );
        private final String extension_ =
            Resources.getString( "EXPORT_FILE_EXTENSION" );

        public String getDescription() {
            return description_;
        }

        public boolean accept( File file ) {
            // Directories are always accepted so the user can navigate. The extension match is
            // case-sensitive.
            return file.isDirectory() || file.getName().endsWith( extension_ );
        }
    }

    /**
     * Implementation of PropertyChangeListener
     * Makes sure that the selected file is visible.
     */

    public void
    propertyChange( PropertyChangeEvent event ) {
        // Scrolls the list so a newly selected file stays in view.
        if ( event.getPropertyName().equals
                (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)
            ) {
            ensureFileIsVisible( this.getSelectedFile());
        }
    }

}
