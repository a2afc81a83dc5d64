package constant;

import java.io.Serializable;

/**
 * Mail template parameters; the tag is the abbreviation written in the template text.
 */
public enum EEmailParam implements Serializable {

	NOMB_CLI("#NOMB_CLI"),
	CUENTA_FACIL_PASS("#CUENTA_FACIL_PASS"),
	TIPO_ID("#TIPO_ID"),
	NUM_ID("#NUM_ID"),
	NOMB_CONVENIO("#NOMB_CONVENIO"),
	ERRAVALC("#ERRAVALC"),
	VAL_RECARG("#VAL_RECARG"),
	FECHA_ACCION("#FECHA_ACCION"),
	HORA_ACCION("#HORA_ACCION"),
	EMAIL_USU("#EMAIL_USU"),
	ENTAVALC("#ENTAVALC"),
	ENTAVALN("#ENTAVALN");

	private String tag;

	private EEmailParam(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

}
