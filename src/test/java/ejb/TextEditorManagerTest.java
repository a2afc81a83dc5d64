/*
 * Seeds two toolbar options and two theme text rows over JDBC. It then checks that
 * TextEditorManager lists options by toolbar row and activation flag, writes flag changes back,
 * reports an update of an unknown option as an error message, and reads the font and tooltip theme
 * values.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;

import launcher.Beans;

import org.junit.Test;

import util.ReToolbarOptionActionList;

public class TextEditorManagerTest {

    @Test
    public void toolbarOptionsByRowAndActivation() throws Exception {
        TextEditorManager bean = Beans.lookup("ejb/TextEditorManager");
        // Counted before seeding, so the later check measures only the two inserted options.
        long before = bean.getEditorListCount();
        try (Connection c = Beans.jdbc()) {
            // The first option is on the text bar and active there. The second is on the text and
            // hyperlink bars but active only for hyperlinks.
            c.createStatement().execute("insert into TB_TOOLBAR_EDITOR (OPTION_ACTION_ID, NAME_TXT, TEXT_BAR, HYPERLINK_BAR, "
                    + "MULTIMEDIA_BAR, ACTV_TEXT, ACTV_HYPER, ACTV_MULTIME) values ('Bold1100050', 'Negrita', 1, 0, 0, 'S', 'N', 'N'), "
                    + "('Link1100050', 'Enlace', 1, 1, 0, 'N', 'S', 'N')");
            c.createStatement().execute("insert into TB_TEXT_HTML (TEXT_HTML_ID, TEXT_REFERENCE, TEXT_TYPE_ID, TEXT_HTML) "
                    + "values (1100050, 'E', 1, 'Arial'), (1100051, 'E', 2, 'light')");
        }
        assertEquals(before + 2, bean.getEditorListCount().longValue());
        // Row 1 lists only options whose text flag is S, so the link option stays out until its
        // flag is changed below.
        assertTrue(bean.getOptionToolBarrEditorText(1, "S").contains("Bold1100050"));
        assertFalse(bean.getOptionToolBarrEditorText(1, "S").contains("Link1100050"));
        assertTrue(bean.getOptionToolBarrEditorText(2, "S").contains("Link1100050"));
        // No seeded option matches row 4, and the result is expected to be an empty list rather
        // than null.
        assertTrue(bean.getOptionToolBarrEditorText(4, "S").isEmpty());

        ArrayList<ReToolbarOptionActionList> changed = new ArrayList<ReToolbarOptionActionList>();
        // Only the link option is picked and sent back, with its text flag switched to S.
        for (ReToolbarOptionActionList o : bean.getEditorList()) {
            if (o.getIdOpciAcci().equals("Link1100050")) {
                assertTrue(o.isHyperlinkBar());
                o.setActvText("S");
                changed.add(o);
            }
        }
        // On success the bean returns this message; afterwards row 1 also lists the link option.
        assertEquals("La barra del editor se ha actualizado correctamente", bean.setUpdateBarEditor(changed));
        assertTrue(bean.getOptionToolBarrEditorText(1, "S").contains("Link1100050"));
        // Renaming the option to an id with no row makes the update fail. The bean reports that as
        // the error message instead of throwing.
        changed.get(0).setIdOpciAcci("NoExiste1100050");
        assertEquals("Error al actualizar la barra del editor", bean.setUpdateBarEditor(changed));
        // Text type 1 with reference E holds the font, and type 2 holds the tooltip theme.
        assertEquals("Arial", bean.getThemefont());
        assertEquals("light", bean.getThemeTooltip());
    }
}
