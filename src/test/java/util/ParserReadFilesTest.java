/*
 * Writes the same one-row sheet as an .xls and an .xlsx file and checks that both readers turn it
 * into a table model. The first row becomes the column names, and every cell reads back as text.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ParserReadFilesTest {

    @Test
    public void headerNamesColumnsAndCellsComeAsText() throws Exception {
        // Both formats go through the same check, so the two readers must agree.
        check(ParserReadFiles.readXLS(write(new HSSFWorkbook(), ".xls")));
        check(ParserReadFiles.readXLSX(write(new XSSFWorkbook(), ".xlsx")));
    }

    private static File write(Workbook book, String extension) throws Exception {
        Sheet sheet = book.createSheet();
        Row header = sheet.createRow(0);
        String[] names = {"ID INTERNO", "ID FACIAL", "COURIER", "ROLLO"};
        for (int c = 0; c < names.length; c++) {
            header.createCell(c).setCellValue(names[c]);
        }
        Row row = sheet.createRow(1);
        row.createCell(0).setCellValue("E2003412");
        // Column 1 gets no cell, and the numbers 7 and 12 are stored as numeric cells.
        row.createCell(2).setCellValue(7);
        row.createCell(3).setCellValue(12);
        File file = File.createTempFile("tags", extension);
        // The temporary files are removed when the JVM exits.
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        book.close();
        return file;
    }

    private static void check(TableModel t) throws Exception {
        assertEquals(1, t.getRowCount());
        assertEquals(4, t.getColumnCount());
        assertEquals("ROLLO", t.getColumnName(3));
        assertEquals("E2003412", t.getValueAt(0, 0));
        // A column with no cell reads as an empty string, and numeric 7 reads as "7", not "7.0".
        assertEquals("", t.getValueAt(0, 1));
        assertEquals("7", t.getValueAt(0, 2));
        // Fails with an exception unless the returned model can be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(t);
    }
}
