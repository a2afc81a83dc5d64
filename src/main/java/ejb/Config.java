/*
 * Remote contract for system parameters: list them all, read one as a String by ID, and update a
 * parameter's dates, decimal count and text format.
 */
package ejb;

import java.util.List;

import javax.ejb.Remote;

import jpa.TbSystemParameter;

@Remote
public interface Config {

    public List<TbSystemParameter> getParameters();

    public boolean updateParameter(Long parameterId, String initialDate, String finalDate,
            Long decimalCount, String textualFormat);

    public String getParameter(Long parameterId);
}
