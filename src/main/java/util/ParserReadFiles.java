package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads the first sheet of a spreadsheet into a DefaultTableModel, which is Serializable: the
 * first row gives the column names, and each later row one row of cells as the text the sheet
 * shows (a missing cell is ""). Columns past the header's last cell are dropped.
 */
public final class ParserReadFiles {

    public static TableModel readXLSX(File file) throws IOException {
        try (InputStream in = new FileInputStream(file); Workbook book = new XSSFWorkbook(in)) {
            return read(book);
        }
    }

    public static TableModel readXLS(File file) throws IOException {
        try (InputStream in = new FileInputStream(file); Workbook book = new HSSFWorkbook(in)) {
            return read(book);
        }
    }

    private static TableModel read(Workbook book) {
        DefaultTableModel model = new DefaultTableModel();
        Iterator<Row> rows = book.getSheetAt(0).iterator();
        if (rows.hasNext()) {
            Row header = rows.next();
            model.setColumnIdentifiers(cells(header, Math.max(header.getLastCellNum(), 0)));
        }
        while (rows.hasNext()) {
            model.addRow(cells(rows.next(), model.getColumnCount()));
        }
        return model;
    }

    private static Object[] cells(Row row, int count) {
        DataFormatter formatter = new DataFormatter();
        Object[] cells = new Object[count];
        for (int c = 0; c < count; c++) {
            cells[c] = formatter.formatCellValue(row.getCell(c));
        }
        return cells;
    }
}
