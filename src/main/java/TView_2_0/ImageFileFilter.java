package TView_2_0;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and PNG images in the export chooser.
 */
final class ImageFileFilter extends FileFilter {

    /** Constructor */
    ImageFileFilter(GraphWindow window) {
    }

    @Override
    public final boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
    }

    @Override
    public final String getDescription() {
        return "PNG Image (*.png)";
    }
}
