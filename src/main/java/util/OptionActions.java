package util;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable menu entry: a top-level option, its actions as "actionName,optionId,behavior"
 * and its child options.
 */
public class OptionActions implements Serializable {
    private static final long serialVersionUID = 1L;

    private String option;
    private List<String> actions;
    private List<OptionActionH> optionH;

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

    public List<OptionActionH> getOptionH() {
        return optionH;
    }

    public void setOptionH(List<OptionActionH> optionH) {
        this.optionH = optionH;
    }
}
