/*
 * Checks SystemParameters against seeded parameters. Lookups by id and by name return the stored
 * value as text, or null when absent; the path list holds two entries in a fixed order; and two
 * validators return an empty string when a value passes and a message otherwise.
 */
package ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jpa.TbSystemParameter;
import launcher.Beans;

import org.junit.Test;

public class SystemParametersTest {

    @Test
    public void readByIdAndByName() throws Exception {
        SystemParameters bean = Beans.lookup("ejb/SystemParameters");
        assertEquals("3", bean.getParameterValueById(46L));
        // An unknown id is expected to give null rather than throw.
        assertNull(bean.getParameterValueById(79999L));
        assertEquals("90", bean.getParameterName("V_VIGENCIA_PREGUNTAS"));
        assertNull(bean.getParameterName("NO_EXISTE"));
    }

    @Test
    public void pathListHoldsTheTwoPaths() throws Exception {
        SystemParameters bean = Beans.lookup("ejb/SystemParameters");
        List<TbSystemParameter> paths = bean.getListPath();
        assertEquals(2, paths.size());
        assertEquals("files/documents", paths.get(0).getSystemParameterValue());
    }

    @Test
    public void validationsOfEditedValues() throws Exception {
        SystemParameters bean = Beans.lookup("ejb/SystemParameters");
        // Parameter 21 is 30 days: an edited value must stay under it.
        assertEquals("", bean.validateVigParameter("29"));
        // At 30 the value is no longer under the limit, so a message comes back that quotes the
        // limit.
        assertTrue(bean.validateVigParameter("30").contains("30"));
        // Four responses pass and five do not. Only the fact that a message comes back for five is
        // asserted, not its text.
        assertEquals("", bean.minimumResponses(4));
        assertTrue(bean.minimumResponses(5).length() > 0);
    }
}
