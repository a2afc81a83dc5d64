package util;

import java.io.Serializable;

/**
 * Clase que crea objeto de relacion entre topticos de tool bar editor de texto
 */
public class ReToolbarOptionActionList implements Serializable {

    /**
     * The version ID is fixed at 1L. Changing it stops older serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = 1L;

    // Campos de configuracion del editor de texto

    private String idOpciAcci; //id utilizado para almacenar el token del editor de texto
    private String nameTxt;    //Etiqueta de la opcion en el formulario
    /**
     * The three boolean flags and the three S/N strings are set separately. Nothing in this class
     * keeps each flag in step with its matching actv field.
     */
    private boolean textBar;   //Si es true debera mostrar la opcion en la barra de texto
    private boolean hyperlinkBar; //Si es true debera mostrar la opcion en la barra de hipervinculos.
    private boolean multimediaBar;  //Si es true debera mostrar la opcion en la barra multimedia
    /**
     * Any string is accepted here, not only S or N. Callers must check the value before treating
     * it as active.
     */
    private String actvText; //S para activar la opcion en la barra de texto, N para desactivar
    private String actvHyper; // S para activar opcion de barra de hipervinculos, N para desactivar
    private String actvMultime; //S para activar opcion en barra multimedia, N para desactivar




    // Getters and Setters
    public String getNameTxt() {
        return nameTxt;
    }

    public String getIdOpciAcci() {
        return idOpciAcci;
    }

    public void setIdOpciAcci(String idOpciAcci) {
        this.idOpciAcci = idOpciAcci;
    }

    public void setNameTxt(String nameTxt) {
        this.nameTxt = nameTxt;
    }

    public boolean isTextBar() {
        return textBar;
    }

    public void setTextBar(boolean textBar) {
        this.textBar = textBar;
    }

    public boolean isHyperlinkBar() {
        return hyperlinkBar;
    }

    public void setHyperlinkBar(boolean hyperlinkBar) {
        this.hyperlinkBar = hyperlinkBar;
    }

    public boolean isMultimediaBar() {
        return multimediaBar;
    }

    public void setMultimediaBar(boolean multimediaBar) {
        this.multimediaBar = multimediaBar;
    }

    public String getActvText() {
        return actvText;
    }

    public void setActvText(String actvText) {
        this.actvText = actvText;
    }

    public String getActvHyper() {
        return actvHyper;
    }

    public void setActvHyper(String actvHyper) {
        this.actvHyper = actvHyper;
    }

    public String getActvMultime() {
        return actvMultime;
    }

    public void setActvMultime(String actvMultime) {
        this.actvMultime = actvMultime;
    }
}
