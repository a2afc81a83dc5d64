package util;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable child option of a menu entry with its actions as "actionName,optionId,behavior".
 */
public class OptionActionH implements Serializable {
    private static final long serialVersionUID = 1L;

    private String option;
    private List<String> actions;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }
}
