package TView_2_0;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and Excel (.xls) files in the export chooser.
 */
final class ExcelFileFilter extends FileFilter {

    /** Constructor */
    ExcelFileFilter(GraphWindow window) {
    }

    @Override
    public final boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
    }

    @Override
    public final String getDescription() {
        return "Excel Workbook (*.xls)";
    }
}
