/*
 * Serves the text editor's toolbar setup, kept in TB_TOOLBAR_EDITOR, and its font and tooltip
 * themes, read through HtmlTextEM. getEditorList reads every option with its row flags and
 * activation values, setUpdateBarEditor writes the activations back one option at a time, and
 * getOptionToolBarrEditorText picks the ids active or inactive on one row. The row column names
 * come from BARS, and only the values are bound as parameters. Errors are printed and turned into
 * -1, an empty list, null or an error message rather than thrown.
 */
package ejb;

import crud.HtmlTextEM;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import util.ReToolbarOptionActionList;

/**
 * The options of the text editor's toolbar, by row (1 text, 2 hyperlinks, 3 multimedia), and the
 * editor's themes, kept as stored contents.
 */
@Stateless(mappedName = "ejb/TextEditorManager")
public class TextEditorManagerEJB implements TextEditorManager {

    /** Reference letter of the editor contents. */
    static final String EDITOR = "E";
    /**
     * Content types passed with EDITOR to HtmlTextEM.current: 1 selects the font theme, 2 the
     * tooltip theme.
     */
    static final Long THEME_FONT = 1L;
    static final Long THEME_TOOLTIP = 2L;
    /** For each toolbar row, the column telling an option is on it and the one telling it is active. */
    private static final String[][] BARS = { { "TEXT_BAR", "ACTV_TEXT" }, { "HYPERLINK_BAR", "ACTV_HYPER" },
            { "MULTIMEDIA_BAR", "ACTV_MULTIME" } };

    @PersistenceContext(unitName = "bo")
    EntityManager em;

    /**
     * The number of options, -1 on error.
     */
    @Override
    public Long getEditorListCount() {
        try {
            // The cast expects the driver to give count(*) as a BigDecimal; any other type falls
            // into the catch and yields -1.
            return ((BigDecimal) em.createNativeQuery("select count(*) from TB_TOOLBAR_EDITOR").getSingleResult()).longValue();
        } catch (Exception e) {
            System.out.println(" [ Error en TextEditorManagerEJB.getEditorListCount ] ");
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    public ArrayList<ReToolbarOptionActionList> getEditorList() {
        ArrayList<ReToolbarOptionActionList> list = new ArrayList<ReToolbarOptionActionList>();
        try {
            // Same order as getOptionToolBarrEditorText, OPTION_ORDER first and the id to break
            // ties, so both lists line up.
            Query q = em.createNativeQuery("select OPTION_ACTION_ID, NAME_TXT, TEXT_BAR, HYPERLINK_BAR, MULTIMEDIA_BAR, "
                    + "ACTV_TEXT, ACTV_HYPER, ACTV_MULTIME from TB_TOOLBAR_EDITOR order by OPTION_ORDER, OPTION_ACTION_ID");
            for (Object obj : q.getResultList()) {
                Object[] o = (Object[]) obj;
                ReToolbarOptionActionList r = new ReToolbarOptionActionList();
                r.setIdOpciAcci((String) o[0]);
                r.setNameTxt((String) o[1]);
                // Row flags are numeric: only a value of 1 puts the option on that row, while null
                // or any other value gives false. The activation columns that follow are copied as
                // stored text.
                r.setTextBar(o[2] != null && ((BigDecimal) o[2]).intValue() == 1);
                r.setHyperlinkBar(o[3] != null && ((BigDecimal) o[3]).intValue() == 1);
                r.setMultimediaBar(o[4] != null && ((BigDecimal) o[4]).intValue() == 1);
                r.setActvText((String) o[5]);
                r.setActvHyper((String) o[6]);
                r.setActvMultime((String) o[7]);
                list.add(r);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en TextEditorManagerEJB.getEditorList ] ");
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Saves which options are active on each row.
     */
    @Override
    public String setUpdateBarEditor(ArrayList<ReToolbarOptionActionList> actions) {
        try {
            for (ReToolbarOptionActionList action : actions) {
                Query q = em.createNativeQuery("update TB_TOOLBAR_EDITOR set ACTV_TEXT = ?1, ACTV_HYPER = ?2, "
                        + "ACTV_MULTIME = ?3 where OPTION_ACTION_ID = ?4");
                q.setParameter(1, action.getActvText());
                q.setParameter(2, action.getActvHyper());
                q.setParameter(3, action.getActvMultime());
                q.setParameter(4, action.getIdOpciAcci());
                // Stops at the first option whose id matches no row. Updates already run for
                // earlier options are not rolled back by this method. An empty list returns the
                // success message.
                if (q.executeUpdate() == 0) return "Error al actualizar la barra del editor";
            }
            return "La barra del editor se ha actualizado correctamente";
        } catch (Exception e) {
            System.out.println(" [ Error en TextEditorManagerEJB.setUpdateBarEditor ] ");
            e.printStackTrace();
            return "Error al actualizar la barra del editor";
        }
    }

    /**
     * The ids of the options on toolbar row rows whose activation is textoOption (S or N), in
     * order. Empty for another row or on error.
     */
    @Override
    public ArrayList<String> getOptionToolBarrEditorText(int rows, String textoOption) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            // rows is 1-based, so this guard keeps BARS[rows - 1] in range; for example, rows 2
            // reads HYPERLINK_BAR and ACTV_HYPER.
            if (rows < 1 || rows > BARS.length) {
                return list;
            }
            Query q = em.createNativeQuery("select OPTION_ACTION_ID from TB_TOOLBAR_EDITOR where " + BARS[rows - 1][0]
                    + " = 1 and " + BARS[rows - 1][1] + " = ?1 order by OPTION_ORDER, OPTION_ACTION_ID");
            q.setParameter(1, textoOption);
            for (Object obj : q.getResultList()) {
                list.add((String) obj);
            }
        } catch (Exception e) {
            System.out.println(" [ Error en TextEditorManagerEJB.getOptionToolBarrEditorText ] ");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String getThemefont() {
        return theme(THEME_FONT);
    }

    @Override
    public String getThemeTooltip() {
        return theme(THEME_TOOLTIP);
    }

    private String theme(Long type) {
        try {
            // current returns the stored row, or null when the editor has no content of that type;
            // index 1 holds the theme text.
            Object[] text = new HtmlTextEM(em).current(EDITOR, type);
            return text == null ? null : (String) text[1];
        } catch (Exception e) {
            System.out.println(" [ Error en TextEditorManagerEJB.theme ] ");
            e.printStackTrace();
            return null;
        }
    }
}
