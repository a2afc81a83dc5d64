/*
 * Carries one category minimum-balance row as strings, for listing and editing. Nothing is parsed
 * or validated, so amounts keep whatever formatting the filler used; BalanceTest, for example,
 * reads a minimum of "20.000". The row id is kept as text too, and tests pass it back unchanged to
 * the edit and approve calls.
 */
package util;

import java.io.Serializable;

/**
 * Serializable row of a category's minimum balance, kept as display text; not the jpa entity of
 * the same name.
 */
public class TbMinimumBalance implements Serializable {
    private static final long serialVersionUID = 1L;

    private String category;
    private String categoryvalue;
    private String minimumvalue;
    private String date;
    private String user;
    private String obser;
    /**
     * Holds the row's state as a word. In BalanceTest it moves from "Creado" to "Editado" or
     * "Aprobado".
     */
    private String state;
    private String editar;
    /**
     * This is a row id kept as text. BalanceTest turns it back into a number with Long.valueOf to
     * compare it with a numeric id.
     */
    private String idminimum;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryvalue() {
        return categoryvalue;
    }

    public void setCategoryvalue(String categoryvalue) {
        this.categoryvalue = categoryvalue;
    }

    public String getMinimumvalue() {
        return minimumvalue;
    }

    public void setMinimumvalue(String minimumvalue) {
        this.minimumvalue = minimumvalue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getObser() {
        return obser;
    }

    public void setObser(String obser) {
        this.obser = obser;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getEditar() {
        return editar;
    }

    public void setEditar(String editar) {
        this.editar = editar;
    }

    public String getIdminimum() {
        return idminimum;
    }

    public void setIdminimum(String idminimum) {
        this.idminimum = idminimum;
    }
}
