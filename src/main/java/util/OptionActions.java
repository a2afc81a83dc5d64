package util;

import java.util.List;

/**
 * Serializable menu entry: a top-level option, its actions as "actionName,optionId,behavior"
 * and its child options.
 */
public class OptionActions extends OptionActionH {
    private static final long serialVersionUID = 1L;

    private List<OptionActionH> optionH;

    public List<OptionActionH> getOptionH() {
        return optionH;
    }

    public void setOptionH(List<OptionActionH> optionH) {
        this.optionH = optionH;
    }
}
